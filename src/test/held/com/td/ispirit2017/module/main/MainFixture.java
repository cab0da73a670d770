package com.td.ispirit2017.module.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.td.ispirit2017.R;
import com.td.ispirit2017.module.login.LoginActivity;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import oaserver.OaServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the stand-in OA server, enters its address as the first server of login_config (what the
 * settings screen stores), logs in on the login screen and opens the main screen it starts.
 */
final class MainFixture {
    final OaServer server;
    final ActivityController<MainActivity> main;

    private MainFixture(OaServer server, ActivityController<MainActivity> main) {
        this.server = server;
        this.main = main;
    }

    static MainFixture login(String user, String password) throws Exception {
        // each test is a new start of the app: no preference cache of an earlier Application
        for (Class<?> prefs : new Class<?>[]{SystemConfigPrefs.class, LoginPrefs.class}) {
            java.lang.reflect.Field cache = prefs.getDeclaredField("prefs");
            cache.setAccessible(true);
            cache.set(null, null);
        }
        OaServer server = OaServer.start(0);
        LoginPrefs.putString("ip1", server.address());
        LoginPrefs.putString("name1", "OA");
        LoginPrefs.putBoolean("first", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_save_password)).setChecked(true);
        login.findViewById(R.id.login_submit).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).peekNextStartedActivity()) != null);
        if (!MainActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("login opened " + next[0]);
        }
        return new MainFixture(server, Robolectric.buildActivity(MainActivity.class, next[0]).setup());
    }

    /** Runs the main looper until the condition holds (network replies land there), at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Lays the window out, so list rows exist and can be clicked. */
    static void layout(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    void stop() {
        main.pause().stop().destroy();
        server.stop();
    }
}
