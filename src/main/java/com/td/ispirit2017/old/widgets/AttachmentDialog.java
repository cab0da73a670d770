/*
 * Shows a full-screen, bottom-animated dialog with read, download and edit actions for one
 * attachment URL, then downloads the file into AppDirectories.attachmentsDir and either opens it
 * or reports completion. show2 must run first, because it stores the context and URL that onClick,
 * openAttachment and the inner DownloadCallback all read later. A click parses the URL query for
 * the attachment name, appends the stored session when P is missing, dismisses the dialog and
 * starts a download whose callback drives the shared progressDialog. The readMode field, set by
 * the click, decides at completion whether the file is opened or only announced. Names that
 * normalize to more than 128 characters go through a rename prompt before downloading.
 */
package com.td.ispirit2017.old.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.evtania.app.support.DocumentsCompatAgent;
import com.td.ispirit2017.R;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.module.a.DialogHelper;
import com.td.ispirit2017.office.OfficeDocumentOpener;
import com.td.ispirit2017.util.FileNameUtil;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.UrlParams;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class AttachmentDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    /**
     * Set by each read or download action before its download starts, and read by DownloadCallback
     * only when the download completes.
     */
    private boolean readMode = false;
    /**
     * Together with editable, this only controls which buttons show2 makes visible.
     */
    private boolean downloadable = false;
    private boolean canPreview = false;
    private boolean editable = false;
    /**
     * Replaced by a fresh instance on every prepareProgressDialog call; DownloadCallback updates
     * whichever instance the field holds when its callbacks run.
     */
    private ProgressDialog progressDialog;
    /**
     * Created by showRenameDialog and read by renameAttachment when the positive button is
     * pressed.
     */
    private EditText nameInput;
    /**
     * onClick may append P and PHPSESSID to this field, so later downloads and the edit action use
     * the extended URL.
     */
    private String attachmentUrl;

    /**
     * All flags stay false, so show2 hides both the edit and the download buttons.
     */
    public AttachmentDialog() {

    }

    public AttachmentDialog(boolean isEditable) {
        this.editable = isEditable;
    }

    /**
     * The first argument is the edit flag and the second is the download flag.
     */
    public AttachmentDialog(boolean isEditable, boolean isDoWnloadable) {
        this.downloadable = isDoWnloadable;
        this.editable = isEditable;
    }

    public void show2(Context context, String attachmentUrl) {

        try {
            this.context = context;
            this.attachmentUrl = attachmentUrl;
            dialog = new Dialog(context, R.style.downloadDialogStyleButton);
            dialog.setCanceledOnTouchOutside(true);
            // The dialog is shown before any content is attached; the content view, size and
            // animation are then applied to its live window.
            dialog.show();
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_attachment, null);
            if (editable) {
                contentView.findViewById(R.id.dialog_attachment_edit).setVisibility(View.VISIBLE);
            } else {
                contentView.findViewById(R.id.dialog_attachment_edit).setVisibility(View.GONE);
            }
            if (downloadable) {
                contentView.findViewById(R.id.dialog_attachment_down).setVisibility(View.VISIBLE);
            } else {
                contentView.findViewById(R.id.dialog_attachment_down).setVisibility(View.GONE);
            }

            // A click on the dialog_attachment_ll container also reaches onClick, where it matches
            // no case and so only dismisses the dialog, after any session append.
            contentView.findViewById(R.id.dialog_attachment_ll).setOnClickListener(this);
            contentView.findViewById(R.id.dialog_attachment_edit).setOnClickListener(this);
            contentView.findViewById(R.id.dialog_attachment_down).setOnClickListener(this);
            contentView.findViewById(R.id.dialog_attachment_read).setOnClickListener(this);

            Window window = dialog.getWindow();
            if (window == null)
                return;
            window.setContentView(contentView);
            // 设置Window的大小
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Width is the full screen width in pixels and height fills the parent, so the dialog
            // covers the screen.
            lp.width = dm.widthPixels;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.AnimBottom);

        } catch (Exception e) {
            // Failures are only printed, leaving the dialog in whatever state it had reached.
            e.printStackTrace();
        }
    }


    /**
     * Fallback used by onClick when the query carries no attachment name: the file name is taken
     * from the URL itself.
     */
    private void openAttachment(View view) {
        try {
            String[] strings = attachmentUrl.split("_");
            String attName = strings[1];
            // The progress dialog is created but not shown on this path; DownloadCallback still
            // updates and dismisses it.
            prepareProgressDialog();
            switch (view.getId()) {
                case R.id.dialog_attachment_read:
                    readMode = true;
                    break;
                case R.id.dialog_attachment_down:
                    readMode = false;
                    break;
            }
            // The dialog is dismissed before the download starts, so its buttons cannot be pressed
            // twice.
            if (dialog != null) {
                dialog.dismiss();
            }
            // The path returned by httpGet is not checked here, so the outcome arrives only
            // through DownloadCallback.
            FileNameUtil.httpGet(attachmentUrl, new DownloadCallback(AppDirectories.attachmentsDir, FileNameUtil
                    .normalizeFileName(attName)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // ORG_ATTACHMENT_NAME is preferred, ATTACHMENT_NAME is the fallback, and both are
        // GBK-decoded. If neither is present, openAttachment handles a read or download click instead.
        Map<String, String> paramsMap = UrlParams.parseQueryParams(attachmentUrl);
        // Starts as "", so if decoding fails it stays empty and is never null.
        String originName = "";  // 原始文件名
        try {
            // A missing ORG_ATTACHMENT_NAME is replaced by "" before decoding, so URLDecoder never
            // receives null.
            originName = URLDecoder.decode(null == paramsMap.get("ORG_ATTACHMENT_NAME") ? "" : paramsMap.get
                    ("ORG_ATTACHMENT_NAME"), "GBK");

            if (TextUtils.isEmpty(originName)) {
                if (TextUtils.isEmpty(paramsMap.get("ATTACHMENT_NAME"))) {
                    // With neither name present, read and download go to openAttachment and return
                    // before the session parameters are appended; an edit click continues with an
                    // empty name.
                    if (view.getId() == R.id.dialog_attachment_read || view.getId() == R.id.dialog_attachment_down) {
                        openAttachment(view);
                        return;  // 文件名为空返回
                    }
                } else {
                    originName = URLDecoder.decode(paramsMap.get("ATTACHMENT_NAME"), "GBK");
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // When P is absent or empty, the stored psession is appended under both P and PHPSESSID:
        // "...?ATTACHMENT_ID=55" with session "abc" becomes
        // "...?ATTACHMENT_ID=55&P=abc&PHPSESSID=abc". Because the field itself is extended, a
        // later click on the same instance finds P and appends nothing.
        String ps = paramsMap.get("P");
        if (ps == null || ps.length() == 0) {
            ps = SystemConfigPrefs.getString(context, "psession");
            this.attachmentUrl += "&P=" + ps;
            this.attachmentUrl += "&PHPSESSID=" + ps;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // Read on every click, but used only by the edit action.
        int state = LoginPrefs.getInt("ntko_state");
        switch (view.getId()) {
            case R.id.dialog_attachment_read:  // 阅读
                try {
                    readMode = true;
                    prepareProgressDialog();
                    if (originName == null) {
                        return;
                    }
                    // Only the text after the last "-@-" is kept, so "12-@-plan.doc" becomes
                    // "plan.doc"; with ATTACHMENT_ID 55 the stored name becomes "55-@-plan.doc".
                    String realName = originName.contains("-@-") ?
                            originName.substring(originName.lastIndexOf("-@-") + 3) : originName;
                    String realId = paramsMap.get("ATTACHMENT_ID") + "-@-" + realName;
                    // Names longer than 128 characters after normalization go to the rename prompt
                    // instead of downloading.
                    if (FileNameUtil.normalizeFileName(realId).length() > 128) {
                        showRenameDialog(paramsMap.get("ATTACHMENT_ID"), realId);
                    } else {
                        // A non-null path is opened at once through an intent; null means the
                        // result arrives later through DownloadCallback, so the progress dialog is
                        // shown instead.
                        String path = FileNameUtil.httpGet(attachmentUrl,
                                new DownloadCallback(AppDirectories.attachmentsDir, FileNameUtil.normalizeFileName(realId)));
                        if (path != null) {
                            Intent intent = FileNameUtil.createOpenFileIntent(path);
                            if (intent == null) {
                                ToastUtils.showToast("未安装可打开该文件的应用程序", 1000);
                            } else {
                                context.startActivity(intent);
                            }
                        } else {
                            progressDialog.show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception on the read path, including a failed activity start, shows the
                    // unsupported-type toast.
                    ToastUtils.showToast("不支持的文件类型", 1000);
                    e.printStackTrace();
                }
                break;
            case R.id.dialog_attachment_down:  // 下载
                try {
                    readMode = false;
                    prepareProgressDialog();

                    if (originName == null) {
                        return;
                    }

                    String realName = originName.contains("-@-") ?
                            originName.substring(originName.lastIndexOf("-@-") + 3) : originName;
                    String realId = paramsMap.get("ATTACHMENT_ID") + "-@-" + realName;
                    if (FileNameUtil.normalizeFileName(realId).length() > 128) {
                        showRenameDialog(paramsMap.get("ATTACHMENT_ID"), realId);
                    } else {
                        String path = FileNameUtil.httpGet(attachmentUrl,
                                new DownloadCallback(AppDirectories.attachmentsDir, FileNameUtil.normalizeFileName(realId)));
                        // A non-null path here shows a toast saying the file already exists, and
                        // nothing is downloaded.
                        if (path != null) {
                            ToastUtils.showToast("文件已存在", 1000);
                        } else {
                            progressDialog.show();
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showToast("文件下载失败,请重试", 1000);
                    e.printStackTrace();
                }
                break;
            case R.id.dialog_attachment_edit:  // 编辑
                // The edit action depends only on the ntko_state value read above; originName is
                // not used.
                showStateMessage(state);
                break;
        }
    }


    private void showStateMessage(int state) {
        switch (state) {
            // Editing needs the professional edition checked through DocumentsCompatAgent; without
            // it only a toast is shown.
            case 2:
                boolean isInstall = DocumentsCompatAgent.getInstance(context).isEditionInstalled(context
                        .getPackageManager(), DocumentsCompatAgent.Edition.PROFESSIONAL);
                if (!isInstall) {  // wps未安装
                    ToastUtils.showToast("未安装wps,请您安装后编辑", 1000);
                } else {
                    String ipStr = SystemConfigPrefs.getString(context, "network_ip");
                    OfficeDocumentOpener opener = new OfficeDocumentOpener(context);
                    opener.openDocument(attachmentUrl, ipStr + "/pda/office/upload.php", "td", "1");
                }
                break;
            case 0: // 未申请
                new DialogHelper().requestDeviceIdPermission(context);
                break;
            case 1: // 已申请未审批
                ToastUtils.showToast("您已提交申请，等待审批", 1000);
                break;
            case -1:  // 未设置密钥
                ToastUtils.showToast("未设置密钥，请在电脑上访问OA系统设置", 1000);
                break;
            case -2:  // 未购买
                ToastUtils.showToast("您尚未购买附件签章组件，购买详情请访问示例软件官网查询", 1000);
                break;
        }

    }

    private void prepareProgressDialog() {
        // A fresh, unshown dialog is created each time; callers show it only when a download is
        // actually pending.
        progressDialog = new ProgressDialog(context);
        //设置进度条样式。默认为圆形
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Horizontal style gives a 0–100 bar that updateProgress fills, and a touch outside cannot
        // close it during a download.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(null);
        progressDialog.setMessage(null);
        progressDialog.setIcon(null);
    }

    /**
     * An inner class, so it shares context, progressDialog and readMode with the enclosing dialog.
     * Each callback posts its work through runOnUiThread, which requires context to be an
     * Activity.
     */
    private class DownloadCallback extends FileCallBack {
        DownloadCallback(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        private void updateProgress(float progress) {
            // The fraction is scaled to percent and truncated: 0.375 sets 37.
            progressDialog.setProgress((int) (100 * progress));
        }

        private void dismissProgress() {
            try {
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void openDownloadedFile(File file) {
            try {
                if (null != progressDialog) {
                    progressDialog.dismiss();
                }
                // readMode is read at completion time, so it reflects the most recent read or
                // download click.
                if (readMode) {
                    Intent intent = FileNameUtil.createOpenFileIntent(file.getAbsolutePath());
                    // If no app can open the file, createOpenFileIntent's result makes this step
                    // throw, and the catch shows the unsupported-format toast.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToast("下载完成", 1000);
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("不支持的文件格式", 1000);
            }
        }


        // 下载失败
        @Override
        public void onError(Call call, Exception e, int id) {
            ((Activity) context).runOnUiThread(this::dismissProgress);
            ((Activity) context).runOnUiThread(() -> ToastUtils.showToast("文件下载失败,请重试", 1000));
        }


        // 下载完成
        @Override
        public void onResponse(File file, int id) {
            ((Activity) context).runOnUiThread(() -> openDownloadedFile(file));
        }


        // 下载进度
        @Override
        public void inProgress(float progress, long total, int id) {
            ((Activity) context).runOnUiThread(() -> updateProgress(progress));
        }
    }

    private void showRenameDialog(String id, String realId) {
        // 附件重命名
        try {
            // A new input field is created for each prompt; the negative button passes null, so it
            // only closes the dialog.
            nameInput = new EditText(context);
            new AlertDialog.Builder(context)
                    .setNegativeButton("取消", null)
                    .setTitle("警告").setMessage("文件名太长,请重新命名,长度不超过128个汉字!")
                    .setPositiveButton("确定", (dialogInterface, i) -> renameAttachment(realId, id, dialogInterface, i))
                    .setView(nameInput)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void renameAttachment(String realId, String id, DialogInterface dialogInterface, int i) {  // 附件重命名
        try {
            // The character class matches any one of ? | ! = ( ) # % & /, so "a&b" or "x/y" is
            // rejected.
            Pattern p = Pattern.compile("[?|!|=|(|)|#|%|&||/]");
            Matcher m = p.matcher(nameInput.getText().toString());
            // The checks run in order: empty input, then more than 128 characters, then a
            // forbidden character; only the first failure is reported. Because AlertDialog closes
            // on either button, a rejected name has to be entered again from a new prompt.
            if (TextUtils.isEmpty(nameInput.getText().toString())) {
                ToastUtils.showToast("文件名不能为空", 1000);
            } else if (nameInput.getText().toString().length() > 128) {
                ToastUtils.showToast("文件名太长", 1000);
            } else if (m.find()) {
                ToastUtils.showToast("文件名不能含有特殊字符", 1000);
            } else {

                // The extension is taken from the last "." in realId. "55-@-plan.doc" with input
                // "draft" saves as encoded "draft.doc". A name without "." saves the input
                // without an extension.
                int pointIndex = realId.lastIndexOf(".");
                String fileType = pointIndex < 0 ? "" : realId.substring(pointIndex);
                // readMode still holds the value set by the click that opened the prompt, so
                // completion opens the renamed file for read and shows a toast for download.
                FileNameUtil.
                        downloadFile(id, nameInput.getText().toString(), attachmentUrl,
                                new DownloadCallback(AppDirectories.attachmentsDir,
                                        FileNameUtil.normalizeFileName(nameInput.getText().toString() + fileType)),
                                null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
