/*
 * Probes the microphone by opening a 44.1 kHz stereo 16-bit PCM recorder, starting it, checking
 * that it really entered the recording state, and then releasing it.
 */
package com.td.ispirit2017.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class MicrophoneChecker {

    private static int audioSource = MediaRecorder.AudioSource.MIC; //音频获取源
    private static int sampleRateInHz = 44100; //设置采样率
    private static int channelConfig = AudioFormat.CHANNEL_IN_STEREO; //设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT; //音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
    /**
     * Shared between calls and reset on each probe; it holds the smallest buffer size the platform
     * reports for the settings above.
     */
    private static int bufferSizeInBytes;

    public static boolean isMicrophoneAvailable() {
        boolean canRecord = true;
        AudioRecord audioRecord = null;
        try {
            bufferSizeInBytes = 0;
            bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                    channelConfig, audioFormat);
            audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                    channelConfig, audioFormat, bufferSizeInBytes);
            audioRecord.startRecording();
            // A start that did not take effect counts as unavailable, and the recorder is released
            // before returning.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                //未能开始录音，说明麦克风不可用
                audioRecord.release();
                return false;
            }
            audioRecord.stop();
            audioRecord.release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (audioRecord != null) {
                audioRecord.release();
            }
            canRecord = false;
        }
        return canRecord;
    }

}
