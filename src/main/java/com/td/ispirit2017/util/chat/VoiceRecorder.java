/*
 * Records microphone audio to AMR narrow-band files named by start time in the voice directory.
 * startRecording releases the shared AudioPlayer, creates the directory if needed, then prepares
 * and starts the recorder, marks it recording and notifies the listener. stopRecording releases
 * the recorder but keeps filePath, so the caller can still read the file; cancelRecording also
 * deletes it. getVoiceLevel maps the current amplitude to a volume level for display.
 */
package com.td.ispirit2017.util.chat;

import android.media.MediaRecorder;

import com.td.ispirit2017.storage.AppDirectories;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.IOException;

/**
 * MediaRecorder封装类
 */
public class VoiceRecorder {

    public interface RecordListener {
        /**
         * 录音开始时回调
         */
        void onRecordStarted();
    }

    private static VoiceRecorder instance = null;

    private String directory;
    private MediaRecorder recorder;
    private String filePath;
    /**
     * Set true once recording starts; stopRecording leaves it as is, so getVoiceLevel also checks
     * recorder for null.
     */
    private boolean recording;

    private RecordListener listener;

    private final String tag = VoiceRecorder.class.getSimpleName();

    private VoiceRecorder(String directory) {
        this.directory = directory;
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    public static VoiceRecorder getInstance() {
        if (instance == null) {
            synchronized (VoiceRecorder.class) {
                if (instance == null) {
                    instance = new VoiceRecorder(AppDirectories.voiceDir);
                }
            }
        }
        return instance;
    }

    public void startRecording() {
        try {
            // 停止播放
            AudioPlayer.getInstance().release();

            File f = new File(directory);
            if (!f.exists()) {
                f.mkdirs();
            }

            // A millisecond timestamp keeps successive recordings from sharing a name.
            String name = System.currentTimeMillis() + ".amr";
            File file = new File(f, name);
            // The path is saved before prepare, so cancelRecording can still remove the file if
            // startup fails.
            filePath = file.getAbsolutePath();

            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();

            recording = true;
            if (listener != null)
                listener.onRecordStarted();
        } catch (IOException e) {
            e.printStackTrace();
            // Failure cleanup releases the half-configured recorder and sets it to null.
            stopRecording();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                stopRecording();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public int getVoiceLevel(int maxLevel) {
        // recorder.getMaxAmplitude()返回音频的振幅，值域是0-32767
        try {
            if (recording && recorder != null)
                return (maxLevel * recorder.getMaxAmplitude() / 32768) + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    public void stopRecording() {
        if (recorder != null) {
            // The recorder is reset before release, and recorder is then nulled, so later calls
            // are no-ops.
            recorder.reset();
            recorder.release();
            recorder = null;
            Log.i(tag,"mMediaRecorder已清除");
        }
    }

    public void cancelRecording() {
        stopRecording();

        if (filePath != null) {
            File file = new File(filePath);
            // The delete result is ignored; filePath is cleared either way, so getFilePath returns
            // null afterward.
            file.delete();
            filePath = null;
            Log.i(tag,"文件删除成功=============");
        }
    }

    public String getFilePath() {
        return filePath;
    }
}
