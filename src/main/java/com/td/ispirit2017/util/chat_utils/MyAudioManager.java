/*
 * Records one voice clip at a time from the microphone into a time-stamped file through a single
 * shared instance. prepareAudio stops playback, creates the file, starts the recorder and then
 * notifies the listener. Callers poll getVoiceLevel while recording. release stops the recorder,
 * cancel also deletes the file, and getmCurrentFilePath gives the file of the latest prepareAudio
 * call.
 */
package com.td.ispirit2017.util.chat_utils;

import android.media.MediaRecorder;

import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.util.chat.AudioPlayer;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records microphone audio to AMR files in the AppDirectories.voiceDir directory through one shared
 * instance.
 */
public class MyAudioManager {

    private static MyAudioManager mInstance;
    private MediaRecorder mMediaRecorder;
    private String mCurrentFilePath;
    private boolean isPrepared;
    private String mDir;
    /**
     * Notified once per prepareAudio call whose recorder has started; not called when setup
     * throws.
     */
    private AudioStateListener listener;
    private final String TAG = MyAudioManager.class.getSimpleName();

    public void setListener(AudioStateListener listener) {
        this.listener = listener;

    }

    private MyAudioManager(String dir) {
        this.mDir = dir;
    }

    public interface AudioStateListener {

        public void wellPrepared();
    }

    /**
     * The directory is fixed to AppDirectories.voiceDir when the instance is first created.
     */
    public static MyAudioManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (MyAudioManager.class) {
                if (mInstance == null) {
                    mInstance = new MyAudioManager(AppDirectories.voiceDir);
                }
            }
        }
        return mInstance;
    }

    public void prepareAudio() {
        try {
            // The AudioPlayer instance is released before a new recording begins.
            AudioPlayer.getInstance().release();
            File dir = new File(mDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The name is the current time in milliseconds, so calls made in different
            // milliseconds get separate files.
            String file_name = System.currentTimeMillis() + ".arm";
            File file = new File(dir, file_name);
            // The path is stored before the recorder is built, so it stays set even if setup fails
            // afterwards.
            mCurrentFilePath = file.getAbsolutePath();

            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 设置音频编码
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 设置输出文件
            mMediaRecorder.setOutputFile(file.getAbsolutePath());
            // 预准备
            mMediaRecorder.prepare();
            // 开始
            mMediaRecorder.start();
            // 准备结束
            isPrepared = true;
            if (listener != null) {
                listener.wellPrepared();
            }
        } catch (IOException e) {
            // Both catch branches do the same thing: the recorder is released and nulled, so a
            // later release does nothing and getVoiceLevel returns 1 once the recorder is gone.
            e.printStackTrace();
            try {
                release();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                release();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * 根据当前录音音量计算语音图片级别
     */
    public int getVoiceLevel(int maxLevel) {
        if (isPrepared) {
            try {
                if (mMediaRecorder != null) {
                    // getMaxAmplitude returns 0 to 32767, so the level runs from 1 to maxLevel;
                    // with maxLevel 7, an amplitude of 16384 gives 16384*7/32768 = 3, plus 1 = 4.
                    return mMediaRecorder.getMaxAmplitude() * maxLevel / 32768 + 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 1;

    }

    /**
     * 释放资源
     */
    public void release() throws Exception {
        // The field is nulled after reset and release, so a second call finds null and does
        // nothing.
        if (mMediaRecorder != null) {
            // 清空之前的设置,准备下一次录音
            mMediaRecorder.reset();
            // 释放资源
            mMediaRecorder.release();
            // 重新赋值为空
            mMediaRecorder = null;
            Log.i(TAG, "mMediaRecorder已清除");
        }
    }

    /**
     * 取消录音
     */
    public void cancel() throws Exception {
        // 清空之前的设置
        release();
        // 删除之前录音的文件
        if (mCurrentFilePath != null) {
            // The file is deleted only after release has stopped the recorder, and the path is
            // cleared so getmCurrentFilePath returns null afterwards.
            File file = new File(mCurrentFilePath);
            file.delete();
            mCurrentFilePath = null;
            Log.i(TAG, "文件删除成功=============");
        }
    }

    /**
     * 返回录音文件的路径
     */
    public String getmCurrentFilePath() {
        return mCurrentFilePath;
    }

}
