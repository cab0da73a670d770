/*
 * Carries a message string; getMessage replaces a null or empty text with a fixed fallback string
 * and keeps it.
 */
package com.td.ispirit2017.event;

import android.text.TextUtils;

public class MainEvent {
    private String message;

    public MainEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        if (TextUtils.isEmpty(message)) {
            message = "未知异常";
        }
        return message;
    }
}
