/*
 * Runs as a service that takes upload requests as messages and starts either an FTP upload or an
 * HTTP multipart upload for the described document. It reports each outcome by broadcasting a
 * bundle through a ServiceGroup. onCreate must run before any message is handled, because it
 * creates the serviceController that every notify method broadcasts through, and it also binds the
 * post-watcher services. dispatchMessage routes three request codes to handleEditFileRequest,
 * which reads Params and optional custom form fields from the bundle. Results go out as 10980 when
 * an upload starts, 10981 with the server's reply, 10982 on failure or cancel, and 10983 for a
 * request that cannot be handled.
 */
package com.evtania.app.uploader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.evtania.app.service.AbstractService;
import com.evtania.app.service.ServiceGroup;
import com.evtania.app.service.ServiceGroupApi;
import com.evtania.app.service.ServiceGroupListener;
import com.evtania.app.service.ServiceLifecycle;
import com.evtania.app.support.CustomFieldKeyPair;
import com.evtania.app.support.CustomFields;
import com.evtania.app.support.DocumentsCompatAgent;
import com.evtania.app.support.FTPUploadingConfig;
import com.evtania.app.support.Params;
import com.td.ispirit2017.R;
import com.evtania.app.uploadservice.ServerResponse;
import com.evtania.app.uploadservice.UploadInfo;
import com.evtania.app.uploadservice.UploadListener;
import com.evtania.app.uploadservice.UploadNotificationConfig;
import com.evtania.app.uploadservice.UploadRequestBuilder;
import com.evtania.app.uploadservice.UploadService;
import com.evtania.app.uploadservice.ftp.FtpTransferCallback;
import com.evtania.app.uploadservice.ftp.FtpUploadRequestBuilder;

import java.io.File;
import java.util.Locale;

public class FileUploader extends AbstractService implements ServiceGroupListener, UploadListener {
    private final String logTag = "RH-Uploader";

    /**
     * Created in onCreate and closed in onDestroy; every notify method broadcasts through it, so
     * none of them may run before onCreate or after onDestroy.
     */
    protected ServiceGroupApi serviceController;


    public FileUploader() {
        // UploadService.namespace and threadPoolSize are static, so each new instance overwrites
        // the values for every upload in the process; the namespace string changes with each
        // instance's hash code.
        UploadService.namespace = "com.evtania.app.support@" + hashCode();
        UploadService.threadPoolSize = 2;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceController = new ServiceGroup(this, this);

        // 绑定 POST 监听服务，PDF 监听服务仅在其类存在时绑定
        serviceController.addServiceAndBind("RH.WPS_POST_WATCHER",
                DocumentsCompatAgent.DocumentsCompatAgentPostWatcher.class, null, "wpsPostWatcher", true);

        // The PDF watcher class is looked up by name at run time; when it cannot be loaded, the
        // ClassNotFoundException is swallowed and only the POST watcher is bound.
        Class watcherClass = null;
        try {
            watcherClass = Class.forName("com.evtania.app.office.support.pdf.PDFDocumentUploadWatcher");
        } catch (ClassNotFoundException ignored) {/*ignore*/}
        if (watcherClass != null) {
            serviceController.addServiceAndBind("RH.PDF_POST_WATCHER",
                    watcherClass, null, "pdfPostWatcher", true);
        }
    }

    @Override
    public void onDestroy() {
        serviceController.close();
        super.onDestroy();
    }

