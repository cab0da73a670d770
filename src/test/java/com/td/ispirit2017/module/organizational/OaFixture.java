package com.td.ispirit2017.module.organizational;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.thread.OrgXmlLoader;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import oaserver.OaServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Logs a user in to the stand-in OA server on loopback and leaves the app as login does: server
 * address and session in system_config, the uid, the visible-user list, and the organisation
 * tree downloaded by OrgXmlLoader into DbManager.
 */
public final class OaFixture {
    public final OaServer server;
    public final String session;
    public final int uid;

    private OaFixture(OaServer server, String session, int uid) {
        this.server = server;
        this.session = session;
        this.uid = uid;
    }

    public static OaFixture login(String user, String password) throws Exception {
        // each test is a new start of the app: the preference caches must not keep an earlier test's Application
        for (Class<?> prefs : new Class<?>[]{SystemConfigPrefs.class, com.td.ispirit2017.util.LoginPrefs.class}) {
            java.lang.reflect.Field cache = prefs.getDeclaredField("prefs");
            cache.setAccessible(true);
            cache.set(null, null);
        }
        // a click an earlier test left debounced would stay disabled: its re-enable was posted to that test's looper
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        OaServer server = OaServer.start(0);
        String pwd = Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
        String body = "USERNAME=" + URLEncoder.encode(user, "UTF-8") + "&PASSWORD=" + URLEncoder.encode(pwd, "UTF-8")
                + "&P_VER=6&encode_type=1";
        HttpRequest req = HttpRequest.newBuilder(URI.create(server.address() + "/mobile/login.php"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        JSONObject reply = JSON.parseObject(HttpClient.newHttpClient()
                .send(req, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body());
        Context ctx = RuntimeEnvironment.getApplication();
        // the host's default networks carry no type name; the app tells Wi-Fi/mobile apart by it
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).addNetwork(org.robolectric.shadows.ShadowNetwork.newInstance(1), wifi);
        for (String key : reply.keySet()) SystemConfigPrefs.putString(ctx, key, reply.getString(key));
        SystemConfigPrefs.putString(ctx, "network_ip", server.address());
        SystemConfigPrefs.putString(ctx, "psession", reply.getString("session_id"));
        BaseApplication.CURRECT_UID = reply.getIntValue("uid");
        BaseApplication.setVisibleUsersJson(reply.getString("this_see_user"));
        DbManager.getInstance().init(ctx, reply.getIntValue("uid") + "_test");
        boolean[] done = new boolean[1];
        new OrgXmlLoader(server.address(), reply.getString("session_id"), new OrgXmlLoader.OrgLoadListener() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError(String errorMsg) {
                throw new AssertionError(errorMsg);
            }
        });
        waitFor(() -> done[0]);
        return new OaFixture(server, reply.getString("session_id"), reply.getIntValue("uid"));
    }

    /** Runs the main looper until the condition holds (network replies land there), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // advances the main looper's clock too, so postDelayed work (list refreshes) runs
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Measures and lays out the whole window, so list rows exist and can be clicked. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    /** Whether a shown view (a recycled row keeps the text of its hidden part) holds text. */
    public static boolean hasText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (hasText(g.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The shown row of the list that holds text. */
    public static View row(Activity activity, ViewGroup rv, String text) {
        layout(activity);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (hasText(rv.getChildAt(i), text)) return rv.getChildAt(i);
        }
        return null;
    }

    /** Clicks, in the row that holds text, the first visible view of the given ids (else the row). */
    public static void clickText(Activity activity, RecyclerView rv, String text, int... clickableIds) {
        View row = row(activity, rv, text);
        if (row == null) throw new AssertionError("no row " + text);
        View target = row;
        for (int id : clickableIds) {
            View v = row.findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                target = v;
                break;
            }
        }
        target.performClick();
        layout(activity);
    }

    /**
     * Puts n pictures in the phone's Pictures folder, opens the gallery the caller started for a
     * result (PictureSelectorActivity), taps them as a user does, then 完成 when it lets several be
     * chosen, hands the gallery's answer back to the caller and returns the pictures it answered.
     */
    public static List<LocalMedia> pickInGallery(Activity caller, int n) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG_" + i + ".png"))) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
                        .compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        Activity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, started).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        waitFor(() -> grid.getAdapter().getCount() > n); // the pictures after the camera tile
        for (int i = grid.getAdapter().getCount() - n; i < grid.getAdapter().getCount(); i++) {
            grid.performItemClick(null, i, i);
        }
        TextView done = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(2);
        if (done.getVisibility() == View.VISIBLE) done.performClick();
        waitFor(gallery::isFinishing);
        shadowOf(caller).receiveResult(started, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        return PictureSelector.obtainMultipleResult(shadowOf(gallery).getResultIntent());
    }

    public void stop() {
        // runs what the last clicks posted (ButterKnife re-enables its click debounce that way)
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }
}
