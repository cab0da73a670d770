/*
 * Press-to-talk button that drives the shared VoiceRecorder from touch events. A press asks the
 * recorder to start, and its onRecordStarted callback hands the UI work to a Handler through
 * message 0x110. That message shows the dialog and starts a timer thread, which adds 0.1 s every
 * 100 ms, posts 0x111 for countdown and volume updates, and posts 0x113 at maxSeconds. Releasing
 * the finger either delivers the file to RecordListener or discards it, and sliding out of bounds
 * switches to the cancel state. Every path ends in resetState, which clears the press flags at
 * once and posts the rest of the reset to the view's queue.
 */
package com.td.ispirit2017.chat.chat_emo_fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.td.ispirit2017.R;
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.chat.RecordDialog;
import com.td.ispirit2017.util.chat.VoiceRecorder;
import com.tencent.mars.xlog.Log;

/**
 * 语音输入按钮
 **/
public class AudioButton extends AppCompatButton implements VoiceRecorder.RecordListener {

    private static final String TAG = AudioButton.class.getSimpleName();



    private RecordListener listener;//录音侦听

    /**
     * The timer thread writes this under the view's monitor and the UI reads it. It is built from
     * 0.1f steps, so it only approximates elapsed seconds.
     */
    private volatile float recordSeconds;//录音时间

    /**
     * Set by message 0x110 and cleared only in resetRecording. The timer loop runs while it is
     * true.
     */
    private volatile boolean recording = false;//是否正在录音

    /**
     * Set by onRecordStarted. ACTION_UP treats the release as ending a recording only when this is
     * true, and otherwise passes the event to the superclass.
     */
    private boolean pressed = false;//是否状态为按下状态

    private RecordDialog recorder;//录音提示器

    private VoiceRecorder voiceRecorder;//录音

    /**
     * Holds one of the three STATE_ constants. setState reacts only when the value actually
     * changes.
     */
    private int state = 1;//当前录音状态
    private static final int STATE_NORMAL = 1;//正常
    private static final int STATE_RECORDING = 2;//正在录音
    private static final int STATE_WANT_CANCEL = 3;//取消录音


    private int maxSeconds = 60;//最大录音秒数
    private int warnSeconds = 10;//倒计时秒数

    private Vibrator vibrator;//震动

    /**
     * Cleared on each accepted ACTION_DOWN and restored by enableRecording 1000 ms later. A second
     * press within that second does not call startRecording again.
     */
    private boolean canRecord = true;//是否可以录音  1秒内最不可重复录音
    /**
     * Set by the timer thread once recordSeconds reaches maxSeconds. Message 0x113 delivers the
     * file only if this is still true when it runs.
     */
    private volatile boolean limitReached = false;//录音时间是否达到最大值



    /**
     * Limits the warning to one 300 ms vibration per recording. resetRecording clears it.
     */
    private boolean warned = false;    //是否已经提示过剩余少于10秒

    public AudioButton(Context context) {
        this(context, null);
    }

