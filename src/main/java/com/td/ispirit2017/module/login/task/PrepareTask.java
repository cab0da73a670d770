/*
 * Setup step whose work runs in the constructor: it fills the view with the stored random code and
 * current name, then marks first launch done; execute does nothing.
 */
package com.td.ispirit2017.module.login.task;

import com.td.ispirit2017.module.login.LoginContract;
import com.td.ispirit2017.module.login.LoginSettings;

public class PrepareTask extends BaseLoginTask {


    public PrepareTask(LoginSettings loginInfo, LoginContract.LoginView callback) {
        super(loginInfo, callback);
        if (callback == null || loginInfo == null) return;
        //填充用户的基本信息
        callback.fillAccount(loginInfo.getRandomCode(), loginInfo.getCurrentName());
        loginInfo.markFirstLaunchDone();
    }

    @Override
    public void execute() {

    }
}
