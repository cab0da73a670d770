/*
 * Manages an existing group or discussion chat. It loads the group from the local database using a
 * session key built from the intent's id and type, then turns the comma-separated member ids into
 * parallel id and name strings and shows them in a six-column grid through PersonSelectAdapter.
 * Muting everyone, lifting that mute, listing muted members, leaving and adding members are each a
 * form POST to message.php under the stored network address, carrying an "action" field and the
 * stored session. The userIds and userNames strings are shared state: initViews builds them, the
 * member-removal event rewrites them and refills the adapter from them. EventBus registration in
 * initViews is paired with the unregister in onDestroy.
 */
package com.td.ispirit2017.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseActivity2;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.event.Event;
import com.td.ispirit2017.model.entity.Group;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.module.chat.ChatKeys;
import com.td.ispirit2017.module.chat.GroupManager;
import com.td.ispirit2017.old.controller.activity.PremissionWhiteChooseAllPersonActivity;
import com.td.ispirit2017.old.controller.activity.UserDetailsActivity;
import com.td.ispirit2017.util.StringUtils;
import com.td.ispirit2017.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;

/**
 * Implements the adapter's SelectionListener, so a tap on a member cell reaches onPersonSelected
 * and the adapter's add action reaches onAddPerson.
 */
public class DiscManagerActivity extends BaseActivity2 implements PersonSelectAdapter.SelectionListener {

    @BindView(R.id.disc_person_list) RecyclerView rvPersonList;
    @BindView(R.id.disc_person_num) TextView tvDiscNum;
    @BindView(R.id.disc_name) TextView tvName;
    @BindView(R.id.label_disc_name) TextView tvLabel;
    @BindView(R.id.disc_manager_disable_all) ToggleButton tbDisableAll;
    @BindView(R.id.disc_manager_disable_rl) RelativeLayout rlDisableAll;

    /**
     * Created at the end of initViews; refreshForbiddenList and the removal event both use it, and
     * it stays null if initViews returns early.
     */
    private PersonSelectAdapter memberAdapter;
    /**
     * Set to "im" for type 2 and "disc" for type 3; for any other type it stays null and no group
     * is loaded.
     */
    private String chatType;
    private int discId;
    private int discType;
    /**
     * Filled only for "disc" chats and handed to the person picker as the users already chosen.
     */
    private ArrayList<User> chosenUsers = new ArrayList<>();
    private Group group;
    /**
     * Comma-terminated member ids, e.g. "3,8,", kept index-aligned with userNames; for "disc"
     * chats a "-1" entry is appended after the members.
     */
    private String userIds = "";
    private String userNames = "";
    /**
     * Read from settings in initViews; every request URL is this value plus
     * "/ispirit/im/message.php".
     */
    private String networkIp = "";
    /**
     * Session value sent as "P" with each request built from the fields.
     */
    private String session = "";

    @Override
    protected int getLayoutId() {
        return R.layout.av_disc_manager;
    }

    /**
     * onStart runs each time the activity becomes visible, so this flag keeps the background view
     * from being added more than once.
     */
    private boolean backgroundShown;

    @Override
    protected void onStart() {
        super.onStart();
        // Adds the view only when StringUtils.isSmsEnabled returns true and the application holds
        // a background drawable.
        if (StringUtils.isSmsEnabled(this) && !backgroundShown) {
            if (BaseApplication.backgroundDrawable != null) {
                View myview = new View(this);
                myview.setBackground(BaseApplication.backgroundDrawable);
                // MATCH_PARENT in both directions, so the view covers the whole content area.
                ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                ((FrameLayout.LayoutParams) lp).setMargins(0, 0, 0, 0);
                ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
                // addContentView places the view after the existing content, so it is drawn over
                // it.
                addContentView(myview, lp);
                backgroundShown = true;
            }
        }
    }

