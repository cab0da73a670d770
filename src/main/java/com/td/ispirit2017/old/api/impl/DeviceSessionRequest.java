/*
 * Builds the form posts for two session-related calls: one asks the server to destroy the current
 * session, and the other reports the device label and the Android release. Both reset the
 * inherited params map before filling it, so no field carries over from an earlier call.
 */
package com.td.ispirit2017.old.api.impl;

import android.content.Context;
import android.os.Build;

import com.td.ispirit2017.base.NetCallback;
import com.td.ispirit2017.old.api.service.ListService;
import com.td.ispirit2017.old.callback.ResultCallback;

public class DeviceSessionRequest extends NetCallback implements ListService {

    public DeviceSessionRequest(ResultCallback resultCallback, boolean isNewService, Context context) {
        super(resultCallback, isNewService, context);
    }

    @Override
    public void destroySession() {
        initParams();
        params.put("ATYPE", "destroy");
        sendPost("/mobile/relogin.php", this.params);
    }

    @Override
    public void searchItems(String deviceDrainage) {
        initParams();
        params.put("mobile_device", deviceDrainage);
        params.put("mobile_version", Build.VERSION.RELEASE);
        params.put("mobile_system", "2");
        sendPost("/pda/office/apply_log.php", this.params);
    }
}
