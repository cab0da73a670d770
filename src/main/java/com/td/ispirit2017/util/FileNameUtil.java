/*
 * Helpers for local files and downloads: writing a bitmap to disk, building an ACTION_VIEW intent
 * for a local file, listing a folder, and starting HTTP requests through OkHttpUtils. Opening a
 * file starts in createOpenFileIntent, which validates the path, then goes to createViewIntent,
 * which picks a builder from the lowercased file suffix. Each builder in this class gets its Uri
 * from getFileUri, which switches to a FileProvider content Uri on Android N and later.
 * downloadFile either skips the download and posts a chat-history request when the target already
 * exists under AppDirectories.attachmentsDir, or issues the GET. The Word, PPT, Excel and PDF
 * builders read the shared static BaseApplication.retainDownloadFile at the moment they run.
 */
package com.td.ispirit2017.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.td.ispirit2017.base.BaseApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.td.ispirit2017.module.filemanager.FileInfo;
import com.td.ispirit2017.storage.AppDirectories;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileNameUtil {

    /**
     * Writes bm as PNG to AppDirectories.mapDir/filename and returns the written path. On
     * FileNotFoundException or IOException it prints the trace and returns null. bm is recycled
     * only on success, so the caller must not draw it afterwards; after a failure it is still
     * usable.
     */
    public static String saveBitmap(String filename, Bitmap bm) {
        File f = new File(AppDirectories.mapDir, filename);
        // The old file is deleted first, so if writing then fails the previous file is gone and
        // null is returned.
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            bm.recycle();
            return f.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream on the failure paths; on success it was already closed above, and
            // a second close of a FileOutputStream does nothing.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Checks that localPath is non-empty and exists, throwing a plain Exception otherwise, then
     * delegates to createViewIntent. The result can still be null, for example for a name ending
     * in a dot, so callers must check it before starting an activity.
     */
    public static Intent createOpenFileIntent(String localPath) throws Exception {
        if (TextUtils.isEmpty(localPath)) {
            throw new Exception("the localPath must not be null or \"\"");
        }
        if (!new File(localPath).exists()) {
            throw new Exception("file does not exist");
        } else {
            Intent intent = createViewIntent(localPath);
            // A FileProvider content Uri is readable by the receiving app only with this grant;
            // below N the plain file Uri needs none. The null check covers the null returns of
            // createViewIntent.
            if (intent != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            return intent;
        }
    }

    /**
     * Takes the text after the last dot, lowercases it and tests it with contains in a fixed
     * order, where the first match wins. With no dot, lastIndexOf gives -1 and the whole name is
     * tested, so "REPORT" becomes "report". Because matching is by substring, "xlsx" reaches the
     * Excel branch, "pptx" the PPT branch and "docx" the Word branch.
     */
    private static Intent createViewIntent(String filePath) {
        // 这里可以根据文件名来判断启动哪个程序
        File file = new File(filePath);
        if (!file.exists())
            return null;

        String end = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase();// 文件名字后缀
        // Empty only when the name ends with a dot: "notes." gives "" and the method returns null.
        if (TextUtils.isEmpty(end))
            return null;

        Intent intent;
        if (end.contains("m4a") || end.contains("mp3")
                || end.contains("mid") || end.contains("xmf")
                || end.contains("ogg") || end.contains("wav")) {
            intent = createAudioIntent(filePath);
        } else if (end.contains("3gp") || end.contains("mp4")) {
            intent = createVideoIntent(filePath);
        } else if (end.contains("jpg") || end.contains("gif")
                || end.contains("png") || end.contains("jpeg")
                || end.contains("bmp")) {
            intent = createImageIntent(filePath);
        } else if (end.contains("apk")) {
            intent = createApkIntent(filePath);
        } else if (end.contains("ppt")) {
            intent = createPptIntent(filePath);
        } else if (end.contains("xls") || end.contains("et")) {
            intent = createExcelIntent(filePath);
        } else if (end.contains("doc") || end.contains("docx")
                || end.contains("wps")) {
            intent = createWordIntent(filePath);
        } else if (end.contains("pdf")) {
            intent = createPdfIntent(filePath);
        } else if (end.contains("chm")) {
            intent = createChmIntent(filePath);
        } else if (end.contains("txt") || end.contains("xml") || end.contains("sql") || end.contains("html")) {
            intent = createTextIntent(filePath);
        } else {
            // Any suffix that matches no branch, such as "zip", is handed to
            // FileUtils.createOpenFileIntent as a File rather than a path.
            intent = FileUtils.createOpenFileIntent(new File(filePath)); // 其他文档查找方法
        }
        return intent;
    }

    /**
     * Android 获取一个用于安装 APK 文件的 intent
     */
    private static Intent createApkIntent(String filePath) {
        Intent intent = new Intent();
        // NEW_TASK lets the intent be started from a non-Activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri filepathUri = getFileUri(filePath);
        intent.setDataAndType(filepathUri, "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Android 获取一个用于打开常用视频文件的 intent
     */
    private static Intent createVideoIntent(String filePath) {
        // Unlike the document builders, this one and createAudioIntent set CLEAR_TOP rather than
        // NEW_TASK, and they pass "oneshot" and "configchange" as int 0.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri = getFileUri(filePath);
        intent.setDataAndType(uri, "video/*");
        return intent;
    }

    /**
     * Android 获取一个用于打开音频文件的 intent
     */
    private static Intent createAudioIntent(String filePath) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        Uri uri = getFileUri(filePath);
        intent.setDataAndType(uri, "audio/*");
        return intent;
    }

    /**
     * Android 获取一个用于打开图片文件的 intent
     */
    private static Intent createImageIntent(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = getFileUri(filePath);
        intent.setDataAndType(uri, "image/*");
        return intent;
    }

    /**
     * On N and later this returns a content Uri from FileProvider under the authority
     * "com.td.ispirit2017.provider". That authority must match a provider declared for the app and
     * the file must lie under one of its configured paths, or getUriForFile throws
     * IllegalArgumentException. Earlier versions get a plain file Uri.
     */
    private static Uri getFileUri(String filePath) {
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(BaseApplication.getAppContext(), "com.td.ispirit2017.provider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Android 获取一个用于打开Word文件的 intent
     */
    private static Intent createWordIntent(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        // Word and Excel add this grant themselves, so on N and later createOpenFileIntent sets it
        // a second time; setting a flag twice has no further effect.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SendCloseBroad", true);

        // These extras are added only while BaseApplication.retainDownloadFile is exactly "0".
        if ("0".equals(BaseApplication.retainDownloadFile)) {
            intent.putExtra("ClearFile", true);
            intent.putExtra("ClearTrace", true);
        }

        Uri uri = getFileUri(filePath);
        intent.setDataAndType(uri, "application/msword");
        return intent;
    }

    /**
     * Android 获取一个用于打开PPT文件的 intent
     */
    private static Intent createPptIntent(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SendCloseBroad", true);
        // Comparing against the constant first means a null retainDownloadFile simply skips the
        // two extras.
        if ("0".equals(BaseApplication.retainDownloadFile)) {
            intent.putExtra("ClearFile", true);
            intent.putExtra("ClearTrace", true);
        }

        Uri uri = getFileUri(filePath);
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        return intent;
    }

    /**
     * Android 获取一个用于打开Excel文件的 intent
     */
    private static Intent createExcelIntent(String filePath) {
        // Reached for any suffix containing "xls" or "et", so "xlsx" and "et" files both open as
        // application/vnd.ms-excel.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SendCloseBroad", true);

        if ("0".equals(BaseApplication.retainDownloadFile)) {
            intent.putExtra("ClearFile", true);
            intent.putExtra("ClearTrace", true);
        }

        Uri uri = getFileUri(filePath);
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        return intent;
    }

    /**
     * Android 获取一个用于打开CHM文件的 intent
     */
    private static Intent createChmIntent(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = getFileUri(filePath);
        intent.setDataAndType(uri,
                "application/x-chm");
        return intent;
    }

    /**
     * Android 获取一个用于打开文本文件的 intent
     */
    private static Intent createTextIntent(String filePath) {
        // Used alike for txt, xml, sql and html suffixes; all are sent as text/plain.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = getFileUri(filePath);
        intent.setDataAndType(uri, "text/plain");
        return intent;
    }

    /**
     * Android 获取一个用于打开PDF文件的 intent
     */
    private static Intent createPdfIntent(String filePath) {
        // Carries the same extras as the Word, PPT and Excel builders but adds no grant flag of
        // its own; on N and later the grant comes from createOpenFileIntent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SendCloseBroad", true);

        if ("0".equals(BaseApplication.retainDownloadFile)) {
            intent.putExtra("ClearFile", true);
            intent.putExtra("ClearTrace", true);
        }

        Uri uri = getFileUri(filePath);
        intent.setDataAndType(uri, "application/pdf");

        return intent;
    }

    /**
     * Returns "" for null or empty input and otherwise the name unchanged. downloadFile joins this
     * result onto attachmentsDir, so its existence check tests exactly the given name.
     */
    public static String normalizeFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String fileName = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();// 文件名字后缀

        return name;
    }

    /**
     * Returns "" for null or empty input, otherwise the url unchanged.
     */
    public static String normalizeDownloadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String fileName = url.substring(url.lastIndexOf(".") + 1, url.length()).toLowerCase();// 文件名字后缀

        return url;
    }

    /**
     * Lists the regular entries directly inside path, without descending into subfolders, as
     * FileInfo objects holding the name, full path and size as a decimal byte-count string (2048
     * bytes becomes "2048"). An empty path, a missing or non-directory path, a listFiles null
     * result and an empty folder each give a new empty list, never null. Order is whatever
     * listFiles returns, which the platform does not define.
     */
    public static List<FileInfo> listFileInfos(String path) {
        if (TextUtils.isEmpty(path)) {
            return new ArrayList<FileInfo>();
        }
        File folder = new File(path);
        if (!folder.exists() || !folder.isDirectory()) {
            return new ArrayList<FileInfo>();
        }
        File[] files = folder.listFiles();
        if (files == null || files.length <= 0) {
            return new ArrayList<FileInfo>();
        }
        List<FileInfo> fileInfos = new ArrayList<FileInfo>();
        for (File file : files) {
            if (file == null || file.isDirectory()) {
                continue;
            }
            FileInfo fileInfo = new FileInfo();
            fileInfo.setName(normalizeDisplayName(file.getName()));
            fileInfo.setPath(file.getPath());
            fileInfo.setSize("" + file.length());

            fileInfos.add(fileInfo);
        }

        return fileInfos;
    }

    /**
     * Same contract as normalizeFileName: "" for null or empty input, otherwise the name as given.
     */
    public static String normalizeDisplayName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        String fileName = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();// 文件名字后缀
        return name;
    }

    /**
     * Validates both arguments, then starts a GET whose outcome reaches the caller only through
     * fileCalback. The return value is always null.
     */
    public static String httpGet(String fileUrl, FileCallBack fileCalback) throws Exception {

        if (TextUtils.isEmpty(fileUrl)) {
            throw new Exception("the url can not be null or \"\"");
        }
        if (fileCalback == null) {
            throw new Exception("the callback can not e null");
        }

        OkHttpUtils.get().url(fileUrl).build().execute(fileCalback);
        return null;
    }

    /**
     * Chooses one of two requests depending on whether attachmentsDir/filename already exists. If
     * it exists, no download happens and chatHistoryCallback receives the get_history response;
     * otherwise fileCalback receives the GET of fileUrl. fileCalback is required even on the
     * existing-file path, while chatHistoryCallback and attrachId are not checked. Only localPath
     * is tested here; where downloaded bytes are written is up to fileCalback.
     */
    public static void downloadFile(final String attrachId, String filename, String fileUrl, FileCallBack fileCalback,
                                    StringCallback chatHistoryCallback) throws Exception {
        if (TextUtils.isEmpty(fileUrl)) {
            throw new Exception("the url can not be null or \"\"");
        }
        if (fileCalback == null) {
            throw new Exception("the callback can not e null");
        }
        if (TextUtils.isEmpty(filename)) {
            // A missing name becomes the current epoch milliseconds as a string, so the existence
            // check then looks for a file named by those digits.
            filename = System.currentTimeMillis() + "";
        }

        String localPath = AppDirectories.attachmentsDir + "/" + normalizeFileName(filename);
        if (new File(localPath).exists()) {
            FileNameUtil.fetchChatHistory(attrachId, chatHistoryCallback);
        } else {
            OkHttpUtils.get().url(fileUrl).build().execute(fileCalback);
        }

    }

    /**
     * Posts action=get_history, the attachment id and the stored "psession" value as P to the
     * stored "network_ip" base with /ispirit/im/message.php appended directly. A base ending in
     * "/" therefore yields a double slash. Nothing is validated here, and the response goes to
     * chatHistoryCallback.
     */
    public static void fetchChatHistory(String attrachId, StringCallback chatHistoryCallback) throws Exception {
        OkHttpUtils.post()
                .addParams("action", "get_history")
                .addParams("ATTACHMENT_ID", attrachId)
                .addParams("P", SystemConfigPrefs.getString(BaseApplication.getAppContext(), "psession"))
                .url(SystemConfigPrefs.getString(BaseApplication.getAppContext(), "network_ip") + "/ispirit/im/message.php")
                .build()
                .execute(chatHistoryCallback);
    }

    public static boolean fileExists(String filePath) {
        try {
            // new File(null) throws NullPointerException, which the catch turns into false, so a
            // null path reports false instead of throwing.
            File file = new File(filePath);
            return file.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the same internal path, filesDir/pic.jpg, on every call without creating the file.
     * Every caller shares this one file, so a second photo written there replaces the first.
     */
    public static File getTempPhotoFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