    @Override
    public void initViews() {

        try {
            // Missing extras default to 0, which leaves chatType null in the switch below.
            discId = getIntent().getIntExtra("discId", 0);
            discType = getIntent().getIntExtra("type", 0);

            // Example: type 3 with discId 12 gives chatType "disc", and the group is looked up
            // with ChatKeys.buildSessionKey(3, 12).
            switch (discType) {
                case 2:
                    chatType = "im";
                    break;
                case 3:
                    chatType = "disc";
                    break;
            }
            networkIp = getSetting("network_ip");
            session = getSetting("psession");
            //注册EventBus
            EventBus.getDefault().register(this);

            if ("im".equals(chatType)) {
                tvLabel.setText("群名称");
                // The exit button is hidden for "im" groups, so leaving is offered only for
                // discussion groups.
                View btnExit = this.findViewById(R.id.btn_exit);

                if (btnExit != null) {
                    btnExit.setVisibility(View.GONE);
                }
                String sessionKey = ChatKeys.buildSessionKey(discType, discId);

                group = DbManager.getInstance().getGroup(sessionKey);

            } else if ("disc".equalsIgnoreCase(chatType)) {
                String sessionKey = ChatKeys.buildSessionKey(discType, discId);
                tvLabel.setText("讨论组名称");
                group = DbManager.getInstance().getGroup(sessionKey);
            }

            // No local group means this user is no longer in it; the method returns before the
            // views and adapter are set up.
            if (group == null) {
                ToastUtils.showToast("您已退出讨论组", 1000);
                return;
            }

            // Only when the creator equals BaseApplication.CURRECT_UID is the mute-all row shown.
            // The same value is sent as "uid" when leaving.
            if (group.getGroup_creator() == BaseApplication.CURRECT_UID) {
                // The toggle's listener is set only for the creator, so for other users the hidden
                // row never triggers requests.
                this.rlDisableAll.setVisibility(View.VISIBLE);
                this.tbDisableAll.setOnClickListener(v -> onDisableAllClick(v));
            } else {
                this.rlDisableAll.setVisibility(View.GONE);
            }

            // Comma-separated ids of the group's members.
            String groupUid = group.getGroup_uid();

            if (TextUtils.isEmpty(groupUid)) {
                ToastUtils.showToast("数据加载错误", 1000);
                return;
            }

            // Collapses a doubled comma so split does not yield an empty element for it; split
            // also drops trailing empties, e.g. "3,,7," becomes ["3","7"].
            String[] temps = groupUid.replace(",,", ",").split(",");

            if (temps.length < 0) {
                ToastUtils.showToast("数据加载错误", 1000);
                return;
            }

            // An element that is not a number makes Integer.valueOf throw NumberFormatException,
            // which the catch below turns into a toast and finish. Ids with no local user are
            // skipped in both strings so they stay aligned, e.g. "3,7,8" with user 7 unknown gives
            // "3,8," and "A,C,".
            for (String tuid : temps) {
                User user = DbManager.getInstance().getUser(Integer.valueOf(tuid));

                if (user != null) {
                    this.userIds += "" + user.getUser_id() + ",";
                    this.userNames += user.getUser_name() + ",";
                }
            }

            // The trailing comma yields no empty element, so names has one entry per user found.
            String[] names = this.userNames.split(",");

            if ("im".equals(chatType)) {
                // The count is the number of entries in userIds, taken before any "-1" is
                // appended.
                this.tvDiscNum.setText(String.format(Locale.CHINA, "群成员(%d人)", this.userIds.split(",").length));
            } else if ("dept".equals(chatType)) {
                this.tvDiscNum.setText(String.format(Locale.CHINA, "部门成员(%d人)", this.userIds.split(",").length));
            } else if ("disc".equalsIgnoreCase(chatType)) {
                this.tvDiscNum.setText(String.format(Locale.CHINA, "讨论组成员(%d人)", this.userIds.split(",").length));
                this.chosenUsers = new ArrayList<>();

                // Index i addresses both arrays because userIds and userNames were appended
                // together in the loop above.
                for (int i = 0; i < names.length; i++) {
                    if (!TextUtils.isEmpty(this.userIds.split(",")[i])) {
                        User u = new User();
                        u.setUser_id(Integer.valueOf(this.userIds.split(",")[i]));
                        u.setUser_name(names[i]);
                        this.chosenUsers.add(u);
                    }
                }

                // Appended after chosenUsers is built, so "-1" reaches the adapter's id array but
                // not the picker; e.g. "3,8," becomes "3,8,-1", three ids against two names.
                this.userIds += "-1";
            }

            this.tvName.setText(getIntent().getStringExtra("discname"));
            // Six member cells per row.
            GridLayoutManager gManager = new GridLayoutManager(this, 6);
            this.rvPersonList.setLayoutManager(gManager);
            // The adapter gets the ids, the names, the group's disabled ids, 0, the creator id and
            // this activity as its selection listener.
            this.memberAdapter = new PersonSelectAdapter(this, this.userIds.split(","), names, group.getDisableIds(), 0, group.getGroup_creator(), this);
            this.rvPersonList.setAdapter(this.memberAdapter);

        } catch (NumberFormatException e) {
            // Both catches report a load error and close the screen, so any failure during setup
            // ends the activity.
            e.printStackTrace();
            ToastUtils.showToast("数据加载错误", 1000);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("数据加载错误", 1000);
            finish();
        }
    }

