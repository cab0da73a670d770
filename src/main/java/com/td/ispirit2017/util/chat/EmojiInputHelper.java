/*
 * Turns emoji grid clicks into text in a weakly held EditText. A click inserts the cell's code at
 * the cursor, then rebuilds the whole text so that each bracketed code with a known image is drawn
 * as an ImageSpan scaled to the font. The grid's last cell acts as a delete key. setEditText must
 * be called before the first click, because the click handler reads the reference directly.
 */
package com.td.ispirit2017.util.chat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.chat.chat_emo_fragment.EmotionGridViewAdapter;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情点击辅助类
 */

public class EmojiInputHelper {
    private static EmojiInputHelper instance;
    /**
     * A weak reference, so the helper singleton does not keep the edit box alive; once it is
     * collected, clicks do nothing.
     */
    private WeakReference<EditText> editText;

    public static EmojiInputHelper getInstance() {
        if (instance == null) {
            synchronized (EmojiInputHelper.class) {
                if (instance == null) {
                    instance = new EmojiInputHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 设置编辑框
     */
    public void setEditText(EditText editText) {
        this.editText = new WeakReference<>(editText);
    }

    /**
     * 创建list view的item点击事件
     */
    public AdapterView.OnItemClickListener createItemClickListener(final int emotionType) {
        // The emotion type is captured per listener, so each grid resolves its codes against its
        // own emoji set.
        return (parent, view, position, id) -> onEmojiItemClick(emotionType, parent, view, position, id);
    }

    /**
     * item点击事件
     */
    private void onEmojiItemClick(final int emotionType, AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        EditText editText = this.editText.get();
        if (adapter instanceof EmotionGridViewAdapter && editText != null) {
            EmotionGridViewAdapter emojiAdapter = (EmotionGridViewAdapter) adapter;
            // The last cell is treated as backspace and sends a DEL key-down to the edit box
            // instead of inserting text.
            if (position == emojiAdapter.getCount() - 1) {
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                String emojiString = emojiAdapter.getEmojiText(position);
                int start = editText.getSelectionStart();
                StringBuilder sb = new StringBuilder(editText.getText().toString());
                sb.insert(start, emojiString);
                // The whole text is re-spanned, so codes inserted earlier get their images again
                // after setText.
                editText.setText(buildEmojiSpannable(emotionType, BaseApplication.getAppContext(), editText, sb.toString()));
                // The cursor lands just after the new code; inserting a 4-char code at position 3
                // puts it at 7.
                editText.setSelection(start + emojiString.length());
            }
        }
    }

    /**
     * 将字符串转换成带表情信息的spannable
     */
    private SpannableString buildEmojiSpannable(int emotionType, Context context, TextView tv, String content) {
        SpannableString spannableString = new SpannableString(content);
        Resources res = context.getResources();
        // Matches an opening bracket, one or more CJK ideographs or word characters, then a
        // closing bracket, such as "[smile]".
        Pattern pattern = Pattern.compile("\\[([\u4e00-\u9fa5\\w])+]");
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            int start = matcher.start();
            Integer imgRes = EmojiHelper.getInstance(context).getEmojiResId(emotionType, key);
            // Codes with no resource or a non-positive id stay as plain text.
            if (imgRes != null && imgRes > 0) {
                //按字体大小等比例缩放图片
                int rawHeight = (int) tv.getTextSize() * 11 / 10;
                Bitmap bitmap = BitmapFactory.decodeResource(res, imgRes);
                bitmap = Bitmap.createScaledBitmap(bitmap, rawHeight, rawHeight, true);
                ImageSpan span = new ImageSpan(context, bitmap);
                spannableString.setSpan(span, start, start + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
