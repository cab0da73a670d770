package com.td.ispirit2017.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.td.ispirit2017.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * File helpers: opening a file of any other type, sizes for display, removing downloaded files.
 */
public class FileUtils {

    /**
     * A VIEW intent for a file whose suffix FileNameUtil does not know; the MIME type comes from
     * the suffix where the system knows it, otherwise any app may offer to open it.
     */
    public static Intent createOpenFileIntent(File file) {
        String name = file.getName();
        String suffix = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        if (type == null) {
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(BaseApplication.getAppContext(), "com.td.ispirit2017.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
        return intent;
    }

    /**
     * A size in bytes, given as decimal text, for display: "512B", "1.5KB", "2.25MB", "1.1GB".
     * Text that is not a number shows as "0B".
     */
    public static String formatFileSize(String size) {
        long bytes;
        try {
            bytes = Long.parseLong(size.trim());
        } catch (Exception e) {
            bytes = 0;
        }
        DecimalFormat df = new DecimalFormat("#.##");
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return df.format(bytes / 1024.0) + "KB";
        } else if (bytes < 1024 * 1024 * 1024) {
            return df.format(bytes / (1024.0 * 1024)) + "MB";
        }
        return df.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Deletes everything below the directory (files and subdirectories); the directory itself
     * stays.
     */
    public static void deleteDir(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDir(child.getPath());
            }
            child.delete();
        }
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Called when the office app closed a downloaded document that must not be kept
     * (retain_download_file "0"): the file is removed.
     */
    public static void processFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Writes the bitmap into the given file as PNG; returns false when the file can't be written.
     */
    public static boolean saveBitmap(Context context, File file, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
