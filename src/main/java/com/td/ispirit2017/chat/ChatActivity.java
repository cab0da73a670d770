/*
 * Shows one chat conversation, chosen by the "type" and "uid" intent extras, and hosts the input
 * and emoticon fragment used to send text, voice, image, file and location messages. Messages are
 * read from ChatDataCore under a session key built from the type and the target id. Text goes
 * through ChatDataCore.addMessage and a MarsServiceProxy task, and media goes through
 * ChatFileUploader; both then update the session list through SessionManager. EventBus events
 * refresh the list, send read flags and reload mute info. A POST to the server's message.php
 * returns group mute state, and a self-reposting Runnable counts down the current user's mute end
 * time until onDestroy removes it.
 */
package com.td.ispirit2017.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.chat.chat_emo_fragment.EmoticonFragment;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.chat.weight.MyChatListView;
import com.td.ispirit2017.event.SessionEvent;
import com.td.ispirit2017.event2.ChatEvent;
import com.td.ispirit2017.model.ChatMessage;
import com.td.ispirit2017.model.ChunkInfo;
import com.td.ispirit2017.task.GetInfoTask;
import com.td.ispirit2017.task.SendMessageTask;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.module.chat.ChatKeys;
import com.td.ispirit2017.module.chat.GroupManager;
import com.td.ispirit2017.module.chat.SessionManager;
import com.td.ispirit2017.module.fileselector.LocalFileSelector;
import com.td.ispirit2017.module.map.MapActivity;
import com.td.ispirit2017.old.controller.activity.UserDetailsActivity;
import com.td.ispirit2017.util.NetworkUtils;
import com.td.ispirit2017.util.PictureSelectorHelper;
import com.td.ispirit2017.util.ScreenUtils;
import com.td.ispirit2017.util.StringUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.ToastUtils;
import com.td.ispirit2017.util.chat.AudioPlayer;
import com.tencent.mars.wrapper.remote.MarsServiceProxy;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;

/**
 * The activity is its own pull-to-refresh, layout-change, emoticon-input and list-item listener,
 * so the fragment and the custom list view call back into the methods below.
 */