    /**
     * Starts one upload from the request bundle: FTP when params carries an FTP config, otherwise
     * HTTP multipart to params.getSavePath(). When params is null, nothing is uploaded and nothing
     * is broadcast. Form fields are used only on the HTTP path.
     */
    void handleEditFileRequest(Bundle bundle) {
        CustomFields formFields = bundle.getParcelable("EDIT_FILE_FORM_FIELDS");

        Params params = bundle.getParcelable("EDIT_FILE_PARAMS");
        // A missing EDIT_FILE_CLEAR key defaults to true, so the original is cleared after upload
        // unless the caller sends false.
        boolean clearOriginal = bundle.getBoolean("EDIT_FILE_CLEAR", true);

        Log.d(logTag, "文件上传完毕后，" + (clearOriginal ? "删除原始文档" : "不删除原始文档"));

        if (params != null) {

            if (params.hasFtpConfig()) {

                String uploadId = null;

                // The notification uses the remote name as its title and stays visible after
                // completion, because ShowWhenDone is true and ClearOnComplete is false.
                UploadNotificationConfig config = new UploadNotificationConfig()
                        .setIconResource(R.drawable.ic_upload)
                        .setTitle(params.getRemoteName())
                        .setInProgressMessage(getString(R.string.uploading))
                        .setCompletedMessage(getString(R.string.upload_success))
                        .setErrorMessage(getString(R.string.upload_error))
                        .setShowWhenDone(true)
                        .setClearOnComplete(false)
                        .setRingToneEnabled(true);

                // The value from getFtpPath is treated as a fully qualified activity class name
                // for the notification's tap intent; if it is null or no such class loads, the
                // notification gets no tap intent.
                String onClickAction  = params.getFtpPath();
                if (onClickAction != null) {
                    Class tapActivity = null;
                    try {
                        tapActivity = Class.forName(onClickAction);
                    } catch (ClassNotFoundException ignored) {/*ignore*/}
                    if (tapActivity != null) {
                        config.setTapIntent(new Intent(this, tapActivity));
                    }
                }

                FTPUploadingConfig ftpConfig = params.getFtpConfig();
                FtpUploadRequestBuilder ftpUploadRequestBuilder = new FtpUploadRequestBuilder(this,
                        ftpConfig.getHost(), ftpConfig.getRemoteDir())
                        .setCredentials(ftpConfig.getUsername(), ftpConfig.getPassword())
                        .setMaxRetries(params.getSerialLevel())
                        .setNotificationConfig(config)
                        .setNotifyOnComplete(true)
                        .setClearOriginal(clearOriginal);


                // A failure here is broadcast and the method returns without starting the upload.
                try {
                    ftpUploadRequestBuilder.uploadFile(params.getTitle(),
                            ftpConfig.getRemotePath(), new FtpTransferCallback(ftpConfig.getCallback()));
                } catch (Exception e) {
                    notifyUploadFailure(null,e.toString());
                    return;
                }

                // If startUpload throws, uploadId is still null, so the failure broadcast carries
                // a null BATCH_ID. The success broadcast means only that startUpload returned an
                // id; the transfer's outcome arrives later through onUploadComplete, onUploadError
                // or onUploadCancelled.
                try {
                    uploadId = ftpUploadRequestBuilder.startUpload(this)
                            .getUploadId();
                    notifyUploadSuccess(uploadId, params);
                } catch (Exception e) {
                    notifyUploadFailure(uploadId, e.toString());
                }
            } else {
                // The notification and tap intent are configured exactly as on the FTP path.
                UploadNotificationConfig config = new UploadNotificationConfig()
                        .setIconResource(R.drawable.ic_upload)
                        .setTitle(params.getRemoteName())
                        .setInProgressMessage(getString(R.string.uploading))
                        .setCompletedMessage(getString(R.string.upload_success))
                        .setErrorMessage(getString(R.string.upload_error))
                        .setShowWhenDone(true)
                        .setClearOnComplete(false)
                        .setRingToneEnabled(true);

                String onClickAction  = params.getFtpPath();
                if (onClickAction != null) {
                    Class tapActivity = null;
                    try {
                        tapActivity = Class.forName(onClickAction);
                    } catch (ClassNotFoundException ignored) {/*ignore*/}
                    if (tapActivity != null) {
                        config.setTapIntent(new Intent(this, tapActivity));
                    }
                }

                String uploadId = null;
                try {
                    // The request posts to params.getSavePath() with fixed-length streaming, so
                    // the body length is set up front rather than sent in chunks. The retry count
                    // comes from getSerialLevel.
                    UploadRequestBuilder uploadRequestBuilder = new UploadRequestBuilder(this, params.getSavePath())
                            .setNotificationConfig(config)
                            .setUserAgent("Acme Upload Service/1.3/fixed-length-streaming-mode(not chunked)")
                            .setClearOriginal(clearOriginal) //默认上传完后删除原件
                            .setFixedLengthStreaming(true).setMaxRetries(params.getSerialLevel()).build();

                    // getTitle holds the local file path, and getAbsolutePath resolves a relative
                    // path against the process working directory; for example, a title of
                    // /sdcard/docs/report.docx sends originalFileName report.docx.
                    File file = new File(params.getTitle());
                    try {
                        String paramName;
                        // isFtpEnabled picks the multipart field name for the file: %%File.1 when
                        // true, fileUpload otherwise. The same flag adds the %%Detach parameter
                        // below.
                        if (params.isFtpEnabled()) {
                            paramName = "%%File.1";
                        } else {
                            paramName = "fileUpload";
                        }
                        uploadRequestBuilder.addFile(file.getAbsolutePath(), paramName);
                    } catch (Exception e) {
                        Log.e(logTag, "构建上传文件失败: " + e.getMessage(), e);
                        notifyUploadFailure(null, "构建上传文件失败: " + e.getMessage());
                        return;
                    }

                    if (params.isFtpEnabled()) {
                        uploadRequestBuilder.addParameter("%%Detach", params.getRemoteName());
                    }
                    uploadRequestBuilder.addParameter("originalFileName", file.getName());
                    uploadRequestBuilder.addParameter("fileName", params.getRemoteName());
                    uploadRequestBuilder.addParameter("documentName", params.getRemoteName());
                    uploadRequestBuilder.addParameter("documentFrom", params.getSourceName());

                    // Custom form fields, when present, are added after the fixed parameters.
                    if (formFields != null) {
                        for (CustomFieldKeyPair kpv : formFields.getItems()) {
                            uploadRequestBuilder.addParameter(kpv.getKey(), kpv.getValue());
                        }
                    }

                    // Logs the number of files in the built request, not a byte length.
                    Log.d(logTag, "文件长度: " + uploadRequestBuilder.buildRequest().getFiles().size());
                    uploadId = uploadRequestBuilder.startUpload(this).getUploadId();
                    notifyUploadSuccess(uploadId, params);
                } catch (Exception e) {
                    notifyUploadFailure(uploadId, e.toString());
                }
            }
        }
    }

