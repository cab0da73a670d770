/*
 * Abstract base for one row of the chat list. The constructor reads the server address and session
 * id from preferences and then calls initViews, which has the subclass inflate its layout, looks
 * up the shared views and lets the subclass find its own. Each bind stores the message, position,
 * listener and time flag, wires the clicks, refreshes the time, avatar and nickname, and ends with
 * the subclass's bindContent. Taps on the status icon, avatar or bubble go to the
 * MyChatListView.ItemClickListener, and a long press on the bubble reports the message as an item
 * action. Rows for sent messages can call updateReadStatus to show progress, failure or read
 * receipts; a tappable receipt opens a web page in a dialog.
 */
package com.td.ispirit2017.chat.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.td.ispirit2017.R;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.storage.AvatarTransform;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.model.ChatMessage.Direction;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.module.chat.SessionManager;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.util.DateUtil;
import com.td.ispirit2017.util.ScreenUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.SystemUtils;

import java.util.Locale;

/**
 * 聊天列表的条目 View
 */
public abstract class ChatRow extends LinearLayout implements View.OnClickListener {

    protected static final String TAG = "ChatRow";

    /**
     * Created in the constructor before initViews, so subclasses can use it inside inflateLayout.
     */
    protected LayoutInflater inflater;
    /**
     * 时间戳
     */
    protected TextView timeView;
    /**
     * 头像
     */
    protected ImageView avatarView;

    /**
     * 发送发
     */
    protected TextView nickNameView;
    /**
     * 消息状态 发送中
     */
    protected ProgressBar sendingProgress;
    /**
     * 消息状态 发送失败
     */
    protected ImageView statusView;
    /**
     * 消息状态 是否已读
     */
    protected TextView readStatusView;
    protected Context context;
    protected BaseAdapter adapter;
    /**
     * Set only by bind. The click handlers call it directly, so bind must run before any tap is
     * handled.
     */
    protected MyChatListView.ItemClickListener listener;
    /**
     * Replaced on every bind, but initViews used the constructor's message to choose the layout
     * and which status views exist, so a row should only be bound to messages of the same
     * direction.
     */
    protected ChatMessage message;
    protected int position;
    /**
     * Base address from the network_ip preference. Every request path in these rows is appended to
     * it.
     */
    protected String serverUrl;
    protected View contentView;
    /**
     * Session from the psession preference. It is sent as the PHPSESSID cookie or as the P
     * parameter.
     */
    protected String sessionId;
    // 展示时间
    private boolean showTime;

