/*
 * Reacts to the office app's AfterClosed broadcast while retainDownloadFile is "0". It drops the
 * first 21 characters of the CurrentPath extra and appends the rest to the app root directory. The
 * result goes to FileUtils.processFile only if it resolves inside that root.
 */
package com.td.ispirit2017.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class MyWpsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        // Acts only for the WPS AfterClosed broadcast, and only while retainDownloadFile is "0".
        if ("0".equals(BaseApplication.retainDownloadFile) && "cn.norvavio.moffice.broadcast.AfterClosed".equals(intent.getAction())) {
            String filePath = AppDirectories.rootDir;
            String currentPath = intent.getStringExtra("CurrentPath");
            // Missing paths and paths shorter than 21 characters are ignored; a path of exactly 21
            // characters leaves the root itself.
            if (currentPath == null || currentPath.length() < 21) return;
            filePath += currentPath.substring(21, currentPath.length());
            if (!isInsideDir(AppDirectories.rootDir, filePath)) return;
            FileUtils.processFile(filePath);
        }
    }

    /**
     * True when path resolves to baseDir or a place below it. Canonical paths resolve ".." and
     * symbolic links first, and the separator is appended so that base "/data/app" rejects
     * "/data/apps/x". Without a base directory, it only rejects any ".." segment split on "/" or
     * "\", e.g. "a/../b". An IO error gives false.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        if (baseDir == null || baseDir.isEmpty()) {
            for (String part : path.split("[/\\\\]")) {
                if ("..".equals(part)) return false;
            }
            return true;
        }
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
