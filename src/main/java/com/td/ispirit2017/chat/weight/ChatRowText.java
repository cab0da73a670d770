/*
 * Shows a plain text chat message in a sent or received bubble chosen by direction. The content is
 * parsed as HTML and reduced to plain text, then passed to EmojiHelper.buildEmojiText to get a
 * spannable. Links are made tappable through LinkTouchMethod. A long press forwards the message to
 * the row listener's onItemAction, while a plain click does nothing.
 */
package com.td.ispirit2017.chat.weight;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.util.chat.EmojiHelper;
import com.tencent.mars.xlog.Log;

/**
 * 文本类型消息
 */
public class ChatRowText extends ChatRow {
    private static final String TAG = "ChatRowText";
    private TextView contentText;
    protected ChatRowText(Context context, ChatMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateLayout() {
        inflater.inflate(message.getDirection() == ChatMessage.Direction.RECEIVE ?
                R.layout.item_chat_receive_message : R.layout.item_chat_send_message, this, true);
    }

    @Override
    protected void findSubViews() {

        contentText = (TextView) findViewById(R.id.item_tv_chat_content);
        Log.i("ChatText","");
        contentText.setOnLongClickListener(v -> onContentLongClick(v));
    }
    /**
     * Returning true consumes the long press, so no ordinary click fires after it.
     */
    private boolean onContentLongClick(View view) {
        listener.onItemAction(message);
        return true;
    }
    @Override
    protected void onContentClick(View view) {

    }
    @Override
    protected void bindContent() {
        try {
            contentText.setMovementMethod(LinkTouchMethod.getInstance());
            Log.i(TAG,message.getContent());
            SpannableString spannableString = EmojiHelper.getInstance(context)
                    .buildEmojiText(Html.fromHtml(message.getContent()==null ? "": message.getContent()).toString());
            contentText.setText(spannableString);
            // The read status is updated only for messages this user sent.
            if (message.getDirection() == ChatMessage.Direction.SEND) {
                updateReadStatus();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
