/*
 * Sends user-level requests: a re-login and a device permission application through
 * UserManagerImpl, and a push-count query posted directly with OkHttpUtils. Manager replies are
 * delivered to success1 and dispatched on the action recorded last. Only applyPermission's reply
 * updates a view, through the DialogHelper. The push-count reply bypasses success1 and goes
 * through pusNumCallback to the home fragment, so it reaches the screen only for instances built
 * from a HomeFragment.
 */
package com.td.ispirit2017.old.model.presenter;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BasePresenter;
import com.td.ispirit2017.event.DataWrapper;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.module.a.DialogHelper;
import com.td.ispirit2017.module.home.HomeFragment;
import com.td.ispirit2017.old.model.network.UserManager;
import com.td.ispirit2017.old.model.network.impl.UserManagerImpl;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

public class UserPresenter extends BasePresenter {
    private final UserManager manager;
    private DialogHelper mDialog;
    private pusNumCallback callback;
    private HomeFragment homeFragment;

    public UserPresenter(Context context) {
        // This constructor and the DialogHelper one pass true to UserManagerImpl and leave
        // callback and homeFragment null.
        manager = new UserManagerImpl(this, true, context);
    }

    public UserPresenter(DialogHelper mDialog, Context context) {
        this.mDialog = mDialog;
        manager = new UserManagerImpl(this, true, context);
    }
    public UserPresenter(HomeFragment homeFragment) {
        // The callback is created once here and reused for every getPushNum call from this
        // instance.
        callback = new pusNumCallback();
        this.homeFragment = homeFragment;
        manager = new UserManagerImpl(this, homeFragment.getActivity());
    }
    @Override
    protected void success1(String response) {
        try {
            JSONObject jsonObject = JSON.parseObject(response);
            success(jsonObject);
        } catch (Exception e) {
            error("数据解析失败");
            //开始post崩溃儿UUID
            String uuid = UUID.randomUUID().toString();
            BugBeanData.getInit().sendBugReport(response, getClass().getSimpleName()+"_"+action, uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "interfaceName", getClass().getSimpleName()+"_"+action);
            CrashReport.postCatchedException(e,  Looper.getMainLooper().getThread());
        }
    }

    protected void success(JSONObject response) throws Exception {
        switch (action) {
            case "applyPermission":
                // This needs the DialogHelper constructor; otherwise the null dialog throws, and
                // success1 catches and reports it.
                mDialog.saveNtkoState(response.getString("msg"), response.getString("status"));
                break;
            case "getPushNum":
                break;
            default:
                break;
        }
    }

    /**
     * Failures show nothing, and parse errors are visible only through the crash reports in
     * success1.
     */
    @Override
    protected void error(String errorInfo) {

    }

    /**
     * reLogin leaves action unchanged, so any reply routed back through success1 is dispatched
     * under the previous action.
     */
    public void reLogin() {
        manager.reLogin();
    }

    public void applyPermission(String deviceInfo){
        action = "applyPermission";
        manager.applyPermission(deviceInfo);
    }
    /**
     * token must hold at least two values, the device token and the isHuawei flag. With fewer, the
     * index throws, the catch below only prints it, and no request is sent. Null last_update and
     * jPushId are sent as empty strings.
     */
    public void getPushNum(String ip, String psession, String UID, String last_update,String jPushId,String... token) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("UID", UID);
            params.put("LAST_UPDATE", last_update == null ? "" : last_update);
            params.put("MODULES", "INIT");
            params.put("T_VER", "0");
            params.put("Jpush_id", jPushId == null ? "" : jPushId);
            params.put("device_token", token[0]);
            params.put("isHuawei", token[1]);
            params.put("P", psession);
            params.put("ATYPE", "getlogo");
            String url = ip + "/mobile/services_count.php";
            // Without a HomeFragment a fresh callback is built, but its onResponse then finds
            // homeFragment null and only prints the exception.
            OkHttpUtils.post()
                    .params(params)
                    .url(url)
                    .build()
                    .execute(callback == null ? new pusNumCallback() : callback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private class pusNumCallback extends StringCallback {
        /**
         * Network errors produce no feedback.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
        }
        @Override
        public void onResponse(String response, int id) {
            try {
                // Only the first element of the module array is passed on, wrapped in a
                // DataWrapper. A reply without that array throws, and the exception is only
                // printed.
                JSONObject ob = JSON.parseObject(response).getJSONArray("module").getJSONObject(0);
                homeFragment.showPushNum(new DataWrapper(ob));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
