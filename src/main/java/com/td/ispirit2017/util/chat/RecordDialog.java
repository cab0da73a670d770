/*
 * Shows the voice-recording feedback dialog and switches it between countdown, recording, cancel,
 * too-short and volume states. show inflates a new dialog and caches its icon, volume and label
 * views. Every update method acts only while the dialog exists and is showing, so calls made
 * before show or after dismiss are ignored.
 */
package com.td.ispirit2017.util.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.ispirit2017.R;

public class RecordDialog {
    private Context context;
    private Dialog dialog;
    private ImageView iconView;
    private ImageView volumeView;
    private TextView labelView;

    public RecordDialog(Context context) {
        this.context = context;
    }

    public void show() {
        try{
            // Each call builds a new dialog and replaces the field, so the update methods always
            // target the latest one.
            dialog = new Dialog(context, R.style.Theme_AudioDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
            dialog.setContentView(view);

            // 获取录音图标
            iconView = (ImageView) dialog.findViewById(R.id.id_recorder_dialog_icon);
            // 音量等级图标
            volumeView = (ImageView) dialog.findViewById(R.id.id_recorder_dialog_vo);
            // 文本标签
            labelView = (TextView) dialog.findViewById(R.id.id_recorder_dialog_lable);
            dialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置倒计时
     */
    public void updateCountdown(int timer) {
        if (dialog != null && dialog.isShowing()) {
            // Shows timer + 1, so a timer of 9 reads as 10 seconds left.
            labelView.setText("还可以说" + (timer + 1) + "秒");
        }
    }

    /**
     * 显示正在录音
     */
    public void showRecording() {
        if (dialog != null && dialog.isShowing()) {
            // The Handler binds to the calling thread's looper, so this must run on a thread that
            // has one, such as the UI thread.
            Handler handler = new Handler();
            // postAtTime takes an absolute uptime in milliseconds, and an uptime of 1500 has
            // already passed on a running device, so the runnable runs as soon as the queue
            // reaches it.
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    iconView.setVisibility(View.VISIBLE);
                    volumeView.setVisibility(View.VISIBLE);
                    labelView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(R.mipmap.voice_recorder);
                    labelView.setText(R.string.want_to_cancel);
                }
            }, 1500);

        }
    }

    /**
     * 显示取消录音
     */
    public void showCancel() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            volumeView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.mipmap.voice_cancel);
            labelView.setText(R.string.release_to_cancel);
        }
    }

    /**
     * 显示时间过短
     */
    public void showTooShort() {
        if (dialog != null && dialog.isShowing()) {
            iconView.setVisibility(View.VISIBLE);
            volumeView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.mipmap.voice_to_short);
            labelView.setText("录音时间过短");
        }
    }

    /**
     * 录音对话框消失
     */
    public void dismiss() {
        try{
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                // The reference is cleared only after a showing dialog is dismissed.
                dialog = null;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 麦克风音量图
     */
    public void setVolumeLevel(int level) {
        if (dialog != null && dialog.isShowing()) {
            // The image is looked up by name, so level 3 selects the mipmap "v3"; a name with no
            // resource gives id 0.
            int resId = context.getResources().getIdentifier("v" + level, "mipmap", context.getPackageName());// 通过音量大小获取到对应的图片的id
            volumeView.setImageResource(resId);// 通过图片资源id来显示图片
        }
    }

}
