package com.td.ispirit2017.old.controller;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.module.home.HomeFragment;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import oaserver.OaServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * What a login against the OA stand-in leaves behind (LoginPresenter.saveLoginData): the reply's
 * keys, server address and session in system_config, the user and the office state in
 * login_config, the uid; and a Wi-Fi network, which the REST base asks for. await runs the main
 * looper (and its clock) until the screens have what the server answered.
 */
public final class OaLogin {
    private OaLogin() {
    }

    public static String as(OaServer oa, String user, String pwd) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the preference helpers keep the first test application's preferences in a static
        ReflectionHelpers.setStaticField(SystemConfigPrefs.class, "prefs", null);
        ReflectionHelpers.setStaticField(LoginPrefs.class, "prefs", null);
        JSONObject login = JSON.parseObject(new OkHttpClient().newCall(new Request.Builder()
                .url(oa.address() + "/mobile/login.php")
                .post(new FormBody.Builder().add("USERNAME", user)
                        .add("PASSWORD", Base64.getEncoder().encodeToString(pwd.getBytes("UTF-8"))).build())
                .build()).execute().body().string());
        for (String key : login.keySet()) SystemConfigPrefs.putString(context, key, login.getString(key));
        SystemConfigPrefs.putString(context, "network_ip", oa.address());
        SystemConfigPrefs.putString(context, "psession", login.getString("session_id"));
        LoginPrefs.putString("username", user);
        // ntko_mobile_office "0": the attachment signature component is not purchased
        LoginPrefs.putInt("ntko_state", -2);
        BaseApplication.CURRECT_UID = login.getIntValue("uid");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).clearAllNetworks();
        Shadows.shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
        return login.getString("session_id");
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** A tap as the user makes it: Butter Knife lets a click through only once the last one has been handled. */
    public static void tap(View view) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a tap on the home grid's app starts (HomeFragment.onAppClick), with its unread flag. */
    public static Intent fromHome(String app, boolean unread) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        home.onAppClick(app, "", "", "", unread);
        return Shadows.shadowOf(host).getNextStartedActivity();
    }
}
