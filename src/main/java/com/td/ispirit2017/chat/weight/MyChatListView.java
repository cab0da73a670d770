/*
 * A chat message list with pull-to-refresh. It inflates a SwipeRefreshLayout wrapping an
 * AllScrollListView and allows the refresh gesture only while the list rests at its very top.
 * bindAdapter must run first, because refreshList, updateMessages, scrollToRow and
 * setItemClickListener do nothing while the adapter is null. The list's data-changed callback
 * jumps to the bottom only once, on the first change after an adapter exists.
 */
package com.td.ispirit2017.chat.weight;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.td.ispirit2017.R;
import com.td.ispirit2017.chat.AllScrollListView;
import com.td.ispirit2017.model.ChatMessage;

import java.util.List;

public class MyChatListView extends RelativeLayout {

    protected static final String TAG = "MyChatListView";
    protected Context context;
    protected ChatAdapter adapter;
    protected SwipeRefreshLayout swipeRefresh;
    protected AllScrollListView listView;
    /**
     * Counts automatic jumps to the bottom; once it is 1, scrollToBottom does nothing more.
     */
    int scrollCount=0;
    public MyChatListView(Context context) {
        this(context, null);
    }

    public MyChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_message_list, this);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        // The spinner moves from offset 0 to 52 pixels below the top, without scaling.
        swipeRefresh.setProgressViewOffset(false, 0, 52);
        swipeRefresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light);

        listView = (AllScrollListView) findViewById(R.id.list);
        listView.setDataChangedListener(()->MyChatListView.this.scrollToBottom());
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refresh starts disabled. It is enabled only when row 0 is the first visible row
                // and its top is flush with the list, so a swipe down in mid-list scrolls instead.
                // An empty list keeps refresh disabled.
                boolean enable = false;
                if (listView != null && listView.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeRefresh.setEnabled(enable);
            }
        });
    }

    public MyChatListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void scrollToBottom() {
        if (adapter != null && scrollCount==0) {
            // Selecting position getCount() moves the list to its end.
            listView.setSelection(adapter.getCount());
            scrollCount++;
        }
    }



    /**
     * Creates a new ChatAdapter on each call and attaches it before setting the listener and
     * messages. setItemClickListener ignores calls until an adapter exists.
     */
    public void bindAdapter(List<ChatMessage> mMessages, ItemClickListener listener) {
        adapter = new ChatAdapter(context,mMessages,listView);
        listView.setAdapter(adapter);
        setItemClickListener(listener);
        updateMessages(mMessages);
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataChanged();
        }
    }

    public void updateMessages(List<ChatMessage> mMessages) {
        if (adapter != null) {
            adapter.setMessages(mMessages);
        }
    }

    public void scrollToRow(int position) {
        if (adapter != null) {
            adapter.scrollTo(position);
        }


    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefresh;
    }

    public void setItemClickListener(ItemClickListener listener) {
        if (adapter != null) {
            adapter.setRowListener(listener);
        }
    }

    public ChatAdapter getAdapter() {
        return adapter;
    }


    /**
     * item click listener
     */
    public interface ItemClickListener {
        void onItemClick(ChatMessage message);
        void onItemAction(ChatMessage message);
        void onItemSelected(int userId);
        boolean onBubbleClick(ChatMessage message);
    }

}
