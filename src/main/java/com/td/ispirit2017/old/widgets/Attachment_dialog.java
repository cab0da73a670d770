/*
 * Bottom dialog offering download, read and edit actions for an attachment URL. createDialog must
 * run first, since it stores the context and URL that onClick and the callbacks use. onClick adds
 * the session to the URL if needed, derives a file name from the query, and dispatches by button.
 * Download and read fetch into the attachments directory through downFileCallBack, which reads the
 * shared isRead flag and progresDialog when the transfer ends. Names over 128 normalized
 * characters go through a rename prompt instead.
 */
package com.td.ispirit2017.old.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.td.ispirit2017.ntko.NTKOUtil;
import com.td.ispirit2017.util.UrlParams;
import com.td.ispirit2017.util.FileNameUtil;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.ToastUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class Attachment_dialog implements View.OnClickListener {
    private Dialog dialog;
    private Context context;
    private String url;
    /**
     * Set by onClick before each fetch; the async callback reads it later to choose between
     * opening the file and a toast.
     */
    private boolean isRead = false;
    private boolean isDown = false;
    private boolean isUpdate = false;
    private boolean isEdit;

    public Attachment_dialog() {

    }

    public Attachment_dialog(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public Attachment_dialog(boolean isEdit, boolean isDown) {
        this.isDown = isDown;
        this.isEdit = isEdit;
    }

    /**
     * isEdit and isDown decide whether the edit and download buttons are visible.
     */
    public void createDialog(Context context, String url) {
        try {
            this.context = context;
            this.url = url;
            dialog = new Dialog(context, R.style.downloadDialogStyleButton);
            dialog.setCanceledOnTouchOutside(true);
            // The dialog is shown before its window content is set; the layout is applied to the
            // window below.
            dialog.show();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_attachment,
                    null);
            if (isEdit) {
                view.findViewById(R.id.dialog_attachment_edit).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.dialog_attachment_edit).setVisibility(View.GONE);
            }
            if (isDown) {
                view.findViewById(R.id.dialog_attachment_down).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.dialog_attachment_down).setVisibility(View.GONE);
            }
            // A tap here matches no case in onClick, so it only dismisses the dialog after the URL
            // is prepared.
            view.findViewById(R.id.dialog_attachment_ll).setOnClickListener(this);
            view.findViewById(R.id.dialog_attachment_edit).setOnClickListener(this);
            view.findViewById(R.id.dialog_attachment_down).setOnClickListener(this);
            view.findViewById(R.id.dialog_attachment_read).setOnClickListener(this);
            Window window = dialog.getWindow();
            if (window != null) {

                window.setContentView(view);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // Full screen width and parent height, with a bottom animation style.
                layoutParams.width = dm.widthPixels;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
                window.setWindowAnimations(R.style.AnimBottom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The query is parsed before any session is appended, so params never holds P or PHPSESSID
     * added here.
     */
    @Override
    public void onClick(View v) {

        Map<String, String> params = UrlParams.parseQueryParams(url);
        String pSession = params.get("P");
        // With no non-empty P, the stored psession is appended both as P and as PHPSESSID, e.g.
        // "...&P=abc&PHPSESSID=abc".
        if(pSession==null || pSession.length()==0) {
            String psession = SystemConfigPrefs.getString(context, "psession");
            url  = url+"&P="+psession;
            url  = url+"&PHPSESSID="+psession;
        }
        String filename="";
        try {
            // Name fallback: GBK-decoded ORG_ATTACHMENT_NAME, then decoded ATTACHMENT_NAME, then
            // "temp"; an empty result becomes the current time in milliseconds.
            filename = URLDecoder.decode(params.get("ORG_ATTACHMENT_NAME") == null ? "" : params.get("ORG_ATTACHMENT_NAME"), "GBK");
            if (filename == null || filename.length() <= 0) {
                if (TextUtils.isEmpty(params.get("ATTACHMENT_NAME"))) {
                    filename = "temp";
                } else {
                    filename = URLDecoder.decode(params.get("ATTACHMENT_NAME"), "GBK");
                }
            }
            if (filename.length() <= 0) {
                filename = "" + System.currentTimeMillis();
            }
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }

        // Dismissed before dispatch, so each button closes the menu.
        if (dialog != null) {
            dialog.dismiss();
        }
        int ntko_state = LoginPrefs.getInt("ntko_state");
        switch (v.getId()) {

            case R.id.dialog_attachment_down:

                try {
                    isRead = false;
                    initProgress();
                    // e.g. ATTACHMENT_ID 57 and "report.doc" give "57-@-report.doc".
                    filename = params.get("ATTACHMENT_ID") + "-@-" + filename;
                    // Normalized names longer than 128 characters go to the rename prompt, which
                    // downloads under the new name.
                    if (FileNameUtil.normalizeFileName(filename).length() > 128) {
                        alertNewName(params.get("ATTACHMENT_ID"), filename);

                    } else {
                        // A non-null path is taken as the file already being on disk; null means
                        // the download was started, so the progress dialog is shown.
                        String filePath = FileNameUtil.httpGet(url, new downFileCallBack(AppDirectories.attachmentsDir, FileNameUtil.normalizeFileName(filename)));
                        if (filePath != null) {
                            ToastUtils.showToast("文件已存在", 1000);
                        } else {
                            progresDialog.show();
                        }
                    }
                } catch (Exception e1) {
                    ToastUtils.showToast("文件下载失败,请重试", 1000);
                    e1.printStackTrace();
                }


                break;
            case R.id.dialog_attachment_edit:
                ntkoSwitch(ntko_state);
                break;
            case R.id.dialog_attachment_read:
                try {
                    isRead = true;
                    initProgress();
                    if (filename != null) {
                        // Removes any earlier prefix up to the last "-@-" so the ID is not added
                        // twice.
                        if (filename.contains("-@-")) {
                            filename = filename.substring(filename.lastIndexOf("-@-") + 3
                                    );
                        }
                        filename = params.get("ATTACHMENT_ID") + "-@-" + filename;
                        if (FileNameUtil.normalizeFileName(filename).length() > 128) {
                            alertNewName(params.get("ATTACHMENT_ID"), filename);
                        } else {
                            String filePath = FileNameUtil.httpGet(url, new downFileCallBack(AppDirectories.attachmentsDir, FileNameUtil.normalizeFileName(filename)));
                            if (filePath != null) {
                                // An existing file opens right away; otherwise downFileCallBack
                                // opens it once it arrives.
                                Intent in = FileNameUtil.createOpenFileIntent(filePath);
                                if (in == null) {
                                    ToastUtils.showToast("未安装可打开该文件的应用程序", 1000);
                                } else {
                                    context.startActivity(in);
                                }
                            } else {
                                progresDialog.show();
                            }
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showToast("不支持的文件类型", 1000);
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Values -2, -1 and 1 only show a toast, 0 calls requestDeviceIdPermission, 2 opens the
     * attachment for editing, and any other value does nothing.
     */
    private void ntkoSwitch(int ntko_state) {
        switch (ntko_state) {
            case -2:
                ToastUtils.showToast("您尚未购买附件签章组件，购买详情请访问通达信科官网查询",1000);
                break;
            case -1:
                ToastUtils.showToast("未设置密钥，请在电脑上访问OA系统设置",1000);
                break;
            case 0:
                new DialogHelper().requestDeviceIdPermission(context);
                break;
            case 1:
                ToastUtils.showToast("您已提交申请，等待审批",1000);
                break;
            case 2:
                // Without the professional office edition installed, only a toast is shown.
                if(!DocumentsCompatAgent.getInstance(context).isWPSAppInstalled(context.getPackageManager(),
                        DocumentsCompatAgent.WPSAppEdition.PROFESSIONAL)){
                    ToastUtils.showToast("未安装wps,请您安装后编辑",1000);
                    return;
                }
                String fileName = "td";
                String ip = SystemConfigPrefs.getString(context, "network_ip");
                // Uses the URL with any session appended by onClick, and builds the upload address
                // from the stored network_ip.
                new NTKOUtil(context).openSeverAttachment(url, ip + "/pda/office/upload.php", fileName, "1");

                break;
        }

    }

    /**
     * Replaced on each download or read by initProgress; the callbacks use whichever instance is
     * current when they run.
     */
    private ProgressDialog progresDialog;

    /**
     * A horizontal bar with the default maximum of 100, which inProgress fills.
     */
    private void initProgress() {
        // 初始化工具类
        progresDialog = new ProgressDialog(context);

        // 设置进度条样式
        progresDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // 设置为false，点击对话框外部不能取消
        progresDialog.setCanceledOnTouchOutside(false);

        // 设置对话框标题
        progresDialog.setTitle(null);

        // 设置对话框消息
        progresDialog.setMessage(null);

        // 设置对话框图标
        progresDialog.setIcon(null);

    }

    /**
     * Saves the fetched file to the given directory and name; every result is posted to the UI
     * thread, so context must be an Activity.
     */
    private class downFileCallBack extends FileCallBack {

        downFileCallBack(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        /**
         * Closes any progress dialog and shows a retry toast.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            ((Activity) context).runOnUiThread(() -> {
                if (progresDialog != null) {
                    progresDialog.dismiss();
                }
                ToastUtils.showToast("文件下载失败,请重试", 1000);
            });
        }

        /**
         * Opens the saved file for a read, or confirms the download; any exception while building
         * or starting the intent gives an unsupported-format toast.
         */
        @Override
        public void onResponse(File response, int id) {
            ((Activity) context).runOnUiThread(() -> {
                try {
                    if (progresDialog != null) {
                        progresDialog.dismiss();
                    }
                    if (isRead) {
                        Intent in = FileNameUtil.createOpenFileIntent(response.getAbsolutePath());
                        if (in == null) {
                            ToastUtils.showToast("未安装可打开该文件的应用程序", 1000);
                        } else {
                            context.startActivity(in);
                        }
                    } else {
                        ToastUtils.showToast("下载完成", 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast("不支持的文件格式", 1000);
                }
            });

        }

        /**
         * Multiplies the fraction by 100 and truncates, e.g. 0.425 becomes 42.
         */
        @Override
        public void inProgress(float progress, long total, int id) {
            ((Activity) context).runOnUiThread(() -> progresDialog.setProgress((int) (100 * progress)));

        }
    }

    /**
     * Kept in a field so the positive-button lambda can read what was typed.
     */
    private EditText etName;

    /**
     * Prompts for a shorter name; the alert closes on any button tap, so invalid input only shows
     * a toast and the user must act again.
     */
    private void alertNewName(final String file_id, final String fileName) {
        try {
            etName = new EditText(context);
            new AlertDialog.Builder(context).setNegativeButton("取消", null).setTitle("警告")
                    .setMessage("文件名太长,请重新命名,长度不超过128个汉字!").setPositiveButton("确定",
                    (dialog1, which) -> {
                        try {
                            // The class matches any of ? ! = ( ) # % & / or |.
                            String regEx = "[?|!|=|(|)|#|%|&||/]";
                            Pattern p = Pattern.compile(regEx);
                            Matcher m = p.matcher(etName.getText().toString());
                            if (TextUtils.isEmpty(etName.getText().toString())) {
                                ToastUtils.showToast("文件名不能为空",1000);
                            } else if (etName.getText().toString().length() > 128) {
                                ToastUtils.showToast("文件名太长",1000);
                            } else if (m.find()) {
                                ToastUtils.showToast("文件名不能含有特殊字符",1000);
                                return;
                            } else {
                                // The new name keeps the original extension from the last dot
                                // without an ID prefix, e.g. "57-@-long….pdf" renamed "short"
                                // saves as normalize("short.pdf").
                                FileNameUtil.downloadFile(file_id,
                                        etName.getText().toString(), url,
                                        new downFileCallBack(AppDirectories.attachmentsDir, FileNameUtil.normalizeFileName(etName.getText().toString()
                                                + (fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf("."))))), null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).setView(etName).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
