/*
 * Shows one image from a list of URLs and saves it on request. newInstance stores the index and
 * the URL array in the arguments. initData reads them back, loads urls[mIndex] with Glide into the
 * host activity's image view, and turns the activity's header menu text into a download button. A
 * download fetches the same URL with OkHttpUtils into AppDirectories.photoDir, and
 * messageFileCallback reports the result with a toast.
 */
package com.td.ispirit2017.module.previewimage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class PreviewImageFragment extends BaseFragment {
    private ImageView imgPic;
    private String[] urls;
    private int mIndex;
    private IconTextView itvDown;

    @Override
    protected int getLayoutId() {
        return R.layout.item_previewimage;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both views are looked up in the host activity, not in this fragment's own layout, so the
        // activity layout must contain header_right_tv_menu and image.
        itvDown = (IconTextView) activity.findViewById(R.id.header_right_tv_menu);
        imgPic = (ImageView) activity.findViewById(R.id.image);
        itvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The file name is the current Unix time in seconds plus .jpg, so two
                    // downloads within the same second share one name.
                    OkHttpUtils
                            .get()
                            .url(urls[mIndex])
                            .build()
                            .execute(new messageFileCallback(AppDirectories.photoDir,System.currentTimeMillis()/1000+".jpg"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Without arguments the index is 0 and the array is empty, so the Glide load below cannot
        // find urls[0]. The fragment has to be built through newInstance.
        mIndex = getArguments() != null ? getArguments().getInt("index") : 0;
        urls = getArguments() != null ? getArguments().getStringArray("urls") : new String[]{};
        Glide.with(this)
                .load(urls[mIndex])
                .into(imgPic);
    }

    public static PreviewImageFragment newInstance(int index, String[] urls) {
        PreviewImageFragment fragment = new PreviewImageFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putStringArray("urls",urls);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * It is an inner class so that onResponse can reach the fragment's activity.
     */
    public class messageFileCallback extends FileCallBack{

        public messageFileCallback(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showToast("下载失败", 2000);
        }
        @Override
        public void onResponse(File response, int id) {
            // The success toast is posted to the UI thread through the host activity.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast("下载成功", 2000);
                }
            });
        }
    }
}
