/*
 * Coordinates a chat input bar's soft keyboard, emoji panel, extra panel and voice panel, so that
 * at most one of them fills the space below the text box at a time. An instance comes from
 * newInstance and is then wired through chained setters. The content layout, edit text, panels and
 * toggles must all be set before the user touches anything, because the handlers use them without
 * null checks. When the keyboard and a panel swap, the content layout is first frozen at its
 * current pixel height with weight 0. Panels are hidden, and weight 1 is restored, in callbacks
 * posted 200 ms later, so the message area does not jump while the keyboard animates. Panel
 * heights reuse the stored soft-input height, or 400 px if none is stored.
 */
package com.td.ispirit2017.chat.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.td.ispirit2017.R;
import com.td.ispirit2017.util.ClickFilter;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.chat.SoftInputHelper;

/**
 * 输入控件中间件
 */
public class ChatInputLayout {
    /**
     * 和activity是一对一的关系，服务于activity
     */
    private Activity activity;
    /**
     * 文本编辑框
     */
    private EditText editText;
    /**
     * 表情切换按钮
     */
    @SuppressWarnings("all")
    private View emotionToggle;
    /**
     * 语音切换按钮
     */
    @SuppressWarnings("all")
    private View voiceToggle;

    /**
     * 整体的内容布局
     */
    private View contentLayout;

    /**
     * 输入监听
     */
    private Listener listener;

