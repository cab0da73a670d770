/*
 * Reports device and app facts for the licence check. It supplies a per-installation UUID, which
 * is created on first request and then read back from private preferences, along with values taken
 * straight from Build and the package manager. Only getDeviceUUID touches storage; the other
 * getters read system values on each call.
 */
package com.evtania.app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

/**
 * Describes this device and app for the licence check. The device UUID is made once per
 * installation and kept in the preferences "DEVICE_INFO".
 */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        // The application context is kept when available, so that holding this object does not
        // keep an Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getDeviceUUID() {
        SharedPreferences preferences = context.getSharedPreferences("DEVICE_INFO", Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply saves in the background, but the new value is already visible to the next
            // getString on these preferences.
            preferences.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public String getPlatform() {
        return "Android";
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getProductName() {
        return Build.PRODUCT;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public String getSerialNumber() {
        return Build.SERIAL;
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "unknown";
        }
    }
}
