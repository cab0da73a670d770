/*
 * Gives static access to the private "system_config" preferences file, cached from whichever
 * context first asks for it.
 */
package com.td.ispirit2017.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SystemConfigPrefs {
    private static SharedPreferences prefs;

    /**
     * Once the file is cached, later calls ignore their context.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Identical to putInt.
     */
    public static void storeInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // Missing keys read as 0 here and as an empty string from getString.
        return getPrefs(context).getInt(key, 0);
    }

    /**
     * Unlike the other writers, commit writes to disk synchronously and returns whether the write
     * succeeded; the others use apply and return nothing.
     */
    public static boolean commitString(Context context, String key, String value) {
        return getPrefs(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Same as the chained writers, only split into separate steps.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        edit.putString(key, value);
        edit.apply();
    }
}
