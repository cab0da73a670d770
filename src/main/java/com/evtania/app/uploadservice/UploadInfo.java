package com.evtania.app.uploadservice;

import android.os.SystemClock;

/**
 * State of a running upload: bytes sent of the total, time since start and mean speed.
 */
public class UploadInfo {
    private final String uploadId;
    private final long startTime;
    private final long uploadedBytes;
    private final long totalBytes;

    UploadInfo(String uploadId, long startTime, long uploadedBytes, long totalBytes) {
        this.uploadId = uploadId;
        this.startTime = startTime;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
    }

    public String getUploadId() {
        return uploadId;
    }

    /**
     * Milliseconds since the upload started.
     */
    public long getElapsed() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    /**
     * Percent of the bytes sent, 0..100.
     */
    public int getProgress() {
        return totalBytes <= 0 ? 0 : (int) (uploadedBytes * 100 / totalBytes);
    }

    /**
     * Mean speed in kilobits per second.
     */
    public double getSpeed() {
        long elapsed = getElapsed();
        return elapsed <= 0 ? 0 : (uploadedBytes * 8.0 / 1000) / (elapsed / 1000.0);
    }
}
