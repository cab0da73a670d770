/*
 * Runs one upload on the shared UploadService pool and handles everything around the transfer.
 * startUpload validates the request, stores the listener and queues the task. run then calls the
 * subclass's upload, retrying only on IOException. While bytes move, subclasses call onProgress,
 * which updates the notification and posts to the listener on the main thread. When run ends it
 * deletes the originals if asked, shows the final notification, posts the success or error
 * callback and sends the status broadcast.
 */
package com.evtania.app.uploadservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * One upload, run on the UploadService pool: tries up to 1 + maxRetries times on I/O errors,
 * shows its notification, tells the listener on the main thread and ends with a status
 * broadcast. Subclasses send the bytes.
 */
public abstract class UploadTask implements Runnable {
    private static final String TAG = "UploadTask";

    protected final Context context;
    protected final Request request;
    /**
     * Extra attempts after the first; negative values are treated as 0.
     */
    protected int maxRetries;
    protected boolean clearOriginal;
    /**
     * When false and a notification config is set, a successful upload removes its notification
     * instead of showing the completed one.
     */
    protected boolean notifyOnComplete = true;
    protected UploadNotificationConfig notificationConfig;
    private UploadListener listener;
    /**
     * Bound to the main looper, so listener callbacks run on the UI thread even though run
     * executes on a pool thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long startTime;
    /**
     * The last total passed to onProgress; it stays 0 if the subclass never reported progress.
     */
    private long totalBytes;

    public UploadTask(Context context, String uploadId, String serverUrl) {
        // Keeps the application context when there is one, so the queued task does not hold an
        // Activity while it runs.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.request = new Request(uploadId, serverUrl);
    }

    public String getUploadId() {
        return request.getId();
    }

    public Request buildRequest() {
        return request;
    }

    /**
     * Checks the request and queues it; the listener may be null.
     */
    public UploadTask startUpload(UploadListener listener) throws MalformedURLException {
        // Validation throws on the caller's thread before anything is queued; the listener is set
        // before execute, so run sees it.
        onValidate();
        this.listener = listener;
        UploadService.getExecutor().execute(this);
        return this;
    }

    protected void onValidate() throws MalformedURLException {
        if (request.getUrl() == null || request.getUrl().isEmpty()) {
            throw new MalformedURLException("no server url");
        }
        // An empty file list is rejected with IllegalArgumentException, which the throws clause
        // does not declare.
        if (request.getFiles().isEmpty()) {
            throw new IllegalArgumentException("no file to upload");
        }
    }

    /**
     * Fills the status broadcast sent when the upload ends.
     */
    protected void onPrepareIntent(Intent intent) {
        intent.putExtra("id", request.getId());
        intent.putExtra("serverUrl", request.getUrl());
    }

    protected void addFile(String path) throws FileNotFoundException {
        File file = new File(path);
        // isFile is false both for a missing path and for a directory, so both throw
        // FileNotFoundException.
        if (!file.isFile()) {
            throw new FileNotFoundException(path);
        }
        request.files.add(file);
    }

    /**
     * Sends the files and returns the server's answer.
     */
    protected abstract ServerResponse upload() throws IOException;

    /**
     * Subclasses report the bytes sent so far, out of total.
     */
    protected void onProgress(long uploaded, long total) {
        totalBytes = total;
        final UploadInfo info = new UploadInfo(request.getId(), startTime, uploaded, total);
        // Uses the in-progress message and an ongoing notification with a progress bar.
        notify(notificationConfig != null ? notificationConfig.inProgressMessage : null, true, info.getProgress());
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(info);
                }
            }
        });
    }

    @Override
    public void run() {
        startTime = SystemClock.elapsedRealtime();
        Exception error = null;
        ServerResponse response = null;
        // Runs at most maxRetries + 1 times; for example, maxRetries 2 gives attempts 0, 1 and 2,
        // and the first one that returns breaks out.
        for (int attempt = 0; attempt <= Math.max(0, maxRetries); attempt++) {
            try {
                response = upload();
                error = null;
                break;
            } catch (IOException e) {
                UploadLogger.error(TAG, "upload " + request.getId() + " attempt " + (attempt + 1) + " failed", e);
                error = e;
            } catch (RuntimeException e) {
                error = e;
                break;
            }
        }
        // Reports totalBytes as both uploaded and total, on success and on failure alike.
        final UploadInfo info = new UploadInfo(request.getId(), startTime, totalBytes, totalBytes);
        // A response outside 2xx becomes an error only after the loop, so HTTP error codes are
        // never retried.
        if (error == null && response.getStatusCode() / 100 != 2) {
            error = new IOException("HTTP " + response.getStatusCode() + ": " + response.getBody());
        }
        Intent status = new Intent(UploadService.getActionBroadcast());
        onPrepareIntent(status);
        status.putExtra("success", error == null);
        if (error == null) {
            // The local files are deleted only after a successful upload; a failed delete is
            // logged and does not change the result.
            if (clearOriginal) {
                for (File file : request.files) {
                    if (!file.delete()) {
                        UploadLogger.error(TAG, "cannot delete " + file);
                    }
                }
            }
            // With no config, notify returns at once, so the else branch then shows nothing.
            if (notificationConfig != null && (notificationConfig.clearOnComplete || !notifyOnComplete)) {
                cancelNotification();
            } else {
                notify(notificationConfig != null ? notificationConfig.completedMessage : null, false, 100);
            }
            final ServerResponse done = response;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUploadComplete(info, done);
                    }
                }
            });
        } else {
            // The error notification is not ongoing, so no progress bar is set and the 0 has no
            // effect.
            notify(notificationConfig != null ? notificationConfig.errorMessage : null, false, 0);
            final Exception failure = error;
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onUploadError(info, failure);
                    }
                }
            });
        }
        // The broadcast goes out from the pool thread after the listener callback is posted, so
        // the two may reach the app in either order.
        context.sendBroadcast(status);
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void notify(String message, boolean ongoing, int progress) {
        UploadNotificationConfig config = notificationConfig;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification config or a notification manager, no notification is shown or
        // changed.
        if (config == null || manager == null) {
            return;
        }
        // A final notification with showWhenDone off removes the progress notification instead of
        // replacing it.
        if (!ongoing && !config.showWhenDone) {
            manager.cancel(request.getId().hashCode());
            return;
        }
        Notification.Builder builder;
        // From Android O on, a notification needs a channel; it is registered on every call under
        // the id UploadService.namespace, with low importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(UploadService.namespace,
                    "Upload", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, UploadService.namespace);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(config.iconResource)
                .setContentTitle(config.title)
                .setContentText(message)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        // Only ongoing notifications get a bar, with maximum 100; finished ones may play the
        // default sound instead.
        if (ongoing) {
            builder.setProgress(100, progress, false);
        } else if (config.ringToneEnabled) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes later uploads update the extras of the
        // same pending intent.
        if (config.tapIntent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, config.tapIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // The id is the upload id's hashCode, so progress, final and cancel calls all act on the
        // same notification.
        manager.notify(request.getId().hashCode(), builder.build());
    }

    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(request.getId().hashCode());
        }
    }

    /**
     * Id, target and files of an upload.
     */
    public static class Request {
        private final String id;
        private final String url;
        /**
         * Package-private and mutable, so addFile can append to it; getFiles returns this same
         * list.
         */
        final List<File> files = new ArrayList<>();

        Request(String id, String url) {
            this.id = id;
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public List<File> getFiles() {
            return files;
        }
    }
}
