/*
 * Loads items for the manager center list and content screens. getAllData and getListById set the
 * action and call the manager. success1 parses the reply's data array into ManagerCenter items and
 * hands them to the list activity for getall or to the content activity for getid. Any failure
 * shows a fixed retry message on the screen for the current action and is reported with the raw
 * reply, a new UUID and the class-plus-action name.
 */
package com.td.ispirit2017.old.model.presenter;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BasePresenter;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.ManagerCenter;
import com.td.ispirit2017.old.controller.activity.ManagerCenterActivity;
import com.td.ispirit2017.old.controller.activity.ManagerContentActivity;
import com.td.ispirit2017.old.model.network.ManagerCenterManager;
import com.td.ispirit2017.old.model.network.impl.ManagerCenterManagerImpl;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

public class ManagerCenterPresenter extends BasePresenter {
    private final ManagerCenterManager manager;
    private ManagerCenterActivity activity;
    private ManagerContentActivity content;
    private Context mContext;

    public ManagerCenterPresenter(ManagerCenterActivity activity) {
        this.activity = activity;
        this.manager = new ManagerCenterManagerImpl(ManagerCenterPresenter.this, activity);
        mContext = activity;
    }

    public ManagerCenterPresenter(ManagerContentActivity managerContentActivity) {
        this.content = managerContentActivity;
        this.manager = new ManagerCenterManagerImpl(ManagerCenterPresenter.this, managerContentActivity);
        mContext = managerContentActivity;
    }

    @Override
    protected void success1(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            success(object);
        } catch (Exception e) {
            // An empty message is passed because error ignores its argument and shows a fixed
            // retry text.
            error("");
            String uuid = UUID.randomUUID().toString();
            BugBeanData.getInit().sendBugReport(json, this.getClass().getSimpleName() + "_" + action, uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "interfaceName",this.getClass().getSimpleName() + "_" + action);
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        }
    }

    protected void success(JSONObject object) throws Exception {
        // The list is parsed before the switch, so a reply without a data array fails for every
        // action and takes the error path in success1.
        List<ManagerCenter> managerItemList = JSON.parseArray(object.getJSONArray("data").toString(), ManagerCenter.class);
        switch (action) {
            case "getall":
                activity.setData(managerItemList);
                break;
            // getid is answered only on the content screen; a presenter built for the list screen
            // leaves content null.
            case "getid":
                content.setData(managerItemList);
                break;
            default:
                break;
        }
    }

    @Override
    protected void error(String errorMessage) {
        switch (action) {
            case "getall":
                activity.showErrorDialog("获取数据失败,请重试");
                break;
            case "getid":
                content.showErrorDialog("获取数据失败,请重试");
                break;
            default:
                break;
        }
    }

    public void getAllData() {
        this.action = "getall";
        this.manager.getAllData();
    }

    /**
     * qid is passed to the manager unchanged, and the reply is routed to the content screen.
     */
    public void getListById(int qid) {
        this.action = "getid";
        this.manager.getListById(qid);
    }
}
