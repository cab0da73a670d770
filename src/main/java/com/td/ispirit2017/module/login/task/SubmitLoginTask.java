/*
 * Login step that fills the normal login form from the saved settings, shows it and starts
 * watching the user name field.
 */
package com.td.ispirit2017.module.login.task;

import com.td.ispirit2017.module.login.LoginContract;
import com.td.ispirit2017.module.login.LoginSettings;

public class SubmitLoginTask extends BaseLoginTask {

    public SubmitLoginTask(LoginSettings loginInfo, LoginContract.LoginView callback) {
        super(loginInfo, callback);
    }

    @Override
    public void execute() {
        if (loginInfo == null || callback == null) return;
        callback.setUserName(loginInfo.getUsername());
        // The password is filled only when remember-password is on; otherwise the field is set to
        // empty.
        String password = loginInfo.isRememberPassword() ? loginInfo.getPassword() : "";
        callback.setPassword(password);
        // The server field gets the server's name, not its address.
        callback.setServerAddress(loginInfo.getCurrentName());
        callback.setSavePwdChecked(loginInfo.isRememberPassword());
        callback.setAutoLoginChecked(loginInfo.isAutoLogin());
        callback.showNormalLogin();
        callback.watchUserName();
    }
}
