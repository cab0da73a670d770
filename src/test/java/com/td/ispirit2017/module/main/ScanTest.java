/*
 * Logs in, opens the More tab and taps scan, then checks that CaptureActivity is started for a
 * result with request code 0. It feeds two scan results back to MainActivity on that same request.
 * A URL on the test server must open TDDefinedActivity with that URL. A LOGIN_CODE string must
 * only show the 不支持此类二维码 toast, start no screen and leave the main screen open.
 */
package com.td.ispirit2017.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.td.ispirit2017.R;
import com.td.ispirit2017.client.CaptureActivity;
import com.td.ispirit2017.old.controller.activity.TDDefinedActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The More tab's scan opens the scanner for the main screen; a plain-text code opens it as a
 * web page, an encoded login code (its key's digest name is blanked) ends in the code's own catch.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private MainFixture app;

    @After
    public void tearDown() {
        if (app != null) app.server.stop();
    }

    @Test
    public void plainCodeOpensItsPageAndAnEncodedLoginCodeEndsWithoutACrash() throws Exception {
        // The scanner uses the camera, and granting it up front keeps a permission prompt out of
        // the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app = MainFixture.login("admin", "admin123");
        MainActivity main = app.main.get();
        main.findViewById(R.id.btnMore).performClick();
        // The More tab's views are not there right after the click, so the test waits until the
        // scan item exists.
        MainFixture.waitFor(() -> main.findViewById(R.id.more_scan) != null);
        main.findViewById(R.id.more_scan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(0, scan.requestCode);
        // The scanner start is recorded in both the for-result queue and the plain started queue,
        // and each is read once here so neither holds it for the checks below.
        assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        String page = app.server.address() + "/pda/meeting/index.php";
        // Replays the scanner's answer on the same request, with type 1 and the scanned text as
        // the string result.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", page));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TDDefinedActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(page, opened.getStringExtra("url"));

        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", "LOGIN_CODEYWJjZGVmZ2hpams="));
        assertEquals("不支持此类二维码", ShadowToast.getTextOfLatestToast());
        // Null here means the encoded code started no screen, since the page opened above was
        // already taken from the queue.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }
}
