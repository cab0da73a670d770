/*
 * Opens the announcement and news lists with the intent the home grid starts for unread items, and
 * checks that reading one moves it between tabs. check waits for the unread list to reach the
 * expected count and for the expected first subject. It then calls readFirst, waits for the count
 * to drop by one, and waits for the subject to show on tab 0. readFirst builds the reader from the
 * intent the row click started and fetches the reader's last loaded URL over HTTP, which is the
 * request that marks the item read on the server. It then pauses and resumes the list screen.
 */
package com.td.ispirit2017.old.controller.activity;

import static com.td.ispirit2017.old.controller.OaLogin.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.td.ispirit2017.R;
import com.td.ispirit2017.old.controller.OaLogin;

import java.lang.reflect.Method;

import oaserver.OaServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * The announcement and news screens as the home grid opens them for unread items; reading
 * one (the reader's page marks it read) moves it from the unread tab to the read tab.
 */
@RunWith(RobolectricTestRunner.class)
public class BulletinJobTest {
    private OaServer oa;

    @Before
    public void loggedIn() throws Exception {
        oa = OaServer.start(0);
        OaLogin.as(oa, "zhangsan", "123456");
    }

    @After
    public void stop() {
        oa.stop();
    }

    private static ListView list(Activity screen) {
        // The pull-to-refresh widget wraps a ListView; all row lookups go through that inner list.
        return ((PullToRefreshListView) screen.findViewById(R.id.plv)).getRefreshableView();
    }

    private static int rows(ListView list) {
        // -1 before an adapter is set, so an await on a count keeps polling instead of matching;
        // otherwise the data rows only, e.g. 4 adapter entries with one header and one footer give
        // 2.
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String subject(ListView list, int row) throws Exception {
        Object item = list.getItemAtPosition(list.getHeaderViewsCount() + row);
        // The item classes differ between the announcement and news screens, so getSubject is
        // called reflectively.
        Method getter = item.getClass().getMethod("getSubject");
        return (String) getter.invoke(item);
    }

    /** Taps the first unread row, opens the reader it starts and loads its page as the WebView would. */
    private void readFirst(ActivityController<? extends Activity> screen, String title) throws Exception {
        ListView unread = list(screen.get());
        // Position equals the header count, which makes it the first data row.
        unread.performItemClick(null, unread.getHeaderViewsCount(), 0);
        Intent started = Shadows.shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(title, started.getStringExtra("title"));
        ReadAnnouncementActivity reader = Robolectric.buildActivity(ReadAnnouncementActivity.class, started).setup().get();
        String page = Shadows.shadowOf((WebView) reader.findViewById(R.id.read_announcement_webview)).getLastLoadedUrl();
        // The page is requested directly and the response is closed; only the server-side effect
        // of the request matters.
        new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute().close();
        reader.finish();
        // Pause then resume replays the return from the reader; the caller then waits for the
        // unread list to shrink.
        screen.pause().resume();
    }

    private void check(String app, Class<? extends Activity> screenClass, String title, int unreadCount, String first) throws Exception {
        Intent fromHome = OaLogin.fromHome(app, true);
        assertEquals(screenClass.getName(), fromHome.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(screenClass, fromHome).setup();
        await(() -> rows(list(screen.get())) == unreadCount);
        assertEquals(first, subject(list(screen.get()), 0));

        readFirst(screen, title);
        await(() -> rows(list(screen.get())) == unreadCount - 1);

        ((TabLayout) screen.get().findViewById(R.id.ann_tab_layout)).getTabAt(0).select();
        await(() -> containsSubject(list(screen.get()), first));
    }

    private static boolean containsSubject(ListView list, String subject) {
        try {
            // Any exception from the reflective lookup counts as not found, so await simply polls
            // again.
            for (int i = 0; i < rows(list); i++) if (subject.equals(subject(list, i))) return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    @Test
    public void announcementReadMovesToReadTab() throws Exception {
        // Two unread announcements are expected, with this subject in the first row.
        check("notify", AnnouncementActivity.class, "公告通知", 2, "研发部技术分享会");
    }

    @Test
    public void newsReadMovesToReadTab() throws Exception {
        check("news", NewsActivity.class, "新闻", 2, "新版移动办公上线");
    }
}
