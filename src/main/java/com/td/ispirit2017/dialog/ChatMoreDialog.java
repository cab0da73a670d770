/*
 * Shows a small popup in the top-right corner of a chat screen with two actions on one user:
 * removing them from the group, or changing whether they are muted. onCreateView reads the user,
 * group, chat type and mute flag from the arguments. onActivityCreated loads the server address
 * and session id from saved prefs, and onResume sizes and places the window. A click opens an
 * OKCancelDialog confirmation, starts ChatDisableTimeActivity, or posts an unmute request whose
 * success is reported to the host Activity through MuteListener. The host must implement
 * MuteListener, or attaching throws.
 */
package com.td.ispirit2017.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import okhttp3.Call;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.chat.ChatDisableTimeActivity;
import com.td.ispirit2017.util.ScreenUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.ToastUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * 输入聊天页面右侧的更多对话框
 */
public class ChatMoreDialog extends DialogFragment {

    /**
     * Callback that the host Activity implements; onMuteChanged runs after an unmute request gets
     * a response.
     */
    public interface MuteListener {
        void onMuteChanged();
    }

    @BindView(R.id.chat_more_remove)
    RelativeLayout tvRemove;
    @BindView(R.id.chat_more_disable)
    RelativeLayout tvDisable;
    @BindView(R.id.chat_more_tv_disable)
    TextView chatMoreTvDisable;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * views are not held once the view is gone.
     */
    Unbinder unbinder;

    private int userId;      //被操作的用户id
    private int groupId;     //当前群组id
    private int chatType;    //会话类型
    /**
     * Read from the "disable" argument. When false, the menu offers to lift the mute and a click
     * sends the request; when true, it opens the time picker screen to set a mute.
     */
    private boolean disabled;       //当前用户是否被禁言
    /**
     * Filled in onActivityCreated, so unmuteUser depends on that having run; the request URL is
     * this prefix plus the message endpoint path.
     */
    private String serverIp;        //oa地址
    private String sessionId;       //oa连接sessionId
    private MuteListener muteListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_chat_more, container, false);
        unbinder = ButterKnife.bind(this, view);
        // With no arguments, the ids stay 0 and disabled stays false, which selects the unmute
        // label and the unmute action.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            userId = bundle.getInt("uid");
            groupId = bundle.getInt("groupId");
            chatType = bundle.getInt("type");
            disabled = bundle.getBoolean("disable");
        }
        // The label follows the same branch as onViewClicked: not disabled means the action
        // offered is lifting the mute.
        if (!disabled) {
            chatMoreTvDisable.setText("解除禁言");
        } else {
            chatMoreTvDisable.setText("禁言");
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        serverIp = SystemConfigPrefs.getString(getActivity(), "network_ip");
        sessionId = SystemConfigPrefs.getString(getActivity(), "psession");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sizing is done in onResume because the dialog window exists by then; a null window keeps
        // the default placement.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        // The popup is moved 50 dp down from the top only on API 23 and up. Sizes are dp times
        // density: at density 3.0 the window is 480 by 588 px and the offset is 150 px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            lp.y = (int) (50 * ScreenUtils.getDensity(BaseApplication.getAppContext()));
        }
        lp.width = (int) (160 * ScreenUtils.getDensity(BaseApplication.getAppContext()));
        lp.height = (int) (196 * ScreenUtils.getDensity(BaseApplication.getAppContext()));
        lp.alpha = 0.9f;
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.chat_more_remove, R.id.chat_more_disable})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            // The confirmation dialog only gets the message text, built from the user name looked
            // up locally by userId. This popup is dismissed right after it is shown, and no
            // removal request is sent from here.
            case R.id.chat_more_remove:
                OKCancelDialog dialog = new OKCancelDialog();
                bundle = new Bundle();
                bundle.putString("msg",
                        String.format(Locale.CHINA, "确定将%s移除此群组吗?", DbManager.getInstance().getMainUser(userId).getUser_name()));
                dialog.setArguments(bundle);
                dialog.show(getActivity().getSupportFragmentManager(), "CHOOSE");
                dismiss();
                break;
            case R.id.chat_more_disable:
                if (!disabled) {
                    unmuteUser();
                } else {
                    // The mute path passes user, group and type to the time picker screen with
                    // request code 100, then dismisses this popup.
                    Intent intent = new Intent(getContext(), ChatDisableTimeActivity.class);
                    intent.putExtra("uid", userId);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("type", chatType);
                    intent.putExtra("actionbar_title", "设置禁言");
                    startActivityForResult(intent, 100);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast checks that the host implements MuteListener; a failure is rethrown with
            // the host's description, so the problem shows up when the fragment attaches.
            muteListener = (ChatMoreDialog.MuteListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement" + "on MyDialogFragment_Listener");
        }
    }

    /**
     * 取消禁言
     */
    public void unmuteUser() {
        try {
            // Form fields for the message endpoint: "P" carries the session id, action set_to_lift
            // selects lifting the mute, and the ids are sent as decimal strings.
            Map<String, String> params = new HashMap<>();
            params.put("uid", String.valueOf(userId));
            params.put("P", sessionId);
            params.put("group_id", String.valueOf(groupId));
            params.put("type", String.valueOf(chatType));
            params.put("action", "set_to_lift");
            String url = serverIp + "/ispirit/im/message.php";
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String s, int i) {
                            if (muteListener != null) {
                                muteListener.onMuteChanged();
                            }
                            ChatMoreDialog.this.dismiss();
                            ToastUtils.showToast("解除禁言", 1000);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            // On error the popup stays open, so the user can try again.
                            ToastUtils.showToast("解除禁言失败", 1000);
                        }
                    });

        } catch (Exception e) {
            // Exceptions thrown while building or queuing the request are only printed, and no
            // toast is shown.
            e.printStackTrace();
        }
    }
}
