/*
 * Drives WelcomeActivity under Robolectric with the external-storage and phone-state permissions
 * already granted, and advances the main looper by hand to pin down when the splash moves on. The
 * first test shows that LoginActivity starts after more than 1500 ms but by 2100 ms, and that the
 * splash then finishes itself. The second shows that backing out and destroying the activity
 * before then leaves no start behind.
 */
package com.td.ispirit2017.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void splashOpensLoginAfterItsDelayOnceThePermissionsAreGranted() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);

        // Nothing may have started at 1500 ms, and the further 600 ms below makes 2100 ms in all,
        // so the splash delay must fall between the two.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadow.getNextStartedActivity());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void backDuringTheSplashDelayOpensNoLoginScreen() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();

        // Back is pressed first, then the full pause, stop and destroy cycle; idling the whole
        // 2100 ms afterwards gives any start still posted time to run, so null means none
        // remained.
        activity.onBackPressed();
        controller.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
