/*
 * Callback that lets a chat list adapter use its own rows: it reports how many extra row types
 * exist, which type a message maps to, and the ChatRow built for it.
 */
package com.td.ispirit2017.chat.chat_utils;

import android.widget.BaseAdapter;

import com.td.ispirit2017.chat.weight.ChatRow;
import com.td.ispirit2017.im.entity.IMMessageEntity;

public interface EaseCustomChatRowProvider {
    ChatRow getCustomChatRow(IMMessageEntity message, int position, BaseAdapter adapter);

    int getCustomChatRowTypeCount();

    int getCustomChatRowType(IMMessageEntity message);
}
