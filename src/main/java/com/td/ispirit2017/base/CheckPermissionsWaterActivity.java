package com.td.ispirit2017.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.td.ispirit2017.R;
import com.yanzhenjie.permission.a_2;
import com.yanzhenjie.permission.d_2;
import com.yanzhenjie.permission.l;

import java.util.List;

/**
 * Watermark variant of CheckPermissionsActivity. Subclasses put their start-up work in
 * getAppPreferences, which runs from the grant callback, from the denial callback when a_2.a lets
 * it through, or after returning with code 300.
 */
public abstract class CheckPermissionsWaterActivity extends BaseWaterMarkActivity implements d_2 {
    /**
     * Last set passed to requestPermissions and re-checked in onActivityResult. It is null until
     * requestPermissions is called.
     */
    private String[] permissions;

    @Override
    public void a(int requestCode, @NonNull List<String> grantPermissions) {
        // 权限申请成功回调。

        getAppPreferences();
    }

    @Override
    public void b(int requestCode, @NonNull List<String> deniedPermissions) {
        // 权限申请失败回调。
        if (a_2.a((Context) this, deniedPermissions)) {
            getAppPreferences();

        } else {
            if (a_2.a(this, deniedPermissions)) {
                showSettingDialog(a_2.a(this, 300));
            } else {
                showSettingDialog(a_2.a(this, 300));
            }
        }

    }

    /**
     * Display setting dialog.
     */
    protected void showSettingDialog(final l rationale) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限申请失败");
        builder.setMessage("我们需要的一些权限被您拒绝或者系统发生错误申请失败，请您到设置页面手动授权，否则功能无法正常使用！\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onNegativeClick(rationale, dialog, which));
        builder.setPositiveButton(R.string.setting, (dialog, which) -> onPositiveClick(rationale, dialog, which));
        // Not cancelable, so the dialog closes only through one of its two buttons, and each
        // button hands control to the rationale.
        builder.setCancelable(false);
        builder.show();
    }

    private static void onNegativeClick(final l rationale, DialogInterface dialog, int which) {
        rationale.a();
    }

    private static void onPositiveClick(final l rationale, DialogInterface dialog, int which) {
        rationale.b();
    }

    /**
     * Request permission.
     *
     * @param permissions The permissions you need apply.
     */
    public void requestPermissions(final String... permissions) {
        this.permissions = permissions;
        // This request uses code 2222. Code 300 is the one given to a_2.a when building the
        // dialog's rationale.
        a_2.a(this)
                .b(2222)
                .b(permissions)
                .b(this)
                .b();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 300 is handled. The stored permissions are checked again, and the dialog
        // reappears until that check passes.
        if (requestCode == 300) {
            if (a_2.a(this, permissions)) {
                getAppPreferences();
            } else {
                showSettingDialog(a_2.a(this, 300));
            }
        }
    }

    /**
     * 权限申请成功后需完成的动作
     */
    protected abstract void getAppPreferences();


}
