/*
 * Shows a recalled-message notice as a chat row: it inflates its own layout, finds the text view
 * and sets it to the message content. Clicks on the content do nothing.
 */
package com.td.ispirit2017.chat.weight;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.model.ChatMessage;

/**
 * 撤回通知
 *
 */
public class ChatRecall extends ChatRow {
    private TextView recallText;

    protected ChatRecall(Context context, ChatMessage message, int position,
                         BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void inflateLayout() {
        // The layout is inflated into this row itself, so findSubViews can locate its TextView
        // only after this has run.
        inflater.inflate(R.layout.item_message_recall, this);
    }

    @Override
    protected void findSubViews() {
        recallText = (TextView) findViewById(R.id.item_message_recall_tv);
    }

    @Override
    protected void bindContent() {
        recallText.setText(message.getContent());
    }

    @Override
    protected void onContentClick(View view) {
    }
}
