package com.td.ispirit2017.old.model.presenter;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BasePresenter;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.Contacter;
import com.td.ispirit2017.model.entity.LinkMans;
import com.td.ispirit2017.old.controller.activity.ContactActivity;
import com.td.ispirit2017.old.controller.activity.ContactInfoActivity;
import com.td.ispirit2017.old.model.network.ContactManager;
import com.td.ispirit2017.old.model.network.impl.ContactManagerImpl;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

/**
 * Presenter for the contact list and contact detail screens. Only the activity given to the
 * constructor is set, so each instance serves just that screen's action.
 */
public class ContactPresenter extends BasePresenter {

    private final ContactManager manager;
    private ContactActivity contactActivity;
    private ContactInfoActivity contactInfoActivity;
    private Context mContext;

    public ContactPresenter(ContactActivity activity) {
        contactActivity = activity;
        manager = new ContactManagerImpl(this, activity);
        mContext = activity;
    }

    public ContactPresenter(ContactInfoActivity activity) {
        contactInfoActivity = activity;
        manager = new ContactManagerImpl(this, activity);
        mContext = activity;
    }


    /**
     * Any exception while parsing or dispatching shows the action's fixed error. The raw response
     * is uploaded under a random uuid that is also attached to the crash report.
     */
    @Override
    protected void success1(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            success(object);
        } catch (Exception ex) {
            error("解析数据失败");

            String uuid = UUID.randomUUID().toString();
            BugBeanData.getInit().sendBugReport(json, this.getClass().getSimpleName() + "_" + action, uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "interfaceName",
                    this.getClass().getSimpleName() + "_" + action);

            CrashReport.postCatchedException(ex, Looper.getMainLooper().getThread());
        }
    }

    protected void success(JSONObject object) throws Exception {
        LinkMans mans;
        List<Contacter> contacters;
        switch (action) {
            case "getAllPerson":
                // A status key means no contacts came back, so the list screen shows its empty
                // state instead of parsing "data".
                if (object.containsKey("status")) {
                    contactActivity.noData();
                    return;
                }
                contacters = JSON.parseArray(object.get("data").toString(), Contacter.class);
                contactActivity.setAllPeople(contacters);

                break;
            case "getOnePersonInfo":
                // The whole response object, not a "data" member, is mapped onto LinkMans.
                mans = JSON.parseObject(object.toString(), LinkMans.class);
                contactInfoActivity.setLinkMans(mans);
                break;
        }
    }

    /**
     * The passed message is ignored; each action shows its own fixed text.
     */
    @Override
    protected void error(String errorMessage) {
        switch (action) {
            case "getAllPerson":
                contactActivity.showErrorDialog("获取通讯簿列表失败,请重试");
                break;
            case "getOnePersonInfo":
                contactInfoActivity.showErrorDialog("读取联系人失败,请重试");
                break;
        }
    }

    public void getAllPerson() {
        action = "getAllPerson";
        manager.getAllPerson("");
    }

    public void getOnePersonInfo(String id) {
        action = "getOnePersonInfo";
        manager.getOnePersonInfo(id);
    }
}