    /**
     * Reads the toggle after the click has flipped it and sets the image at once; the request
     * callbacks restore both the checked state and the image if the server refuses.
     */
    private void onDisableAllClick(View v) {

        boolean checked = tbDisableAll.isChecked();

        if (checked) {
            tbDisableAll.setBackgroundResource(R.mipmap.open);
            forbidAll();
        } else {
            tbDisableAll.setBackgroundResource(R.mipmap.close);
            liftForbidAll();
        }
    }

    /**
     * Posts "forbid_all" for this group id and type. Status 1 triggers refreshForbiddenList, which
     * re-reads the mute state and sets the toggle again from the server's answer.
     */
    private void forbidAll() {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("P", session);
            map.put("group_id", String.valueOf(group.getGroup_id()));
            map.put("type", String.valueOf(discType));
            map.put("action", "forbid_all");
            String url = this.networkIp + "/ispirit/im/message.php";
            OkHttpUtils.post()
                    .params(map)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call request, Exception e, int id) {
                            ToastUtils.showToast("全员禁言失败", 1000);
                            // Puts the toggle back to unchecked so it matches the state the server
                            // still holds.
                            tbDisableAll.setChecked(false);
                            tbDisableAll.setBackgroundResource(R.mipmap.close);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject json = JSON.parseObject(response);

                            if (json.getIntValue("status") == 1) {
                                ToastUtils.showToast("全员禁言成功", 1000);
                                refreshForbiddenList();
                            } else {
                                ToastUtils.showToast("全员禁言失败", 1000);
                                tbDisableAll.setChecked(false);
                                tbDisableAll.setBackgroundResource(R.mipmap.close);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of forbidAll using "lift_forbid_all"; on failure the toggle goes back to checked with
     * the open image.
     */
    private void liftForbidAll() {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("P", session);
            map.put("group_id", String.valueOf(group.getGroup_id()));
            map.put("type", String.valueOf(discType));
            map.put("action", "lift_forbid_all");
            String url = this.networkIp + "/ispirit/im/message.php";
            OkHttpUtils.post()
                    .params(map)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call request, Exception e, int id) {
                            ToastUtils.showToast("解除全员禁言失败", 1000);
                            tbDisableAll.setChecked(true);
                            tbDisableAll.setBackgroundResource(R.mipmap.open);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            JSONObject json = JSON.parseObject(response);

                            if (json.getIntValue("status") == 1) {
                                ToastUtils.showToast("解除全员禁言", 1000);
                                refreshForbiddenList();
                            } else {
                                ToastUtils.showToast("解除全员禁言失败", 1000);
                                tbDisableAll.setChecked(true);
                                tbDisableAll.setBackgroundResource(R.mipmap.open);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to btn_exit by the ButterKnife binding class. The confirming action is wired to the
     * negative button, and the positive button has no listener, so it only dismisses.
     */
    @OnClick({R.id.btn_exit})
    public void onClick(View v) {
        new AlertDialog.Builder(this)
                .setTitle("警告")
                .setMessage("确定退出讨论组吗")
                .setNegativeButton("确定", (dialog, which) -> deleteGroup(dialog, which))
                .setPositiveButton("取消", null)
                .create()
                .show();
    }

    /**
     * Posts "del_discuss_group" with the discussion id and the current uid; DeleteGroupCallback
     * handles the reply, and an exception while building or sending the call is reported as a bad
     * network address.
     */
    private void deleteGroup(DialogInterface dialog, int which) {
        Map<String, String> postmaps = new HashMap<>();
        postmaps.put("action", "del_discuss_group");
        postmaps.put("P", session);
        postmaps.put("disc_group_id", "" + this.discId);
        postmaps.put("uid", "" + BaseApplication.CURRECT_UID);
        String url = this.networkIp + "/ispirit/im/message.php";

        try {
            OkHttpUtils.post()
                    .params(postmaps)
                    .url(url)
                    .build()
                    .execute(new DiscManagerActivity.DeleteGroupCallback());
        } catch (Exception e) {
            ToastUtils.showToast("网络地址错误", 1000);
        }
    }

    /**
     * Hands the caller "exitDisc" along with the chatType string and discId, then closes this
     * screen.
     */
    public void onGroupDeleted() {
        Intent intent = new Intent();
        intent.putExtra("action", "exitDisc");
        intent.putExtra("type", this.chatType);
        intent.putExtra("discId", this.discId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The id equal to BaseApplication.CURRECT_UID opens details flagged "isonlie". Any other id
     * gets group context for the details screen.
     */
    @Override
    public void onPersonSelected(String userId) {
        try {
            // The Integer is unboxed, so the ids are compared by value; an id that is not numeric
            // throws and is swallowed by the catch below.
            if (Integer.valueOf(userId) == BaseApplication.CURRECT_UID) {
                Intent intent = new Intent(this, UserDetailsActivity.class);
                intent.putExtra("uid", "" + BaseApplication.CURRECT_UID);
                intent.putExtra("isonlie", true);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, UserDetailsActivity.class);
                intent.putExtra("uid", userId);
                intent.putExtra("actionbar_title", "用户详情");

                // For any type other than 1, the group is read again from GroupManager and
                // replaces the field, so the creator and disabled ids used below are current.
                if (this.discType != 1) {
                    group = GroupManager.getInstance().findGroup(this.chatType, group.getGroup_id());

                    if (group.getGroup_creator() == BaseApplication.CURRECT_UID) {
                        intent.putExtra("type", "chat");
                    }

                    String disableuserIds = group.getDisableIds();

                    // Wrapping the list in commas makes the contains check match whole ids only:
                    // disabled "12,5" becomes ",12,5,", so id "2" (",2,") is not found, while a
                    // plain contains("2") would match "12".
                    if (!disableuserIds.startsWith(",")) {
                        disableuserIds = "," + disableuserIds;
                    }

                    if (!disableuserIds.endsWith(",")) {
                        disableuserIds += ",";
                    }

                    // The flag is the inverse of membership: false when the id is in the disabled
                    // list, true otherwise.
                    if (disableuserIds.contains("," + userId + ",")) {
                        intent.putExtra("disableuser", false);
                    } else {
                        intent.putExtra("disableuser", true);
                    }
                }

                // Despite the key name, this carries the int discType, not the chatType string.
                intent.putExtra("chatType", this.discType);
                intent.putExtra("groupId", group.getGroup_id());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddPerson() {
        // The picker gets chosenUsers, which is empty unless this is a "disc" chat, under request
        // code 1.
        Intent intent = new Intent(this, PremissionWhiteChooseAllPersonActivity.class);
        intent.putExtra("chooseusers", this.chosenUsers);
        intent.putExtra("actionbar_title", "添加人员");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Goes ahead whatever the request and result codes are, as long as the returned intent
        // carries a "chooseuser" string; a null intent or a missing extra returns.
        String toIdStr = data != null ? data.getStringExtra("chooseuser") : null;

        if (toIdStr == null) {
            return;
        }

        Map<String, String> postmaps = new HashMap<>();
        postmaps.put("action", "add_group_user");
        postmaps.put("to_id", toIdStr);
        postmaps.put("disc_group_id", "" + this.discId);
        // Reads the session and address from settings again, under the same keys initViews uses.
        postmaps.put("P", this.getSetting("psession"));

        String url = this.getSetting("network_ip") + "/ispirit/im/message.php";

        try {
            OkHttpUtils.post()
                    .params(postmaps)
                    .url(url)
                    .build()
                    .execute(new AddUserCallback());
        } catch (Exception e) {
            ToastUtils.showToast("网络地址错误", 1000);
        }
    }

    /**
     * Uses the platform AlertDialog to show the server's "msg" text when adding members fails.
     */
    public void showMessage(String message) {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage(message);
            builder.setTitle("警告");
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the server's updated id string under "tempuserids" with the "updateperson" action,
     * then closes the screen.
     */
    public void updatePersonsResult(String tempids) {
        Intent intent = new Intent();
        intent.putExtra("tempuserids", tempids);
        intent.putExtra("action", "updateperson");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so mute state set elsewhere, e.g. on the user
        // details screen, is fetched again.
        refreshForbiddenList();
    }

    // 刷新被禁言的成员列表
    public void refreshForbiddenList() {
        // Posts "get_all_forbidden". Status 0 only shows a toast. Any other status rebuilds the
        // muted list, and "forbidden_all" decides the toggle: 1 sets it checked with the open
        // image, anything else unchecked with the close image. Network errors are ignored without
        // a message.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("P", session);
            map.put("group_id", String.valueOf(group.getGroup_id()));
            map.put("type", String.valueOf(discType));
            map.put("action", "get_all_forbidden");

            String url = this.networkIp + "/ispirit/im/message.php";

            OkHttpUtils.post()
                    .params(map)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                com.alibaba.fastjson.JSONObject json = JSON.parseObject(response);
                                if (json.getIntValue("status") == 0) {
                                    ToastUtils.showToast("获取禁言成员失败", 1000);
                                } else {
                                    // 全员禁言中
                                    if (json.getIntValue("forbidden_all") == 1) {
                                        // Example: banned_info holding uids 4 and 9 gives "4,9,",
                                        // which is passed to the adapter with flag 1.
                                        List<Group.bannedter> banneders = JSON.parseArray(json.getJSONArray("banned_info").toString(), Group.bannedter.class);
                                        StringBuilder sb = new StringBuilder();
                                        for (Group.bannedter banneder : banneders) {
                                            sb.append(banneder.getUid()).append(",");
                                        }

                                        // Clears and refills the group's own list in place rather
                                        // than replacing it.
                                        group.getBanned_arr().clear();
                                        group.getBanned_arr().addAll(banneders);

                                        memberAdapter.updateSelection(sb.toString(), 1);
                                        tbDisableAll.setBackgroundResource(R.mipmap.open);
                                        tbDisableAll.setChecked(true);
                                    } else {
                                        List<Group.bannedter> banneders = JSON.parseArray(json.getJSONArray("banned_info").toString(), Group.bannedter.class);
                                        StringBuilder sb = new StringBuilder();
                                        for (Group.bannedter banneder : banneders) {
                                            sb.append(banneder.getUid()).append(",");
                                        }
                                        group.getBanned_arr().clear();
                                        group.getBanned_arr().addAll(banneders);
                                        memberAdapter.updateSelection(sb.toString(), 0);
                                        tbDisableAll.setBackgroundResource(R.mipmap.close);
                                        tbDisableAll.setChecked(false);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call request, Exception e, int id) {

                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread; only REMOVE_PERSON_SUCCESS is handled, and the event code is
     * the removed uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupManager(Event event) {
        switch (event.getType()) {
            // 移除群成员成功
            case REMOVE_PERSON_SUCCESS:
                try {
                    int uid = event.getCode();

                    String[] uids = userIds.split(",");
                    String[] names = userNames.split(",");

                    // Sized one smaller than the current list, on the basis that the removed uid
                    // occurs in it exactly once.
                    String[] newIds = new String[uids.length - 1];
                    String[] newNames = new String[uids.length - 1];

                    int t = 0;
                    for (int i = 0; i < uids.length; i++) {
                        if (Integer.valueOf(uids[i]) != uid) {

                            // The "-1" entry is written at slot t without advancing t or copying a
                            // name. Example: ids "3,8,-1", names "A,B", removing 8 gives newIds
                            // ["3","-1"] and newNames ["A",null].
                            if (Integer.valueOf(uids[i]) == -1) {
                                newIds[t] = "-1";
                                continue;
                            }

                            newIds[t] = uids[i];
                            newNames[t] = names[i];
                            t++;
                        }
                    }

                    // Rebuilt with trailing commas so later splits behave the same way as the
                    // strings built in initViews.
                    userIds = "";
                    for (String id : newIds) {
                        userIds += id + ",";
                    }

                    userNames = "";
                    for (String name : newNames) {
                        userNames += name + ",";
                    }

                    // The adapter gets the new arrays first; the refresh that follows then
                    // re-applies the mute flags to them.
                    memberAdapter.updateData(newIds, newNames);

                    refreshForbiddenList();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Result of deleteGroup. Only the string status "1" leads to onGroupDeleted.
     */
    public class DeleteGroupCallback extends StringCallback {

        /**
         * A network failure leaves the screen open without any message.
         */
        @Override
        public void onError(Call request, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(response);

            // The status is compared as the string "1", so an error status or a missing status
            // does not close the screen.
            if ("1".equals(json.getString("status"))) {

                DiscManagerActivity.this.onGroupDeleted();
            }
        }
    }

    /**
     * Reply to the add request: status "1" returns the server's "uidstr" through
     * updatePersonsResult, any other status shows "msg" in a dialog, and network errors are
     * ignored.
     */
    public class AddUserCallback extends StringCallback {

        @Override
        public void onError(Call request, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(response);

            if ("1".equals(json.getString("status"))) {

                DiscManagerActivity.this.updatePersonsResult(json.getString("uidstr"));

            } else {
                DiscManagerActivity.this.showMessage(json.getString("msg"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews so the finished activity no longer receives
        // removal events.
        EventBus.getDefault().unregister(this);
    }
}
