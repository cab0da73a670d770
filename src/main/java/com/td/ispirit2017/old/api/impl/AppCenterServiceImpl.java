/*
 * Requests app-center information with one post that carries only what initParams sets up; nothing
 * is added here.
 */
package com.td.ispirit2017.old.api.impl;

import android.content.Context;

import com.td.ispirit2017.base.NetCallback;
import com.td.ispirit2017.old.api.service.AppCenterService;
import com.td.ispirit2017.old.callback.ResultCallback;

public class AppCenterServiceImpl extends NetCallback implements AppCenterService {

    public AppCenterServiceImpl(ResultCallback callback, Context context) {
        super(callback, context);
    }

    @Override
    public void loadAppInfo() {
        initParams();
        sendPost("/general/appbuilder/web/appcenter/appdata/info2", params);
    }
}
