/*
 * Wraps a DeviceSessionRequest for two calls: applying for a permission group and ending the
 * device session. applyPermission sets message so that handleJson passes the reply's "msg" and
 * "status" to the DialogHelper. logout sets a kind that handleJson does not handle, so its reply
 * is parsed and then dropped. Parse failures are reported to BugBeanData and Bugly under a shared
 * UUID, and onError shows nothing.
 */
package com.td.ispirit2017.old.presenter;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseListener;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.module.a.DialogHelper;
import com.td.ispirit2017.old.api.service.ListService;
import com.td.ispirit2017.old.api.impl.DeviceSessionRequest;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.UUID;

public class PermissionHandler extends BaseListener {
    private final ListService permissionApi;
    /**
     * Null when the context-only constructor is used, so that form suits logout only; an
     * "applyPermission" reply would then throw inside onSuccess2's try.
     */
    private DialogHelper permissionView;

    public PermissionHandler(Context context) {
        permissionApi = new DeviceSessionRequest(this, true, context);
    }

    public PermissionHandler(DialogHelper commonDialogView, Context context) {
        permissionView = commonDialogView;
        permissionApi = new DeviceSessionRequest(this, true, context);
    }

    @Override
    protected void onSuccess2(String result) {
        try {
            handleJson(JSON.parseObject(result));
        } catch (Exception e) {
            onError("数据解析失败");
            //收集bug上报到Bugly
            String bugUUID= UUID.randomUUID().toString();
            BugBeanData.getInit().sendBugReport(result,getClass().getSimpleName()+"_"+message,bugUUID);
            CrashReport.putUserData(BaseApplication.getAppContext(),"uuid",bugUUID);
            CrashReport.putUserData(BaseApplication.getAppContext(),"interfaceName",getClass().getSimpleName()+"_"+message);
            CrashReport.postCatchedException(e,Looper.getMainLooper().getThread());
        }
    }


    protected void handleJson(JSONObject jsonObject) {
        switch (message) {
            case "applyPermission":
                // getString returns null for a missing key, and that null is passed on as is.
                permissionView.saveNtkoState(jsonObject.getString("msg"),jsonObject.getString("status"));
                break;
            default:
                break;
        }
    }


    /**
     * Failures, including parse failures routed here from onSuccess2, give the user no feedback.
     */
    @Override
    protected void onError(String error) {
    }

    /**
     * message is set here so the reply is routed to the default branch and not to the
     * "applyPermission" branch.
     */
    public void logout() {
        message = "fetchPushNum";
        permissionApi.destroySession();
    }

    public void applyPermission(String groupName) {
        message = "applyPermission";
        // The group name is sent through searchItems, and the reply is handled by the
        // "applyPermission" branch.
        permissionApi.searchItems(groupName);
    }
}
