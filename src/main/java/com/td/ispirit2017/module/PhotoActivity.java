/*
 * Shows one chat image with PhotoView. When the download icon is tapped, it posts the attachment
 * id, name and session to the server's down.php and saves the reply into the photo directory. The
 * content extra carries the attachment reference from initViews to onNavigationClick.
 */
package com.td.ispirit2017.module;

import android.view.View;

import butterknife.BindView;

import okhttp3.Call;

import com.bumptech.glide.Glide;
import com.td.ispirit2017.R;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class PhotoActivity extends BaseWaterMarkActivity {

    @BindView(R.id.photo_img)
    PhotoView photoView;

    @BindView(R.id.photo_down)
    IconTextView itvDown;

    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initViews() {
        String path = getIntent().getStringExtra("path");
        content = getIntent().getStringExtra("content");
        // Strips the [im] and [lm] wrapper tags so that only the "id|name" reference remains for
        // the download.
        content = content.replace("[im]", "").replace("[/im]", "");
        content = content.replace("[lm]", "").replace("[/lm]", "");
        Glide.with(this).load(path).dontAnimate()
                .error(R.mipmap.ic_launcher)
                .into(photoView);
        itvDown.setOnClickListener(v -> onNavigationClick(v));
    }

    private void onNavigationClick(View v) {
        Map<String, String> param = new HashMap<>();
        // content must hold at least two parts separated by "|". For "17|img/a.png" it sends
        // ATTACHMENT_ID 17 and ATTACHMENT_NAME img/a.png, and the file is saved as a.png.
        String[] split = content.split("\\|");
        param.put("ATTACHMENT_ID", split[0]);
        param.put("ATTACHMENT_NAME", split[1]);
        param.put("P", getSetting("psession"));
        try {
            OkHttpUtils.post().params(param).url(getSetting("network_ip") + "/ispirit/im/down.php")
                    .build().execute(new ImageDownloadCallback(AppDirectories.photoDir, new File(split[1]).getName()));
        } catch (Exception e) {
            // Errors thrown while building the request, such as a malformed network_ip, end here;
            // failures after sending go to ImageDownloadCallback.onError.
            ToastUtils.showToast("网络地址错误", 1000);
        }
    }

    public class ImageDownloadCallback extends FileCallBack {

        ImageDownloadCallback(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        @Override
        public void onResponse(File file, int id) {
            // Both toasts are posted through runOnUiThread rather than shown directly from the
            // download callback.
            runOnUiThread(PhotoActivity::showSuccessToast);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            runOnUiThread(() -> ToastUtils.showToast("下载失败", 2000));
        }
    }

    private static void showSuccessToast() {
        ToastUtils.showToast("下载成功", 2000);
    }
}
