/*
 * Collects notification settings through chained setters that each return the same config. Its
 * fields are package-private with no getters, so only same-package code reads them.
 */
package com.evtania.app.uploadservice;

import android.content.Intent;

/**
 * How an upload shows in the notification bar: icon, title, the messages while running, on
 * success and on error, whether the last one stays and rings, and what a tap opens.
 */
public class UploadNotificationConfig {
    /**
     * Until set, the icon is the system upload icon and the title and messages are empty strings,
     * not null.
     */
    int iconResource = android.R.drawable.stat_sys_upload;
    String title = "";
    String inProgressMessage = "";
    String completedMessage = "";
    String errorMessage = "";
    /**
     * The last notification shows by default; clearing and ringing start off.
     */
    boolean showWhenDone = true;
    boolean clearOnComplete;
    boolean ringToneEnabled;
    /**
     * Stays null unless setTapIntent is called.
     */
    Intent tapIntent;

    public UploadNotificationConfig setIconResource(int iconResource) {
        this.iconResource = iconResource;
        return this;
    }

    public UploadNotificationConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public UploadNotificationConfig setInProgressMessage(String message) {
        this.inProgressMessage = message;
        return this;
    }

    public UploadNotificationConfig setCompletedMessage(String message) {
        this.completedMessage = message;
        return this;
    }

    public UploadNotificationConfig setErrorMessage(String message) {
        this.errorMessage = message;
        return this;
    }

    public UploadNotificationConfig setShowWhenDone(boolean showWhenDone) {
        this.showWhenDone = showWhenDone;
        return this;
    }

    public UploadNotificationConfig setClearOnComplete(boolean clearOnComplete) {
        this.clearOnComplete = clearOnComplete;
        return this;
    }

    public UploadNotificationConfig setRingToneEnabled(Boolean enabled) {
        // A null Boolean counts as false, and the null check comes first, so unboxing never meets
        // null.
        this.ringToneEnabled = enabled != null && enabled;
        return this;
    }

    public UploadNotificationConfig setTapIntent(Intent tapIntent) {
        this.tapIntent = tapIntent;
        return this;
    }
}
