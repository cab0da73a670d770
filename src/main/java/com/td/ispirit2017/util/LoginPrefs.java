/*
 * Reads and writes typed values in the private "login_config" preferences file. The file is opened
 * once, on first use, with the context from BaseApplication, and every static getter and setter
 * then shares it.
 */
package com.td.ispirit2017.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.td.ispirit2017.base.BaseApplication;

public class LoginPrefs {
    private static SharedPreferences prefs;

    /**
     * Opens the file on the first call and returns the cached instance after that.
     */
    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = BaseApplication.getAppContext().getSharedPreferences(
                    "login_config", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Missing keys read as false here; getInt uses -1 and getString an empty string as their
     * defaults.
     */
    public static Boolean getBoolean(String key) {
        return getPrefs().getBoolean(key,false);
    }

    public static Boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key,defaultValue);
    }
    public static Integer getInt(String key) {
        return getPrefs().getInt(key,-1);
    }
    public static Integer getInt(String key, int defaultValue) {
        return getPrefs().getInt(key,defaultValue);
    }
    public static String getString(String key)
    {
        return getPrefs().getString(key,"");
    }

    /*存储用户登录信息*/

    public static void putString(String key, String value)
    {
        SharedPreferences.Editor edit=getPrefs().edit();
        edit.putString(key,value);
        edit.apply();
    }

    /**
     * apply updates memory at once and writes to disk in the background; a null value throws when
     * it is unboxed.
     */
    public static void putInt(String key, Integer value)
    {
        SharedPreferences.Editor edit=getPrefs().edit();
        edit.putInt(key,value);
        edit.apply();
    }
    public static void putBoolean(String key, Boolean value)
    {
        SharedPreferences.Editor edit=getPrefs().edit();
        edit.putBoolean(key,value);
        edit.apply();
    }
}
