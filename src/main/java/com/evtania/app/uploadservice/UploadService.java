package com.evtania.app.uploadservice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Settings shared by all uploads: the namespace their status broadcasts and notification channel
 * are named after, and the size of the worker pool that runs them (read when the first upload
 * starts).
 */
public final class UploadService {
    public static String namespace = "com.evtania.app";
    public static int threadPoolSize = Runtime.getRuntime().availableProcessors();

    private static ExecutorService executor;

    private UploadService() {
    }

    static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(Math.max(1, threadPoolSize));
        }
        return executor;
    }

    static String getActionBroadcast() {
        return namespace + ".uploadservice.broadcast.status";
    }
}
