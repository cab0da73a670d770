/*
 * Shows toasts through the application context. toastEnabled is a global switch; when it is false,
 * every show call does nothing.
 */
package com.td.ispirit2017.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.td.ispirit2017.base.BaseApplication;

/**
 * Toast工具类
 */
public class ToastUtils {

    public static boolean toastEnabled = true;

    public static void showShortToast(CharSequence message) {
        // Null or empty text is replaced with "" so that makeText always receives a non-null
        // message.
        if (TextUtils.isEmpty(message))
            message = "";
        if (toastEnabled)
            Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(CharSequence message) {
        if (TextUtils.isEmpty(message))
            message = "";
        if (toastEnabled)
            Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(CharSequence message, int duration) {
        // Unlike the two shortcuts, this passes duration through as given and swallows any
        // exception thrown while building or showing the toast.
        try {
            if (TextUtils.isEmpty(message))
                message = "";
            if (toastEnabled)
                Toast.makeText(BaseApplication.getAppContext(), message, duration).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