    /**
     * Any exception during setup is printed and swallowed, which can leave recorder, voiceRecorder
     * or vibrator null. The button registers itself as the listener of the shared VoiceRecorder
     * instance.
     */
    public AudioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            recorder = new RecordDialog(context);
            voiceRecorder = VoiceRecorder.getInstance();
            voiceRecorder.setListener(this);
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN://手指按下
                Log.i(TAG,"触摸事件按下=================================");
                // An exception from startRecording is reported to the user as missing microphone
                // permission.
                if (getCanRecord()) {
                    // Blocks new starts until the delayed enableRecording runs one second later.
                    setCanRecord(false);
                    try {
                        voiceRecorder.startRecording();
                    } catch (Exception e) {
                        ToastUtils.showToast("请您打开录音权限",1000);
                    }
                    (this).postDelayed(this::enableRecording, 1000);
                }
                // Posted on the default EventBus for every down event, whether or not a recording
                // started.
                org.greenrobot.eventbus.EventBus.getDefault().post("stop");
                break;
            case MotionEvent.ACTION_UP://手指抬起
                try {
                    if (pressed) {
                        // A release before 0x110 has set recording, or under one second, counts as
                        // too short. For example, 0.7 s shows the too-short hint, cancels the
                        // file, and has 0x112 dismiss the dialog 500 ms later.
                        if (!recording || recordSeconds < 1) {
                            recorder.showTooShort();
                            voiceRecorder.cancelRecording();
                            handler.sendEmptyMessageDelayed(0x112, 500);
                        } else if (state == STATE_RECORDING) {
                            // Once the limit is hit, message 0x113 stops the recording and
                            // delivers it instead. A release before 0x113 runs delivers here, and
                            // `resetState` clears `limitReached` so 0x113 then does nothing.
                            recorder.dismiss();
                            voiceRecorder.stopRecording();
                            if (listener != null) {
                                listener.onRecordFinished(recordSeconds, voiceRecorder.getFilePath());
                            }
                        } else if (state == STATE_WANT_CANCEL) {
                            recorder.dismiss();
                            voiceRecorder.cancelRecording();
                        }
                        // Runs after each of the three outcomes, so the next press starts from
                        // STATE_NORMAL.
                        resetState();
                    } else {
                        // No recording was started by this press, so the release is treated as an
                        // ordinary button event.
                        resetState();
                        return super.onTouchEvent(event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_MOVE://手指在移动
                Log.i(TAG,"触摸事件移动=================================");
                // Before recording is true, movement changes nothing. Afterwards each move picks a
                // state, and repeated moves in the same zone are ignored by setState.
                if (recording) {
                    if (isOutOfBounds(x, y)) {
                        setState(STATE_WANT_CANCEL);
                    } else {
                        setState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL://手指取消
                // The state is reset before cancelling. If cancelRecording throws, the dialog is
                // dismissed directly, and the posted dismissIndicator closes it in either case.
                resetState();
                try {
                    voiceRecorder.cancelRecording();
                } catch (Exception e) {
                    recorder.dismiss();
                }
                post(this::dismissIndicator);
                break;
        }
        // Consuming every other action keeps the rest of the gesture coming to this button.
        return true;
    }

    private void enableRecording() {
        setCanRecord(true);
    }

    private void dismissIndicator() {
        recorder.dismiss();
    }

    private boolean isOutOfBounds(int x, int y) {
        // Horizontally the finger must stay within the view's width. Vertically a 50-pixel margin
        // is allowed above and below. On a 100-pixel-high button, y = 150 and y = -50 are still
        // inside, while y = 151 or y = -51 count as out of bounds.
        return x < 0 || x > getWidth() || y < -50 || y > getHeight() + 50;
    }


    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            switch (this.state) {
                case STATE_NORMAL:
                    this.setBackgroundResource(R.drawable.btn_selector_cancel);
                    this.setTextColor(Color.BLACK);
                    setText(R.string.button_pushtotalk);
                    break;
                case STATE_RECORDING:
                    this.setBackgroundResource(R.drawable.btn_selector_normal);
                    this.setTextColor(Color.BLACK);
                    setText(R.string.recording);
                    // Moving back from the cancel zone before 0x110 arrives changes only the
                    // button's look, not the dialog.
                    if (recording) {
                        recorder.showRecording();
                    }
                    break;
                case STATE_WANT_CANCEL:
                    this.setBackgroundResource(R.drawable.btn_selector_cancel);
                    this.setTextColor(Color.BLACK);
                    setText(R.string.release_to_cancel);
                    recorder.showCancel();
                    break;
                default:
                    break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x110:
                    setState(STATE_RECORDING);
                    vibrator.vibrate(100);
                    recorder.show();
                    recording = true;
                    // A fresh timer thread is started on each 0x110. It ends when recording turns
                    // false or the limit is reached.
                    new Thread(recordTimer).start();
                    break;
                case 0x111:
                    updateCountdown();
                    recorder.setVolumeLevel(voiceRecorder.getVoiceLevel(7));
                    break;
                case 0x112:
                    Log.i(TAG,"录音时间过短停掉");
                    post(this::dismissRecorder);
                    break;
                case 0x113:
                    try {
                        // A release handled before this message arrives has already cleared the
                        // flag, so the recording is not delivered twice.
                        if (limitReached) {
                            recorder.dismiss();
                            voiceRecorder.stopRecording();
                            if (listener != null) {
                                listener.onRecordFinished(recordSeconds, voiceRecorder.getFilePath());
                            }
                            resetState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        private void dismissRecorder() {
            recorder.dismiss();
        }
    };

    /**
     * pressed and limitReached clear immediately. recording, recordSeconds, state and warned clear
     * in the posted resetRecording, after the current event has been handled.
     */
    private void resetState() {
        pressed = false;
        limitReached = false;
        post(this::resetRecording);
    }

    private void resetRecording() {
        // This uses the same monitor the timer holds while adding. An increment therefore cannot
        // land after the zeroing once recording is false.
        synchronized (this) {
            recording = false;
            recordSeconds = 0;
        }
        setState(STATE_NORMAL);
        warned = false;
    }

    public void cancelVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private void updateCountdown() {
        // Truncates the remaining time to whole seconds. With recordSeconds at 50.3, remainSeconds
        // is 9, which is below warnSeconds 10, so the countdown shows 9 and the first such tick
        // vibrates. At exactly 50.0, the value 10 shows nothing.
        int remainSeconds = (int) (maxSeconds - recordSeconds);
        if (remainSeconds < warnSeconds) {
            Log.i("到计时", "========================" + warned);
            if (!warned) {
                warned = true;
                vibrator.vibrate(300);
            }
            recorder.updateCountdown(remainSeconds);
        }
    }

    private final Runnable recordTimer = new Runnable() {
        @Override
        public void run() {
            while (recording) {
                Log.i(TAG,"是否在录音中"+recording);
                try {
                    // The limit is checked before sleeping. On reaching it, the thread flags the
                    // limit, hands completion to 0x113 and exits without another tick.
                    if (recordSeconds >= maxSeconds) {
                        limitReached = true;
                        handler.sendEmptyMessage(0x113);
                        return;
                    }
                    Thread.sleep(100);
                    synchronized (AudioButton.this) {
                        // Rechecked under the lock so that a reset during the sleep does not add
                        // time to a finished recording.
                        if (recording) {
                            recordSeconds += 0.1f;
                        }
                    }
                    handler.sendEmptyMessage(0x111);
                } catch (InterruptedException e) {
                    // An interrupt only prints. The loop keeps running while recording is true.
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onRecordStarted() {
        pressed = true;
        handler.sendEmptyMessage(0x110);
    }

    /**
     * Receives the duration in seconds and the recorder's file path, both for a normal release and
     * for a recording stopped at the limit.
     */
    public interface RecordListener {
        void onRecordFinished(float recordSeconds, String filePath);
    }

    public boolean getCanRecord() {
        return canRecord;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }
}
