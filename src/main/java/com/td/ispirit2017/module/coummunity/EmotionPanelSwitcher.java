/*
 * Switches the area under a text field between the soft keyboard and an emoji panel. It is set up
 * fluently: create(activity), then the panel, input container, toggle button and EditText, then
 * apply(). Before a swap, shrinkInputContainer pins the container at its current pixel height with
 * weight 0. About 200 ms later, expandInputContainer sets the weight back to 1, once the panel or
 * keyboard has settled. The panel's height is set to the stored keyboard height. The touch and
 * click handlers read emotionPanel, so setEmotionPanel must be called before the user interacts.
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

public class EmotionPanelSwitcher
{
    private Activity activity;
    private View emotionPanel;
    private View toggleButton;
    private EditText editText;
    private View inputContainer;

    private EmotionPanelSwitcher()
    {
    }

    public static EmotionPanelSwitcher create(Activity activity)
    {
        EmotionPanelSwitcher manager = new EmotionPanelSwitcher();
        manager.activity = activity;
        return manager;
    }

    public EmotionPanelSwitcher setInputContainer(View view)
    {
        this.inputContainer = view;
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    EmotionPanelSwitcher setEditText(EditText editText)
    {
        this.editText = editText;
        if (this.editText == null) return this;
        // Without an EditText, no touch listener is installed and tapping the field never closes
        // the panel.
        this.editText.setOnTouchListener((v, event) -> onEditTouch(v, event));
        return this;
    }

    private boolean onEditTouch(View v, MotionEvent event)
    {
        // Acts only on the finger-up of a tap while the panel is visible. It closes the panel and
        // brings the keyboard back up.
        if (event.getAction() == MotionEvent.ACTION_UP && emotionPanel.isShown())
        {
            shrinkInputContainer();
            collapseEmotionPanel(true);
            // The 200 ms delay matches the delay in collapseEmotionPanel before the panel is
            // hidden, so the weight is restored after the swap.
            editText.postDelayed(() -> restoreInputWeight(), 200);
        }
        // Returning false lets the EditText still handle the touch for focus and cursor placement.
        return false;
    }

    private void restoreInputWeight()
    {
        expandInputContainer();
    }

    public EmotionPanelSwitcher bindToggle(View button)
    {
        this.toggleButton = button;
        this.toggleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //防过快重复点击
                if (ClickFilter.isRepeatClick(toggleButton.getId())) return;
                // Three cases. If the panel is showing, it closes and the keyboard opens. If the
                // keyboard is open, the container is frozen while the panel replaces the keyboard.
                // Otherwise the panel just appears, since there is no keyboard to resize around.
                if (emotionPanel.isShown())
                {
                    shrinkInputContainer();
                    collapseEmotionPanel(true);
                    toggleButton.postDelayed(() -> onPanelClosed(), 200);
                }
                else
                {
                    if (isKeyboardOpen())
                    {
                        shrinkInputContainer();
                        showEmotionPanel();
                        toggleButton.postDelayed(() -> onPanelOpened(), 200);
                    }
                    else
                    {
                        showEmotionPanel();
                    }
                }
            }

            private void onPanelClosed()
            {
                expandInputContainer();
            }

            private void onPanelOpened()
            {
                expandInputContainer();
            }
        });
        return this;
    }

    public EmotionPanelSwitcher setEmotionPanel(View emotionPanel)
    {
        this.emotionPanel = emotionPanel;
        return this;
    }

    public EmotionPanelSwitcher apply()
    {
        // ALWAYS_HIDDEN keeps the keyboard down when the window gains focus. ADJUST_RESIZE makes
        // the window shrink for the keyboard, which is why the container weights are juggled.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (SystemConfigPrefs.getInt(activity, "soft_input_height") > 0)
        {//已存储键盘高度时收起键盘
            unregisterSoftInputListener();
        }
        return this;
    }

    private void showEmotionPanel()
    {
        emotionPanel.setVisibility(View.VISIBLE);
        if (toggleButton != null)
        {
            ((IconTextView) toggleButton).setText(R.string.chat_keyboard);
        }

        // A stored keyboard height of 0 means none was recorded, so the panel falls back to 400.
        int defaultSoftInputHeight = SystemConfigPrefs.getInt(activity, "soft_input_height");
        if (defaultSoftInputHeight == 0)
        {
            defaultSoftInputHeight = 400;
        }
        //设置表情高度和键盘相同
        emotionPanel.getLayoutParams().height = defaultSoftInputHeight;
        // The keyboard is hidden after the panel is made visible, so the panel takes over its
        // space.
        unregisterSoftInputListener();
    }

    private void collapseEmotionPanel(boolean showSoftInput)
    {
        ((IconTextView) toggleButton).setText(R.string.chat_emotion);
        if (emotionPanel != null && emotionPanel.isShown())
        {
            // A true value asks SoftInputHelper to show the keyboard for editText. The panel
            // itself is hidden 200 ms later.
            if (showSoftInput) registerSoftInputListener();
            emotionPanel.postDelayed(() -> hidePanel(), 200);
        }

    }

    private void hidePanel()
    {
        emotionPanel.setVisibility(View.GONE);
    }

    private void registerSoftInputListener()
    {
        SoftInputHelper.getInstance(activity).showKeyboard(editText);
    }

    private void shrinkInputContainer()
    {
        // The container's layout params must be LinearLayout params, so its parent has to be a
        // LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inputContainer.getLayoutParams();
        int height = inputContainer.getHeight();
        params.height = height;
        params.weight = 0.0f;
    }

    private void expandInputContainer()
    {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inputContainer.getLayoutParams();
        params.weight = 1.0f;
    }

    private void unregisterSoftInputListener()
    {
        SoftInputHelper.getInstance(activity).hideKeyboard(editText);
    }

    private boolean isKeyboardOpen()
    {//当前键盘是否打开
        // Any nonzero measured keyboard height counts as open.
        return SoftInputHelper.getSoftInputHeight(activity) != 0;
    }

}