public class ChatActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnLayoutChangeListener, EmoticonFragment.EmoticonListener, MyChatListView.ItemClickListener {
    private static final String TAG = "ChatActivity";
    /**
     * Read from the "type" extra and defaults to 0. The value 1 takes the one-to-one branches
     * below, any other value takes the group branches, and mute info is fetched only for 2 and 3.
     */
    private int chatType;
    /**
     * The "uid" extra. It is sent as group_id in loadGroupInfo and stored as the receiver in
     * outgoing messages.
     */
    private int targetId;
    /**
     * Built by ChatKeys from the type and targetId. It is the lookup key for ChatDataCore message
     * lists and for SessionManager groups.
     */
    private String sessionKey;
    private EmoticonFragment emoFragment; // 输入框+表情面板
    private ListView messageListView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Base URL for the mute-info request. It is also passed, with sessionId, to ChatDataCore,
     * ChatFileUploader and RecallManager.
     */
    private String serverIp;
    private String sessionId;
    /**
     * Set once the watermark overlay has been added, so later onStart calls do not stack a second
     * overlay.
     */
    private boolean backgroundShown;
    public static String defaultText = "";
    @BindView(R.id.main_list1)
    MyChatListView mListView;
    @BindView(R.id.main_toolbar)
    Toolbar mMainToolbar;
    @BindView(R.id.right_menu)
    IconTextView rightMenu;
    /**
     * Written by onItemAction just before the dialog opens, and read back in handleMenuItem to
     * work out which action the chosen index stands for.
     */
    private String[] menuItems = new String[]{};
    private Group group;
    /**
     * Comma-delimited id list taken from the last mute-info response. It decides the "disableuser"
     * extra in onItemSelected.
     */
    private String disabledUserIds;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper. It only
     * carries muteCountdown.
     */
    private Handler handler = new Handler();
    /**
     * Set in onDestroy so that a late mute-info response returns before touching views.
     */
    private boolean destroyed;
    /**
     * Compares forbiddenEndTime, in epoch seconds, with the current time. While the mute lasts it
     * shows a label and reposts itself: every hour when more than an hour is left, every minute
     * otherwise. Once the time has passed it hides the banner and does not repost, which ends the
     * chain.
     */
    private Runnable muteCountdown = new Runnable() {
        @Override
        public void run() {
            //判断是否到了禁言结束时间
            int nowTime = (int) (System.currentTimeMillis() / 1000);
            // Each branch shows the whole-unit count plus one. For example, 90000 s gives days 1
            // and "2天", 7200 s gives hours 2 and "3小时", and 150 s gives minutes 2 and "3分钟".
            final int timedifference = forbiddenEndTime - nowTime;
            if (mListView != null) {

                if (timedifference > 0) {//当前时间小于禁言结束时间，还得继续禁言
                    String forbiddenTime = null;
                    if (timedifference > 86400) {//如果大于1天
                        int days = timedifference / 86400;
                        int hours = (timedifference - days * 60 * 60 * 24) / 60 / 24;
                        forbiddenTime = String.format(Locale.CHINA, "禁言中,%d天后解禁", days + 1);
                        final String finalForbiddenTime = forbiddenTime;
                        // Fragment updates are posted through the list view so they run on its UI
                        // thread.
                        mListView.post(() -> showForbiddenDays(finalForbiddenTime));
                        // The day label is only recomputed hourly, so it can stay unchanged for up
                        // to an hour after the day count drops.
                        handler.postDelayed(muteCountdown, 60 * 60 * 1000);
                    } else if (timedifference > 3600) {
                        int hours = timedifference / 3600;
                        forbiddenTime = String.format(Locale.CHINA, "禁言中,%d小时后解禁", hours + 1);
                        final String finalForbiddenTime = forbiddenTime;
                        mListView.post(() -> showForbiddenHours(finalForbiddenTime));
                        handler.postDelayed(muteCountdown, 60 * 60 * 1000);
                    } else {
                        int minutes = timedifference / 60;
                        forbiddenTime = String.format(Locale.CHINA, "禁言中,%d分钟后解禁", minutes + 1);
                        final String finalForbiddenTime1 = forbiddenTime;
                        mListView.post(() -> showForbiddenMinutes(finalForbiddenTime1));
                        // Under an hour the check repeats every minute, so the minute count stays
                        // current.
                        handler.postDelayed(muteCountdown, 60 * 1000);
                    }
                } else {//禁言解除
                    // This branch does not repost, so the countdown stops here until
                    // GroupInfoCallback posts it again.
                    mListView.post(() -> resetInput());
                }
            }
        }

        // The three show helpers pass the text unchanged to the fragment and differ only in name.
        private void showForbiddenDays(String finalForbiddenTime) {
            emoFragment.showForbidden(finalForbiddenTime);
        }

        private void showForbiddenHours(String finalForbiddenTime) {
            emoFragment.showForbidden(finalForbiddenTime);
        }

        private void showForbiddenMinutes(String finalForbiddenTime1) {
            emoFragment.showForbidden(finalForbiddenTime1);
        }

        private void resetInput() {
            emoFragment.hideForbidden();
        }
    };
    /**
     * Mute end time in epoch seconds. GroupInfoCallback sets it before posting muteCountdown.
     */
    private int forbiddenEndTime;

