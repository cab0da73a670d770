package com.td.ispirit2017.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.td.ispirit2017.R;
import com.td.ispirit2017.module.login.LoginActivity;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J24: the More tab's logout ends the server session and returns to the login screen. */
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
        main.findViewById(R.id.btn_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        HttpRequest probe = HttpRequest.newBuilder(URI.create(app.server.address()
                + "/mobile/update_online_status.php?P=" + session)).build();
        HttpClient http = HttpClient.newHttpClient();
        MainFixture.waitFor(() -> {
            try {
                return "RELOGIN".equals(http.send(probe, HttpResponse.BodyHandlers.ofString()).body());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
