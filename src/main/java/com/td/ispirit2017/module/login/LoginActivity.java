/*
 * Login screen acting as the view for LoginPresenter. The presenter drives what is shown through
 * the LoginContract.LoginView methods, and the activity sends taps, checkbox changes and dialog
 * choices back to it. The screen switches between a username/password layout and a fingerprint
 * panel: a successful scan logs in with the saved account, and repeated failure falls back to
 * password login. It also shows the server-choice, bind-device and upgrade dialogs, tracks an APK
 * download and opens the installer for it. A login result opens MainActivity or ChangePwdActivity
 * and then finishes this screen.
 */
package com.td.ispirit2017.module.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseActivity1;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.chat.weight.IconTextView;
import com.td.ispirit2017.dialog.SplashDialog;
import com.td.ispirit2017.module.a.DialogHelper;
import com.td.ispirit2017.module.main.MainActivity;
import com.td.ispirit2017.module.network.NetWorkAddressActivity;
import com.td.ispirit2017.module.network.NetWorkConfig;
import com.td.ispirit2017.service.CreateDrawableService;
import com.td.ispirit2017.service.CreateDrawableServiceOld;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.ProgressDialogHelper;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.ToastUtils;

import java.io.File;
import java.util.Locale;

public class LoginActivity extends BaseActivity1<LoginPresenter> implements TextWatcher, FingerprintHelper.FingerprintListener, LoginContract.LoginView {


    @BindView(R.id.login_icon)
    ImageView imgLoginIcon;
    @BindView(R.id.login_save_password)
    CheckBox savePwd;
    @BindView(R.id.login_auto_login)
    CheckBox autoLogin;

    @BindView(R.id.login_username)
    AppCompatEditText etUserName;
    @BindView(R.id.login_password)
    AppCompatEditText etPassword;

    @BindView(R.id.login_address)
    TextView spAddress;


    @BindView(R.id.login_submit)
    IconTextView btnSubmit;


    @BindView(R.id.finger_login_layout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.finger_username)
    TextView tvFingerName;
    @BindView(R.id.login_hidden_msg)
    TextView tvFingerError;
    @BindView(R.id.normal_login_layout)
    LinearLayout llNormalLogin;
    @BindView(R.id.tv_finger_login)
    TextView tvFingerLogin;

    /**
     * Used only for the APK download. The "logging in" spinner goes through ProgressDialogHelper.
     */
    private ProgressDialog progressDialog;
    private FingerprintHelper fingerprintHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The presenter and the fingerprint helper are both created before startLogin, because
        // view methods the presenter calls (canUseFingerprint, showFingerprintLogin) use
        // fingerprintHelper.
        presenter = new LoginPresenter(this);
        fingerprintHelper = new FingerprintHelper();
        // Null on a normal launch. It is "changePwd" when ChangePwdActivity reopens this screen
        // after a successful change.
        String action = getIntent().getStringExtra("action");
        presenter.startLogin(action);