    /**
     * The overlay is applied if either watermark check passes. applyBackground's flag makes the
     * second call, and any call on a later restart, a no-op.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!StringUtils.hasNoNewWatermark(this)) {
            if (StringUtils.isSmsEnabled(this)) {
                applyBackground();
            }
        }
        if (!StringUtils.hasNoWatermark(this)) {
            applyBackground();
        }

    }

    /**
     * Adds a full-screen view on top of the existing content, drawn with the app-wide drawable.
     * When that drawable is null the flag stays false, so a later onStart tries again.
     */
    private void applyBackground() {
        if (backgroundShown)
            return;
        if (BaseApplication.backgroundDrawable == null)
            return;
        View v = new View(this);
        v.setBackground(BaseApplication.backgroundDrawable);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        params.gravity = Gravity.CENTER;
        addContentView(v, params);
        backgroundShown = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        serverIp = SystemConfigPrefs.getString(this, "network_ip");
        sessionId = SystemConfigPrefs.getString(this, "psession");
        // Registration is undone in onDestroy. Every ChatEvent posted on the default bus reaches
        // all three ChatEvent subscribers below, and each one filters by type.
        EventBus.getDefault().register(this);
        TextView title_view = findViewById(R.id.title_text);
        title_view.setText(getIntent().getStringExtra("u_name"));
        setSupportActionBar(mMainToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mMainToolbar.setNavigationOnClickListener(this::onNavigationClick);
        // Must run before loadGroupInfo, which needs the chatType, targetId and sessionKey this
        // call sets.
        initMessages();
        // On recreation the fragment manager has already restored the fragment under the "picture"
        // tag, so it is looked up instead of added twice. Its overlay and listener are then
        // pointed at this new instance.
        if (savedInstanceState == null) {
            initEmoFragment();
        } else {
            emoFragment = (EmoticonFragment) getSupportFragmentManager().findFragmentByTag("picture");
            emoFragment.setOverlay(mListView);
            emoFragment.setListener(this);//输入消息监听,录音/图片/定位监听
        }
        rightMenu.setOnClickListener(new ChatSettingsClickListener());
        // Only sends a request for chat types 2 and 3.
        loadGroupInfo();
    }

    /**
     * Finds the fragment by tag if the field is still null, closes its panels, then finishes 200
     * ms later.
     */
    private void onNavigationClick(View view) {
        if (this.emoFragment == null) {
            emoFragment = (EmoticonFragment) getSupportFragmentManager().findFragmentByTag("picture");
        }
        emoFragment.hideAnyPanel();
        emoFragment.hideInputPanel();
        this.mMainToolbar.postDelayed(this::finish, 200);

    }

    /**
     * 获取群和讨论组的禁言信息
     */
    public void loadGroupInfo() {
        // The request sends the session id as "P" with action get_all_forbidden. GroupInfoCallback
        // handles the response. A failure to build or start the request is only logged.
        if (chatType == 2 || chatType == 3) {
            Map<String, String> params = new HashMap<>();
            params.put("P", sessionId);
            params.put("action", "get_all_forbidden");
            params.put("group_id", String.valueOf(targetId));
            params.put("type", String.valueOf(chatType));
            String url = serverIp + "/ispirit/im/message.php";
            try {
                OkHttpUtils.post()
                        .params(params)
                        .url(url)
                        .build()
                        .execute(new GroupInfoCallback());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the network service as foreground, with onPause undoing it. The layout listener is
     * what detects the soft keyboard in onLayoutChange. Pending push notifications are cleared
     * while the chat is open.
     */
    @Override
    protected void onResume() {
        try {
            if (MarsServiceProxy.inst != null) {
                MarsServiceProxy.inst.setForeground(true);
            }
            // 软键盘show/hide的监听
            mListView.addOnLayoutChangeListener(this);
            JPushInterface.clearAllNotifications(this);
            JPushInterface.clearLocalNotifications(this);
            super.onResume();
        } catch (NoSuchElementException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fragment is added under the "picture" tag that onCreate and onNavigationClick look up.
     * executePendingTransactions makes it attached before onCreate goes on.
     */
    private void initEmoFragment() {
        emoFragment = (EmoticonFragment) EmoticonFragment.createFragment(
                EmoticonFragment.class, new Bundle());
        emoFragment.setOverlay(mListView);
        emoFragment.setListener(this);//输入消息监听,录音/图片/定位监听
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_emotionview_main, emoFragment, "picture");
        transaction.addToBackStack(null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * 消息
     */
    private void initMessages() {
        try {

            targetId = this.getIntent().getIntExtra("uid", 0);
            chatType = this.getIntent().getIntExtra("type", 0);
            sessionKey = ChatKeys.buildSessionKey(this.getIntent().getIntExtra("type", 0), targetId);

            List<ChatMessage> messages = ChatDataCore.getInstance().getMessages(sessionKey);
            // With nothing cached for this session, older messages are requested from offset 0.
            // Otherwise a read flag is sent for the last cached message.
            if (messages.size() <= 0) {//从历史消息中，本地数据库查找当前Group的消息，如果没有需要从服务器获取
                ChatDataCore.getInstance().loadOlderMessages((short) this.chatType, this.targetId, sessionKey, 0);
            } else {
                //发送已读标志
                sendReadFlag(
                        ChatDataCore.getInstance().getMessages(sessionKey).get(ChatDataCore.getInstance().getMessages(sessionKey).size() - 1).getCreateTime(), this.chatType, 0);
            }
            mListView.bindAdapter(
                    messages, this);

            // Group-type chats show the settings menu. Read states are requested from the server
            // only when none are cached, and refreshed from the cache otherwise.
            if (chatType != 1) {
                rightMenu.setText(R.string.if_more);
                rightMenu.setVisibility(View.VISIBLE);
                if (ChatDataCore.getInstance().getReadStates(sessionKey) == null) {
                    ChatDataCore.getInstance().requestGroupInfo(serverIp, sessionId, chatType, targetId);
                } else {
                    ChatDataCore.getInstance().refreshGroup(sessionKey);
                }
            } else {
                // For one-to-one chats the read position comes from the local database's max read
                // id whenever a last-read id is cached or the device is offline. Otherwise it is
                // requested from the server.
                if (!NetworkUtils.getInstance(this).isOffline()) {//如果网络状态正常
                    if (ChatDataCore.getInstance().getLastReadId(sessionKey) != null) {//如果内存里面存取有消息对象
                        ChatDataCore.getInstance().markReadUpTo(sessionKey, DbManager.getInstance().getMaxReadId(targetId, chatType));
                    } else {//如果内存里没有消息对象，则从服务器获取最新读取的id
                        ChatDataCore.getInstance().requestUserMsgId(
                                serverIp, sessionId,
                                BaseApplication.CURRECT_UID, targetId, (short) this.chatType
                        );
                    }

                } else {//网络状态不正常，则通过本地数据库获取最新的已读ID
                    ChatDataCore.getInstance().markReadUpTo(sessionKey, DbManager.getInstance().getMaxReadId(targetId, chatType));
                }

            }

            messageListView = mListView.getListView();
            // 刷新
            refreshLayout = mListView.getSwipeRefreshLayout();
            refreshLayout.setOnRefreshListener(this);

            // Touching the list closes the input and emoticon panels. onListTouch returns false,
            // so the list still scrolls.
            messageListView.setOnTouchListener((v, event) -> ChatActivity.this.onListTouch(v, event));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean onListTouch(View v, MotionEvent event) {
        emoFragment.hideAnyPanel();
        emoFragment.hideInputPanel();
        return false;
    }

    /**
     * Sends a new message that reuses the clicked message's content, format and subject, going
     * through the same path as typed text.
     */
    @Override
    public void onItemClick(ChatMessage message) {
        ChatDataCore.getInstance().getSessionInfo(message.getMsgId(), sessionKey);// 查找会话信息
        sendMessage(message.getContent(), message.getMsgFormat(),
                message.getSubject());
    }

    /**
     * Builds the long-press menu. For outgoing messages, text (format 1) gets "复制", plus "撤回"
     * within two minutes, and files (format 2) get only "撤回". Other outgoing formats show a toast
     * and no menu once two minutes have passed. Incoming text gets "复制", and other incoming
     * messages get no menu.
     */
    @Override
    public void onItemAction(ChatMessage message) {
        try {

            if (message.isOutgoing()) {
                if (message.getMsgFormat() == 1) {
                    // senderId holds the send time in epoch seconds, as set in sendMessage. For
                    // example, a message sent at 1000 checked at 1100 is 100 s old, which is under
                    // 120, so both items are offered.
                    if (((System.currentTimeMillis()) / 1000 - message.getSenderId()) >= (2 * 60)) {
                        this.menuItems = new String[]{
                                "复制"
                        };

                    } else {
                        this.menuItems = new String[]{
                                "复制", "撤回"
                        };

                    }
                } else if (message.getMsgFormat() == 2) {
                    this.menuItems = new String[]{
                            "撤回"
                    };

                } else {
                    if (((System.currentTimeMillis()) / 1000 - Long.parseLong(message.getSenderId() + "")) >= (2 * 60)) {
                        ToastUtils.showToast("超过2分钟的消息不能撤回", 1000);
                        return;
                    }
                    this.menuItems = new String[]{
                            "撤回"
                    };
                }
            } else if (message.getMsgFormat() == 1) {
                this.menuItems = new String[]{
                        "复制"
                };
            } else {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(this.menuItems, (dialog, which) -> handleMenuItem(message, dialog, which)).setIcon(null).setTitle(null);
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For incoming messages the only item is "复制", so any choice copies. For outgoing messages,
     * index 1 exists only in the two-item menu, where it is "撤回". Index 0 is resolved by the first
     * entry of menuItems, so in ["复制","撤回"] it copies, and in ["撤回"] it recalls.
     */
    private void handleMenuItem(ChatMessage message, DialogInterface dialog, int which) {
        if (!message.isOutgoing()) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("chat_text", message.getContent()));
            }


        } else {
            if (which == 1) {//撤回
                // The recall is handed to RecallManager with the server address and session id.
                RecallManager.getInstance().deleteChatFile(serverIp, sessionId, message);
            } else if ("撤回".equals(this.menuItems[0])) {
                RecallManager.getInstance().deleteChatFile(serverIp, sessionId, message);
            } else if ("复制".equals(this.menuItems[0])) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("chat_text", message.getContent()));
                }

            }
        }
    }

    @Override
    public boolean onBubbleClick(ChatMessage message) {
        return false;
    }

    @Override
    public void onItemSelected(int userId) {
        try {
            // BaseApplication.CURRECT_UID is used as the current user's id throughout this class.
            if (userId == BaseApplication.CURRECT_UID) {
                Intent _intent = new Intent(this, UserDetailsActivity.class);
                _intent.putExtra("uid", BaseApplication.CURRECT_UID + "");
                _intent.putExtra("isonlie", true);
                startActivity(_intent);
            } else {
                Intent _intent = new Intent(this, UserDetailsActivity.class);
                _intent.putExtra("uid", String.valueOf(userId));
                _intent.putExtra("actionbar_title", "用户详情");
                if (this.chatType != 1) {
                    if (SessionManager.getInstance().getGroup(sessionKey).getGroup_creator() == BaseApplication.CURRECT_UID) {
                        _intent.putExtra("type", "chat");
                        // The id is wrapped in commas before matching, so disabledUserIds must be
                        // comma-delimited at both ends. For example, ",12,34," matches user 12 but
                        // not user 2.
                        if (this.disabledUserIds != null && this.disabledUserIds.contains("," + userId + ",")) {
                            // The flag is the inverse of membership: users already in
                            // disabledUserIds get false, and all others get true.
                            _intent.putExtra("disableuser", false);

                        } else {
                            _intent.putExtra("disableuser", true);
                        }
                    }
                }
                _intent.putExtra("chatType", chatType);
                _intent.putExtra("groupId", targetId);
                startActivity(_intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        if (ChatDataCore.getInstance().getMessages(sessionKey).isEmpty()) {
            refreshLayout.setRefreshing(false);
            return;
        }
        int msgId = ChatDataCore.getInstance().getMessages(sessionKey).get(0).getTargetId();
        long createTime = ChatDataCore.getInstance().getMessages(sessionKey).get(0).getCreateTime();
        if (!NetworkUtils.getInstance(this).isOffline()) {
            if (msgId == 0) {
                ChatDataCore.getInstance().requestHistory((short) this.chatType, createTime, this.targetId);
            } else if (msgId == 1) {
                ChatDataCore.getInstance().loadOlderMessages((short) this.chatType, -1, this.sessionKey, createTime);
            } else {
                refreshLayout.setRefreshing(false);
            }
        } else {
            //发送最早的消息已读
            ChatDataCore.getInstance().markReadUpTo(sessionKey, createTime);
        }
    }

    /**
     * 语音
     *
     * @param timeLength 语音时间长度
     * @param filename   语音文件的名字
     */
    @Override
    public void sendVoice(float timeLength, String filename) {
        ChatMessage message = new ChatMessage();
        message.setMsgFormat((short) 4);
        message.setSubject(filename);
        sendChatMessage(message, "voice", timeLength * 1000);
    }

    /**
     * Request codes match the screens started here: 5 is chat settings from
     * ChatSettingsClickListener, 188 is the picture selector, 9 is the file selector from
     * uploadFile and 2 is the map from pickLocation. Only the map case checks resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 5://群组设置人员变更
                if (data == null
                        || data.getExtras() == null) {
                    break;
                }
                try {
                    String action = data.getExtras().getString("action");
                    String tempuserids = data.getExtras().getString("tempuserids");
                    // Only an "updateperson" result with a non-empty id list updates members and
                    // re-requests group read info.
                    if ("updateperson".equals(action)
                            && !TextUtils.isEmpty(tempuserids)
                            ) {
                        GroupManager.getInstance().updateGroupMembers(sessionKey, tempuserids);

                        //重新获取群的小组信息,获取已读的人员列表
                        ChatDataCore.getInstance().requestGroupInfo(serverIp, sessionId, chatType, targetId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 188:
                // 图片选择
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                // Only the first selected image is sent. The subject ends as the original path,
                // richText as the picture type and extra as the compressed path.
                if (images != null
                        && images.size() > 0) {
                    ChatMessage message = new ChatMessage();
                    message.setSubject(images.get(0).getCutPath());
                    message.setRichText(images.get(0).getPictureType());
                    message.setMsgFormat((short) 3);
                    message.setSubject(images.get(0).getPath());
                    message.setExtra(images.get(0).getCompressPath());
                    sendChatMessage(message, "image", 0);
                }

                break;
            case 9://文件管理
                if (data != null
                        && data.getExtras() != null) {
                    String path = data.getExtras().getString("file");
                    ChatMessage message = new ChatMessage();
                    message.setMsgFormat((short) 2);
                    message.setSubject(path);
                    sendChatMessage(message, "file", 0);
                }

                break;
            case 2://地图选取地址
                // Content joins three extras with "|", so a latitude of 31.2, a longitude of 121.4
                // and an address A give "31.2|121.4|A". The "path" extra becomes the subject.
                if (resultCode == RESULT_OK) {
                    String latitude = data.getStringExtra("nowlatitude");
                    String longitude = data.getStringExtra("nowlontitude");
                    String address = data.getStringExtra("nowaddress");
                    String fallback = data.getStringExtra("path");
                    ChatMessage message = new ChatMessage();
                    message.setMsgFormat((short) 5);
                    message.setSubject(fallback);
                    message.setContent(String.format("%s|%s|%s", latitude, longitude, address));
                    sendChatMessage(message, "location", 0);
                }
                break;
        }

    }

    /**
     * 消息
     *
     * @param input 输入的消息
     */
    @Override
    public void sendText(String input) {
        sendMessage(input, (short) 1, "");
    }

    @Override
    public void uploadFile(int uploadMode) {
        SystemUtils.startActivityForResult(ChatActivity.this, LocalFileSelector.class, 9);
    }

    @Override
    public void takePicture() {
        PictureSelectorHelper.getInstance().openCamera(this);
    }

    @Override
    public void pickPicture() {
        PictureSelectorHelper.getInstance().openPicker(this, 1, true);

    }

    @Override
    public void pickLocation() {
        // Request code 2 routes the map result to the location case in onActivityResult.
        SystemUtils.startActivityForResultWithAction(ChatActivity.this, MapActivity.class, 2, "chat");
    }

    /**
     * Scrolls to the last message 200 ms after the input is touched. It is skipped when
     * initMessages did not set up the list view.
     */
    @Override
    public void onInputTouchDown() {
        if (messageListView == null) return;
        mListView.postDelayed(this::scrollToBottom, 200);

    }

    /**
     * Selects the last index of the cached list for this session.
     */
    private void scrollToBottom() {
        messageListView.setSelection(ChatDataCore.getInstance().getMessages(sessionKey).size() - 1);
    }

    /**
     * The first back press only closes an open panel and is consumed. When no panel was open, it
     * posts a session-list refresh, stops voice-button vibration and finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键的相关处理
            if (emoFragment.hideAnyPanel()) {
                return true;
            }
            if (!emoFragment.hideAnyPanel()) {
                EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST));
                if (emoFragment.getVoiceButton() != null) {
                    emoFragment.getVoiceButton().cancelVibrate();
                }
                finish();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A bottom change larger than a third of the screen height counts as the keyboard closing
     * (bottom grows) or opening (bottom shrinks). For example, on a 1920 px screen the threshold
     * is 640, so a bottom going from 1000 to 1800 hides the input panel. Zero values from the
     * first layout are ignored.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > ScreenUtils.getScreenHeight(this) / 3) {
            emoFragment.hideInputPanel();
        } else if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > ScreenUtils.getScreenHeight(this) / 3) {
            emoFragment.onInputTouchDown();
        }
    }

    /**
     * Runs on the posting thread. A read-flag event for this chat type sends a read flag. Unread
     * counts are cleared for a one-to-one message from the target, or otherwise for a message
     * whose timestamp, the receiver field, equals targetId. Disable and enable events reload mute
     * info.
     */
    @Subscribe
    public void onRecvMessage(ChatEvent event) {
        switch (event.getType()) {
            case MESSAGE_SEND_READ_FLAG:
                ChatMessage msg = event.getMessage();
                if (msg.getChatType() == this.chatType) {
                    sendReadFlag(event.getMessage().getCreateTime(), msg.getChatType()
                            , event.getMessage().getClientId());
                    if (msg.getChatType() == 1
                            && msg.getClientId() == targetId) {
                        SessionManager.getInstance().clearUnread(msg.getChatType(), msg.getClientId());

                    } else {
                        if (msg.getTimestamp() == targetId) {
                            SessionManager.getInstance().clearUnread(msg.getChatType(), msg.getTimestamp());
                        }
                    }
                }
                break;
            case DISABLE_USER:
                loadGroupInfo();
                break;
            case ENABLE_USER:
                loadGroupInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 刷新消息列表
     *
     * @param event ChatEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(ChatEvent event) {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);

        switch (event.getType()) {
            case REFRESH_MESSAGE_LIST:
                if (event.isFlag()) {
                    // The code is 1-based except for 0: code 5 selects index 4, and code 0 selects
                    // index 0.
                    mListView.scrollToRow(event.getCode() == 0 ? event.getCode() : event.getCode() - 1);
                } else {
                    mListView.refreshList();

                }
                break;


            default:
                break;

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayer.getInstance().release();
        AudioPlayer.getInstance().resetAnimation();
        if (MarsServiceProxy.inst != null) {
            MarsServiceProxy.inst.setForeground(false);
        }
    }

    /**
     * 发送一个消息
     *
     * @param input   发送消息的内容
     * @param msgType 消息的类型
     */
    public void sendMessage(String input, short msgType, String description) {
        try {
            ChatMessage chatMsg = new ChatMessage();
            chatMsg.setMsgFormat(msgType);
            // senderId holds the send time in seconds, which onItemAction reads for the two-minute
            // recall window. createTime holds milliseconds.
            chatMsg.setSenderId((int) (System.currentTimeMillis() / 1000));
            chatMsg.setChatType((short) this.chatType);
            chatMsg.setContent(input);
            chatMsg.setSubject(description);
            chatMsg.setOutgoing(true);
            chatMsg.setRetryCount(1);
            // The timestamp field carries the receiver id and clientId carries the sender, the
            // same fields onRecvMessage reads back.
            chatMsg.setTimestamp(targetId);//接收方
            chatMsg.setClientId(BaseApplication.CURRECT_UID);//发送方
            if (chatType != 1) {
                // For group-type chats fileSize holds the member count minus one, so a 10-member
                // group stores 9. This needs a cached group for the session key, or the outer
                // catch drops the send.
                chatMsg.setFileSize(SessionManager.getInstance().getGroup(sessionKey).getGroup_num() - 1);
            }
            chatMsg.setCreateTime(System.currentTimeMillis()); //毫秒
            // 直接插入本地数据库
            int msgId = ChatDataCore.getInstance().addMessage(sessionKey, chatMsg);
            if (msgId != -1) {
                chatMsg.setMsgId(msgId);
                MarsServiceProxy.send(
                        new SendMessageTask(chatMsg)
                );
                SessionManager.getInstance().updateSession(
                        chatType, targetId, input, chatMsg.getSenderId(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //语音，图片，文件，地图
    public void sendChatMessage(ChatMessage chatMessage, String type, float voiceSeconds) {
        chatMessage.setTimestamp(targetId);
        chatMessage.setChatType((short) chatType);
        chatMessage.setSenderId((int) (System.currentTimeMillis() / 1000));
        chatMessage.setClientId(BaseApplication.CURRECT_UID);
        chatMessage.setCreateTime(System.currentTimeMillis());
        if (chatType != 1) {
            chatMessage.setFileSize(SessionManager.getInstance().getGroup(sessionKey).getGroup_num() - 1);
        }
        ChatFileUploader.getInstance().upload(serverIp, sessionId, chatMessage, type, voiceSeconds);
        if ("location".equals(type)) {
            SessionManager.getInstance().updateSession(
                    chatType, targetId, "[定位]", chatMessage.getSenderId(), 0);
        } else if ("voice".equals(type)) {
            SessionManager.getInstance().updateSession(
                    chatType, targetId, "[语音]", chatMessage.getSenderId(), 0);
        } else {
            SessionManager.getInstance().updateSession(
                    chatType, targetId, chatMessage.getContent(), chatMessage.getSenderId(), 0);
        }
    }

    /**
     * Sets destroyed for GroupInfoCallback and removes any pending countdown, so muteCountdown
     * does not run after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            AudioPlayer.getInstance().release();
            AudioPlayer.getInstance().resetAnimation();
            destroyed = true;
            handler.removeCallbacks(muteCountdown);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers pass a createTime as msgId. One-to-one flags send the current user, the target and
     * 0. Group flags send the target, the given destId and the current user in the last slot.
     */
    public void sendReadFlag(long msgId, int chatType, int destId) {

        Log.i(TAG, "read flag packId-->%d,srcid-->%d,destId-->%d,msgId-->%d", 1, targetId, BaseApplication.CURRECT_UID, msgId);
        if (chatType == 1) {
            MarsServiceProxy.send(new GetInfoTask(new ChunkInfo(
                    BaseApplication.CURRECT_UID,
                    targetId,
                    chatType,
                    msgId,
                    0
            )));
        } else {
            MarsServiceProxy.send(new GetInfoTask(new ChunkInfo(
                    targetId,
                    destId,
                    chatType,
                    msgId,
                    BaseApplication.CURRECT_UID
            )));
        }

    }


    /**
     * Receives every String posted on the default bus and resets the adapter's audio playback
     * state.
     */
    @Subscribe
    public void refreshAdapter(String mes) {
        if (mListView.getAdapter() != null) {
            AudioPlayer.getInstance().resetPlaybackState(mListView.getAdapter());
        }
    }

    /**
     * Re-requests group read info only for REFRESH_GROUP_READ events.
     */
    @Subscribe
    public void refreshGroupRead(ChatEvent event) {
        if (event.getType() == ChatEvent.EventType.REFRESH_GROUP_READ) {
            ChatDataCore.getInstance().requestGroupInfo(serverIp, sessionId, chatType, targetId);
        }
    }

    /**
     * Opens DiscManagerActivity with request code 5, whose result onActivityResult handles. The
     * group name comes from the cached group for the session.
     */
    private class ChatSettingsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(ChatActivity.this, DiscManagerActivity.class);
                intent.putExtra("discId", targetId);
                intent.putExtra("type", chatType);
                intent.putExtra("discname", SessionManager.getInstance().getGroup(sessionKey).getGroup_name());
                intent.putExtra("actionbar_title", "聊天设置");
                startActivityForResult(intent, 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理或获取群的禁言信息
     */
    private class GroupInfoCallback extends StringCallback {
        private void resetInput() {
            emoFragment.hideForbidden();
        }

        @Override
        public void onError(Call request, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                if (destroyed)
                    return;
                group = JSON.parseObject(response, Group.class);
                if (group == null)
                    return;
                if (group.getForbidden_all() == 0) {//非全员禁言
                    // Any running countdown is cancelled first, so repeated loads from
                    // DISABLE_USER and ENABLE_USER events do not leave two countdown chains
                    // reposting.
                    handler.removeCallbacks(muteCountdown);
                    List<Group.bannedter> infos = group.getBanned_info();
                    disabledUserIds = group.getDisableIds();
                    // The banner is cleared first. If the current user appears in the banned list,
                    // the countdown started below shows it again with that user's end time.
                    mListView.post(() -> resetInput());
                    //判断自己是否被禁言如果被禁言是否过期
                    for (int i = 0; i < infos.size(); i++) {
                        if (infos.get(i).getUid() == BaseApplication.CURRECT_UID) {
                            forbiddenEndTime = infos.get(i).getEnd_time();
                            handler.post(muteCountdown);
                            break;
                        }
                    }

                } else if (group.getForbidden_all() == 1) {//全员禁言
                    // The group creator is exempt from the all-member mute banner.
                    if (group.getGroup_creator() != BaseApplication.CURRECT_UID) {
                        mListView.post(() -> showAllForbidden());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void showAllForbidden() {
            emoFragment.showForbidden("全员禁言中");
        }
    }


}
