/*
 * Exercises the web-based modules as the admin user against a new OaServer for each test. open
 * builds the screen the home grid would start for an app and runs the looper for a second. It then
 * checks that the WebView loaded the intent's url with the login's PHPSESSID cookie and that the
 * server answers with an HTML page. fromPage feeds a message into the bridge's native receiver as
 * the page script would, and toPage reads the last script the bridge evaluated, which is where
 * replies reach the page. The server's store is read to confirm uploads and signatures arrived.
 */
package com.td.ispirit2017.old.controller.activity;

import static com.td.ispirit2017.old.controller.OaLogin.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import com.luck.picture.lib.PictureSelectorActivity;
import com.td.ispirit2017.R;
import com.td.ispirit2017.module.organizational.OaFixture;
import com.td.ispirit2017.old.controller.OaLogin;
import com.td.ispirit2017.old.webview.BridgeWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import oaserver.OaServer;

/**
 * The home grid's workflow and /pda apps open their pages with the session cookie; bridge
 * messages from a page open a picker (its answer goes back to the page), upload pictures picked
 * in the gallery and a file the server then holds; a signature drawn for a workflow form reaches
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebModulesTest {
    private OaServer oa;
    /**
     * The session id from the admin login, which open checks on each page's cookie.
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

    /** Opens what the home grid starts for app and returns it once its page is loading. */
    private <T extends Activity> T open(String app, Class<T> type) throws Exception {
        Intent intent = OaLogin.fromHome(app, false);
        // The app key is the assertion message, so a failure inside the loop below names the app.
        assertEquals(app, type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // Runs tasks queued within a second of simulated time so the page load has happened before
        // the URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BridgeWebView web = screen.findViewById(R.id.defined_web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(app, intent.getStringExtra("url"), url);
        String cookie = CookieManager.getInstance().getCookie(url);
        assertTrue(app + ": " + cookie, cookie.contains("PHPSESSID=" + session));
        // The fragment is stripped before the request. For example, …/index.php#index is requested
        // as …/index.php.
        HttpResponse<String> page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url.replaceAll("#.*", "")))
                .header("Cookie", cookie).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(app, 200, page.statusCode());
        assertTrue(app, page.body().startsWith("<!DOCTYPE html>"));
        return screen;
    }

    /** A message as the page's bridge script sends it. */
    private static void fromPage(Activity screen, String handler, String data) {
        // The message JSON is built by hand. data goes through fastjson, so a JSON object arrives
        // as an escaped string. callbackId is cb_ plus the handler name, which lets the tests find
        // the reply in toPage.
        BridgeWebView web = screen.findViewById(R.id.defined_web);
        ((BridgeWebView.NativeReceiver) shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_NAME))
                .send("{\"handlerName\":\"" + handler + "\",\"data\":" + com.alibaba.fastjson.JSON.toJSONString(data)
                        + ",\"callbackId\":\"cb_" + handler + "\"}");
        // Handlers run on the main looper, so idling it lets any reply be evaluated before the
        // caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toPage(Activity screen) {
        // Only the latest evaluated script is returned, so each check must run before the next
        // bridge message replaces it.
        return shadowOf((BridgeWebView) screen.findViewById(R.id.defined_web)).getLastEvaluatedJavascript();
    }

    @Test
    public void homeAppsOpenTheirPages() throws Exception {
        // Both workflow entries open in WorkRunActivity, while every app in the loop opens in
        // TDDefinedActivity.
        open("workflow", WorkRunActivity.class);
        open("approve_center", WorkRunActivity.class);
        for (String app : new String[]{"salary", "meeting", "vote", "mobile_attendance", "attend_check", "attend_approval",
                "offic_product", "offic_approval", "hr_self_find", "vehicle_new", "vehicle_checkup", "netdisk", "picture", "report"}) {
            open(app, TDDefinedActivity.class);
        }
    }

    @Test
    public void bridgeOpensPickerAndUploads() throws Exception {
        TDDefinedActivity page = open("meeting", TDDefinedActivity.class);

        fromPage(page, "openModule", "{\"name\":\"news\"}");
        assertEquals(NewsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        fromPage(page, "selectUser", "{\"ids\":\"\",\"multiple\":true}");
        // selectUser starts the person picker for a result, and receiveResult feeds back the ids
        // and names the picker returns.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(ChooseAllPersonActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("chooseuser", "2,").putExtra("chooseuserstr", "张三,"));
        String reply = toPage(page);
        // The uid from the result sits inside JSON that has been escaped twice on its way into the
        // script, so each quote appears as \\\".
        assertTrue(reply, reply.contains("cb_selectUser") && reply.contains("\\\\\\\"uid\\\\\\\":\\\\\\\"2\\\\\\\""));

        // Counting rows first lets the test pick out exactly the two attachments this upload adds.
        int before = oa.store().rows("attachments").size();
        fromPage(page, "selectPic", "{\"fromCamera\":false,\"max\":9,\"multiple\":true}");
        OaFixture.pickInGallery(page, 2);
        await(() -> toPage(page).contains("cb_selectPic"));
        // Each uploaded picture's id must appear in the reply as an ATTACHMENT_ID parameter.
        for (Map<String, Object> pic : oa.store().rows("attachments").subList(before, before + 2)) {
            assertTrue(toPage(page), toPage(page).contains("ATTACHMENT_ID=" + pic.get("id")));
        }

        // The file is written first so the selector's answer points at existing bytes that can be
        // compared after upload.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "会议议程.txt");
        Files.write(file.toPath(), "议程".getBytes("UTF-8"));
        fromPage(page, "selectAttachment", "{}");
        Intent selector = shadowOf(page).getNextStartedActivityForResult().intent;
        // The selector's answer carries only the file path, in the file extra.
        shadowOf(page).receiveResult(selector, Activity.RESULT_OK, new Intent().putExtra("file", file.getPath()));
        await(() -> toPage(page).contains("cb_selectAttachment"));
        Map<String, Object> held = oa.store().find("attachments", "name", "会议议程.txt");
        // The stored bytes equal the written ones, so the file reached the server unchanged.
        assertArrayEquals("议程".getBytes("UTF-8"), oa.store().attachmentBytes(held));
        assertTrue(toPage(page), toPage(page).contains("ATTACHMENT_ID=" + held.get("id")));
    }

    @Test
    public void pickerWithoutFlagsOpensAndItsCancelIsAnsweredAndApproveCenterOpensItsPage() throws Exception {
        TDDefinedActivity page = open("meeting", TDDefinedActivity.class);

        // a page that leaves out fromCamera, max and multiple gets the gallery; cancelling it answers the page
        fromPage(page, "selectPic", "{}");
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        // The cancel comes with no data intent, and the page must still get an answer on its
        // callback.
        shadowOf(page).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertTrue(toPage(page), toPage(page).contains("cb_selectPic") && toPage(page).contains("no selected picture"));

        // Clearing the queue makes the next started activity the one openModule starts.
        shadowOf(page).clearNextStartedActivities();
        fromPage(page, "openModule", "{\"name\":\"approve_center\"}");
        Intent approve = shadowOf(page).getNextStartedActivity();
        assertEquals(WorkRunActivity.class.getName(), approve.getComponent().getClassName());
        // The approve_center module opens the workflow screen on its /pda page with the #index
        // fragment.
        assertEquals(oa.address() + "/pda/approve_center/index.php#index", approve.getStringExtra("url"));
    }

    @Test
    public void onlyServerPagesOpenInTheViewAndOtherAddressesGoToTheBrowser() throws Exception {
        TDDefinedActivity page = open("meeting", TDDefinedActivity.class);
        BridgeWebView web = page.findViewById(R.id.defined_web);
        String vote = oa.address() + "/pda/vote/index.php";
        // With openMode 1 and a server address, the page loads in the same view without starting
        // an activity.
        fromPage(page, "openUrlInView", "{\"url\":\"" + vote + "\",\"openMode\":\"1\"}");
        assertEquals(vote, shadowOf(web).getLastLoadedUrl());

        shadowOf(page).clearNextStartedActivities();
        fromPage(page, "openUrlInView", "{\"url\":\"http://example.com/a\",\"openMode\":\"1\"}");
        fromPage(page, "openModule", "{\"url\":\"http://example.com/b\"}");
        // Neither outside address replaced the server page in the view. Each one started an
        // activity whose data is that URL.
        assertEquals(vote, shadowOf(web).getLastLoadedUrl());
        assertEquals("http://example.com/b", shadowOf(page).getNextStartedActivity().getDataString()); // latest first
        assertEquals("http://example.com/a", shadowOf(page).getNextStartedActivity().getDataString());

        // an app builder module names its path on the server
        fromPage(page, "openModule", "{\"name\":\"appbuilder_12\",\"url\":\"/general/appbuilder/web/12\"}");
        // The relative path is joined to the server address and loaded in the same view.
        assertEquals(oa.address() + "/general/appbuilder/web/12", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void signatureReachesServer() throws Exception {
        WorkRunActivity flow = open("workflow", WorkRunActivity.class);
        // Called as the form page would call it, this starts the signature pad for a result. The
        // third argument is the item_id later found on the stored signature.
        flow.WriteSignature("1", "1", "7", "", "signed");
        WriteSignatureActivity pad = Robolectric.buildActivity(WriteSignatureActivity.class,
                shadowOf(flow).getNextStartedActivityForResult().intent).setup().get();
        // The drawing view is the first child of the pad's layout.
        View tuya = ((ViewGroup) pad.findViewById(R.id.layout)).getChildAt(0);
        // Down, move and up events with rising times form one stroke through (20,20), (120,90) and
        // (200,160), giving the pad something to save.
        long t = SystemClock.uptimeMillis();
        tuya.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        tuya.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 120, 90, 0));
        tuya.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200, 160, 0));
        // button1 submits the drawing, and the upload is asynchronous, hence the wait on the
        // signatures table.
        OaLogin.tap(pad.findViewById(R.id.button1));
        await(() -> !oa.store().rows("signatures").isEmpty());
        Map<String, Object> sign = oa.store().rows("signatures").get(0);
        assertEquals("7", sign.get("item_id"));
        // The signature row points at an attachment, whose stored bytes must not be empty.
        byte[] png = oa.store().attachmentBytes(oa.store().find("attachments", "id", sign.get("attachment_id")));
        assertFalse(png.length == 0);
    }

    private static void assertArrayEquals(byte[] expected, byte[] actual) {
        org.junit.Assert.assertArrayEquals(expected, actual);
    }
}
