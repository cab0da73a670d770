package com.evtania.app.uploadservice;

/**
 * Hears how an upload goes; called on the main thread.
 */
public interface UploadListener {
    void onProgress(UploadInfo uploadInfo);

    void onUploadError(UploadInfo uploadInfo, Exception exception);

    void onUploadComplete(UploadInfo uploadInfo, ServerResponse serverResponse);

    void onUploadCancelled(UploadInfo uploadInfo);
}
