/*
 * Holds the settings of one download, filled through chained setters that each return the same
 * request and read back through package-private getters.
 */
package com.evtania.app.download;

import android.net.Uri;

/**
 * One file to download: where from, where to, how urgent, who hears of it.
 */
public class DownloadRequest {

    public enum Priority {
        LOW, NORMAL, HIGH
    }

    private final Uri uri;
    private Uri destination;
    private Priority priority = Priority.NORMAL;
    private DownloadCallback callback;
    /**
     * With this default, getTimeout gives 5000 ms on every attempt because the multiplier is 1,
     * and canRetry(0) is true but canRetry(1) is false, so a download gets two attempts.
     */
    private RetrySettings retrySettings = new RetrySettings(5000, 1, 1f);
    int id;
    /**
     * Volatile, so a cancel set on one thread is seen by another thread that reads the flag.
     */
    volatile boolean cancelled;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setDestination(Uri destination) {
        this.destination = destination;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setCallback(DownloadCallback callback) {
        this.callback = callback;
        return this;
    }

    public DownloadRequest setRetrySettings(RetrySettings retrySettings) {
        this.retrySettings = retrySettings;
        return this;
    }

    Uri getUri() {
        return uri;
    }

    Uri getDestination() {
        return destination;
    }

    Priority getPriority() {
        return priority;
    }

    DownloadCallback getCallback() {
        return callback;
    }

    RetrySettings getRetrySettings() {
        return retrySettings;
    }
}
