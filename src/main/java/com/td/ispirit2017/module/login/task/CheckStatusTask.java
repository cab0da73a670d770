/*
 * Login step that asks the view to show fingerprint login for the stored user name, sending no
 * request.
 */
package com.td.ispirit2017.module.login.task;

import com.td.ispirit2017.module.login.LoginContract;
import com.td.ispirit2017.module.login.LoginSettings;

public class CheckStatusTask extends BaseLoginTask {
    public CheckStatusTask(LoginSettings loginInfo, LoginContract.LoginView callback) {
        super(loginInfo, callback);
    }

    @Override
    public void execute() {

        //控制View,显示指纹验证UI
        callback.showFingerprintLogin(loginInfo.getUsername());
    }
}
