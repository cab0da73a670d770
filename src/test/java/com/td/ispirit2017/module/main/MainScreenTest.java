/*
 * Logs in through MainFixture and walks the whole main screen in one test. The home grid's first
 * page must list the server store's page-0 apps in order. The news icon must come to show the
 * count that services_count.php reports, and tapping it opens NewsActivity only while a network is
 * active. The test then posts a session-list event and checks the message tab's total, clicks each
 * bottom tab to check the shown fragment and its top-right menu, picks a theme, and confirms exit
 * on back. findCell and badge read cells of a grid page that has been laid out.
 */
package com.td.ispirit2017.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.event.SessionEvent;
import com.td.ispirit2017.model.ChatSession;
import com.td.ispirit2017.module.chat.MessageFragment;
import com.td.ispirit2017.module.chat.SessionManager;
import com.td.ispirit2017.module.coummunity.DynamicFragment;
import com.td.ispirit2017.module.coummunity.NewCommunityActivity;
import com.td.ispirit2017.module.home.HomeFragment;
import com.td.ispirit2017.module.organizational.AllSearchResultActivity;
import com.td.ispirit2017.module.organizational.UserListFragment;
import com.td.ispirit2017.old.controller.activity.NewsActivity;
import com.td.ispirit2017.old.controller.activity.PremissionWhiteChooseAllPersonActivity;
import com.td.ispirit2017.old.controller.fragment.MoreFragment;
import com.td.ispirit2017.old.widgets.NotificationImageView;

import com.alibaba.fastjson.JSON;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Login opens the main screen on the home grid of the server's apps and their counts. */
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
        // Lays out the window so the grid's RecyclerView has child views; findViewByPosition and
        // findCell only see rows that have been laid out.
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
        // Asks the server directly with the session the app saved, and takes the news count from
        // the first module entry as the expected badge.
        HttpRequest req = HttpRequest.newBuilder(URI.create(app.server.address() + "/mobile/services_count.php?P=" + ps)).build();
        int unread = JSON.parseObject(HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body())
                .getJSONArray("module").getJSONObject(0).getIntValue("news");
        // A zero count would let the badge check pass before any counts had arrived.
        assertTrue(unread > 0);
        // The grid is laid out again on each try, because it is rebuilt when the counts arrive and
        // new cells have no bounds until laid out.
        MainFixture.waitFor(() -> {
            MainFixture.layout(main);
            return badge((RecyclerView) pager.getChildAt(0), "新闻") == unread;
        });
        findCell((RecyclerView) pager.getChildAt(0), "新闻").performClick();
        assertEquals(NewsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // without a network a tap only says so
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        findCell((RecyclerView) pager.getChildAt(0), "新闻").performClick();
        assertEquals("无网络连接,请检查网络设置", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(shadowOf(main).getNextStartedActivity());

        // session events: the message tab's badge shows every session's unread count together
        for (int unreadCount : new int[]{2, 3}) {
            ChatSession session = new ChatSession();
            session.setUnreadCount(unreadCount);
            SessionManager.getInstance().getSessions().add(session);
        }
        EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST));
        assertEquals(5, (int) ReflectionHelpers.getField(main.findViewById(R.id.btnSesssion), "number"));
        assertEquals(5, SystemConfigPrefs.getInt(main, "numss"));
        // SessionManager is shared, so these sessions are cleared before the rest of the test.
        SessionManager.getInstance().clearSessions();

        // each tab shows its fragment; its top-right menu opens the screen the code names
        int[] tabs = {R.id.btnSesssion, R.id.btnUserList, R.id.btnSquare, R.id.btnMore, R.id.btnHome};
        Class<?>[] shown = {MessageFragment.class, UserListFragment.class, DynamicFragment.class,
                MoreFragment.class, HomeFragment.class};
        Class<?>[] menu = {PremissionWhiteChooseAllPersonActivity.class, AllSearchResultActivity.class,
                NewCommunityActivity.class, null, null};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling lets the tab's fragment transaction run before the fragments are inspected.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment visible = null;
            // The last fragment that is not hidden counts as the shown one.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (!f.isHidden()) visible = f;
            assertEquals(shown[i], visible.getClass());
            if (menu[i] == null) continue;
            main.findViewById(R.id.main_menu).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(menu[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // the More tab's menu is the theme choice
        main.findViewById(R.id.btnMore).performClick();
        main.findViewById(R.id.main_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_dialog_right_jy).performClick();
        assertEquals(1, SystemConfigPrefs.getInt(main, "app_theme"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Back asks before leaving; only after the positive button and an idle is the activity
        // finishing.
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    /**
     * Scans only the page's current children, so the grid must be laid out. It returns the cell's
     * item_home_ll container, the view that gets the tap, and throws when no shown cell has the
     * name.
     */
    private static View findCell(RecyclerView page, String name) {
        for (int i = 0; i < page.getChildCount(); i++) {
            TextView t = page.getChildAt(i).findViewById(R.id.item_home_app_name);
            if (name.contentEquals(t.getText())) return page.getChildAt(i).findViewById(R.id.item_home_ll);
        }
        throw new AssertionError("no app " + name);
    }

    /**
     * Reads the icon's private number field by reflection.
     */
    private static int badge(RecyclerView page, String name) {
        NotificationImageView icon = findCell(page, name).findViewById(R.id.item_home_app_icon);
        return ReflectionHelpers.getField(icon, "number");
    }
}
