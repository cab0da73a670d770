package com.td.ispirit2017;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * J30: each screen that nothing in the program starts opens by an explicit intent, with the
 * extras it reads, and comes up without a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    private static Intent screen(String name) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.td.ispirit2017." + name);
    }

    @Test
    public void eachOpensByExplicitIntent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // TestActivity shows the active network by name: the device is on Wi-Fi
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        File attachment = File.createTempFile("att", ".txt");
        Intent[] screens = {
                screen("module.navigation.NavigationActivity"),
                screen("module.PhotoActivity").putExtra("path", "").putExtra("content", "[im]1|a.jpg[/im]"),
                screen("module.TestActivity"),
                screen("module.MapActivity").putExtra("action", "chat"),
                screen("module.MapActivity1"),
                screen("module.MapActivityNO"),
                screen("module.MapInfoActivity").putExtra("lat", 31.24).putExtra("lon", 121.49)
                        .putExtra("locationInfo", "外滩"),
                screen("module.proxy.ProxyActivity"),
                screen("module.staffquery.StaffQueryActivity"),
                screen("module.newemail.NewEmailActivity").putExtra("att_path", attachment.getPath()),
                screen("old.controller.activity.ReadPersonNumActivity").putExtra("type", "im")
                        .putExtra("msgid", 7).putExtra("groupId", 3),
                screen("old.controller.activity.SelectSDCardFileActivity"),
                screen("old.controller.activity.NetWorkAddressActivity"),
                screen("old.controller.filemanager.FileManagerActivity"),
        };
        for (Intent intent : screens) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(cls.getName(), activity.isFinishing());
        }
    }
}
