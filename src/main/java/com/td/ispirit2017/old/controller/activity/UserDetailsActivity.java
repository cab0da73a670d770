/*
 * Shows one user's profile. initViews reads the extras, decides which buttons are visible, and
 * asks PersonHandler to fetch the profile for the uid; showUserInfo fills the views once the data
 * arrives. userName is set only there, so openChat passes null if tapped earlier. Chat opens
 * ChatActivity for this user, and mute opens ChatDisableTimeActivity for the group named in the
 * extras.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseWaterMarkActivity;
import com.td.ispirit2017.chat.ChatActivity;
import com.td.ispirit2017.chat.ChatDisableTimeActivity;
import com.td.ispirit2017.model.entity.UserInfo;
import com.td.ispirit2017.module.chat.SessionManager;
import com.td.ispirit2017.old.presenter.PersonHandler;
import com.td.ispirit2017.old.widgets.CircleTextImageView;

/**
 * A user's profile, as PersonHandler fetches it for the "uid" extra. Another user's profile can
 * open a private chat; a group creator (extra "type" = "chat") can also mute the user in that
 * group.
 */
public class UserDetailsActivity extends BaseWaterMarkActivity {

    private CircleTextImageView headView;
    private TextView nameView;
    private TextView sexView;
    private TextView deptView;
    private TextView privView;
    private Button chatButton;
    private Button disableButton;
    /**
     * 0 when the uid extra is missing or not a number, and in that case the chat button is hidden.
     */
    private int userId;
    private String userName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_details;
    }

    @Override
    protected void initViews() {
        headView = (CircleTextImageView) findViewById(R.id.user_details_head);
        nameView = (TextView) findViewById(R.id.user_details_name);
        sexView = (TextView) findViewById(R.id.user_details_sex);
        deptView = (TextView) findViewById(R.id.user_details_dept);
        privView = (TextView) findViewById(R.id.user_details_priv);
        chatButton = (Button) findViewById(R.id.user_details_chat);
        disableButton = (Button) findViewById(R.id.user_details_disable);

        Intent intent = getIntent();
        String uid = intent.getStringExtra("uid");
        try {
            // Integer.parseInt also throws NumberFormatException for null, so a missing extra
            // lands in the catch.
            userId = Integer.parseInt(uid);
        } catch (NumberFormatException e) {
            userId = 0;
        }
        // "isonlie" marks the user's own profile: no chat with oneself
        if (intent.getBooleanExtra("isonlie", false) || userId == 0) {
            chatButton.setVisibility(View.GONE);
        }
        chatButton.setOnClickListener(v -> openChat());

        // the group creator may mute a member ("disableuser" true) who is not muted yet
        if ("chat".equals(intent.getStringExtra("type"))) {
            disableButton.setVisibility(View.VISIBLE);
            // disableuser defaults to true when absent. With false, the button stays visible but
            // disabled and shows the already-muted label.
            boolean canDisable = intent.getBooleanExtra("disableuser", true);
            disableButton.setEnabled(canDisable);
            disableButton.setText(canDisable ? "禁言" : "已禁言");
            disableButton.setOnClickListener(v -> openDisableTime());
        }

        PersonHandler presenter = new PersonHandler(this);
        // The raw uid string is passed here, not userId, so the fetch runs even when parsing
        // failed.
        presenter.fetchUserInfo(uid);
    }

    public void showUserInfo(UserInfo userInfo) {
        userName = userInfo.getUser_name();
        nameView.setText(userName);
        sexView.setText(userInfo.getSex());
        // An empty or null dept_long_name falls back to dept_name.
        deptView.setText(TextUtils.isEmpty(userInfo.getDept_long_name()) ? userInfo.getDept_name() : userInfo.getDept_long_name());
        privView.setText(userInfo.getPriv_name());
        // The head is drawn as a blue circle carrying the user name as text, not as a picture.
        headView.setFillColor(getResources().getColor(R.color.blue));
        headView.setText(userName);
    }

    private void openChat() {
        // clearUnread receives 1 and userId, the same pair that is passed below to ChatActivity as
        // type and uid.
        SessionManager.getInstance().clearUnread(1, userId);
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("uid", userId);
        intent.putExtra("u_name", userName);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    private void openDisableTime() {
        Intent intent = new Intent(this, ChatDisableTimeActivity.class);
        intent.putExtra("uid", userId);
        // The groupId and chatType extras are forwarded as groupId and type, each 0 when absent;
        // uid is the parsed userId.
        intent.putExtra("groupId", getIntent().getIntExtra("groupId", 0));
        intent.putExtra("type", getIntent().getIntExtra("chatType", 0));
        startActivity(intent);
    }
}
