/*
 * Row for a file message. bindContent strips the [fm] tags, splits the content on "|" into
 * attachment id, file name and size, shows the name and formatted size, and sets the sending icons
 * from the retry count. Tapping the bubble opens the local file stored in the subject when there
 * is one. Otherwise it posts the id and name to the server's down.php and writes the result into
 * the attachments directory, with a horizontal progress dialog showing progress. On success the
 * callback stores the downloaded path in the subject, so the next tap opens the file directly.
 */
package com.td.ispirit2017.chat.weight;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import okhttp3.Call;

import com.td.ispirit2017.R;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.model.ChatMessage.Direction;
import com.td.ispirit2017.util.FileNameUtil;
import com.td.ispirit2017.util.FileUtils;
import com.td.ispirit2017.util.ToastUtils;

import java.io.File;
import java.net.URLEncoder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

/**
 * 文件消息条目
 */
public class ChatRowFile extends ChatRow {

    /**
     * 文件名
     */
    private TextView fileNameView;
    /**
     * 文件大小
     */
    private TextView fileSizeView;
    // 加载中弹出框
    private ProgressDialog progressDialog;

    protected ChatRowFile(Context context, ChatMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateLayout() {
        // Both layouts must contain tv_file_name and tv_file_size.
        inflater.inflate(message.getDirection() == Direction.RECEIVE ? R.layout.item_chat_receive_file : R.layout.item_chat_send_file, this);
    }

    @Override
    protected void findSubViews() {
        fileNameView = (TextView) findViewById(R.id.tv_file_name);
        fileSizeView = (TextView) findViewById(R.id.tv_file_size);
    }

    /**
     * Acts only for sent messages, and only when both views exist. INVISIBLE rather than GONE
     * keeps their layout space.
     */
    private void updateStatusIcons() {
        if (message.getDirection() == Direction.SEND) {
            switch (message.getRetryCount()) {
                case 1: // 正在发送
                    if (sendingProgress != null && statusView != null) {
                        sendingProgress.setVisibility(View.VISIBLE);
                        statusView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2: // 发送失败
                    if (sendingProgress != null && statusView != null) {
                        sendingProgress.setVisibility(View.INVISIBLE);
                        statusView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3: // 未读
                    if (sendingProgress != null && statusView != null) {
                        sendingProgress.setVisibility(View.INVISIBLE);
                        statusView.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 4:  // 已读
                    if (sendingProgress != null && statusView != null) {
                        sendingProgress.setVisibility(View.INVISIBLE);
                        statusView.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void bindContent() {
        try {
            String content = message.getContent();
            content = content.replace("[fm]", "").replace("[/fm]", "");
            // For example, "[fm]12|abc-@-report.pdf|2048[/fm]" gives id "12", name "report.pdf"
            // and size "2048". Only the text after the last -@- is kept.
            String[] tempStr = content.split("\\|");
            if (tempStr[1].contains("-@-")) {
                tempStr[1] = tempStr[1].substring(tempStr[1].lastIndexOf("-@-") + 3);
            }

            // 如果是文件夹
            if (tempStr[1].endsWith(".TDFolser7z")) {
                // The name is cut at its first dot, so "docs.TDFolser7z" shows "docs" and
                // "a.b.TDFolser7z" shows "a".
                int index = tempStr[1].indexOf(".");// 查找 路径中是否包含.
                tempStr[1] = tempStr[1].substring(0, index);
            }

            fileNameView.setText(tempStr[1]);
            fileSizeView.setText(FileUtils.formatFileSize(tempStr[2]));

            updateStatusIcons();
        } catch (Exception e) {
            // Any parse failure, such as fewer than three fields, shows an error name and a zero
            // size. It also sets the retry count to 3, which hides both the progress and the
            // failed icon.
            e.printStackTrace();
            fileNameView.setText("文件读取错误");
            fileSizeView.setText(FileUtils.formatFileSize("0"));
            message.setRetryCount(3);

            updateStatusIcons();
        }
    }

    @Override
    protected void onContentClick(View v) {
        try {
            // The subject holds the local path once a download has succeeded.
            String filePath = message.getSubject();
            if (TextUtils.isEmpty(filePath)) {
                String content = message.getContent();
                content = content.replace("[fm]", "").replace("[/fm]", "");
                String[] tempStr = content.split("\\|");
                if (tempStr[1].contains("-@-")) {
                    tempStr[1] = tempStr[1].substring(tempStr[1].lastIndexOf("-@-") + 3);
                }

                // The name is URL-encoded as UTF-8. The local file name joins id and name with -@-
                // and has its slashes replaced.
                OkHttpUtils.post()
                        .addParams("ATTACHMENT_ID", tempStr[0])
                        .addParams("ATTACHMENT_NAME", URLEncoder.encode(tempStr[1], "utf-8"))
                        .addParams("P", sessionId)
                        .addParams("type", "mobile")
                        .url(serverUrl + "/ispirit/im/down.php")
                        .build()
                        .execute(new FileDownloadCallback(AppDirectories.attachmentsDir, toLocalFileName(tempStr[0] + "-@-" + tempStr[1])));
            } else {
                Intent intent = FileNameUtil.createOpenFileIntent(filePath);
                if (intent != null) {
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToast("未安装可以打开此文件的软件", 1000);
                }
            }
        } catch (Exception e) {
            // Any failure here shows the deleted-file toast, including an open intent that cannot
            // be started, and closes the dialog if one exists.
            ToastUtils.showToast("此文件已被删除", 1000);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Replaces both kinds of slash with underscores so the name stays in the target directory, for
     * example "12-@-a/b.txt" becomes "12-@-a_b.txt".
     */
    private static String toLocalFileName(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    private void showProgressDialog() {
        try {
            // The dialog is created once per row and reused for later downloads.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setTitle(null);
                progressDialog.setMessage(null);
                progressDialog.setIcon(null);
                progressDialog.setProgress(0);
            }

            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class FileDownloadCallback extends FileCallBack {
        public FileDownloadCallback(String filePath, String fileName) {
            super(filePath, fileName);

            // Building the callback shows the dialog, so it is already visible before execute
            // starts the request.
            showProgressDialog();
        }

        /**
         * The progress fraction is scaled by 100 for the dialog, so 0.42 shows 42.
         */
        @Override
        public void inProgress(float progress, long total, int id) {
            if (progressDialog != null) {
                progressDialog.setProgress((int) (progress * 100));
            }
        }

        /**
         * Only closes the dialog. The user gets no message, and the subject stays empty so the
         * next tap tries again.
         */
        @Override
        public void onError(Call request, Exception e, int id) {
            try {
                if (progressDialog != null) progressDialog.dismiss();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        public void onResponse(File file, int id) {

            try {
                if (progressDialog != null) progressDialog.dismiss();
                Intent intent = FileNameUtil.createOpenFileIntent(file.getAbsolutePath());
                if (intent != null) {
                    // The path is saved whether or not an app can open the file.
                    message.setSubject(file.getAbsolutePath());
                    context.startActivity(intent);
                } else {
                    message.setSubject(file.getAbsolutePath());
                    ToastUtils.showToast("未安装可以打开此文件的软件", 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
