/*
 * Group chat screen that hosts a ChatMainFragment input panel over a MyChatListView message list.
 * onCreate reads the group type and id from the intent and builds the topic key used with
 * GroupDataCore. It resolves the current Group and asks GroupDataCore to load the group's records.
 * Input callbacks from the fragment (text, audio, file, photo, location) and the results of the
 * activities they start become IMMessageEntity objects. Files go to GroupFileCore for upload and
 * the session list is updated. EventBus registration spans onCreate to onDestroy, so group refresh
 * events can re-resolve the group and reload its data while the screen exists.
 */
package com.td.ispirit2017.chat;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.chat.chat_emo_fragment.ChatMainFragment;
import com.td.ispirit2017.util.chat.AudioPlayer;
import com.td.ispirit2017.util.ScreenUtils;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.chat.weight.MyChatListView;
import com.td.ispirit2017.db.DBManager;
import com.td.ispirit2017.event.GroupEvent;
import com.td.ispirit2017.event.SessionEvent;
import com.td.ispirit2017.im.entity.IMMessageEntity;
import com.td.ispirit2017.im.entity.IMMsgEntity;
import com.td.ispirit2017.im.event.MessageEvent;
import com.td.ispirit2017.im.remote.MarsServiceProxy;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.module.MapActivity;
import com.td.ispirit2017.module.chat.GroupCore;
import com.td.ispirit2017.old.controller.fileselector.LocalFileSelector;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.PhotoManager;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupActivity extends AppCompatActivity
        implements MyChatListView.MessageListItemClickListener, SwipeRefreshLayout.OnRefreshListener, ChatMainFragment.FinishedListener, View.OnLayoutChangeListener {

    private static final String TAG = GroupActivity.class.getSimpleName();
    private SwipeRefreshLayout mRefreshLayout;
    private MyChatListView mListView;
    private TextView tvTitle;
    private IconTextView rightMenu;
    /**
     * Taken from the "groupId" extra; it is 0 when the extra is absent.
     */
    private int groupId;
    private String groupName, type, unReadList;
    private String psession;
    private Group currentGroup;
    private ListView mChat;
    private ChatMainFragment chatMainFragment;
    Toolbar mMainToolbar;
    /**
     * Key into GroupDataCore built in onCreate as upper-cased type, underscore, group id.
     */
    private String topicName;

    /**
     * Request codes that onActivityResult switches on; the picture selector result arrives under
     * the literal 188 instead.
     */
    private static final int CHAT_MANAGER = 5;
    private static final int FILE_RESULT_CODE = 1;
    private static final int LOCATION_CODE = 2;
    private String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_chat);
        rightMenu = (IconTextView) findViewById(R.id.header_right_tv_menu);
        groupId = getIntent().getIntExtra("groupId", 0);
        groupName = getIntent().getStringExtra("groupName");
        type = getIntent().getStringExtra("type");
        unReadList = getIntent().getStringExtra("unreadList");
        // For example, type "im" and groupId 12 give "IM_12"; type must be non-null here or
        // toUpperCase throws.
        topicName = String.format("%s_%s", type.toUpperCase(), groupId);
        mMainToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        tvTitle = (TextView) findViewById(R.id.title_text);
        tvTitle.setText(getIntent().getStringExtra("groupName"));

        rightMenu = (IconTextView) findViewById(R.id.header_right_tv_menu);
        rightMenu.setText(R.string.if_more);
        rightMenu.setVisibility(View.VISIBLE);
        setSupportActionBar(mMainToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Before finishing, the toolbar back arrow lets the fragment fold its panels and hide the
        // keyboard, then asks listeners to refresh the session list.
        mMainToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chatMainFragment.isInterceptBackFunctionOrEmotionLayout();
                chatMainFragment.closeKeyBoard();
                finish();
                EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST));
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // initView must run before either fragment branch below, because it assigns mListView,
        // which the fragment is bound to.
        initView();
        if (null == savedInstanceState) {
            initEmotionMainFragment();
        } else {// 这里是fragment复用
            // After a configuration change the framework restores the fragment added under tag
            // "picture" in initEmotionMainFragment; it is re-bound to the new list view and
            // listener because those objects belong to this new activity instance.
            chatMainFragment = (ChatMainFragment) getSupportFragmentManager().findFragmentByTag("picture");
            chatMainFragment.bindToContentView(mListView);
            chatMainFragment.setmAListener(this);
        }
        ip = (String) SystemConfigPrefs.getString(this, "network_ip");
        psession = (String) SystemConfigPrefs.getString(this, "psession");
        // Both branches trigger the same reload; when cached records for this topic already exist
        // they are cleared first, so the reload does not stack on stale entries.
        if (GroupDataCore.getInstance().getGroupData(topicName).size() > 0) {
            GroupDataCore.getInstance().getGroupData(topicName).clear();
            GroupDataCore.getInstance().getGroupRead(ip, psession, type, groupId, true);
        } else {
            GroupDataCore.getInstance().getGroupRead(ip, psession, type, groupId, true);
        }
        // Registered last, after currentGroup and the fragment are set, because the subscribers
        // below use them; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the Mars connection as foreground while this screen is visible; onPause sets it
        // back to false.
        if (MarsServiceProxy.inst != null) {
            MarsServiceProxy.inst.setForeground(true);
        }
        mListView.addOnLayoutChangeListener(this);

        // Notification clearing failures are only printed, so resuming the screen never fails
        // because of the push library.
        try {
            JPushInterface.clearAllNotifications(this);
            JPushInterface.clearLocalNotifications(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The empty Bundle gives newInstance its arguments. The "picture" tag is the one onCreate
     * looks up on recreation, so both places must use the same string.
     */
    private void initEmotionMainFragment() {
        // 构建传递参数
        Bundle bundle = new Bundle();
        chatMainFragment = (ChatMainFragment) ChatMainFragment.newInstance(ChatMainFragment.class, bundle);
        chatMainFragment.bindToContentView(mListView);
        chatMainFragment.setmAListener(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_emotionview_main, chatMainFragment, "picture");
        transaction.addToBackStack(null);
        // 提交修改
        transaction.commit();
    }

    private void initView() {
        // Non-dept chats take their Group from the list already held by GroupCore, matching both
        // type and id. Dept chats have no such entry, so a Group is assembled locally from the
        // department's users.
        if (!"dept".equals(type)) {

            for (int i = 0; i < GroupCore.getInstance().getData().size(); i++) {
                if (type.equals(((Group) GroupCore.getInstance().getData().get(i)).getType())
                        && groupId == ((Group) GroupCore.getInstance().getData().get(i)).getGroup_id()) {
                    currentGroup = (Group) GroupCore.getInstance().getData().get(i);
                    break;
                }
            }
        } else {

            currentGroup = new Group();
            currentGroup.setGroup_id(groupId);
            currentGroup.setGroup_name(groupName);
            DBManager.getInstance().createDept("DEPT_" + groupId);
            List<User> users = DBManager.getInstance().getUsersByDeptID(groupId);
            // Member ids are joined with a trailing comma, e.g. users 3 and 7 give "3,7,".
            String usersList = "";
            if (users != null && users.size() > 0) {
                for (int i = 0; i < users.size(); i++) {
                    usersList += users.get(i).getUser_id() + ",";
                }
            } else {
                // An empty or missing department roster ends the screen with a toast.
                ToastUtils.showToast("加载部门人员失败", 2000);
                finish();
            }

            currentGroup.setGroup_uid(usersList);
        }
        // No matching group in GroupCore leaves currentGroup null, which ends the screen.
        if (currentGroup == null) {
            ToastUtils.showToast("获取群组信息出错，请重新登录后重试。", 2000);
            finish();
        }

        mListView = (MyChatListView) findViewById(R.id.main_list1);
        mChat = mListView.getListView();
        mRefreshLayout = mListView.getSwipeRefreshLayout();
        mRefreshLayout.setOnRefreshListener(this);
        // Touching the message list collapses the input panel and keyboard. Returning false leaves
        // the touch unconsumed, so the list still scrolls.
        mChat.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                chatMainFragment.isInterceptBackFunctionOrEmotionLayout();
                chatMainFragment.closeKeyBoard();
                return false;
            }
        });
    }

    @Override
    public void onResendClick(IMMsgEntity message) {

    }

    @Override
    public boolean onBubbleClick(IMMsgEntity message) {
        return false;
    }

    @Override
    public void onBubbleLongClick(IMMsgEntity message) {

    }

    @Override
    public void onUserAvatarClick(int userId) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onAudioFinished(float seconds, String filePath) {
        // Message type 4 carries a recorded voice file.
        IMMessageEntity entity = new IMMessageEntity();
        entity.setMsgType((short) 4);
        entity.setFileLocalPath(filePath);
        // Seconds become milliseconds before upload, e.g. 2.5 s gives 2500.
        sendFile(entity, "voice", (float) (1000 * seconds));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Message type 2 carries a local file whose path the selector returns under the "file"
            // extra.
            case FILE_RESULT_CODE://文件
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    String filePath = bundle.getString("file");
                    IMMessageEntity entity = new IMMessageEntity();
                    entity.setMsgType((short) 2);
                    entity.setFileLocalPath(filePath);
                    sendFile(entity, "file", 0);
                }
                break;
            // Only an "exitDisc" action closes the chat. The session refresh with extra arguments
            // 0 and -2 is posted only when a type and a positive discId came back, but the screen
            // finishes either way.
            case CHAT_MANAGER:
                if (data != null) {
                    String action = data.getStringExtra("action");
                    if ("exitDisc".equals(action)) {
                        String type = data.getStringExtra("type");
                        int group = data.getIntExtra("discId", -1);
                        if (!TextUtils.isEmpty(type) && group > 0) {
                            EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST, 0, -2));
                        }
                        finish();
                    }
                }
                break;
            // The map screen leaves its results in the application data store rather than in the
            // intent. The content is "latitude|longitude|address" and the path is attached as the
            // file, with message type 5.
            case LOCATION_CODE://位置
                if (resultCode == RESULT_OK) {
                    String latitude = (String) ((BaseApplication) getApplication()).getData("nowlatitude");
                    String lontitude = (String) ((BaseApplication) getApplication()).getData("nowlontitude");
                    String address = (String) ((BaseApplication) getApplication()).getData("address");
                    String path = (String) ((BaseApplication) getApplication()).getData("path");
                    IMMessageEntity entity = new IMMessageEntity();
                    entity.setMsgType((short) 5);
                    entity.setFileLocalPath(path);
                    StringBuffer content = new StringBuffer();
                    content.append(latitude).append("|").append(lontitude).append("|").append(address);
                    entity.setContent(content.toString());
                    sendFile(entity, "location", 0);
                }
                break;
            // Only the first selected item is sent, as message type 3: the original path is kept
            // as the local path and the compressed path as the upload path.
            case 188://图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {

                    IMMessageEntity tempEntity = new IMMessageEntity();
                    tempEntity.setMsgType((short) 3);
                    // 例如 LocalMedia 里面返回四种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    tempEntity.setFileLocalPath(selectList.get(0).getPath());
                    tempEntity.setTempUploadFilePath(selectList.get(0).getCompressPath());
                    sendFile(tempEntity, "image", 0);
                }
                break;
        }
    }

    @Override
    public void onTextFinished(String content) {
        // Text goes out as message type 1 with no local file.
        sendMessage(content, (short) 1, "");
    }

    @Override
    public void onFile() {
        SystemUtils.startActivityForResult(this, LocalFileSelector.class, FILE_RESULT_CODE);
    }

    @Override
    public void onTakePhoto() {
        PhotoManager.getInstance().OpenTakePhoto(this);
    }

    @Override
    public void onPhoto() {
        PhotoManager.getInstance().OpenGallery(this, 1, true);
    }

    @Override
    public void onLocation() {
        SystemUtils.startActivityForResult(this, MapActivity.class, LOCATION_CODE);
    }

    @Override
    public void onInput() {
        // The 200 ms delay gives the layout time to settle after the input opens before scrolling
        // to the last record, at index size minus one.
        mListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mChat.setSelection(GroupDataCore.getInstance().getGroupData(topicName).size() - 1);
            }
        }, 200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is first offered to the fragment; when it does not consume it, the session list is
        // refreshed and the screen closes, in the same order as the toolbar arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chatMainFragment.isInterceptBackFunctionOrEmotionLayout())
                return true;
            else {
                if (!chatMainFragment.isInterceptBackFunctionOrEmotionLayout()) {
                    EventBus.getDefault().post(new SessionEvent(SessionEvent.Type.REFRESH_SESSION_LIST));
                    this.finish();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be non-zero so the first layout pass, whose old bounds are zero, is
        // ignored. Changes count only when larger than a third of the screen height, e.g. 640 px
        // on a 1920 px screen. A growth past that closes the keyboard; a shrink past it makes the
        // fragment re-measure its height.
        if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > ScreenUtils.getScreenHeight(this) / 3) {
            chatMainFragment.closeKeyBoard();
        } else if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > ScreenUtils.getScreenHeight(this) / 3) {
            chatMainFragment.measureHeight();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is released whenever the screen leaves the foreground, so audio does not keep
        // playing behind another screen.
        AudioPlayer.getInstance().release();
        if (MarsServiceProxy.inst != null) {
            MarsServiceProxy.inst.setForeground(false);
        }
    }

    /**
     * Fills a new message with type, send time in whole seconds, content, sender, destination
     * group and a person count one less than the group's number. Pack type is 2 for "im", 3 for
     * "disc" and 4 for "dept", compared ignoring case; any other type leaves it unset.
     */
    public void sendMessage(String content, short messageType, String localPath) {
        IMMessageEntity messageEntity = new IMMessageEntity();

        messageEntity.setMsgType(messageType);
        messageEntity.setHeaderPic(type);
        // Milliseconds divided by 1000 give seconds as a string, e.g. 1700000000123 becomes
        // "1700000000".
        messageEntity.setSendTime(System.currentTimeMillis() / 1000 + "");
        messageEntity.setContent(content);
        messageEntity.setGroupPersonCount(currentGroup.getGroup_num() - 1);

        if ("im".equalsIgnoreCase(type)) {
            messageEntity.setPackType((short) 2);
        } else if ("disc".equalsIgnoreCase(type)) {
            messageEntity.setPackType((short) 3);
        } else if ("dept".equalsIgnoreCase(type)) {
            messageEntity.setPackType((short) 4);
        }

        messageEntity.setFileLocalPath(localPath);
        messageEntity.setMeSend(true);
        messageEntity.setMessageStatus(1);
        messageEntity.setDestId(groupId);
        messageEntity.setSrcId(BaseApplication.CURRECT_UID);

    }

    /**
     * The msgType string ("voice", "file", "location" or "image") is stored as the header picture
     * and passed to the uploader. The same pack type mapping as sendMessage applies. Seconds
     * matters only for voice, where it already holds milliseconds; the other callers pass 0.
     */
    public void sendFile(IMMessageEntity msgEntity, String msgType, float seconds) {
        msgEntity.setHeaderPic(msgType);
        msgEntity.setDestId(groupId);
        msgEntity.setSendTime(System.currentTimeMillis() / 1000 + "");
        msgEntity.setSrcId(BaseApplication.CURRECT_UID);
        if ("im".equalsIgnoreCase(type)) {
            msgEntity.setPackType((short) 2);
        } else if ("disc".equalsIgnoreCase(type)) {
            msgEntity.setPackType((short) 3);
        } else if ("dept".equalsIgnoreCase(type)) {
            msgEntity.setPackType((short) 4);
        }
        GroupFileCore.getInstance().uploadFile(ip, psession, msgEntity, msgType, seconds, type);
        // The session list entry is updated with empty content, the message kind and the send time
        // set above.
        GroupDataCore.getInstance().updateSessionList("", msgType, msgEntity.getSendTime(), groupName, type, groupId, 0);
    }

    @Subscribe
    public void recvData(MessageEvent event) {
        switch (event.getEvent()) {
            case MESSAGE_SEND_READ_FLAG:
                IMMessageEntity msgEntity = event.getMessageEntity();
                if (msgEntity.getSrcId() == BaseApplication.CURRECT_UID) {
                    break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().release();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refreshGroup(GroupEvent event) {
        // On a group refresh the current Group is re-resolved from GroupCore, using the same match
        // as initView, and the topic's cached records are cleared and reloaded from the server.
        switch (event.getEvent()) {
            case REFRESH_CHAT_GROUP:
                Log.i(TAG, "GroupActivity  receive message ,GroupEvent.Event.REFRESH_CHAT_GROUP");
                for (int i = 0; i < GroupCore.getInstance().getData().size(); i++) {
                    if (type.equals(((Group) GroupCore.getInstance().getData().get(i)).getType())
                            && groupId == ((Group) GroupCore.getInstance().getData().get(i)).getGroup_id()) {
                        currentGroup = (Group) GroupCore.getInstance().getData().get(i);
                        break;
                    }
                }
                GroupDataCore.getInstance().getGroupData(topicName).clear();
                GroupDataCore.getInstance().getGroupRead(ip, psession, type, groupId, true);
                break;
        }
    }
}