        // The listeners are attached after startLogin. Any setChecked the presenter makes
        // synchronously inside startLogin is therefore not echoed back, but later checkbox changes
        // are.
        savePwd.setOnCheckedChangeListener(this::onSavePwdChecked);
        autoLogin.setOnCheckedChangeListener(this::onAutoLoginChecked);

    }

    private void onSavePwdChecked(CompoundButton buttonView, boolean isChecked) {
        presenter.setSavePwdChecked(isChecked);
    }

    private void onAutoLoginChecked(CompoundButton buttonView, boolean isChecked) {
        presenter.setAutoLoginChecked(isChecked);
    }

    @Override
    public void watchUserName() {
        try {
            if (etUserName != null) {
                etUserName.addTextChangedListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps scanner states to the UI. STATE_FAIL only reveals the error text while scanning
     * continues. STATE_FAIL_MANY falls back to presenter.showPasswordLogin, the same call the
     * "other login" button makes.
     */
    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case FingerprintHelper.STATE_SUCCESS: //指纹识别成功

                // A successful scan starts login with the stored account and shows the shared
                // spinner. The spinner is removed by dismissLoading or by the login-failed dialog.
                try {
                    presenter.loginWithSavedAccount();
                    ProgressDialogHelper.getInstance().showProgress(this, "登录中...", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FingerprintHelper.STATE_FAIL: //指纹识别失败

                try {
                    if (tvFingerError != null) {
                        tvFingerError.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FingerprintHelper.STATE_FAIL_MANY: //指纹识别异常

                try {
                    showToast("尝试次数过多，请稍后重试。");
                    presenter.showPasswordLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FingerprintHelper.STATE_CANCEL: //指纹操作已取消

                try {
                    showToast("指纹操作已取消。");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The index of the tapped entry in serverList is passed to presenter.selectServer.
     */
    @Override
    public void showChoiceDialog(String[] serverList) {
        new AlertDialog.Builder(this, R.style.MyDialogStyleBottom)
                .setTitle(null)
                .setIcon(null)

                .setItems(serverList, this::onChoiceSelected)
                .show();
    }

    private void onChoiceSelected(DialogInterface dialog, int which) {
        presenter.selectServer(which);
    }

    @Override
    public void updateServerInfo(LoginSettings loginSettings) {
        spAddress.setText(loginSettings.getCurrentName());
        // On the demo server, the username field gets the settings' random code and the button
        // reads "online try" instead of "登录".
        if (new NetWorkConfig().getDemoName().equals(loginSettings.getCurrentName())) {//测试demo
            etUserName.setText(loginSettings.getRandomCode());
            btnSubmit.setText(getString(R.string.login_online_try));
        } else {
            btnSubmit.setText("登录");
        }
    }

    @Override
    public void onFailure(final String message) {
        // runOnUiThread lets callers report a failure from any thread. The spinner is dismissed
        // before the dialog opens.
        runOnUiThread(() -> showLoginFailedDialog(message));
    }

    private void showLoginFailedDialog(String message) {
        try {
            // No dialog is shown once the activity is finishing.
            if (isFinishing()) return;

            ProgressDialogHelper.getInstance().dismissProgress();
            new AlertDialog.Builder(LoginActivity.this)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("登录失败")
                    .setMessage(message)
                    .setPositiveButton("确定", null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showUpgradeDialog(LoginContract.UpgradeCallback upgradeCallback) {
        ProgressDialogHelper.getInstance().dismissProgress();
        // Not cancelable, so the user has to press one of the buttons. Each button dismisses the
        // dialog before calling its UpgradeCallback method.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(getString(R.string.localversion_lower))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("马上升级", (dialog, which) -> onUpgradeConfirmed(upgradeCallback, dialog, which))
                .setNegativeButton("我知道了", (dialog, which) -> onUpgradeCancelled(upgradeCallback, dialog, which))
                .show();
    }

    private static void onUpgradeConfirmed(LoginContract.UpgradeCallback callback, final DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onUpgrade();
    }

    private static void onUpgradeCancelled(LoginContract.UpgradeCallback callback, final DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onCancel();
    }

    @Override
    public void showBindDeviceDialog() {
        ProgressDialogHelper.getInstance().dismissProgress();
        // The message shows this device's id. Its single button calls presenter.bindDevice;
        // closing the dialog any other way calls nothing.
        new AlertDialog.Builder(LoginActivity.this)
                .setTitle("是否绑定此设备?")
                .setMessage(SystemUtils.getDeviceId() + "(要更换请联系管理员)")
                .setNegativeButton("确定", this::onBindDeviceConfirmed)
                .show();
    }

    private void onBindDeviceConfirmed(DialogInterface dialog, int which) {
        presenter.bindDevice();
    }

    @Override
    public void setAutoLoginChecked(boolean value) {
        autoLogin.setChecked(value);
    }

    @Override
    public boolean canUseFingerprint() {
        return fingerprintHelper.isAvailable();
    }

    @Override
    public void showFingerprintLogin(String userName) {
        try {
            // The user name is shown as the name on the fingerprint panel.
            tvFingerName.setText(userName);
            constraintLayout.setVisibility(View.VISIBLE);
            llNormalLogin.setVisibility(View.GONE);

            tvFingerError.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);

            // Scanning starts as soon as the panel is visible. "Other login" and onDestroy stop
            // it.
            fingerprintHelper.startListening(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNormalLogin() {
        constraintLayout.setVisibility(View.GONE);
        constraintLayout.setVisibility(View.GONE);
        llNormalLogin.setVisibility(View.VISIBLE);
        btnSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSavePwdChecked(boolean value) {
        savePwd.setChecked(value);
    }

    @Override
    public void showLoading() {
        ProgressDialogHelper.getInstance().showProgress(this, "登录中...", false);
    }

    @Override
    public void dismissLoading() {
        ProgressDialogHelper.getInstance().dismissProgress();
    }

    @Override
    public void showDownloadProgress() {
        try {
            // A new dialog is made for each download. onProgress ignores calls until this has run.
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("正在下载");
            progressDialog.setMessage("请稍候...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(int progress, long totalLength) {
        try {
            if (progressDialog == null) return;
            progressDialog.setProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // totalLength is in bytes and shown in MB with two decimals. Example: 5,242,880 bytes
        // gives 5.00MB. Locale.CHINA fixes the decimal separator as a dot.
        double progressNumber = (double) totalLength / 1024 / 1024;
        try {
            progressDialog.setProgressNumberFormat(String.format(Locale.CHINA, "%.2f", progressNumber) + "MB");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(File file) {
        // showDownloadProgress must have run first, because progressDialog is used here without a
        // null check.
        progressDialog.dismiss();
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        Uri uri = getApkUri(file);
        // NEW_TASK plus the read grant let the package installer open the file URI it is given.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(installIntent);
    }

    private static Uri getApkUri(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(BaseApplication.getAppContext(), "com.td.ispirit2017.provider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    @Override
    public void onError(String errmsg) {
        try {
            if (isFinishing() || progressDialog == null)
                return;

            progressDialog.dismiss();
            ToastUtils.showToast("下载异常,请重新升级", 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startDrawableService(String jsonStr) {
        // From Lollipop on, CreateDrawableService.start gets an intent with only the JSON extra.
        // Older versions start CreateDrawableServiceOld explicitly with the same "jsonStr" extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.putExtra("jsonStr", jsonStr);
            CreateDrawableService.start(this, intent);
        } else {//用原生方法开启服务
            Intent intent = new Intent(this, CreateDrawableServiceOld.class);
            intent.putExtra("jsonStr", jsonStr);
            startService(intent);
        }
    }

    @Override
    public void setLoginIcon(Bitmap bitmap) {
        imgLoginIcon.setImageBitmap(bitmap);
    }

    @Override
    public void setUserName(String userName) {
        try {
            etUserName.setText(userName);
            // Puts the caret after the name. A null name throws inside the try and is only logged.
            etUserName.setSelection(userName.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setServerAddress(String serverAddress) {
        try {
            // For the demo server the button gets the test_oa label; every other address shows
            // "登录".
            if (new NetWorkConfig().getDemoName().equals(serverAddress)) {
                btnSubmit.setText(getString(R.string.test_oa));
            } else {
                btnSubmit.setText("登录");
            }
            spAddress.setText(serverAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPassword(String password) {
        try {
            etPassword.setText(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fillAccount(String lastName, String lastServerAddress) {
        try {
            setUserName(lastName);
            setServerAddress(lastServerAddress);
            //显示欢迎对话框
            new SplashDialog().show(getSupportFragmentManager(), "welcome");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginResult(boolean changePwd, Bundle bundle) {
        // Either way this screen finishes. BaseApplication.loggedIn is set only on the path to
        // MainActivity.
        if (changePwd) {
            openActivity(ChangePwdActivity.class);
        } else {
            // Only the path to MainActivity marks the app as logged in. The ChangePwdActivity path
            // leaves the flag as it was.
            BaseApplication.loggedIn = true;
            openActivity(MainActivity.class, bundle);
        }
        finish();
    }

    @OnClick({
            R.id.login_hidden_input,
            R.id.login_address,
            R.id.login_submit,
            R.id.login_btn_setting,
            R.id.tv_finger_login,
            R.id.login_other_login

    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_hidden_input:
                hideInput(etPassword);
                break;
            case R.id.login_address: //切换地址
                presenter.showServerList();
                break;
            case R.id.login_submit: //提交登录

                // Only the username must be non-empty, and an empty password is passed on. The
                // check trims, but the values sent to presenter.login are untrimmed.
                if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
                    ToastUtils.showToast("请输入用户名", 1);
                    return;
                }
                ProgressDialogHelper.getInstance().showProgress(this, "登录中...", false);
                presenter.login(etUserName.getText().toString(), etPassword.getText().toString());
                break;
            case R.id.login_btn_setting: //网络设置
                // Request code 100 is matched in onActivityResult to reload the server list.
                SystemUtils.startActivityForResult(this, NetWorkAddressActivity.class, 100);
                break;

            case R.id.tv_finger_login: //指纹登录

                // The panel takes whatever is in the username field, even if it is empty.
                String account = etUserName.getText().toString();
                showFingerprintLogin(account);
                break;

            case R.id.login_other_login: //其他方式登录
                try {
                    presenter.showPasswordLogin();
                    // The panel is hidden and the scan cancelled here as well as in
                    // presenter.showPasswordLogin, so the scanner stops even if the presenter does
                    // not call showNormalLogin.
                    constraintLayout.setVisibility(View.GONE);
                    fingerprintHelper.stopListening();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so returning from network settings reloads the servers even
        // if the user backed out.
        if (requestCode == 100) {
            if (isFinishing()) return;
            presenter.reloadServers();
        }
    }

    @Override
    public void onBackPressed() {
        DialogHelper.showExitDialog(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the watcher and cancels any running scan, so no fingerprint callbacks reach a
        // destroyed activity.
        etUserName.removeTextChangedListener(this);
        if (fingerprintHelper != null) {
            fingerprintHelper.stopListening();
        }
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            String account = etUserName.getText().toString();
            // Fingerprint login is allowed per account through a LoginPrefs flag named after the
            // account. Example: typing "admin" reads "admin_finger_login" and shows the entry only
            // if it is true.
            boolean canFingerPrint = LoginPrefs.getBoolean(account + "_finger_login");
            if (canFingerPrint) {
                tvFingerLogin.setVisibility(View.VISIBLE);
            } else {
                tvFingerLogin.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(String message) {
        // Text pushed through TextReceiver is only shown as a toast.
        showToast(message);
    }
}
