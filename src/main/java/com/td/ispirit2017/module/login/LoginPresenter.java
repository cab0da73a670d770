/*
 * Runs the login screen. It picks a login task, sends the credentials through the LoginApi
 * callback, and after a reply either offers an upgrade, reloads the organisation tree, or opens
 * the main screen. onSuccess(JSONObject) stores the reply in loginData and sessionId. bindDevice,
 * loadOrgTree, onUpgrade and enterMainScreen read those fields, so they belong after a reply has
 * arrived. One LoginSettings instance holds the account, the server choice and the flags, and it
 * is shared with the tasks. startLogin must run before login, because login sends through the task
 * that startLogin creates.
 */
package com.td.ispirit2017.module.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.Holder;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.storage.AppDirectories;
import com.td.ispirit2017.module.Downloader;
import com.td.ispirit2017.module.FileDownloader;
import com.td.ispirit2017.module.login.bind.DeviceBinder;
import com.td.ispirit2017.module.login.task.BaseLoginTask;
import com.td.ispirit2017.module.login.task.CheckStatusTask;
import com.td.ispirit2017.module.login.task.PrepareTask;
import com.td.ispirit2017.module.login.task.SubmitLoginTask;
import com.td.ispirit2017.thread.OrgXmlLoader;
import com.td.ispirit2017.util.FileNameUtil;
import com.td.ispirit2017.util.LoginPrefs;
import com.td.ispirit2017.util.StringUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;

import java.io.File;
import java.io.IOException;

