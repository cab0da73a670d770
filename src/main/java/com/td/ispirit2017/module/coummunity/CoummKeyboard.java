/*
 * Coordinates an emoji panel with the soft keyboard so only one shows at a time without the
 * surrounding layout jumping. A caller chains with(activity), the bind and set methods, then
 * build(); the click and touch handlers it installs read the panel, button, edit box and content
 * view, so all must be bound before the user interacts. Before each switch the content view's
 * height is frozen at a fixed value with weight 0, and 200 ms later its weight goes back to 1. The
 * panel is sized from a soft-keyboard height kept in SystemConfigPrefs, falling back to 400.
 */
package com.td.ispirit2017.module.coummunity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.util.ClickFilter;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.chat.SoftInputHelper;

public class CoummKeyboard {
    /**
     * Preference key for the recorded soft keyboard height in pixels; zero or missing means no
     * height has been recorded yet.
     */
    private static final String SHARE_PREFERENCE_SOFT_INPUT_HEIGHT = "soft_input_height";
    private Activity mActivity;
    private View mEmotionLayout;
    private EditText mEditText;
    /**
     * Must be a child of a LinearLayout, because lockContentHeight and unlockContentHeightDelayed
     * cast its layout params to LinearLayout.LayoutParams.
     */
    private View mContentView;//内容布局view,即除了表情布局或者软件布局以外的布局，用于固定bar的高度，防止跳闪
    private View mEmotion;

    private CoummKeyboard() {
    }

    /**
     * Only entry point; the activity it stores is needed later by build and by every keyboard
     * show, hide and height lookup.
     */
    public static CoummKeyboard with(Activity activity) {
        CoummKeyboard emotionInputDetector = new CoummKeyboard();
        emotionInputDetector.mActivity = activity;
        return emotionInputDetector;
    }


    public CoummKeyboard bindContent(View contentView) {
        this.mContentView = contentView;
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    CoummKeyboard bindEditText(EditText editText) {
        this.mEditText = editText;
        if (mEditText != null) {
            // Returning false leaves the touch unconsumed, so the EditText still takes focus and
            // places the cursor as usual.
            mEditText.setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Only when the panel is showing does a tap swap it for the keyboard;
                        // otherwise the normal keyboard behaviour is left alone.
                        if (mEmotionLayout.isShown()) {
                            lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                            hideEmotionLayout(true);//隐藏表情布局，显示软件盘
                            //软件盘显示后，释放内容高度
                            mEditText.postDelayed(() -> unlockContentHeightDelayed(), 200L);
                        }
                        break;
                }
                return false;
            });
        }
        return this;
    }

    public CoummKeyboard bindEmotionButton(View emotionButton) {
        this.mEmotion = emotionButton;
        // Three cases: panel shown switches to keyboard, keyboard shown switches to panel, neither
        // shown just opens the panel with no height lock needed.
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ClickFilter reports as repeats for this button's id are ignored, so
                // a quick double tap does not toggle twice.
                if (!ClickFilter.isRepeatClick(mEmotion.getId())) {
                    if (mEmotionLayout.isShown()) {
                        //当按钮被点击时：如果显示的是表情布局,则隐藏表情布局，并且显示软件盘
                        lockContentHeight();//显示软件盘时，锁定内容高度，防止跳闪。
                        hideEmotionLayout(true);//隐藏表情布局，显示软件盘
                        //软件盘显示后，释放内容高度
                        mEmotion.postDelayed(() -> unlockContentHeightDelayed(), 200L);
                    } else {
                        if (isSoftInputShown()) {
                            //同上
                            lockContentHeight();
                            showEmotionLayout();
                            mEmotion.postDelayed(() -> unlockContentHeightDelayed(), 200L);
                        } else {
                            showEmotionLayout();//两者都没有显示，直接显示表情布局
                        }
                    }
                }
            }
        });
        return this;
    }

    /**
     * Must be bound before any click or tap, since both handlers call isShown on it without a null
     * check.
     */
    public CoummKeyboard setEmotionView(View emotionView) {
        this.mEmotionLayout = emotionView;
        return this;
    }

    /**
     * Applies the window's soft input mode; bind the views before calling it, because
     * hideSoftInput uses the edit box.
     */
    public CoummKeyboard build() {
        // 设置软件默认输入模式：SOFT_INPUT_STATE_ALWAYS_HIDDEN 隐藏软件盘
        // SOFT_INPUT_ADJUST_RESIZE:对界面视图进行自动调整大小，使之能显示活动窗口的所有内容
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 已记录过软键盘高度时，隐藏软件盘
        boolean useCache = (SystemConfigPrefs.getInt(mActivity, SHARE_PREFERENCE_SOFT_INPUT_HEIGHT) > 0);
        // Nothing is hidden on a first run, when no keyboard height has been recorded.
        if (useCache) {
            hideSoftInput();
        }
        return this;
    }

    /**
     * Shows the panel at the recorded keyboard height so it takes the keyboard's place at the same
     * size, then hides the keyboard.
     */
    private void showEmotionLayout() {
        mEmotionLayout.setVisibility(View.VISIBLE);
        if (mEmotion != null) {
            ((IconTextView) (mEmotion)).setText(R.string.chat_keyboard);
        }
        int softInputHeight = SystemConfigPrefs.getInt(mActivity, SHARE_PREFERENCE_SOFT_INPUT_HEIGHT);
        // Example: with no recorded height the panel is 400 pixels tall; with a recorded 650 it is
        // 650.
        if (softInputHeight == 0)
            softInputHeight = 400;
        mEmotionLayout.getLayoutParams().height = softInputHeight;
        hideSoftInput();
    }

    /**
     * The keyboard is requested first and the panel is removed 200 ms later, so the space stays
     * filled while the keyboard slides in.
     */
    private void hideEmotionLayout(boolean showSoftInput) {
        ((IconTextView) mEmotion).setText(R.string.chat_emotion);
        if (mEmotionLayout != null) {
            if (mEmotionLayout.isShown()) {
                if (showSoftInput) {
                    showSoftInput();
                }
                mEmotionLayout.postDelayed(() -> mEmotionLayout.setVisibility(View.GONE), 200L);
            }
        }
    }

    private void showSoftInput() {
        SoftInputHelper.getInstance(mActivity).showKeyboard(mEditText);
    }

    /**
     * Pins the content at its current pixel height and drops its weight to 0, so the LinearLayout
     * does not stretch or shrink it while the panel and keyboard swap.
     */
    private void lockContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        params.height = mContentView.getHeight();
        params.weight = 0.0F;
    }

    /**
     * Restores weight 1 so the content can again fill leftover space; callers schedule it 200 ms
     * after the swap.
     */
    private void unlockContentHeightDelayed() {
        ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0F;
    }

    private void hideSoftInput() {
        SoftInputHelper.getInstance(mActivity).hideKeyboard(mEditText);
    }

    private boolean isSoftInputShown() {
        // Treats any nonzero height reported by SoftInputHelper as the keyboard being visible.
        return SoftInputHelper.getSoftInputHeight(mActivity) != 0;
    }


}
