/*
 * Walks the app from its launcher activity through at most twelve screenshots. Each step builds
 * the activity for the last started intent, runs its looper three seconds ahead and saves a
 * 480x800 PNG, then waits for the next started activity. The login screen is handled in place: the
 * test opens the network settings screen, fills it with OaServer's address, hands RESULT_OK back
 * to the login screen and submits credentials. ImServer is started on OaServer's store, so both
 * servers work on the same data.
 */
package com.td.ispirit2017;

import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.td.ispirit2017.module.login.LoginActivity;
import com.td.ispirit2017.module.network.NetWorkAddressActivity;

import imserver.ImServer;
import oaserver.OaServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the stand-in OA and IM servers on loopback, launches the
 * manifest's MAIN/LAUNCHER activity under Robolectric, enters the OA server's address in the login
 * screen's network settings as a new user would, logs in as admin, follows each screen the app
 * opens, and leaves a PNG of every screen reached in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OaServer oa = OaServer.start(0);
        ImServer im = ImServer.start(0, oa.store());
        // Granting these permissions up front means the app's runtime permission checks pass
        // without a dialog.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // found.get(0) needs the manifest to declare at least one launcher activity in this
        // package; an empty list throws.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        Intent next = new Intent().setClassName(app, found.get(0).activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        // The login branch also increments step for its extra shots, so the cap of twelve counts
        // screenshots. The walk ends early when no further activity starts.
        for (int step = 1; next != null && step <= 12; step++) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            // Runs timers and posted work due up to three seconds ahead, such as a delayed move
            // from a splash screen.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            shot(activity, new File(dir, String.format("%02d-%s.png", step, cls.getSimpleName())));
            if (activity instanceof LoginActivity) {
                activity.findViewById(R.id.login_btn_setting).performClick();
                // The settings screen was started for a result. Its intent is taken from the
                // for-result queue, and the plain started queue is drained of the same start so
                // the polling loop below does not treat it as the next screen.
                Intent open = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
                Shadows.shadowOf(activity).getNextStartedActivity();
                Activity settings = Robolectric.buildActivity(NetWorkAddressActivity.class, open).setup().get();
                ((EditText) settings.findViewById(R.id.network_address_name1)).setText("本机OA");
                ((EditText) settings.findViewById(R.id.network_address_ip1)).setText(oa.address());
                shot(settings, new File(dir, String.format("%02d-%s.png", ++step, "NetWorkAddressActivity")));
                // Clicking on_send runs the settings screen's own handler; receiveResult, with no
                // data, then gives the login screen RESULT_OK as if settings had finished.
                settings.findViewById(R.id.on_send).performClick();
                Shadows.shadowOf(activity).receiveResult(open, Activity.RESULT_OK, null);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                shot(activity, new File(dir, String.format("%02d-%s.png", ++step, cls.getSimpleName())));
                ((EditText) activity.findViewById(R.id.login_username)).setText("admin");
                ((EditText) activity.findViewById(R.id.login_password)).setText("admin123");
                activity.findViewById(R.id.login_submit).performClick();
            }
            // Polls up to 100 times, advancing the looper 100 ms and sleeping 50 ms for background
            // threads each round, about ten seconds of looper time and five seconds of real time;
            // a null result stops the walk.
            next = null;
            for (int wait = 0; next == null && wait < 100; wait++) {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
        }
        im.stop();
        oa.stop();
    }

    /**
     * The decor view is laid out at exactly 480x800 and drawn into an ARGB bitmap, which renders
     * real pixels because the class runs in native graphics mode. The PNG quality value of 100 is
     * ignored, since PNG is lossless.
     */
    public static void shot(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream o = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        assertNotNull(out);
    }
}
