/*
 * Sends every upload log call to Logcat under the fixed tag UploadService, with the caller's tag
 * folded into the text, so tag Task and message done log as "Task - done".
 */
package com.evtania.app.uploadservice;

import android.util.Log;

public class LogcatUploadLogger implements UploadLogger.LogListener {
    @Override
    public void error(String tag, String message) {
        Log.e("UploadService", tag + " - " + message);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        Log.e("UploadService", tag + " - " + message, exception);
    }

    @Override
    public void debug(String tag, String message) {
        Log.d("UploadService", tag + " - " + message);
    }

    @Override
    public void info(String tag, String message) {
        Log.i("UploadService", tag + " - " + message);
    }
}
