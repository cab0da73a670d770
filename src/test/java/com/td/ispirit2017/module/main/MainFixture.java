package com.td.ispirit2017.module.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;

import com.td.ispirit2017.R;
import com.td.ispirit2017.module.ChatSyncManager;
import com.td.ispirit2017.module.chat.SessionManager;
import com.td.ispirit2017.module.login.LoginActivity;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import oaserver.OaServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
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
        return login(user, password, true);
    }

    static MainFixture login(String user, String password, boolean remember) throws Exception {
        // each test is a new start of the app: no preference cache of an earlier Application
        for (Class<?> prefs : new Class<?>[]{SystemConfigPrefs.class, LoginPrefs.class}) {
            java.lang.reflect.Field cache = prefs.getDeclaredField("prefs");
            cache.setAccessible(true);
            cache.set(null, null);
        }
        // what logout and exit reset, so an earlier test's session is not reused
        ChatSyncManager.getInstance().resetInstance();
        SessionManager.getInstance().clearSessions();
        // ButterKnife's click guard is static; an earlier test may have ended before it re-armed
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // the device is on Wi-Fi (the host's default networks carry no type name, the app reads it)
        Context ctx = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
        OaServer server = OaServer.start(0);
        LoginPrefs.putString("ip1", server.address());
        LoginPrefs.putString("name1", "OA");
        LoginPrefs.putBoolean("first", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_save_password)).setChecked(remember);
        login.findViewById(R.id.login_submit).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        if (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("login opened " + next);
        }
        return new MainFixture(server, Robolectric.buildActivity(MainActivity.class, next).setup());
    }

    /** Runs the main looper until the condition holds (network replies land there), at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Lets the replies of requests already sent land. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Lays the window out, so list rows exist and can be clicked. */
    static void layout(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }
}