    /**
     * Logs only; for example, 42 percent at a speed of 12.5 prints as 42% at 12.50 Kbit/s after
     * the upload id.
     */
    @Override
    public void onProgress(UploadInfo uploadInfo) {
        Log.d(logTag, String.format(Locale.getDefault(),
                "上传序列: %1$s (%2$d%%) at %3$.2f Kbit/s",
                uploadInfo.getUploadId(),
                uploadInfo.getProgress(),
                uploadInfo.getSpeed()));
    }

    @Override
    public void onUploadError(UploadInfo uploadInfo, Exception exception) {
        notifyUploadFailure(uploadInfo.getUploadId(), exception.toString());
        Log.e(logTag, "上传序列 " + uploadInfo.getUploadId()
                + " 在上传中出现异常: "
                + exception.getLocalizedMessage(), exception);
    }

    @Override
    public void onUploadComplete(UploadInfo uploadInfo, ServerResponse serverResponse) {
        notifyUploadResponse(uploadInfo.getUploadId(), serverResponse.getBody());
        Log.i(logTag, String.format(Locale.getDefault(), "%1$s: 用时 %2$ds, 平均速度 %3$.2f Kbit/s. " +
                        "状态码: %4$d, 服务器返回:[%5$s]",
                uploadInfo.getUploadId(),
                uploadInfo.getElapsed() / 1000L,
                uploadInfo.getSpeed(),
                serverResponse.getStatusCode(),
                serverResponse.getBody()));
    }

    @Override
    public void onUploadCancelled(UploadInfo uploadInfo) {
        notifyUploadFailure(uploadInfo.getUploadId(), "被用户取消");
        Log.i(logTag, "上传序列 " + uploadInfo.getUploadId() + " 被用户取消");
    }

    /**
     * Both ServiceGroupListener callbacks are empty, so messages and state changes from the bound
     * watchers are ignored.
     */
    @Override
    public void onServiceMessage(String bindName, String serviceName, Message message) {

    }

    @Override
    public void onServiceStateChanged(String bindName, String serviceName, ServiceLifecycle.ConnectionState connectionState) {

    }

    /**
     * PATH is the local file path, TITLE the remote name, URL the display path and BATCH_ID the id
     * returned by startUpload.
     */
    private void notifyUploadSuccess(String uploadId, Params params) {
        Bundle bundle = new Bundle();
        bundle.putString("PATH", params.getTitle());
        bundle.putString("TITLE", params.getRemoteName());
        bundle.putString("URL", params.getDisplayPath());
        bundle.putString("BATCH_ID", uploadId);
        serviceController.broadcast(10980, bundle);
    }

    /**
     * uploadId is null when the failure happened before an upload id existed.
     */
    private void notifyUploadFailure(String uploadId, String failReason) {
        Bundle bundle = new Bundle();
        bundle.putString("BATCH_ID", uploadId);
        bundle.putString("FAILED_REASON", failReason);
        serviceController.broadcast(10982, bundle);
    }

    /**
     * Called only from dispatchMessage, for an unknown code or a message without data.
     */
    private void notifyInvalidRequest(String failReason) {
        Bundle bundle = new Bundle();
        bundle.putString("REASON", failReason);
        serviceController.broadcast(10983, bundle);
    }

    private void notifyUploadResponse(String uploadId, String responseBody) {
        Bundle bundle = new Bundle();
        bundle.putString("BATCH_ID", uploadId);
        bundle.putString("RESPONSE", responseBody);
        serviceController.broadcast(10981, bundle);
    }

    @Override
    protected void dispatchMessage(Message msg) {
        Bundle bundle = msg.getData();
        if (bundle != null) {
            int eventType = msg.what;
            // Set before any getParcelable call so the bundle recreates Params and the other app
            // parcelables with the app's class loader; with the default loader, unmarshalling them
            // can fail.
            bundle.setClassLoader(Params.class.getClassLoader());

            // 10990, 10991 and 10992 differ only in their log line and all take the same path; any
            // other code is answered with a 10983 broadcast.
            switch (eventType) {
                case 10990: {
                    Log.v(logTag, "上传服务接收到专业版应用调用请求");
                    handleEditFileRequest(bundle);
                }
                break;
                case 10991: {
                    Log.v(logTag, "上传服务接收到PDF应用调用请求");
                    handleEditFileRequest(bundle);
                }
                break;
                case 10992: {
                    Log.v(logTag, "上传服务接收到个人版应用调用请求");
                    handleEditFileRequest(bundle);
                }
                break;
                default: {
                    Log.v(logTag, "上传服务接收无效的应用调用请求");
                    notifyInvalidRequest("上传服务接收无效的应用调用请求");
                }
            }
        } else {
            Log.v(logTag, "上传服务接收到无参数的调用");
            notifyInvalidRequest("上传服务接收到无参数的调用");
        }
    }
}
