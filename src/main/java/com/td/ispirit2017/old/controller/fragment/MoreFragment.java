/*
 * Drives a settings screen with two toggles whose state is kept as text, one for fingerprint login
 * and one for the isneedtixin preference, plus click handlers that open other screens or run the
 * clear-cache, exit, logout and scanner flows. On a click, a toggle compares its text with the off
 * string to pick a direction and writes the matching preference. Turning fingerprint login on
 * needs the stored isremember flag or a password check: showFingerDialog collects the password,
 * verifyPassword posts it, and FingerLoginCallback turns the toggle on when the server returns
 * status "1". Logout resets login state and the chat singletons before opening LoginActivity.
 */
package com.td.ispirit2017.old.controller.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import okhttp3.Call;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseFragment;
import com.td.ispirit2017.chat.ChatDataCore;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.client.CaptureActivity;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.module.ChatSyncManager;
import com.td.ispirit2017.module.chat.GroupManager;
import com.td.ispirit2017.module.chat.SessionManager;
import com.td.ispirit2017.module.a.DialogHelper;
import com.td.ispirit2017.module.filemanager.FileManagerActivity;
import com.td.ispirit2017.module.login.ChangePwdActivity;
import com.td.ispirit2017.module.login.LoginActivity;
import com.td.ispirit2017.module.network.NetWorkAddressActivity;
import com.td.ispirit2017.old.controller.activity.AboutTDActivity;
import com.td.ispirit2017.old.controller.activity.PhoneEditActivity;
import com.td.ispirit2017.old.controller.activity.UserDetailsActivity;
import com.td.ispirit2017.old.presenter.PermissionHandler;
import com.td.ispirit2017.util.FileUtils;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.ToastUtils;
import com.tencent.mars.xlog.Log;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.SettingService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    IconTextView fingerToggle;
    IconTextView tixinToggle;
    private PermissionHandler loginManager;
    private Dialog fingerDialog;
    /**
     * Per-user preference key, built in initData as the stored username followed by
     * "_finger_login", so username "u1" gives "u1_finger_login".
     */
    private String fingerPrefKey;
    private FingerprintManagerCompat fingerprintManager;
    private final int requestCode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fm_more;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fingerPrefKey = LoginPrefs.getString("username") + "_finger_login";
        loginManager = new PermissionHandler(context);
        // These views are looked up through the host activity, so they must be in its view
        // hierarchy when initData runs.
        tixinToggle = activity.findViewById(R.id.tongda_tb_off);
        fingerToggle = activity.findViewById(R.id.tongda_fin);
        RelativeLayout fingerPrintRL = activity.findViewById(R.id.fingere_print_rl);
        fingerprintManager = FingerprintManagerCompat.from(context);
        // The saved flag only sets the starting text. Blue is applied for on, while off keeps the
        // layout's default color.
        boolean isRemember = LoginPrefs.getBoolean(fingerPrefKey);
        if (isRemember) {
            fingerToggle.setTextColor(getResources().getColor(R.color.blue));
            fingerToggle.setText(R.string.if_toggle_on);
        } else {
            fingerToggle.setText(R.string.if_toggle_off);
        }
        // Below Android M the fingerprint row and its divider are hidden and the toggle gets no
        // click listener. From M on, the row is shown only when at least one fingerprint is
        // enrolled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            fingerPrintRL.setVisibility(View.GONE);
            activity.findViewById(R.id.finger_print_line).setVisibility(View.GONE);
        } else {
            boolean hasEnrolledFingerprints = fingerprintManager.hasEnrolledFingerprints();
            if (!hasEnrolledFingerprints) {
                fingerPrintRL.setVisibility(View.GONE);
                activity.findViewById(R.id.finger_print_line).setVisibility(View.GONE);
            } else {
                fingerPrintRL.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.finger_print_line).setVisibility(View.VISIBLE);
            }
            fingerToggle.setOnClickListener(v -> onFingerToggleClick(v));
        }

        String versions = SystemConfigPrefs.getString(context, "td_myoa_version");
        // Reads the last dot-separated segment of the stored version as an integer, so
        // "x.y.171220" gives 171220. A non-numeric final segment makes parseInt throw
        // NumberFormatException.
        int serve_ver = Integer.parseInt(versions.substring(versions.lastIndexOf(".") + 1));
        // Older servers hide the fingerprint row whatever the checks above decided. The divider
        // keeps the visibility set there.
        if (serve_ver < 171220) {
            fingerPrintRL.setVisibility(View.GONE);
        }
        // Defaults to true when unset, and the value read is written back, so the key exists after
        // the first visit.
        boolean isneedtixin = SystemConfigPrefs.getBoolean(BaseApplication.getAppContext(), "isneedtixin", true);
        if (isneedtixin) {
            tixinToggle.setTextColor(Color.parseColor("#007aff"));
            tixinToggle.setText(R.string.if_toggle_on);
            SystemConfigPrefs.putBoolean(BaseApplication.getAppContext(), "isneedtixin", true);
        } else {
            tixinToggle.setTextColor(Color.GRAY);
            tixinToggle.setText(R.string.if_toggle_off);
            SystemConfigPrefs.putBoolean(BaseApplication.getAppContext(), "isneedtixin", false);
        }
        tixinToggle.setOnClickListener(v -> onTixinToggleClick(v));
    }

    /**
     * With no enrolled fingerprint, a toast blocks both directions. Turning on happens at once if
     * isremember is set and otherwise waits for the password dialog. Turning off clears the
     * preference immediately.
     */
    private void onFingerToggleClick(View v) {
        boolean hasFingerprints = fingerprintManager.hasEnrolledFingerprints();
        if (!hasFingerprints) {
            ToastUtils.showShortToast("您还没有录入指纹, 请在设置界面录入至少一个指纹");
            return;
        }
        // The direction is chosen from the displayed text, so the text must stay one of the two
        // toggle strings.
        if (fingerToggle.getText().equals(getString(R.string.if_toggle_off))) {
            if (LoginPrefs.getBoolean("isremember")) {
                fingerToggle.setTextColor(Color.parseColor("#007aff"));
                fingerToggle.setText(R.string.if_toggle_on);
                LoginPrefs.putBoolean(fingerPrefKey, true);
            } else {
                showFingerDialog();
            }
        } else {
            LoginPrefs.putBoolean(fingerPrefKey, false);
            fingerToggle.setTextColor(Color.GRAY);
            fingerToggle.setText(R.string.if_toggle_off);
        }
    }

    /**
     * Switches by text like the fingerprint toggle but with no precondition. Each click flips the
     * text, the color and the isneedtixin preference together.
     */
    private void onTixinToggleClick(View v) {
        if (tixinToggle.getText().equals(getString(R.string.if_toggle_off))) {
            tixinToggle.setTextColor(Color.parseColor("#007aff"));
            tixinToggle.setText(R.string.if_toggle_on);
            SystemConfigPrefs.putBoolean(BaseApplication.getAppContext(), "isneedtixin", true);
        } else {
            tixinToggle.setTextColor(Color.GRAY);
            tixinToggle.setText(R.string.if_toggle_off);
            SystemConfigPrefs.putBoolean(BaseApplication.getAppContext(), "isneedtixin", false);
        }
    }

    /**
     * Butter Knife routes the ten listed view ids here, and any id not in the switch is ignored.
     */
    @Override
    @OnClick({R.id.local_file, R.id.clean_record_rl, R.id.btn_logout, R.id.btn_exit, R.id.change_pwd_layout, R.id.my_profile_rl, R.id.about_tongda_rl, R.id.more_scan, R.id.networkset_rl, R.id.phoneset_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.local_file:
                if (hasSdCard()) {
                    SystemUtils.startActivity(context, FileManagerActivity.class);
                } else {
                    ToastUtils.showToast("无sd卡", 1000);
                }
                break;
            case R.id.clean_record_rl:
                DialogHelper.showClearCacheDialog(context);
                break;
            case R.id.btn_logout:
                // loggedIn is cleared as soon as the button is tapped, before the user confirms or
                // cancels. A failure while building the dialog is caught and only logged.
                BaseApplication.loggedIn = false;
                try {
                    Log.i("MoreFragment", "MoreFragment 中的context对象->%s", context.toString());
                    new AlertDialog.Builder(context)
                            .setMessage("退出登录后您将收不到任何推送!")
                            .setTitle("警告")
                            .setPositiveButton("退出登录", (dialog, which) -> onLogoutConfirm(dialog, which))
                            .setNegativeButton("取消", (dialog, which) -> onDialogCancel(dialog, which))
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_exit:
                DialogHelper.showExitDialog(context);
                break;
            case R.id.change_pwd_layout:
                Intent fmIntent = new Intent(context, ChangePwdActivity.class);
                fmIntent.putExtra("actionbar_title", "修改密码");
                startActivity(fmIntent);
                break;
            case R.id.my_profile_rl:// 进入个人资料界面
                Intent intent = new Intent(context, UserDetailsActivity.class);
                intent.putExtra("uid", "" + BaseApplication.CURRECT_UID);
                intent.putExtra("isonlie", true);
                intent.putExtra("actionbar_title", "我的资料");
                startActivity(intent);
                break;
            case R.id.about_tongda_rl:
                SystemUtils.startActivity(context, AboutTDActivity.class);
                break;
            case R.id.more_scan:
                // The camera permission request uses code 3333, and the settings dialog shown on
                // denial reuses it. When permission is granted, the scanner starts for a result
                // with request code 0.
                AndPermission.with(this)
                        .requestCode(3333)
                        .permission(new String[]{Manifest.permission.CAMERA})
                        .callback(new PermissionListener() {

                            @Override
                            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                                SystemUtils.startActivityForResult(activity, CaptureActivity.class, 0);
                            }

                            @Override
                            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                                showPermissionDeniedDialog(AndPermission.defineSettingDialog(activity, 3333));
                            }
                        })
                        .start();
                break;
            case R.id.networkset_rl:
                SystemUtils.startActivity(context, NetWorkAddressActivity.class);
                break;
            case R.id.phoneset_rl:
                SystemUtils.startActivity(context, PhoneEditActivity.class);
                break;
        }
    }

    /**
     * Downloaded attachments are deleted only when retainDownloadFile is "0". LoginActivity is
     * started first, then the chat, sync, session and group singletons are reset, and the host
     * activity finishes last.
     */
    private void onLogoutConfirm(DialogInterface dialog, int which) {
        if ("0".equals(BaseApplication.retainDownloadFile)) {
            FileUtils.deleteDir(AppDirectories.attachmentsDir);
        }
        loginManager.logout();
        Intent intent = new Intent(context, LoginActivity.class);
        LoginPrefs.putBoolean("isautologin", false);
        startActivity(intent);
        ChatDataCore.getInstance().reset();
        ChatSyncManager.getInstance().resetInstance();
        SessionManager.getInstance().clearSessions();
        GroupManager.getInstance().clearGroups();
        activity.finish();
    }

    private static void onDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 显示指引用户到权限设置页面的Dialog。
     */
    protected void showPermissionDeniedDialog(final SettingService permissionAction) {
        // Not cancelable, so back or an outside touch can't dismiss it. The user leaves only
        // through cancel, which calls permissionAction.cancel, or settings, which calls
        // permissionAction.execute.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle("权限申请失败");
        builder.setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onPermissionDialogCancel(permissionAction, dialog, which));
        builder.setPositiveButton(R.string.setting, (dialog, which) -> onPermissionDialogSetting(permissionAction, dialog, which));
        builder.setCancelable(false);
        builder.show();
    }

    private static void onPermissionDialogCancel(SettingService permissionAction, DialogInterface dialog, int which) {
        permissionAction.cancel();
    }

    private static void onPermissionDialogSetting(SettingService permissionAction, DialogInterface dialog, int which) {
        permissionAction.execute();
    }

    /**
     * Handles the reply to verifyPassword's request, closing the password dialog first in both
     * outcomes. Status "1" stores fingerprint login as on and switches the toggle, and any other
     * status shows the server's msg field. A network error only closes the dialog.
     */
    private class FingerLoginCallback extends StringCallback {

        @Override
        public void onError(Call request, Exception e, int id) {
            if (fingerDialog != null) {
                fingerDialog.dismiss();
            }
        }

        @Override
        public void onResponse(String response, int id) {
            if (fingerDialog != null) {
                fingerDialog.dismiss();
            }
            JSONObject object = JSON.parseObject(response);
            String status = object.getString("status");
            if ("1".equals(status)) {
                LoginPrefs.putBoolean(fingerPrefKey, true);
                fingerToggle.setText(R.string.if_toggle_on);
                fingerToggle.setTextColor(Color.parseColor("#007aff"));
            } else {
                ToastUtils.showToast(object.getString("msg"), 1000);
            }
        }
    }

    private boolean hasSdCard() {
        // "mounted" matches Environment.MEDIA_MOUNTED, so only external storage mounted with read
        // and write access counts.
        return Environment.getExternalStorageState().equals("mounted");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The dialog is shown before its views are found and sized. Any failure, including a context
     * that isn't an Activity at the cast below, is caught and only logged.
     */
    private void showFingerDialog() {

        try {
            fingerDialog = new Dialog(context, R.style.MyDialogStyleBottom);
            fingerDialog.getWindow().setContentView(R.layout.dialog_finger_open);
            fingerDialog.setCanceledOnTouchOutside(false);
            fingerDialog.setTitle(null);
            fingerDialog.show();
            EditText name = fingerDialog.findViewById(R.id.dialog_create_name);
            TextView ok = fingerDialog.findViewById(R.id.dialog_create_ok);
            TextView canel = fingerDialog.findViewById(R.id.dialog_create_canel);
            ok.setOnClickListener(v -> verifyPassword(name, v));
            canel.setOnClickListener(v -> dismissFingerDialog(v));
            Window dialogWindow = fingerDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager m = ((Activity) context).getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            // On a 1080 by 1920 display this makes the dialog 972 by 441 pixels, with 441.6
            // truncated.
            try {
                p.width = (int) (d.getWidth() * 0.90);    //宽度设置为屏幕的0.9
                p.height = (int) (d.getHeight() * 0.23); //高度设置为屏幕的0.23
                dialogWindow.setAttributes(p);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void verifyPassword(EditText name, View v) {
        // An empty password sends only USERNAME, with no PASSWORD field. A non-empty one is
        // Base64-encoded with DEFAULT flags, which add a trailing newline, so "abc" becomes
        // "YWJj\n". The request goes to the stored network_ip plus /mobile/pwd.php. An exception
        // while building or sending shows a failure toast, while request errors go to
        // FingerLoginCallback.onError.
        String pwd = name.getText().toString();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(pwd)) {
            String pwdEn = Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT);
            params.put("PASSWORD", pwdEn);
        }
        params.put("USERNAME", LoginPrefs.getString("username"));
        try {
            OkHttpUtils.post().params(params).url(getPref("network_ip") + "/mobile/pwd.php").build().execute(new FingerLoginCallback());
        } catch (Exception e) {
            ToastUtils.showShortToast("登录失败");
        }
    }

    /**
     * Cancel button: closes the dialog and leaves the toggle and the preference unchanged.
     */
    private void dismissFingerDialog(View v) {
        fingerDialog.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
}
