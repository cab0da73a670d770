/*
 * Logs in through MainFixture, opens the More tab and checks that each of six rows starts its
 * screen. The about screen, built from the captured intent, must end its version text with the
 * saved td_myoa_version. Confirming logout must start LoginActivity, finish the main screen and
 * make the server answer RELOGIN for the old session, whose id is read before logout so it can be
 * probed afterwards.
 */
package com.td.ispirit2017.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.module.filemanager.FileManagerActivity;
import com.td.ispirit2017.module.login.ChangePwdActivity;
import com.td.ispirit2017.module.login.LoginActivity;
import com.td.ispirit2017.module.network.NetWorkAddressActivity;
import com.td.ispirit2017.old.controller.activity.AboutTDActivity;
import com.td.ispirit2017.old.controller.activity.PhoneEditActivity;
import com.td.ispirit2017.old.controller.activity.UserDetailsActivity;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The More tab's rows open their screens; logout ends the server session and returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {
    private MainFixture app;

    @After
    public void tearDown() {
        if (app != null) app.server.stop();
    }

    @Test
    public void logoutDestroysTheSessionAndOpensLogin() throws Exception {
        app = MainFixture.login("admin", "admin123");
        MainActivity main = app.main.get();
        String session = SystemConfigPrefs.getString(main, "psession");
        main.findViewById(R.id.btnMore).performClick();
        MainFixture.waitFor(() -> main.findViewById(R.id.btn_logout) != null);
        // the rows open their screens; about shows the server's version
        int[] rows = {R.id.local_file, R.id.change_pwd_layout, R.id.my_profile_rl, R.id.about_tongda_rl,
                R.id.networkset_rl, R.id.phoneset_rl};
        Class<?>[] opened = {FileManagerActivity.class, ChangePwdActivity.class, UserDetailsActivity.class,
                AboutTDActivity.class, NetWorkAddressActivity.class, PhoneEditActivity.class};
        Intent about = null;
        // External storage is marked mounted before any row, the local-file row included, is
        // tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            if (opened[i] == AboutTDActivity.class) about = next;
        }
        // Building AboutTDActivity from the intent the row sent shows what that tap would open.
        TextView version = Robolectric.buildActivity(AboutTDActivity.class, about).setup().get().findViewById(R.id.about_web_version);
        assertTrue(version.getText().toString().endsWith(SystemConfigPrefs.getString(main, "td_myoa_version")));

        main.findViewById(R.id.btn_logout).performClick();
        // Logout asks for confirmation; idling after the positive click lets the resulting start
        // and finish run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Probes update_online_status with the old session, and waitFor retries until the server
        // answers RELOGIN.
        HttpRequest probe = HttpRequest.newBuilder(URI.create(app.server.address()
                + "/mobile/update_online_status.php?P=" + session)).build();
        HttpClient http = HttpClient.newHttpClient();
        MainFixture.waitFor(() -> {
            // BooleanSupplier cannot throw checked exceptions, so a failed send is rethrown as
            // AssertionError, which fails the test at once instead of being retried.
            try {
                return "RELOGIN".equals(http.send(probe, HttpResponse.BodyHandlers.ofString()).body());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
