package com.td.ispirit2017.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.module.chat.MessageFragment;
import com.td.ispirit2017.module.coummunity.DynamicFragment;
import com.td.ispirit2017.module.home.HomeFragment;
import com.td.ispirit2017.module.organizational.UserListFragment;
import com.td.ispirit2017.old.controller.activity.NewsActivity;
import com.td.ispirit2017.old.controller.fragment.MoreFragment;
import com.td.ispirit2017.old.widgets.NotificationImageView;

import com.alibaba.fastjson.JSON;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** J6 and J7: login opens the main screen on the home grid of the server's apps and their counts. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainFixture app;

    @After
    public void tearDown() {
        if (app != null) app.server.stop();
    }

    @Test
    public void homeGridShowsTheServersAppsWithCountsTabsSwitchAndBackAsksToExit() throws Exception {
        app = MainFixture.login("admin", "admin123");
        MainActivity main = app.main.get();
        ViewPager pager = main.findViewById(R.id.home_vp);
        MainFixture.layout(main);
        // the stand-in's apps of page 0, in order
        int row = 0;
        for (Map<String, Object> a : app.server.store().rows("apps")) {
            if (((Number) a.get("page")).intValue() != 0) continue;
            View cell = ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(row++);
            assertEquals(a.get("name"), ((TextView) cell.findViewById(R.id.item_home_app_name)).getText().toString());
        }
        // the counts of services_count.php land on the icons (the grid is rebuilt with them)
        String ps = SystemConfigPrefs.getString(main, "psession");
        HttpRequest req = HttpRequest.newBuilder(URI.create(app.server.address() + "/mobile/services_count.php?P=" + ps)).build();
        int unread = JSON.parseObject(HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body())
                .getJSONArray("module").getJSONObject(0).getIntValue("news");
        assertTrue(unread > 0);
        MainFixture.waitFor(() -> {
            MainFixture.layout(main);
            return badge((RecyclerView) pager.getChildAt(0), "新闻") == unread;
        });
        findCell((RecyclerView) pager.getChildAt(0), "新闻").performClick();
        assertEquals(NewsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        int[] tabs = {R.id.btnSesssion, R.id.btnUserList, R.id.btnSquare, R.id.btnMore, R.id.btnHome};
        Class<?>[] shown = {MessageFragment.class, UserListFragment.class, DynamicFragment.class,
                MoreFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            MainFixture.waitFor(() -> true);
            Fragment visible = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (!f.isHidden()) visible = f;
            assertEquals(shown[i], visible.getClass());
        }

        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(main.isFinishing());
    }

    private static View findCell(RecyclerView page, String name) {
        for (int i = 0; i < page.getChildCount(); i++) {
            TextView t = page.getChildAt(i).findViewById(R.id.item_home_app_name);
            if (name.contentEquals(t.getText())) return page.getChildAt(i).findViewById(R.id.item_home_ll);
        }
        throw new AssertionError("no app " + name);
    }

    private static int badge(RecyclerView page, String name) {
        NotificationImageView icon = findCell(page, name).findViewById(R.id.item_home_app_icon);
        return ReflectionHelpers.getField(icon, "number");
    }
}
