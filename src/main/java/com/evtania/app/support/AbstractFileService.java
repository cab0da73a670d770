/*
 * Runs as a sticky Android service that takes document requests as Messages, reads the Params and
 * optional CustomFields from the message Bundle, and routes them by source type. Local sources go
 * straight to the image, XPS or openDocument hooks. Remote sources are first downloaded through
 * one static DownloadQueue into the download directory, and the completion callback then calls the
 * same hooks. Download state lives in static fields shared by every instance: downloading marks a
 * transfer in progress, and currentTaskId names the queued task that CANCEL_DOWNLOAD may cancel.
 * Address, progress, completion and failure are broadcast with codes 10980 to 10983 through the
 * ServiceGroup bound in onCreate.
 */
package com.evtania.app.support;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;

import com.evtania.app.download.DownloadCallback;
import com.evtania.app.download.DownloadQueue;
import com.evtania.app.download.DownloadRequest;
import com.evtania.app.download.RetrySettings;
import com.evtania.app.service.AbstractService;
import com.evtania.app.service.ServiceGroup;
import com.evtania.app.service.ServiceGroupListener;
import com.evtania.app.service.ServiceLifecycle;
import com.evtania.app.storage.StoragePaths;
import com.evtania.app.support.appcompat.Define;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractFileService extends AbstractService implements ServiceGroupListener {

    /**
     * Replaced on every onCreate, and it is static, so the newest service instance's queue is the
     * one that dispatchMessage and downloadRemote use.
     */
    static DownloadQueue taskQueue;
    /**
     * Set true when a remote download starts. Every early exit and both end callbacks set it back
     * to false. A second request that arrives while it is true cancels the queued tasks instead of
     * setting it again.
     */
    static AtomicBoolean downloading = new AtomicBoolean(false);
    /**
     * -1 means no task. It is set from taskQueue.add and reset to -1 when the download completes
     * or fails.
     */
    static int currentTaskId = -1;
    protected ServiceGroup componentManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks Android to recreate the service after the system kills it.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        taskQueue = new DownloadQueue(1);
        componentManager = new ServiceGroup(this);
        // Binds DocumentsAgent.DocumentEvtWatcher, which turns the codes broadcast by the notify
        // methods below into listener callbacks.
        componentManager.addServiceAndBind(
                "RH.DOC_EVT_WATCHER", DocumentsAgent.DocumentEvtWatcher.class, null, "evtWatcher", true);
        componentManager.bindAll();
    }

    @Override
    public void onDestroy() {
        componentManager.close();
        super.onDestroy();
    }

    @Override
    protected void dispatchMessage(Message msg) {

        // Cancel is handled first and never reaches the Params parsing below. It acts only while a
        // download is flagged and the task's status is neither not-found nor failed, so an unknown
        // or already failed id is left alone.
        if (msg.what == Define.CANCEL_DOWNLOAD) {
            if (downloading.get()) {
                if (taskQueue != null) {
                    int status = taskQueue.getStatus(currentTaskId);
                    if (status != DownloadQueue.STATUS_NOT_FOUND && status != DownloadQueue.STATUS_FAILED) {
                        taskQueue.cancel(currentTaskId);
                    }
                }
            }
            return;
        }


        Bundle data = msg.getData();
        // The Bundle needs the app class loader before getParcelable can rebuild Params and
        // CustomFields, because the default loader cannot find app classes.
        data.setClassLoader(Params.class.getClassLoader());
        Parcelable fieldsParcel = data.getParcelable("EDIT_FILE_FORM_FIELDS");
        // Starts empty and is replaced only by a received CustomFields with at least one item.
        // Null, wrong-type or zero-item input therefore all give an empty instance, never null.
        CustomFields formFields = new CustomFields();
        if (null != fieldsParcel && fieldsParcel instanceof CustomFields) {
            CustomFields received = (CustomFields) fieldsParcel;
            if (received.getCount() > 0) {
                formFields = received;
            }
        }


        final Parcelable parcelable = data.getParcelable("EDIT_FILE_PARAMS");

        // A missing or non-Params parcelable ends handling without any callback.
        if (parcelable instanceof Params) {
            final Params params = (Params) parcelable;

            boolean disabled = params.isLocked();
            Log.d("Kestrel文档组件", "文档功能" + (disabled ? "已被禁用" : "全部可用"));

            final Params.SourceType sourceType = params.getSourceType();

            // LOCAL picks the hook from msg.what, REMOTE downloads first, and any other source
            // type goes to onDocumentReceived together with the form fields.
            if (sourceType == Params.SourceType.LOCAL) {
                Log.d("Kestrel文档组件", "WHAT:" + msg.what + ", IMG:1206, XPS:1207");
                if (msg.what == Define.VIEW_IMAGE) {
                    onImageReceived(msg, params, data);
                } else if (msg.what == Define.VIEW_XPS) {
                    onXpsReceived(msg, params, data);
                } else {
                    openDocument(params, formFields, data);
                }
            } else if (sourceType == Params.SourceType.REMOTE) {
                downloadRemote(msg, params, formFields, data);
            } else {
                onDocumentReceived(msg, params, formFields, data);
            }
        }
    }

    private void downloadRemote(final Message msg, final Params params, final CustomFields fields, final Bundle data) {
        Log.d("Kestrel文档组件", "正在处理远程文档...");
        boolean downloadImage = msg.what == Define.VIEW_IMAGE;
        boolean downloadXPS = msg.what == Define.VIEW_XPS;

        // A request that arrives during a download cancels everything queued and keeps the flag
        // true, so the new request takes the old one's place.
        if (AbstractFileService.downloading.get()) {
            taskQueue.cancelAll();
        } else {
            AbstractFileService.downloading.set(true);
        }

        // Unlike the checks below, unmounted storage throws instead of calling notifyFailed. The
        // flag is cleared first so that later requests are not treated as concurrent.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AbstractFileService.downloading.set(false);
            throw new RuntimeException("无法下载文档: " + "存储不可用");
        }
        notifyAddress(params.getSourceName()); // 通知下载地址

        String fileType = params.getFileType();

        // For image and XPS views the extension comes only from IMAGE_FILE_TYPE. Without it the
        // request fails with code -1.
        if (downloadImage || downloadXPS) {
            fileType = data.getString("IMAGE_FILE_TYPE", null);
            if (null == fileType) {
                Log.e("Kestrel文档组件", "无效的文件类型");
                AbstractFileService.downloading.set(false);
                notifyFailed(params, -1, "无效的文件类型");
                return;
            }
        }

        // Normalizes the extension to a leading dot: "doc" becomes ".doc", ".doc" stays as it is,
        // and null means no extension.
        if (fileType == null) {
            fileType = "";
        } else if (!fileType.startsWith(".")) {
            fileType = "." + fileType;
        }
        String categoryKey = data.getString("EDIT_FILE_CATEGORY", null);
        if (categoryKey != null && categoryKey.equals("office_document")) {
            Params.FormatVersion formatVersion = params.getFormatVersion();
            if (formatVersion.equals(Params.FormatVersion.LATEST)) {
                fileType += formatVersion.getSuffix();
            }
        }

        Uri url = Uri.parse(params.getSourceName());
        // The file name is the remote name plus the extension, so a name with path segments such
        // as "../" could point outside the download directory. The containment check below rejects
        // that case.
        String name = params.getRemoteName() + fileType;
        String absolutePath = StoragePaths.getDownloadDirectory() + File.separator + name;
        final Uri target = Uri.parse(absolutePath);

        File file = new File(absolutePath);

        File downloadDirectory = new File(String.valueOf(StoragePaths.getDownloadDirectory()));
        if (!isInsideDirectory(downloadDirectory, file)) {
            Log.e("Kestrel文档组件", "无效的文件名");
            AbstractFileService.downloading.set(false);
            notifyFailed(params, -1, "无效的文件名");
            return;
        }

        if (file.exists()) {
            file.delete();
        }


        // The id returned by add is kept so that CANCEL_DOWNLOAD can target this task.
        currentTaskId = taskQueue.add(buildDownloadRequest(url, target, new DownloadCallback() {
            @Override
            public void onDownloadComplete(int id) {
                // State is reset before notifying and before the hooks run, so a hook that starts
                // another download sees no download in progress.
                params.setTitle(target.toString());
                resetState();
                notifyComplete(params, target.toString());
                if (params.getFileType() == null) {
                    params.setFileType("unknown");
                }
                // Tests the original Params file type, not the extension computed above, and is a
                // substring test: "jpg", ".png" and "PNG" (after lowercasing) all match.
                if (".png/.jpg/.bmp/.tiff/.jfif".contains(params.getFileType().toLowerCase())) {
                    onImageReceived(msg, params, data);
                } else if (params.getFileType().toLowerCase().equals("xps") || params.getFileType().toLowerCase().equals(".xps")) {
                    onXpsReceived(msg, params, data);
                } else {
                    openDocument(params, fields, data);
                }
            }

            @Override
            public void onDownloadFailed(int id, int code, String message) {
                resetState();
                notifyFailed(params, code, message);
            }

            @Override
            public void onProgress(int id, long totals, long downloaded, int progress) {
                // For example, progress 40 of 3000000 total bytes gives "已完成40%  1.2/3.0MB".
                String progressInfo = "已完成" + progress + "%  " + formatProgress(progress, totals);
                notifyProgress(totals, downloaded, progress, progressInfo);
            }

            private void resetState() {
                currentTaskId = -1;
                AbstractFileService.downloading.set(false);
            }
        }));
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator is appended
     * so that a base of /data/dl does not accept /data/dl2/x, because the prefix becomes
     * "/data/dl/". Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String basePath = directory.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    private void notifyAddress(String name) {
        Bundle data = new Bundle();
        data.putString("address", name);
        // Codes 10980 to 10983 and their Bundle keys are the ones
        // DocumentsAgent.DocumentEvtWatcher reads.
        componentManager.broadcast(10980, data);
    }

    private void notifyProgress(long totalBytes, long downloadedBytes, int progress, String progressInfo) {
        Bundle data = new Bundle();
        data.putLong("totalBytes", totalBytes);
        data.putLong("downloadedBytes", downloadedBytes);
        data.putInt("progress", progress);
        data.putString("message", progressInfo);

        componentManager.broadcast(10981, data);
    }

    /**
     * 远程文档下载完毕
     *
     * @param params 文档信息
     * @param target 本地路径
     */
    private void notifyComplete(Params params, String target) {

        // The extra DOWNLOAD_COMPLETE_BROADCAST intent is sent only when pageCount is nonzero. The
        // 10982 group broadcast is always sent.
        if (params.pageCount != 0) {
            Intent intent = new Intent("DOWNLOAD_COMPLETE_BROADCAST");
            Bundle data = new Bundle();
            data.putString("PATH", target);
            intent.putExtras(data);
            sendBroadcast(intent);
        }
        Bundle data = new Bundle();
        data.putString("path", target);
        componentManager.broadcast(10982, data);
    }

    /**
     * 远程文档下载错误,通知调用者
     *
     * @param params    PARAMS
     * @param errorCode 错误代码
     * @param errorMsg  错误信息
     */
    private void notifyFailed(Params params, int errorCode, String errorMsg) {
        // DOWNLOAD_FAILED_BROADCAST goes out only when rotation is nonzero. The 10983 group
        // broadcast is always sent.
        if (params.rotation != 0) {
            Intent intent = new Intent("DOWNLOAD_FAILED_BROADCAST");
            Bundle data = new Bundle();
            data.putInt("ERROR.CODE", errorCode);
            data.putString("ERROR.MESSAGE", errorMsg);
            intent.putExtras(data);
            sendBroadcast(intent);
        }

        Bundle data = new Bundle();
        data.putInt("errorCode", errorCode);
        data.putString("errorMessage", errorMsg);
        componentManager.broadcast(10983, data);
    }

    /**
     * 构建文件下载任务下载选项
     *
     * @param url             远程地址
     * @param fileTarget      Uri
     * @param downloadListner 进度监听器
     * @return 下载请求
     */
    private DownloadRequest buildDownloadRequest(Uri url, Uri fileTarget, DownloadCallback downloadListner) {
        return new DownloadRequest(url)
                .setDestination(fileTarget)//保存到本地的文件路径
                .setPriority(DownloadRequest.Priority.HIGH)//下载优先级
                .setCallback(downloadListner)
                .setRetrySettings(new RetrySettings(5000, -1, 1f));
    }

    private String formatProgress(int progress, long totals) {
        // Estimates the byte count from the percentage, multiplying in long: 20% of 5000 gives
        // 1000 and the text "1.0/5.0Kb". Totals below 1000 print raw numbers, such as "250/500".
        long downloaded = (progress * totals) / 100;
        if (totals >= 1000000) {
            return String.format("%.1f", (float) downloaded / 1000000) + "/" + String.format("%.1f", (float) totals / 1000000) + "MB";
        }
        if (totals >= 1000) {
            return String.format("%.1f", (float) downloaded / 1000) + "/" + String.format("%.1f", (float) totals / 1000) + "Kb";
        }
        return downloaded + "/" + totals;
    }


    /**
     * Messages and state changes from the bound watcher are not acted on here.
     */
    @Override
    public void onServiceMessage(String serviceName, String action, Message message) {

    }

    @Override
    public void onServiceStateChanged(String serviceName, String action, ServiceLifecycle.ConnectionState state) {

    }

    /**
     * Reached for source types other than LOCAL and REMOTE. It does nothing unless a subclass
     * overrides it, as do the image and XPS hooks.
     */
    protected void onDocumentReceived(Message msg, Params params, CustomFields fields, Bundle bundle) {

    }

    protected void onImageReceived(Message msg, Params params, Bundle bundle) {

    }

    /**
     * The only required hook. It is reached for local messages that are neither image nor XPS
     * views, and for completed remote downloads of any other type.
     */
    protected abstract void openDocument(Params params, CustomFields formFields, Bundle data);

    protected void onXpsReceived(Message msg, Params params, Bundle bundle) {

    }

}
