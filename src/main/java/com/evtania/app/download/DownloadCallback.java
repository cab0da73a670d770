package com.evtania.app.download;

/**
 * Outcome and progress of one download, called on the main thread with the download's id.
 */
public interface DownloadCallback {
    void onDownloadComplete(int id);

    void onDownloadFailed(int id, int errorCode, String errorMessage);

    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
