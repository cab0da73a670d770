/*
 * Requests external storage read and write permission when attached to an activity and reports the
 * outcome through two hooks. attach asks for both permissions under request code 10 if either is
 * missing. onRequestPermissionsResult turns the matching result into a call to onPermissionGranted
 * or onPermissionDenied, which do nothing here unless overridden.
 */
package com.evtania.app.support.components;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class StoragePermissionComponent implements ActivityCompat.OnRequestPermissionsResultCallback, LifecycleComponent {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void attach(ContextProvider contextProvider) {
        Context context = contextProvider.getContext();
        // Non-activity contexts are ignored, as requestPermissions needs an Activity.
        if (context != null && context instanceof Activity) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(
                        ((Activity) context),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        10);
        }
    }

    @Override
    public void detach(ContextProvider contextProvider) {

    }

    /**
     * Results arrive only if the activity forwards its own callback here; other request codes are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 10) {
            //请求文件系统权限
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted)
                //OK, granted
                onPermissionGranted();
            else
                //failed
                onPermissionDenied();
        }
    }

    public void onPermissionGranted() {

    }

    public void onPermissionDenied() {

    }
}
