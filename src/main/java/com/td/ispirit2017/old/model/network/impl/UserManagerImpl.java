/*
 * Posts two session requests. reLogin sends ATYPE destroy to /mobile/relogin.php. applyPermission
 * sends a device string, the OS release and system code 2 to /pda/office/apply_log.php.
 */
package com.td.ispirit2017.old.model.network.impl;

import android.content.Context;
import android.os.Build;

import com.td.ispirit2017.base.BaseNetworkManager;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.old.model.network.UserManager;

public class UserManagerImpl extends BaseNetworkManager implements UserManager {

    public UserManagerImpl(GetDataCallback callBack, Context mContext) {
        super(callBack, mContext);
    }

    /**
     * Forwards sessionIsTimeout to BaseNetworkManager; the two-argument constructor does not pass
     * it.
     */
    public UserManagerImpl(GetDataCallback callBack, boolean sessionIsTimeout, Context mContext) {
        super(callBack, sessionIsTimeout, mContext);
    }

    @Override
    public void reLogin() {
        initParams();
        mParams.put("ATYPE", "destroy");
        sendPost("/mobile/relogin.php", mParams);
    }

    @Override
    public void applyPermission(String result) {
        initParams();
        mParams.put("mobile_device", result);
        // Build.VERSION.RELEASE is the Android release string, read when the call is made.
        mParams.put("mobile_version", Build.VERSION.RELEASE);
        mParams.put("mobile_system", "2");
        sendPost("/pda/office/apply_log.php", mParams);
    }
}
