/*
 * Tests fingerprint login end to end. setUp makes Robolectric report a fingerprint sensor with one
 * enrolled finger. switchOnAndRestart logs in through MainFixture, turns on the More tab's
 * fingerprint switch and builds a fresh LoginActivity, which must then show the fingerprint panel.
 * The shadow sensor then reports a success or failures to drive that panel, and shot saves
 * screenshots and checks that the panel's visible children do not overlap. The last test instead
 * logs in without remembering the password, so turning on the switch needs the password checked.
 */
package com.td.ispirit2017.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.td.ispirit2017.AppStart;
import com.td.ispirit2017.R;
import com.td.ispirit2017.module.login.LoginActivity;
import com.td.ispirit2017.util.LoginPrefs;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The More tab's fingerprint switch makes the next start offer the fingerprint panel, which shows
 * the user name and, after an unknown finger, its message (screenshots in target/screens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FingerprintLoginTest {
    private MainFixture app;
    private ShadowFingerprintManager sensor;

    @Before
    public void setUp() {
        Context ctx = RuntimeEnvironment.getApplication();
        shadowOf(ctx.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        sensor = Shadow.extract(ctx.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // One default fingerprint means the manager reports enrolled fingers as well as detected
        // hardware.
        sensor.setDefaultFingerprints(1);
    }

    @After
    public void tearDown() {
        // app stays null when login threw before returning, and then there is no server held to
        // stop.
        if (app != null) app.server.stop();
    }

    /**
     * Uses the two-argument login, which remembers the password; the last test shows that without
     * it the switch opens a password check instead of turning on directly.
     */
    private LoginActivity switchOnAndRestart() throws Exception {
        app = MainFixture.login("admin", "admin123");
        MainActivity main = app.main.get();
        main.findViewById(R.id.btnMore).performClick();
        // The More tab's views only exist after the looper has run, so the switch is looked up
        // once waitFor has seen it.
        MainFixture.waitFor(() -> main.findViewById(R.id.tongda_fin) != null);
        main.findViewById(R.id.tongda_fin).performClick();
        assertTrue(LoginPrefs.getBoolean("admin_finger_login"));
        // A new LoginActivity plays the next start of the app; it must read the stored switch and
        // show the fingerprint panel instead of the form.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.finger_login_layout).getVisibility());
        return login;
    }

    @Test
    public void aRecognisedFingerLogsInWithTheStoredAccount() throws Exception {
        LoginActivity login = switchOnAndRestart();
        sensor.authenticationSucceeds();
        // The match leads to a login whose reply lands on the main looper. peek leaves the intent
        // queued, so getNextStartedActivity can still take it for the check.
        MainFixture.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** A screenshot of the login screen in target/screens; the panel's shown texts must not overlap. */
    private static void shot(LoginActivity login, String name) throws Exception {
        new File("target/screens").mkdirs();
        AppStart.shot(login, new File("target/screens", name + ".png"));
        ViewGroup panel = login.findViewById(R.id.finger_login_layout);
        // Each unordered pair of children is checked once, since j starts after i; a pair fails
        // only when both are VISIBLE and their layout bounds intersect, and the failure message is
        // the screenshot's name.
        for (int i = 0; i < panel.getChildCount(); i++) {
            for (int j = i + 1; j < panel.getChildCount(); j++) {
                View a = panel.getChildAt(i), b = panel.getChildAt(j);
                assertFalse(name, a.getVisibility() == View.VISIBLE && b.getVisibility() == View.VISIBLE
                        && Rect.intersects(new Rect(a.getLeft(), a.getTop(), a.getRight(), a.getBottom()),
                        new Rect(b.getLeft(), b.getTop(), b.getRight(), b.getBottom())));
            }
        }
    }

    @Test
    public void threeUnknownFingersFallBackToTheForm() throws Exception {
        LoginActivity login = switchOnAndRestart();
        // The panel must show the stored account's user name.
        assertEquals("admin", ((TextView) login.findViewById(R.id.finger_username)).getText().toString());
        shot(login, "fingerprint-panel");
        // After one unknown finger the hidden message view must become VISIBLE while the panel
        // stays.
        sensor.authenticationFails();
        MainFixture.waitFor(() -> true);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_hidden_msg).getVisibility());
        shot(login, "fingerprint-unknown-finger");
        // Two more failures (i = 1 and 2) make three in all, after which the form is VISIBLE and
        // the panel GONE.
        for (int i = 1; i < 3; i++) sensor.authenticationFails();
        MainFixture.waitFor(() -> true);
        assertEquals(View.VISIBLE, login.findViewById(R.id.normal_login_layout).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.finger_login_layout).getVisibility());
    }

    @Test
    public void withoutARememberedPasswordTheSwitchAsksTheServerToCheckIt() throws Exception {
        // The password is not remembered, so the switch cannot turn on without a check.
        app = MainFixture.login("admin", "admin123", false);
        MainActivity main = app.main.get();
        main.findViewById(R.id.btnMore).performClick();
        MainFixture.waitFor(() -> main.findViewById(R.id.tongda_fin) != null);
        // The wrong password comes first, then the right one. After each round the dialog must
        // close, and the preference must equal whether the typed text was correct: false, then
        // true.
        for (String typed : new String[]{"wrong", "admin123"}) {
            main.findViewById(R.id.tongda_fin).performClick();
            Dialog check = ShadowDialog.getLatestDialog();
            ((EditText) check.findViewById(R.id.dialog_create_name)).setText(typed);
            check.findViewById(R.id.dialog_create_ok).performClick();
            MainFixture.waitFor(() -> !check.isShowing());
            assertEquals(typed.equals("admin123"), LoginPrefs.getBoolean("admin_finger_login"));
        }
        // Checked after both rounds, so the wrong-password toast from the first round must still
        // be the latest one.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }
}
