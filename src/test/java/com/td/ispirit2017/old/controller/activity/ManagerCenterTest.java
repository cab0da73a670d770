/*
 * Walks the management centre as the admin user: category grid, report list, report page, and then
 * the report's action sheet. A new OaServer runs for each test, and the session id returned by the
 * login is kept so the page's cookie can be checked against it. pick waits for a list to fill,
 * clicks the named row and builds the activity that click started, so each screen is created from
 * the previous screen's intent.
 */
package com.td.ispirit2017.old.controller.activity;

import static com.td.ispirit2017.old.controller.OaLogin.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.td.ispirit2017.R;
import com.td.ispirit2017.model.entity.ManagerCenter;
import com.td.ispirit2017.old.controller.OaLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import oaserver.OaServer;

/**
 * The management centre lists its categories, a category its reports, and a report opens as
 * the server's page with the session cookie; the action sheet switches the page's chart type or
 * mails a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerCenterTest {
    private OaServer oa;
    /**
     * The PHPSESSID value from the admin login, which the report page must carry as a cookie.
     */
    private String session;

    @Before
    public void setUp() throws Exception {
        oa = OaServer.start(0);
        session = OaLogin.as(oa, "admin", "admin123");
    }

    @After
    public void tearDown() {
        oa.stop();
    }

    /**
     * Every row whose ManagerCenter name matches is clicked. If none matches,
     * getNextStartedActivity returns null and the next line throws a NullPointerException instead
     * of failing an assertion.
     */
    private static <T extends Activity> T pick(Activity from, AdapterView<?> list, String name, Class<T> next) throws Exception {
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ManagerCenter) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
            }
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks that the click reached the expected screen before building it.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    @Test
    public void categoriesReportsAndReportPage() throws Exception {
        ManagerCenterActivity centre = Robolectric.buildActivity(ManagerCenterActivity.class, OaLogin.fromHome("management_center", false)).setup().get();
        GridView grid = centre.findViewById(R.id.manager_center_gridview);
        ManagerContentActivity reports = pick(centre, grid, "行政管理", ManagerContentActivity.class);
        ManagerItemActivity report = pick(reports, reports.findViewById(R.id.manager_content), "车辆管理", ManagerItemActivity.class);
        // Runs the pending main-looper tasks so the report's WebView has a loaded URL to read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        WebView page = report.findViewById(R.id.defined_web);
        String url = shadowOf(page).getLastLoadedUrl();
        // The expected URL is built from the server address, so it matches whatever port the
        // server got.
        assertEquals(oa.address() + "/mobile/management/read.php?rid=3", url);
        String cookie = CookieManager.getInstance().getCookie(url);
        assertTrue(cookie, cookie.contains("PHPSESSID=" + session));
        // The page is requested with the same cookie to show the server accepts the session and
        // serves the report content.
        String html = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).header("Cookie", cookie).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(html, html.contains("公务用车申请"));

        report.findViewById(R.id.item_manager_manager).performClick();
        // The action sheet is a PopupWindow, which Robolectric records on the application's
        // shadow.
        PopupWindow sheet = shadowOf(report.getApplication()).getLatestPopupWindow();
        GridView types = sheet.getContentView().findViewById(R.id.gridview);
        // Choosing cell 1 makes the activity load a javascript: URL that calls change_type on the
        // page, which the looper idle lets happen.
        types.performItemClick(null, 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("javascript:change_type('柱状图')", shadowOf(page).getLastLoadedUrl());

        // the next to last cell mails a screenshot of the report (saved on the phone's storage)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The sheet is opened again and its grid looked up afresh from the latest popup.
        report.findViewById(R.id.item_manager_manager).performClick();
        types = shadowOf(report.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gridview);
        types.performItemClick(null, 13, 13);
        Intent mail = shadowOf(report).getNextStartedActivity();
        assertTrue(mail.getComponent().getClassName().endsWith("NewEmailActivity"));
        // The att_path extra must name a non-empty file, so the screenshot was written before the
        // mail screen was started.
        assertTrue(new java.io.File(mail.getStringExtra("att_path")).length() > 0);
    }
}
