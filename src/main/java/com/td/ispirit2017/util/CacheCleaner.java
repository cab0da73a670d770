/*
 * Empties app storage folders: each clear method resolves one directory from the Context and hands
 * it to deleteFilesIn. clearAll runs them all in turn (internal cache, external cache, databases,
 * shared_prefs, files), then any extra paths the caller passes.
 */
package com.td.ispirit2017.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheCleaner {
    public static void clearCacheDir(Context context) {
        File files = context.getCacheDir();
        deleteFilesIn(files);
    }

    private static void clearDatabases(Context context) {
        // The databases and shared_prefs folders sit beside files in the app data directory, so
        // their paths are built from the parent of getFilesDir.
        String path = context.getFilesDir().getParent() + "/databases";
        deleteFilesIn(path);
    }

    private static void clearSharedPrefs(Context context) {
        String path = context.getFilesDir().getParent() + "/shared_prefs";
        deleteFilesIn(path);
    }

    private static void clearFilesDir(Context context) {
        File files = context.getFilesDir();
        deleteFilesIn(files);
    }

    private static void clearExternalCacheDir(Context context) {
        // 仅在外部存储已挂载时清理
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File filesExternal = context.getExternalCacheDir();
            deleteFilesIn(filesExternal);
        }
    }

    private static void deleteFilesIn(String path) {
        File files = new File(path);
        deleteFilesIn(files);
    }

    // 清理缓存数据
    public static void clearAll(Context context, String... paths) {
        clearCacheDir(context);
        clearExternalCacheDir(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearFilesDir(context);
        // Extra paths are cleared like the app folders; a call with no extra paths adds nothing.
        for (String path : paths) {
            deleteFilesIn(path);
        }
    }

    private static void deleteFilesIn(File files) {
        // Only direct children are deleted, and File.delete removes a subdirectory only when it is
        // already empty; the directory itself is kept. A null, missing or non-directory path is
        // left alone.
        if (null != files) {
            if (files.exists()) {
                if (files.isDirectory()) {
                    File[] childFiles = files.listFiles();
                    for (File childFile : childFiles) {
                        childFile.delete();
                    }
                }
            }
        }
    }
}