    /**
     * Returns the view stored by setVoicePanel, or null if it was never set.
     */
    public View getVoicePanel() {
        return voicePanel;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 禁止外界对我的实例化操作，我的实例化在自己控制
     */
    private ChatInputLayout() {
    }

    /**
     * 传入Activity
     * ChatInputLayout.newInstance(Activity activity);
     *
     * @param activity
     * @return 返回一个当前对象
     */

    public static ChatInputLayout newInstance(Activity activity) {
        // The activity is used later for the window soft-input mode, the stored keyboard height
        // and the SoftInputHelper calls.
        ChatInputLayout chatInputLayout = new ChatInputLayout();
        chatInputLayout.activity = activity;
        return chatInputLayout;
    }

    /**
     * The view must carry LinearLayout.LayoutParams, because shrinkContentWeight and
     * expandContentWeight cast to that type.
     */
    public ChatInputLayout setContentLayout(View contentLayout) {
        this.contentLayout = contentLayout;
        return this;

    }


    @SuppressLint("ClickableViewAccessibility")
    public ChatInputLayout setEditText(EditText editText) {
        this.editText = editText;
        // 输入框盯Touch事件
        this.editText.setOnTouchListener((v, event) -> {
            // Returning false at the end lets the EditText still run its own touch handling, such
            // as focus and cursor placement.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (listener != null) {
                        listener.onInputTouchDown();
                    }
                    break;
                // On finger lift, an open panel is replaced by the keyboard. The content is
                // frozen, the keyboard is raised, the panel is hidden after 200 ms and the weight
                // is restored 200 ms later.
                case MotionEvent.ACTION_UP:
                    // 1. 如果额外面板是打开状态，关闭
                    if (extraPanel.isShown()) {

                        shrinkContentWeight();

                        hideExtraPanel(true);
                        // The 200 ms delay matches the one hideExtraPanel uses, so the weight
                        // returns once the panel is gone.
                        editText.postDelayed(this::onExtraPanelDismissed, 200);
                    }
                    // 2. 如果emotion面板是打开状态，关闭
                    if (emotionPanel.isShown()) {

                        shrinkContentWeight();
                        hideEmotionPanel(true);
                        editText.postDelayed(this::onEmotionDismissed, 200);
                    }
                    break;

                default:
                    break;
            }
            return false;
        });
        return this;
    }


    private void onExtraPanelDismissed() {
        // 2. 拉伸content，将状态恢复成初始
        expandContentWeight();
    }

    private void onEmotionDismissed() {
        expandContentWeight();
    }

    public ChatInputLayout setEmotionToggle(View emotionToggle) {
        this.emotionToggle = emotionToggle;


        this.emotionToggle.setOnClickListener(v -> {
            // Clicks the filter judges repeated for this view id are dropped, which avoids
            // starting a second transition while the delayed callbacks are still pending.
            if (ClickFilter.isRepeatClick(this.emotionToggle.getId())) {
                return;
            }
            /**
             * 1.  emotionPanel面板是显示的
             *     a. 关闭表情面板
             *     b. 拉伸Content
             *
             * 2.  键盘面板是打开的，收起键盘面板
             *     a. 拉伸Content
             *     b. 打开表情面板
             *
             * 3.  语音面板是打开的，收起语音
             * 4.  额外面板是打开的，收起额外面板
             *     a. 打开表情面板
             *     b. 切换图标
             *
             */

            if (emotionPanel.isShown() ) {
                // 1.  emotionPanel面板是显示的 关闭表情面板
                shrinkContentWeight();

                // Passing true raises the keyboard, so pressing the toggle while emojis are
                // showing switches back to typing.
                hideEmotionPanel(true);
                emotionToggle.postDelayed(this::onEmotionDismissedLater, 200);



            } else if (isKeyboardOpen()) {
                /**
                 * 2.  键盘面板是打开的，收起键盘面板
                 */
                shrinkContentWeight();

                // Keyboard open: the content is frozen, then showEmotionPanel sizes the panel to
                // the keyboard height and hides the keyboard, and the weight is restored after 200
                // ms.
                showEmotionPanel();


                emotionToggle.postDelayed(this::onVoiceDismissedLater, 200);

            } else {

                // Nothing is open, so no keyboard height is being swapped and the content is not
                // frozen.
                showEmotionPanel();
            }


            // 3.  语音面板是打开的，收起语音
            // 这里不用处理

            // 4.  额外面板是打开的，收起额外面板
            if (extraPanel != null) {
                // Whichever branch ran, the extra panel is hidden at once, so the two panels never
                // show together.
                extraPanel.setVisibility(View.GONE);
            }
        });

        return this;
    }

    private void onEmotionDismissedLater() {
        expandContentWeight();
    }

    private void onVoiceDismissedLater() {
        expandContentWeight();
    }

    /**
     * 额外面板
     */
    @SuppressWarnings("all")
    private View extraPanel;

    /**
     * The toggle itself is not stored; only its click listener holds a reference to it.
     */
    public ChatInputLayout setExtraToggle(View extraToggle) {


        extraToggle.setOnClickListener(v -> {
            if (ClickFilter.isRepeatClick(extraToggle.getId())) {
                return;
            }

            /**
             * 1.  额外面板是显示的，关闭呢额外面板
             *     a. 额外面板关闭了
             *     b. 拉伸contentLayout
             * 2.  键盘面板是显示的，关闭键盘
             *     a. 拉伸contentLayout
             *     b. 展开额外面板
             * 3.  唯一的额外考虑：表情面板如果是打开的，需要有限关闭表情
             *     a. 显示表情按钮
             *     b. 表情面板关闭
             *     c. 切换按钮资源icon
             */

            // 使得输入框失去焦点
            if (editText.hasFocus()) {
                // Focus is dropped so that tapping the edit text afterwards goes through its touch
                // handling.
                editText.clearFocus();
            }

            if (extraPanel.isShown() ) {
                // 1.  额外面板是显示的，关闭呢额外面板
                // b. 拉伸contentLayout
                shrinkContentWeight();

                // a. 关闭额外面板
                hideExtraPanel(true);
                // Closing the extra panel brings the keyboard back (hideExtraPanel with true); the
                // weight is restored after the 200 ms panel hide.
                v.postDelayed(this::onExtraDismissedLater, 200);
            } else if (isKeyboardOpen()) {
                // 2.  键盘面板是显示的，关闭键盘
                // a. 拉伸contentLayout
                shrinkContentWeight();

                // b. 展开额外面板
                showExtraPanel();
                // Keyboard open: the panel takes the keyboard's height and hides it, and the
                // content is released after 200 ms.
                v.postDelayed(this::onKeyboardDismissedLater, 200);
            } else {
                // Nothing is open, so the panel is shown without freezing the content.
                showExtraPanel();

            }

            // 3.  唯一的额外考虑：表情面板如果是打开的，需要有限关闭表情
            // a. 显示表情按钮
            if (!emotionToggle.isShown()) {
                // Voice mode hides the emoji toggle (restoreKeyboardPanel), so opening the extra
                // panel brings it back.
                emotionToggle.setVisibility(View.VISIBLE);
            }

            // b. 表情面板关闭
            if (emotionPanel.isShown()) {
                // The emoji panel is removed at once without raising the keyboard, and the toggle
                // glyph goes back to the emoji icon, which is a text string.
                emotionPanel.setVisibility(View.GONE);
                // c. 切换按钮资源icon
                // 资源icon 不是一个图片

                ((IconTextView) emotionToggle).setText(R.string.chat_emotion);
            }


        });

        return this;
    }

    private void onExtraDismissedLater() {
        expandContentWeight();
    }

    private void onKeyboardDismissedLater() {
        expandContentWeight();
    }

    public ChatInputLayout setVoiceToggle(View voiceToggle) {
        // No listener is attached here; callers switch modes through showVoiceInput and
        // showKeyboardPanel.
        this.voiceToggle = voiceToggle;
        return this;
    }


    /**
     * Leaves voice mode for text input: it resets the voice glyph, shows the edit text and, only
     * when the voice panel is showing, hides it and restores the emoji toggle.
     */
    public void showVoiceInput(boolean showKeyboard) {
        // 显示语音icon
        ((IconTextView)voiceToggle).setText(R.string.chat_voice);
        // 占位 和输入框一样高
        voicePanel.getLayoutParams().height = editText.getHeight() * 4 / 5;
        // Before this, the voice panel placeholder is sized to 4/5 of the edit text's height; for
        // example, 100 px gives 80 px.
        editText.setVisibility(View.VISIBLE);

        if (voicePanel.isShown()) {

            if (showKeyboard) {
                // The keyboard is raised before the voice panel is hidden, so the input area is
                // not left empty while it opens.
                showKeyboard();
            }

            voicePanel.setVisibility(View.GONE);



            if (!emotionToggle.isShown()) {
                emotionToggle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Enters voice mode. The keyboard is hidden first, and 200 ms later restoreKeyboardPanel swaps
     * in the voice panel once the keyboard has gone.
     */
    public void showKeyboardPanel() {

        hideKeyboard();

        voiceToggle.postDelayed(this::restoreKeyboardPanel, 200);
    }

    /**
     * Closes both panels, hides the edit text and emoji toggle, shows the voice panel, and changes
     * the voice toggle to the keyboard glyph so a second press can switch back.
     */
    private void restoreKeyboardPanel() {
        if (emotionPanel.isShown()) {
            // 关闭标志

            emotionPanel.setVisibility(View.GONE);

            // Unlike most other paths, this one checks emotionToggle for null before changing its
            // text.
            if (emotionToggle != null) {
              ((IconTextView) emotionToggle).setText(R.string.chat_emotion);
            }
        }

        if (extraPanel.isShown()) {

            extraPanel.setVisibility(View.GONE);
        }


        // 输入框
        editText.setVisibility(View.GONE);

        emotionToggle.setVisibility(View.GONE);

        voicePanel.setVisibility(View.VISIBLE);
        // The edit text was just set to GONE, but getHeight still reports its last laid-out
        // height, so the voice panel keeps matching it (100 px gives 80 px).
        voicePanel.getLayoutParams().height = editText.getHeight() * 4 / 5;

        ((IconTextView) voiceToggle).setText(R.string.chat_keyboard);


    }

    /**
     * 表情布局
     */
    @SuppressWarnings("all")
    private View emotionPanel;

    public ChatInputLayout setEmotionPanel(View emotionPanel) {
        this.emotionPanel = emotionPanel;
        return this;
    }


    /**
     * A null argument is ignored and any previously set panel is kept.
     */
    public ChatInputLayout setExtraPanel(View extraPanel) {
        if (extraPanel == null) return this;
        this.extraPanel = extraPanel;
        return this;

    }

    private View voicePanel;

    /**
     * A null argument is ignored, the same as in setExtraPanel.
     */
    public ChatInputLayout setVoicePanel(View voicePanel) {
        if (voicePanel == null) return this;
        this.voicePanel = voicePanel;
        return this;
    }

    /**
     * 启用自适应输入模式并隐藏软键盘
     *
     * @return
     */
    public ChatInputLayout enableAdjustResize() {

        // 修改软键盘为自适应大小
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN  // 始终隐藏
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE  // 自适应大小
        );


        // 隐藏键盘
        hideKeyboard();

        // 返回当前实例
        return this;

    }

    /**
     * 展开额外面板
     */
    private void showExtraPanel() {
        // 显示面板
        extraPanel.setVisibility(View.VISIBLE);

        // 如果语音面板显示，隐藏语音面板
        if (voicePanel.isShown()) {
            // The voice panel and the extra panel share the area under the input, so voice is
            // closed first.
            voicePanel.setVisibility(View.GONE);
        }


        // 切换语音icon --》字符 对应的item
        if (voiceToggle != null) {
            ((IconTextView) voiceToggle).setText(R.string.chat_voice);
        }


        // 显示输入框
        if (!editText.isShown()) {
            // Voice mode leaves the edit text hidden, so it is shown again here.
            editText.setVisibility(View.VISIBLE);
        }


        // 把extraPanel的高度，修改成keyboard的高度
        int inputHeight = SystemConfigPrefs.getInt(activity, "soft_input_height");

        // 默认值
        if (inputHeight == 0) inputHeight = 400;
        // The stored keyboard height is reused so the panel takes exactly the keyboard's place. If
        // no value is stored (0), 400 px is used. The keyboard is hidden last, after the panel is
        // visible, so the space stays filled.
        extraPanel.getLayoutParams().height = inputHeight;


        // 隐藏键盘
        hideKeyboard();
    }

    /**
     * Same steps as showExtraPanel, plus the emoji toggle changes to the keyboard glyph and the
     * edit text keeps focus while the panel replaces the keyboard.
     */
    private void showEmotionPanel() {

        emotionPanel.setVisibility(View.VISIBLE);


        // 如果语音面板是显示的，就隐藏语音
        if (voicePanel.isShown()) {

            // 隐藏语音panel
            voicePanel.setVisibility(View.GONE);
        }

        // 切换語音
        if (voiceToggle != null) {
            ((IconTextView) voiceToggle).setText(R.string.chat_voice);
        }

        // toggle 切换键盘icon
        if (emotionToggle != null) {

            ((IconTextView) emotionToggle).setText(R.string.chat_keyboard);
        }


        // 显示输入框
        if (!editText.isShown()) {
            editText.setVisibility(View.VISIBLE);
        }

        // 编辑框必须获得焦点
        if (!editText.hasFocus()) {

            // Focus is requested before hideKeyboard, so the caret stays in the input box while
            // the emoji panel is up.
            editText.requestFocus();
        }


        // 设置表情面板的高度
        int inputHeight = SystemConfigPrefs.getInt(activity, "soft_input_height");
        if (inputHeight == 0)
            inputHeight = 400;
        // Height is 0 falls back to 400 px, as in showExtraPanel.
        emotionPanel.getLayoutParams().height = inputHeight;

        // 最后再隐藏软键盘
        hideKeyboard();

    }


    /**
     * The toggle glyph is reset even when the panel is already hidden. With updateText true the
     * keyboard rises first, and the panel is removed 200 ms later, so its space is covered while
     * the keyboard opens.
     */
    private void hideEmotionPanel(boolean updateText) {
        // 修改表情界面如果是键盘，就更新原始的icon
        // a. 该改的图标改了
        ((IconTextView) emotionToggle).setText(R.string.chat_emotion);

        if (emotionPanel != null && emotionPanel.isShown()) {


            // 像手机收起
            if (updateText) {
                showKeyboard();
            }

            // The delay gives the keyboard time to appear before the panel collapses; hiding it at
            // once would let the content jump.
            emotionPanel.postDelayed(this::hideEmotionPanelNow, 200);


        }
    }

    private void hideEmotionPanelNow() {
        emotionPanel.setVisibility(View.GONE);
    }

    private void hideExtraPanel(boolean updateText) {
        if (extraPanel != null && extraPanel.isShown()) {

            // 像手机收起
            if (updateText) {

                showKeyboard();
            }

            // The same 200 ms delay as hideEmotionPanel, for the same reason.
            extraPanel.postDelayed(this::hideExtraPanelNow, 200);


        }
    }

    private void hideExtraPanelNow() {
        extraPanel.setVisibility(View.GONE);
    }

    private void shrinkContentWeight() {
        // 收起 c. 拉伸contentLayout
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // The content is pinned to its current measured pixel height. With weight 0 the
        // LinearLayout stops handing it the leftover space, so its size holds while the panel and
        // keyboard heights change.
        layoutParams.height = contentLayout.getHeight();

        // Every shrink is paired with a delayed expandContentWeight; a shrink without that call
        // would leave the content fixed at this height.
        layoutParams.weight = 0;
    }

    /**
     * 内容拉伸
     */
    private void expandContentWeight() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Weight 1 makes the content fill the leftover space again. The pinned height from
        // shrinkContentWeight is left in place.
        layoutParams.weight = 1;
    }

    /**
     * 显示软键盘操作
     */
    private void showKeyboard() {

        editText.requestFocus();

        // Focus is requested first so the keyboard attaches to this edit text.
        SoftInputHelper.getInstance(activity).showKeyboard(editText);
    }

    /**
     * 隐藏软键盘操作
     */
    private void hideKeyboard() {
        SoftInputHelper.getInstance(activity).hideKeyboard(editText);
    }

    /**
     * 判断是否输入状态
     *
     * @return
     */
    public boolean isKeyboardOpen() {
        // 软键盘高度不为0即为打开
        return SoftInputHelper.getSoftInputHeight(activity) != 0;

    }

    /**
     * 隐藏表情面板或额外面板，有面板被隐藏时返回true
     */
    public boolean hideAnyPanel() {
        // The emoji panel is checked first, and at most one panel is hidden per call. Both are
        // hidden at once, without delays or keyboard changes, and true tells the caller that
        // something was closed.
        if (emotionPanel != null && emotionPanel.isShown()) {
            emotionPanel.setVisibility(View.GONE);
            ((IconTextView) emotionToggle).setText(R.string.chat_emotion);
            return true;
        }

        if (extraPanel != null && extraPanel.isShown()) {

            extraPanel.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * 清除焦点
     */
    public void clearInputFocus() {
        // Drops focus and hides the keyboard, but leaves any open panel showing.
        editText.clearFocus();
        SoftInputHelper.getInstance(activity).hideKeyboard(editText);
    }

    /**
     * onInputTouchDown fires on ACTION_DOWN in the edit text, before any panel is closed on
     * ACTION_UP.
     */
    public interface Listener {
        void onInputTouchDown();
    }


}
