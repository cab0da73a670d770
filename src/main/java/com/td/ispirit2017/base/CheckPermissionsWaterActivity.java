/*
 * Runs a runtime-permission request on a watermark screen and routes each outcome either to
 * onPermissionsGranted or to a settings dialog. requestPermissions stores the list and starts an
 * AndPermission request with this activity as the callback. A denial opens a non-cancelable dialog
 * whose positive button runs the setting rationale built with code 300. When code 300 returns,
 * onActivityResult rechecks the stored list and shows the dialog again until the check passes.
 */
package com.td.ispirit2017.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.td.ispirit2017.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * Watermark variant of CheckPermissionsActivity. Subclasses put their start-up work in
 * onPermissionsGranted, which runs from the grant callback, from the denial callback when AndPermission.hasPermission lets
 * it through, or after returning with code 300.
 */
public abstract class CheckPermissionsWaterActivity extends BaseWaterMarkActivity implements PermissionListener {
    /**
     * Held so the code-300 result can recheck the same list; it stays null until
     * requestPermissions runs.
     */
    private String[] permissions;

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // 权限申请成功回调。

        onPermissionsGranted();
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // 权限申请失败回调。
        if (AndPermission.hasPermission(this, deniedPermissions)) {
            onPermissionsGranted();

        } else {
            // Both branches show the same dialog with code 300, so permanent and ordinary denials
            // behave alike.
            if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
                showSettingDialog(AndPermission.defineSettingDialog(this, 300));
            } else {
                showSettingDialog(AndPermission.defineSettingDialog(this, 300));
            }
        }

    }

    /**
     * Display setting dialog.
     */
    protected void showSettingDialog(final SettingService rationale) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限申请失败");
        builder.setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onNegativeClick(rationale, dialog, which));
        builder.setPositiveButton(R.string.setting, (dialog, which) -> onPositiveClick(rationale, dialog, which));
        // With back-press cancelling turned off, the user has to choose either cancel or the
        // settings button.
        builder.setCancelable(false);
        builder.show();
    }

    private static void onNegativeClick(final SettingService rationale, DialogInterface dialog, int which) {
        rationale.cancel();
    }

    private static void onPositiveClick(final SettingService rationale, DialogInterface dialog, int which) {
        rationale.execute();
    }

    /**
     * Request permission.
     *
     * @param permissions The permissions you need apply.
     */
    public void requestPermissions(final String... permissions) {
        // Stored before the request starts, so a later code-300 result always rechecks this exact
        // list.
        this.permissions = permissions;
        // This request uses code 2222. Code 300 is the one given to defineSettingDialog when building the
        // dialog's rationale.
        AndPermission.with(this)
                .requestCode(2222)
                .permission(permissions)
                .callback(this)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored here. A permission that is still missing reopens the
        // dialog, so the loop ends only on a grant or a cancel.
        if (requestCode == 300) {
            if (AndPermission.hasPermission(this, permissions)) {
                onPermissionsGranted();
            } else {
                showSettingDialog(AndPermission.defineSettingDialog(this, 300));
            }
        }
    }

    /**
     * 权限申请成功后需完成的动作
     */
    protected abstract void onPermissionsGranted();


}
