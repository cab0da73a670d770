/*
 * Feeds chat messages to a ListView, building a row subclass of ChatRow for each message format
 * and binding it with a flag for whether to show a timestamp. The reported count is a snapshot
 * that changes only when the handler's refresh message runs. Refreshing, full-list replacement and
 * scrolling are all routed through that handler, so they run in queue order on its thread.
 */
package com.td.ispirit2017.chat.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.td.ispirit2017.model.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {
    private static final String TAG = "ChatAdapter";
    private Context context;
    private ListView listView;

    private MyChatListView.ItemClickListener rowListener;
    private List<ChatMessage> messages;
    // The size that the list view was last told of. The push thread adds to `messages`, so the
    // count moves only with notifyDataSetChanged, on the main thread.
    private int count;

    ChatAdapter(Context context, List<ChatMessage> messages, ListView listView) {
        this.context = context;
        // A null list is replaced with an empty one, so count starts at 0.
        this.messages = messages == null ? new ArrayList<>() : messages;
        this.count = this.messages.size();
        this.listView = listView;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null for negative positions and for any position the list cannot supply, including
     * positions past the end.
     */
    public ChatMessage getMessage(int position) {
        if (position < 0) {
            return null;
        }
        try {
            return messages == null ? null : messages.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private ChatRow currentRow = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessage chatMessage = getMessage(position);
        // A placeholder message keeps binding from failing when a position cannot be read.
        if (chatMessage == null) {
            chatMessage = new ChatMessage();
        }

        // A recycled view is reused as-is and only rebound. This relies on getItemViewType giving
        // the same value only to messages of the same row class.
        if (convertView != null) {
            currentRow = (ChatRow) convertView;
        } else {
            currentRow = createRow(context, chatMessage, position);
        }
        currentRow.bind(chatMessage, position, rowListener, shouldShowTime(position));
        return currentRow;
    }

    private boolean shouldShowTime(int position) {
        if (position == 0) {
            return true;
        }
        ChatMessage prevMessage = getMessage(position - 1);
        ChatMessage message = getMessage(position);
        // Time shows only when the gap exceeds 60 units of `getSenderId` (send time, seconds). For example, 100 then
        // 170 shows, and 100 then 160 does not.
        long timeDiff = message.getSenderId() - prevMessage.getSenderId();
        int minutes = 60;
        return timeDiff > minutes;
    }

    /**
     * 默认解析消息类型为文本
     */
    private short resolveType(short msgFormat, String content) {
        // Empty or null content is treated as plain text, whatever format was stored.
        if (TextUtils.isEmpty(content)) {
            return 1;
        }
        // Format 0 means not yet set, so the type is inferred from the content's wrapping tags,
        // for example "[vm]…[/vm]" gives 4. Any non-zero format is kept.
        if (msgFormat == 0) {
            if (content.startsWith("[im]") && content.endsWith("[/im]")) {
                //图片
                msgFormat = 3;
            } else if (content.startsWith("[vm]") && content.endsWith("[/vm]")) {
                //语音
                msgFormat = 4;
            } else if (content.startsWith("[lm]") && content.endsWith("[/lm]")) {
                //地理位置
                msgFormat = 5;
            } else if (content.startsWith("[fm]") && content.endsWith("[/fm]")) {
                //文件
                msgFormat = 2;
            } else {
                //纯文字
                msgFormat = 1;
            }
        }
        return msgFormat;
    }

    private ChatRow createRow(Context context, ChatMessage chatMessage, int position) {
        // The resolved format is written back to the message, so later getItemViewType calls see
        // the inferred type rather than 0.
        chatMessage.setMsgFormat(resolveType(chatMessage.getMsgFormat(), chatMessage.getContent()));
        switch (chatMessage.getMsgFormat()) {
            case 1:
                currentRow = new ChatRowText(context, chatMessage, position, this);
                break;
            case 2:
                currentRow = new ChatRowFile(context, chatMessage, position, this);
                break;
            case 3:
            case 6:
                currentRow = new ChatRowPicture(context, chatMessage, position, this);
                break;
            case 4:
                currentRow = new ChatRowVoice(context, chatMessage, position, this);
                break;
            case 5:
                currentRow = new ChatRowLocation(context, chatMessage, position, this);
                break;
            case -1:
                currentRow = new ChatRecall(context, chatMessage, position, this);
                break;
            default:
                currentRow = new ChatRowText(context, chatMessage, position, this);
                break;
        }

        return currentRow;
    }

    @Override
    public int getViewTypeCount() {
        // The view types returned below run from 1 to 10, so 11 covers every index.
        return 11;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            ChatMessage message = messages.get(position);
            if (message == null) {
                return -1;
            }
            // Sent and received messages of one format get different types, 1 to 5 and 6 to 10.
            // Formats 6 and -1, and any format still 0, fall to -1, which ListView treats as a
            // type to ignore, so those rows are not recycled.
            switch (message.getMsgFormat()) {
                case 2:
                    return message.getDirection() == ChatMessage.Direction.SEND ? 4 : 9;
                case 3:
                    return message.getDirection() == ChatMessage.Direction.SEND ? 2 : 7;
                case 4:
                    return message.getDirection() == ChatMessage.Direction.SEND ? 3 : 8;
                case 5:
                    return message.getDirection() == ChatMessage.Direction.SEND ? 5 : 10;
                case 1:
                    return message.getDirection() == ChatMessage.Direction.SEND ? 1 : 6;
                default:
                    return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    void setRowListener(MyChatListView.ItemClickListener rowListener) {
        this.rowListener = rowListener;
    }

    /**
     * 滚动至指定行
     */
    void scrollTo(int position) {
        // Both messages go to the same queue in order, so the refresh runs first and its scroll to
        // the end is then overridden by the selection of the requested position.
        handler.sendMessage(handler.obtainMessage(0));
        Message message = handler.obtainMessage(2);
        message.arg1 = position;
        handler.sendMessage(message);
    }

    /**
     * Created without an explicit Looper, so messages are handled on the thread that constructed
     * the adapter.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshAndScroll();
                    break;
                case 1:
                    if (messages.size() > 0) {
                        listView.setSelection(messages.size() - 1);
                    }
                    break;
                case 2:
                    listView.setSelection(msg.arg1);
                    break;
            }
        }

        private void refreshAndScroll() {
            // This is the only place count is updated after construction. The size is copied
            // immediately before notifyDataSetChanged, so the ListView sees a matching count.
            count = messages == null ? 0 : messages.size();
            notifyDataSetChanged();
            listView.setSelection(messages.size());
        }
    };

    void notifyDataChanged() {
        handler.hasMessages(0);
        handler.sendMessage(handler.obtainMessage(0));
    }

    void setMessages(List<ChatMessage> messages) {
        assignMessages(messages);
        // Drops any refresh already queued, so a single refresh follows the new list.
        handler.removeMessages(0);
        handler.sendEmptyMessageAtTime(0, 100);
    }

    /**
     * 设置聊天消息
     */
    private void assignMessages(List<ChatMessage> messages) {
        this.messages = messages;
    }
}
