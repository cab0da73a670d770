/*
 * Loads management entries for the management center list and for the content screen of a chosen
 * entry through ManagementServiceImpl. The fetch methods tag the request in the inherited message
 * field, and handleResponse parses a single data array shape for both tags before handing it to
 * the stored activity. Any failure ends in a fixed retry toast chosen by the tag.
 */
package com.td.ispirit2017.old.presenter;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseListener;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.ManagerCenter;
import com.td.ispirit2017.old.api.service.ManagementService;
import com.td.ispirit2017.old.api.impl.ManagementServiceImpl;
import com.td.ispirit2017.old.controller.activity.ManagerCenterActivity;
import com.td.ispirit2017.old.controller.activity.ManagerContentActivity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

public class ManagerPresenter extends BaseListener {
    private final ManagementService model;
    private ManagerCenterActivity managerCenterActivity;
    private ManagerContentActivity managerContentActivity;
    private Context context;

    public ManagerPresenter(ManagerCenterActivity activity) {
        this.managerCenterActivity = activity;
        model = new ManagementServiceImpl(this, activity);
        this.context = activity;
    }

    public ManagerPresenter(ManagerContentActivity activity) {
        this.managerContentActivity = activity;
        model = new ManagementServiceImpl(this, activity);
        this.context = activity;
    }

    @Override
    protected void onSuccess2(String result) {
        try {
            handleResponse(JSON.parseObject(result));
        } catch (Exception e) {
            // The empty text does not matter, because onError shows its own fixed toast.
            onError("");
            String uuid = UUID.randomUUID().toString();
            // Bug report and Bugly data share one random UUID and a name such as
            // "ManagerPresenter_getall".
            BugBeanData.getInit().sendBugReport(result, getClass().getSimpleName() + "_" + message, uuid);
            //上传bugly,需要获取主线程的 Looper
            CrashReport.putUserData(BaseApplication.getAppContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getAppContext(), "interfaceName", getClass().getSimpleName() + "_" + message);
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        }

    }

    protected void handleResponse(JSONObject object) {
        // Parsed before the switch, so a reply without a data array fails for both tags and ends
        // in the retry toast from onError.
        List<ManagerCenter> managerCenters = JSON.parseArray(object.getJSONArray("data").toString(), ManagerCenter.class);
        switch (message) {
            case "getall":
                managerCenterActivity.showManagers(managerCenters);
                break;
            case "getid":
                managerContentActivity.showManagers(managerCenters);
                break;
        }
    }

    @Override
    protected void onError(String msg) {
        // The msg argument is ignored, and any tag other than the two shown does nothing.
        switch (message) {
            case "getall":
                managerCenterActivity.showToast("获取数据失败,请重试");
                break;
            case "getid":
                managerContentActivity.showToast("获取数据失败,请重试");
                break;
        }
    }

    public void fetchAllManagers() {
        message = "getall";
        model.loadList();
    }

    public void fetchManagerById(int qId) {
        message = "getid";
        // The int id is passed straight to the service, whose reply is shown on the content
        // activity.
        model.loadNext(qId);
    }
}