    /**
     * initViews runs last because the abstract methods it calls need inflater and message.
     * Subclass field initializers have not run yet at that point, so subclasses must not rely on
     * them inside inflateLayout or findSubViews.
     */
    protected ChatRow(Context context, ChatMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = SystemConfigPrefs.getString(context, "network_ip");
        }
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = SystemConfigPrefs.getString(context, "psession");
        }

        initViews();
    }

    /**
     * Every subclass layout must hold the shared ids. For received messages only the nickname view
     * is looked up, and for sent ones only the three status views, so the other group stays null.
     */
    private void initViews() {
        inflateLayout();
        timeView = (TextView) findViewById(R.id.item_chat_tv_time);
        avatarView = (ImageView) findViewById(R.id.item_chat_iv_user_avater);
        contentView = findViewById(R.id.item_chat_rl_content);

        // 接收消息
        if (message.getDirection() == Direction.RECEIVE) {
            nickNameView = (TextView) findViewById(R.id.item_chat_tv_user_nick_name);
            if (nickNameView != null) {
                // The nickname shows only for chat types 2 and 3, and any other type hides it.
                // refreshView repeats this check on every bind.
                if (message.getChatType() == 1) {
                    nickNameView.setVisibility(View.GONE);
                } else if (message.getChatType() == 2 || message.getChatType() == 3) {
                    nickNameView.setVisibility(View.VISIBLE);
                } else {
                    nickNameView.setVisibility(View.GONE);
                }
            }
        } else {
            // 发送消息
            sendingProgress = (ProgressBar) findViewById(R.id.item_chat_pb_sending);
            statusView = (ImageView) findViewById(R.id.item_chat_iv_status);
            readStatusView = (TextView) findViewById(R.id.item_chat_tv_read_status);
        }

        // Runs after the shared lookups, so subclasses can rely on those fields being set.
        findSubViews();
    }

    /**
     * 显示数据
     *
     * @param message
     * @param position
     * @param listener
     * @param showTime
     */
    public void bind(ChatMessage message, int position, MyChatListView.ItemClickListener listener, boolean showTime) {
        // The order matters. refreshView may fill the message's rich text with the avatar value
        // before bindContent draws the message-specific part.
        this.message = message;
        this.position = position;
        this.listener = listener;
        this.showTime = showTime;
        bindListeners();
        refreshView();
        bindContent();
    }

    /**
     * 设置监听器
     */
    private void bindListeners() {
        // A layout without the content id gets no listeners at all, not even on the avatar.
        if (contentView == null) {
            return;
        }

        contentView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        if (statusView != null) {
            statusView.setOnClickListener(this);
        }

        // Returning true consumes the long press, so the bubble does not also receive a click.
        contentView.setOnLongClickListener(view -> onContentLongClick(view));

    }

    private boolean onContentLongClick(View view) {
        listener.onItemAction(this.message);
        return true;
    }

    private void refreshView() {
        try {
            if (timeView == null) {
                return;
            }

            // The relative time is formatted from getSenderId.
            if (showTime) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(DateUtil.formatRelativeTime(this.message.getSenderId()));
            } else {
                timeView.setVisibility(View.GONE);
            }

            // The rich-text field caches the sender's avatar value. When it is empty, the user is
            // read from the session cache and then from the database, and the result is put back
            // into the session cache even when it is null.
            if (TextUtils.isEmpty(this.message.getRichText())) {
                User user = SessionManager.getInstance().getUser(this.message.getClientId());
                if (user == null) {
                    user = DbManager.getInstance().getMainUser(this.message.getClientId());
                    SessionManager.getInstance().putUser(this.message.getClientId(), user);
                }
                // A sender in neither place keeps the empty value, which shows the default avatar.
                this.message.setRichText(user == null ? "" : user.getUser_avatar());
            }

            // The avatar value picks the image. An empty value or "0" gives man_header and "1"
            // gives women_header. A value containing a dot is fetched from the server as a file
            // name, so "a.jpg" yields ATTACHMENT_NAME=a.jpg&DIRECT_VIEW=1&r=<headerCacheTime>.
            // Anything else falls back to man_header.
            if (TextUtils.isEmpty(this.message.getRichText())) {
                avatarView.setImageResource(R.mipmap.man_header);// 设置默认头像
            } else if ("0".equals(this.message.getRichText())) {
                avatarView.setImageResource(R.mipmap.man_header);// 设置默认头像
            } else if ("1".equals(this.message.getRichText())) {
                avatarView.setImageResource(R.mipmap.women_header);// 设置默认头像
            } else if (this.message.getRichText().contains(".")) {

                // The r parameter and the Glide signature both come from MainActivity, so changing
                // either one changes the cache key and forces a new fetch.
                String iconUrl = SystemConfigPrefs.getString(context, "network_ip") + "/inc/attach_old.php?ATTACHMENT_ID=avatar&ATTACHMENT_NAME=" + message.getRichText() + "&DIRECT_VIEW=1" + "&r=" + MainActivity.headerCacheTime;
                GlideUrl glideUrl = new GlideUrl(iconUrl,
                        new LazyHeaders.Builder()
                                .addHeader("Cookie", "PHPSESSID=" + sessionId)
                                .build());

                // The image is decoded at a 48dp square, and both the placeholder and the error
                // image are man_header.
                int size = ScreenUtils.dp2px(context, 48f);
                Glide.with(context)
                        .load(glideUrl)
                        .override(size, size)
                        .placeholder(R.mipmap.man_header)
                        .error(R.mipmap.man_header)
                        .skipMemoryCache(false)
                        .transform(new BitmapTransformation[]{new AvatarTransform(context)})
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .signature(MainActivity.cacheSignature)
                        .into(avatarView);
            } else {
                avatarView.setImageResource(R.mipmap.man_header);// 设置默认头像
            }

            // For types 2 and 3 the name uses the same cache-then-database lookup, and the text is
            // empty when no user is found.
            if (nickNameView != null) {
                if (message.getChatType() == 1) {
                    nickNameView.setVisibility(View.GONE);
                } else if (message.getChatType() == 2 || message.getChatType() == 3) {
                    nickNameView.setVisibility(View.VISIBLE);
                    User user = SessionManager.getInstance().getUser(this.message.getClientId());
                    if (user == null) {
                        user = DbManager.getInstance().getMainUser(this.message.getClientId());
                        SessionManager.getInstance().putUser(this.message.getClientId(), user);
                    }
                    nickNameView.setText(user == null ? "" : user.getUser_name());
                } else {
                    nickNameView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception hides the timestamp and leaves the other views as they were when it
            // was thrown.
            e.printStackTrace();
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * 待会要实现的把具体的数据设置到 view 上
     */
    protected abstract void bindContent();

    /**
     * 待会要实现，返回相应的 View
     */
    protected abstract void inflateLayout();

    /**
     * 待会用来初始化来自与子类的 View
     */
    protected abstract void findSubViews();

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view. Ids not listed are ignored.
        switch (v.getId()) {
            case R.id.item_chat_iv_status: // 消息状态
                // A tap on the status icon, for example the failed-send icon, hands the whole
                // message to onItemClick.
                this.listener.onItemClick(this.message);
                break;
            case R.id.item_chat_iv_user_avater: // 头像
                // Both directions report the same client id to onItemSelected.
                if (Direction.SEND == this.message.getDirection()) {
                    this.listener.onItemSelected(this.message.getClientId());
                } else {
                    this.listener.onItemSelected(this.message.getClientId());
                }

                break;
            case R.id.item_chat_rl_content:// 聊天气泡
                // A bubble tap is first offered to onBubbleClick, and the subclass handles it
                // only when that returns false. With no listener the tap is ignored.
                if (this.listener != null && !this.listener.onBubbleClick(this.message)) {
                    // 处理聊天气泡
                    onContentClick(v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击聊天气泡的回调方法
     *
     * @param v 聊天气泡
     */
    protected abstract void onContentClick(View v);

    /**
     * Opens a dialog with a WebView listing who has read a group message. groupId and msgId go
     * into the query string, and type picks the endpoint.
     */
    public class ReadReceiptClickListener implements OnClickListener {
        private int groupId;
        private long msgId;
        private String type;

        public ReadReceiptClickListener(int groupId, long msgId, String type) {
            this.groupId = groupId;
            this.msgId = msgId;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            // If the dialog window is null, or creating or showing the dialog throws, the tap does
            // nothing more.
            Dialog dialog;
            try {
                dialog = new Dialog(context, R.style.MyDialogStyleBottom);
                if (dialog.getWindow() == null) {
                    return;
                }
                dialog.getWindow().setContentView(R.layout.activity_read_person_num);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            //获取屏幕宽、高用
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
            // context must be an Activity here. The dialog is sized to 90% of the display width
            // and 80% of its height, so a 1080x1920 display gives 972x1536.
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            p.height = (int) (d.getHeight() * 0.8);   //高度设置为屏幕的0.8

            p.width = (int) (d.getWidth() * 0.9);

            dialogWindow.setAttributes(p);
            WebView webView = (WebView) dialog.findViewById(R.id.read_num_web);
            String url = serverUrl;
            // "im", "disc" and "dept" (in any case) each pick a read page. Any other type leaves
            // only the bare server address. The session goes both into the P parameter and into
            // the cookie.
            if ("im".equals(type)) {
                url += "/ispirit/im/read.php?msg_group_id=" + groupId + "&msg_id=" + msgId + "&P=" + sessionId + "&ismobile=on";
            } else if ("disc".equals(type)) {
                url += "/ispirit/im_discuss/read.php?discuss_msg_group_id=" + groupId + "&discuss_msg_id=" + msgId + "&P=" + sessionId + "&ismobile=on";
            } else if ("dept".equalsIgnoreCase(type)) {
                url += "/ispirit/dept/read.php?DEPT_ID=" + groupId + "&MSG_ID=" + msgId + "&P=" + sessionId + "&ismobile=on";
            }
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setInitialScale(50);
            // Cookies are set before loadUrl so the very first request carries them.
            setCookies();
            webView.loadUrl(url);
        }

        /**
         * Removes every cookie the WebView holds, then sets PHPSESSID and C_VER, the app version
         * code, for the server address.
         */
        private void setCookies() {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookie();
            cookieManager.setCookie(serverUrl, "PHPSESSID=" + sessionId);
            cookieManager.setCookie(serverUrl, String.format(Locale.CHINA, "C_VER=%s", SystemUtils.getVersionCode()));
        }
    }

    /**
     * Reads the retry count as the send state and uses the three status views, which initViews
     * finds only for sent messages. Only subclasses for sent rows can call it.
     */
    protected void updateReadStatus() {
        switch (message.getRetryCount()) {
            case 1: // 正在发送
                sendingProgress.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.GONE);
                readStatusView.setVisibility(View.GONE);
                break;
            case 2: // 发送失败
                sendingProgress.setVisibility(View.GONE);
                statusView.setVisibility(View.VISIBLE);
                readStatusView.setVisibility(View.GONE);
                break;
            case 3: //  未读
                sendingProgress.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                readStatusView.setVisibility(View.VISIBLE);

                // Chat type 1 gets a plain label. Other types treat getFileSize as the
                // unread-person count: 3 shows "3人未读" and makes the label tappable, and a count of
                // zero or less shows "全部已读" and disables it.
                if (message.getChatType() == 1) {
                    readStatusView.setTextColor(Color.parseColor("#007aff"));
                    readStatusView.setText("未读");
                } else {
                    // Types 2, 3 and 4 get a receipt listener, with getTimestamp passed as the
                    // group id and getCreateTime as the message id. Other types keep whatever
                    // listener the label already had.
                    if (message.getFileSize() > 0) {
                        if (message.getChatType() == 2) {
                            readStatusView.setOnClickListener(new ReadReceiptClickListener(
                                    message.getTimestamp(), message.getCreateTime(), "im"));
                        } else if (message.getChatType() == 3) {
                            readStatusView.setOnClickListener(new ReadReceiptClickListener(
                                    message.getTimestamp(), message.getCreateTime(), "disc"));
                        } else if (message.getChatType() == 4) {
                            readStatusView.setOnClickListener(new ReadReceiptClickListener(
                                    message.getTimestamp(), message.getCreateTime(), "dept"));
                        }

                        readStatusView.setEnabled(true);
                        readStatusView.setTextColor(Color.parseColor("#007aff"));
                        readStatusView.setText(String.format("%s人未读", message.getFileSize()));
                    } else {
                        readStatusView.setTextColor(Color.parseColor("#818181"));
                        readStatusView.setEnabled(false);
                        readStatusView.setText("全部已读");
                    }
                }
                break;
            case 4: // 已读
                sendingProgress.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                readStatusView.setVisibility(View.VISIBLE);
                // Group chats behave exactly as in case 3. Only the type-1 text and colour differ.
                if (message.getChatType() == 1) {
                    readStatusView.setTextColor(Color.parseColor("#818181"));
                    readStatusView.setText("已读");
                } else {
                    if (message.getFileSize() > 0) {
                        if (message.getChatType() == 2) {
                            readStatusView.setOnClickListener(new ReadReceiptClickListener(
                                    message.getTimestamp(), message.getCreateTime(), "im"));
                        } else if (message.getChatType() == 3) {
                            readStatusView.setOnClickListener(new ReadReceiptClickListener(
                                    message.getTimestamp(), message.getCreateTime(), "disc"));
                        } else if (message.getChatType() == 4) {
                            readStatusView.setOnClickListener(new ReadReceiptClickListener(
                                    message.getTimestamp(), message.getCreateTime(), "dept"));
                        }
                        readStatusView.setEnabled(true);
                        readStatusView.setTextColor(Color.parseColor("#007aff"));
                        readStatusView.setText(String.format("%s人未读", message.getFileSize()));
                    } else {
                        readStatusView.setTextColor(Color.parseColor("#818181"));
                        readStatusView.setEnabled(false);
                        readStatusView.setText("全部已读");
                    }
                }
                break;
            default:
                break;
        }
    }
}