public class LoginPresenter extends Holder<LoginContract.LoginView>
        implements Downloader.DownloadListener2, LoginContract.UpgradeCallback,
        LoginContract.LoginViewBase, LoginApi.LoginCallback, OrgXmlLoader.OrgLoadListener {

    private LoginSettings loginSettings = new LoginSettings();
    private BaseLoginTask loginStrategy;
    private JSONObject loginData;
    private String sessionId;
    private DeviceBinder deviceBinder;

    LoginPresenter(LoginContract.LoginView value) {
        super(value);
    }

    /**
     * 选择登录方式并开始登录
     * @param action 操作类型
     */
    public void startLogin(String action) {
        // Until the first launch is marked done, only a PrepareTask is created and the method
        // returns. The icon load and execute below are skipped.
        if (!loginSettings.isFirstLaunchDone()) {
            this.loginStrategy = new PrepareTask(loginSettings, this.value);
            return;
        } else if ("changePwd".equals(action)) {
            //修改密码重新登录
            loginSettings.setFingerLogin(false);
            // After a password change, the fingerprint and auto-login flags are turned off and the
            // password is blanked, so the user has to type the new one. setAutoLogin(false) also
            // clears the stored "pwd" preference.
            loginSettings.setAutoLogin(false);
            loginSettings.setPassword("");
            this.loginStrategy = new SubmitLoginTask(loginSettings, this.value);
        } else if (loginSettings.isAutoLogin()
                && loginSettings.isRememberPassword()) {
            this.loginStrategy = new SubmitLoginTask(loginSettings, this.value);
            // With auto login and remember password both on, the saved credentials are sent at
            // once; execute still runs on the same task further down.
            this.loginStrategy.sendRequest(loginSettings, this.value, this);
        } else if (isFingerprintEnabled()) {
            this.loginStrategy = new CheckStatusTask(loginSettings, this.value);
        } else {
            this.loginStrategy = new SubmitLoginTask(loginSettings, this.value);
        }

        // A downloaded login image replaces the default icon if it exists and decodes. A file that
        // fails to decode is ignored.
        if (FileNameUtil.fileExists(AppDirectories.iconDir + "/login.jpg")) {
            Bitmap bit = BitmapFactory.decodeFile(AppDirectories.iconDir
                    + "/login.jpg");
            if (bit != null) {
                this.value.setLoginIcon(bit);
            }
        }

        this.loginStrategy.execute();
    }

    private boolean isFingerprintEnabled() {
        // Fingerprint login needs both the saved per-user flag and the view confirming the device
        // can use it.
        return loginSettings.isFingerLogin() && value.canUseFingerprint();
    }

    public void login(String username, String pwd) {
        loginSettings.setUsername(username);
        loginSettings.setPassword(pwd);
        // Account and flags are persisted before the request is sent, so they are saved even when
        // the login then fails.
        loginSettings.saveSettings();
        this.loginStrategy.sendRequest(loginSettings, this.value, this);
    }

    public void showServerList() {
        this.value.showChoiceDialog(loginSettings.getAddressNames());
    }

    public void selectServer(int position) {
        loginSettings.setNetworkIndex(position);
        value.updateServerInfo(loginSettings);
    }

    public void reloadServers() {
        loginSettings.reloadNetworkConfig();
        value.updateServerInfo(loginSettings);
    }

    public void loginWithSavedAccount() {
        login(loginSettings.getUsername(), loginSettings.getPassword());
    }

    public void bindDevice() {
        // deviceBinder is created only in onSuccess, for a non-YES reply that carries "type".
        // Calling this before such a reply has no binder to use.
        this.deviceBinder.bindDevice(loginSettings.getCurrentAddress(), sessionId,
                loginData.getString("uid"));
    }

    public void loadOrgTree() {
        // In group mode ("1") the loader gets the department id strings. Otherwise it gets the
        // reply's visible-user list when one is present, or neither. This presenter is passed as
        // the loader's listener.
        if ("1".equals(loginData.getString("myoa_is_group"))) {
            String dept_id_str = loginData.getString("dept_id_str");
            String dept_id_str_all = loginData.getString("dept_id_str_all");
            new OrgXmlLoader(loginSettings.getCurrentAddress(), sessionId, this,
                    true, dept_id_str, dept_id_str_all);
        } else {
            String this_see_user = loginData.getString("this_see_user");
            if (!TextUtils.isEmpty(this_see_user)) {
                new OrgXmlLoader(loginSettings.getCurrentAddress(), sessionId, this,
                        this_see_user);
            } else {
                new OrgXmlLoader(loginSettings.getCurrentAddress(), sessionId, this);
            }
        }
    }

    public void showPasswordLogin() {
        loginStrategy = new SubmitLoginTask(loginSettings, value);
        loginStrategy.execute();
    }

    public void setAutoLoginChecked(boolean checked){
        loginSettings.setAutoLogin(checked);
    }

    public void setSavePwdChecked(boolean checked){
        loginSettings.setRememberPassword(checked);
    }

    @Override
    public void onFailure(String errorBody) {
        showFailure(errorBody);
    }

    @Override
    public void onSuccess(JSONObject loginData) {
        this.loginData = loginData;
        if ("YES".equals(loginData.getString("status"))) {
            DbManager.getInstance().init(BaseApplication.getAppContext(),
                    loginData.getIntValue("uid") + "_"
                            + loginSettings.getCurrentAddress());
            // 登录成功以后存储sessionID
            this.sessionId = loginData.getString("session_id");

            // 新版本
            if ("true".equals(loginData.getString("has_newversion"))) {
                // The dialog defers the post-login work to onUpgrade or onCancel.
                value.showUpgradeDialog(this);
            } else {
                proceedAfterLogin();
            }
        } else {
            // A failed status with a "type" key is treated as a request to bind this device: the
            // session id is kept and a DeviceBinder is attached to the view. Without "type", the
            // status text itself is shown as the error.
            if (loginData.containsKey("type")) {
                this.sessionId = loginData.getString("session_id");
                this.deviceBinder = new DeviceBinder();
                this.deviceBinder.attach(value);
            } else {
                String status = loginData.getString("status");
                showFailure(status);
            }
        }
    }

    private void proceedAfterLogin() {
        // Skips the organisation reload when the stored update time for this uid and server equals
        // the reply's m_time. In group mode the stored department string must also equal the new
        // one. Otherwise the tree is loaded, and onSuccess() later records m_time before opening
        // the main screen.
        boolean groupMode = "1".equals(loginData.getString("myoa_is_group"));
        String deptStr = SystemConfigPrefs.getString(
                BaseApplication.getAppContext(), "downloader_"
                        + BaseApplication.CURRECT_UID + "_"
                        + loginSettings.getCurrentAddress());
        String lastUserUpdate = SystemConfigPrefs.getString(
                BaseApplication.getAppContext(), "userupdatetime1_"
                        + BaseApplication.CURRECT_UID + "_"
                        + loginSettings.getCurrentAddress());
        if (lastUserUpdate.equals(loginData.getString("m_time"))) {
            if (!groupMode) {
                BaseApplication.setVisibleUsersJson(loginData.getString("this_see_user"));
                enterMainScreen();
            } else {
                String deptNew = loginData.getString("dept_id_str");
                if (deptNew.equals(deptStr)) {
                    enterMainScreen();
                } else {
                    // The new department string is stored before the reload, so a later login with
                    // the same departments can skip it.
                    SystemConfigPrefs.putString(BaseApplication.getAppContext(),
                            "downloader_" + BaseApplication.CURRECT_UID + "_"
                                    + loginSettings.getCurrentAddress(),
                            deptNew);
                    loadOrgTree();
                }
            }
        } else {
            loadOrgTree();
        }
    }

    @Override
    public void onUpgrade() {
        if (loginData != null) {
            // The apk URL is the current server address joined with download_url. Progress and the
            // result come back through onProgress, onSuccess(File) and receive.
            new FileDownloader(AppDirectories.apkDir + "/",
                    "ispirit_for_Android.apk", this)
                    .startDownload(loginSettings.getCurrentAddress() + "/" + loginData.getString("download_url"));
            value.showDownloadProgress();
        }
    }

    @Override
    public void onCancel() {
        // Declining the upgrade continues the normal post-login path.
        proceedAfterLogin();
    }

    @Override
    public void onSuccess(File file) {
        if (value != null) {
            value.onSuccess(file);
        }
    }

    @Override
    public void receive(String errorBody) {
        value.onError(errorBody);
    }

    @Override
    public void onProgress(int progress, long total) {
        if (value != null) {
            value.onProgress(progress, total);
        }
    }

    @Override
    public void onSuccess() {
        if (loginData != null) {
            // Stores m_time under the same key proceedAfterLogin compares, so a later login with
            // an unchanged m_time goes straight to the main screen.
            SystemConfigPrefs.commitString(BaseApplication.getAppContext(),
                    "userupdatetime1_" + BaseApplication.CURRECT_UID + "_"
                            + loginSettings.getCurrentAddress(), loginData.getString("m_time"));
            enterMainScreen();
        }
    }

    @Override
    public void onError(String errorBody) {
        showFailure(errorBody);
    }

    private void showFailure(String status) {
        // Exceptions raised by the view are caught and printed, so a failing UI update does not
        // escape this callback.
        try {
            if (value != null) {
                value.dismissLoading();
                value.onFailure(status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enterMainScreen() {
        boolean modifyPwd;
        try {
            if (false) {
                throw (IOException) null;
            }
            // Saving comes first so preferences, the current uid and the watermark are set before
            // the view receives the result.
            this.saveLoginData();

            // A password change is demanded only when modify_pwd and sec_init_pass are both
            // present and neither is "0". For example, modify_pwd "1" with sec_init_pass "0" gives
            // false.
            modifyPwd = loginData.get("modify_pwd") != null
                    && !"0".equals(loginData.getString("modify_pwd"))
                    && loginData.getString("sec_init_pass") != null
                    && !"0".equals(loginData.getString("sec_init_pass"));
            Bundle bundle = new Bundle();
            bundle.putString("login_logo", loginData.getString("logo_url"));
            bundle.putString("welcome_logo", loginData.getString("screen_url"));
            bundle.putString("actionbar_title", loginData.getString("app_title"));
            bundle.putString("im_port", loginData.getString("im_port"));
            if (value != null) {
                value.dismissLoading();
                value.onLoginResult(modifyPwd, bundle);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveLoginData() {
        String watermark;
        SharedPreferences ref = BaseApplication.getAppContext()
                .getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefConf = ref.edit();
        // The editor is created before this check but applied only at the end, so returning here
        // writes nothing through it.
        if (loginData == null) {
            return;
        }
        // Every reply key is copied as a string into the system config preferences, so other code
        // can read any server value by its reply key.
        for (String key : loginData.keySet()) {
            SystemConfigPrefs.putString(BaseApplication.getAppContext(), key,
                    loginData.getString(key));
        }

        watermark = loginData.getString("watermark_str_new");
        BaseApplication.setVisibleUsersJson(loginData.getString("this_see_user"));
        // Only one watermark kind stays stored. When watermark_str_new is empty it is blanked and
        // watermark_str is used; otherwise watermark_str is blanked. The chosen text goes to the
        // view's drawable service.
        if (TextUtils.isEmpty(watermark)) {
            SystemConfigPrefs.putString(BaseApplication.getAppContext(),
                    "watermark_str_new", "");
            watermark = loginData.getString("watermark_str");
        } else {
            SystemConfigPrefs.putString(BaseApplication.getAppContext(),
                    "watermark_str", "");
        }
        value.startDrawableService(watermark);
        BaseApplication.CURRECT_UID = loginData.getIntValue("uid");
        BaseApplication.retainDownloadFile = loginData.getString("retain_download_file");
        prefConf.putString("avatar_cache_time", loginData.getString("avatar_cache_timeout"));

        // These two values pass through StringUtils.authCode in DECODE mode before being stored.
        prefConf.putString("wps_android",
                StringUtils.authCode(loginData.getString("wps_android"),
                        "YOUR_AUTHCODE_KEY", "DECODE", 0));
        prefConf.putString("ntko_android",
                StringUtils.authCode(loginData.getString("ntko_android"),
                        "YOUR_AUTHCODE_KEY", "DECODE", 0));
        prefConf.putString("ntko_group_id", loginData.getString("ntko_group_id"));
        prefConf.putString("webversion", loginData.getString("td_myoa_version"));
        prefConf.putString("psession", loginData.getString("session_id"));

        // upload_settings falls back to 0 when the reply lacks the key.
        if (loginData.containsKey("upload_settings")) {
            prefConf.putInt("upload_settings", loginData.getIntValue("upload_settings"));
        } else {
            prefConf.putInt("upload_settings", 0);
        }

        // ntko_state is written to both the system config and LoginPrefs. It is -2 when
        // ntko_mobile_office is "0", and -1 when ntko_mobile_code is "0". Otherwise it follows
        // ntko_user_apply: "0" gives 1, "1" gives 2, and "2", any other value or a missing value
        // gives 0.
        if (!"0".equals(loginData.getString("ntko_mobile_office"))) {
            if ("0".equals(loginData.getString("ntko_mobile_code"))) {
                LoginPrefs.putInt("ntko_state", -1);
                prefConf.putInt("ntko_state", -1);
            } else {
                String ntko_user_apply = loginData.getString("ntko_user_apply");
                if (ntko_user_apply == null) {
                    ntko_user_apply = "";
                }

                switch (ntko_user_apply) {
                    case "0":
                        prefConf.putInt("ntko_state", 1);
                        LoginPrefs.putInt("ntko_state", 1);
                        break;
                    case "2":
                        prefConf.putInt("ntko_state", 0);
                        LoginPrefs.putInt("ntko_state", 0);
                        break;
                    case "1":
                        prefConf.putInt("ntko_state", 2);
                        LoginPrefs.putInt("ntko_state", 2);
                        break;
                    default:
                        prefConf.putInt("ntko_state", 0);
                        LoginPrefs.putInt("ntko_state", 0);
                        break;
                }
            }
        } else {
            LoginPrefs.putInt("ntko_state", -2);
            prefConf.putInt("ntko_state", -2);
        }

        // apply saves the editor's values in the background. The SystemConfigPrefs and LoginPrefs
        // calls above write through their own helpers.
        prefConf.apply();
    }
}
