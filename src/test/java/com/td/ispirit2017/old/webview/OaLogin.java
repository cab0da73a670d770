package com.td.ispirit2017.old.webview;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.util.SystemConfigPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import oaserver.OaServer;

/**
 * Test support for the web, schedule and management screens: logs a user in at the OA stand-in
 * and leaves what the app's login leaves (server address, session, uid) on a Wi-Fi connection.
 */
public final class OaLogin {
    private OaLogin() {
    }

    public static String login(OaServer oa, String user, String password) throws Exception {
        // a new Application per test: the preference caches must not keep the previous one
        ReflectionHelpers.setStaticField(SystemConfigPrefs.class, "prefs", null);
        ReflectionHelpers.setStaticField(com.td.ispirit2017.util.LoginPrefs.class, "prefs", null);
        String pwd = Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
        String body = "USERNAME=" + URLEncoder.encode(user, "UTF-8") + "&PASSWORD=" + URLEncoder.encode(pwd, "UTF-8");
        HttpRequest req = HttpRequest.newBuilder(URI.create(oa.address() + "/mobile/login.php"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        JSONObject reply = JSON.parseObject(HttpClient.newHttpClient()
                .send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body());
        Context ctx = RuntimeEnvironment.getApplication();
        SystemConfigPrefs.putString(ctx, "network_ip", oa.address());
        SystemConfigPrefs.putString(ctx, "psession", reply.getString("session_id"));
        BaseApplication.debugLevel = reply.getIntValue("uid");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).addNetwork(ShadowNetwork.newInstance(1), wifi);
        return reply.getString("session_id");
    }

    /** Runs the main looper until the condition holds (replies land there from okhttp's threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
