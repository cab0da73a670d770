/*
 * Connects the contact list and contact detail screens to the address service. Each fetch method
 * first writes a tag into the inherited message field and then calls AddressServiceImpl. The raw
 * reply comes back through onSuccess2, which parses it and uses that tag to route it to the stored
 * activity. Each constructor fills only one activity field and leaves the other null, so a
 * presenter should only issue the requests meant for its own screen.
 */
package com.td.ispirit2017.old.presenter;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseListener;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.Contacter;
import com.td.ispirit2017.model.entity.LinkMans;
import com.td.ispirit2017.module.contact.ContactActivity;
import com.td.ispirit2017.module.contact.ContactInfoActivity;
import com.td.ispirit2017.old.api.service.AddressService;
import com.td.ispirit2017.old.api.impl.AddressServiceImpl;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.UUID;

public class ContactPresenter extends BaseListener {
    /**
     * Built with this presenter as its first argument, so the service's replies and failures come
     * back to onSuccess2 and onError here.
     */
    private final AddressService model;
    private ContactActivity contactActivity;
    private ContactInfoActivity contactInfoActivity;

    public ContactPresenter(ContactActivity activity) {
        contactActivity = activity;
        model = new AddressServiceImpl(this, activity);
    }

    public ContactPresenter(ContactInfoActivity activity) {
        contactInfoActivity = activity;
        model = new AddressServiceImpl(this, activity);
    }

    @Override
    protected void onSuccess2(String result) {
        // Any exception here lands in the catch, not only bad JSON: a null data field or a null
        // activity field also ends up there.
        try {
            handleResponse(JSON.parseObject(result));
        } catch (Exception e) {
            // The fixed text is not shown; onError picks its own toast from the tag.
            onError("解析数据失败");
            String uuid = UUID.randomUUID().toString();
            // The random UUID is sent with the raw reply and attached to the Bugly report, so the
            // two can be matched. The interface name joins the class and the tag, for example
            // "ContactPresenter_getAllPerson".
            BugBeanData.getInit().sendBugReport(result, getClass().getSimpleName() + "_" + message, uuid);
            //上传bugly,需要获取主线程的 Looper
            CrashReport.putUserData(BaseApplication.getAppContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getAppContext(), "interfaceName", getClass().getSimpleName() + "_" + message);
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        }
    }

    protected void handleResponse(JSONObject object) {
        switch (message) {
            case "getAllPerson":
                // A reply that carries a status key is treated as an empty address book; otherwise
                // the data field must hold the contact array.
                if (object.containsKey("status")) {
                    contactActivity.showNoData();
                } else {
                    List<Contacter> contacters = JSON.parseArray(object.get("data").toString(), Contacter.class);
                    contactActivity.onContactsLoaded(contacters);
                }
                break;
            case "getOnePersonInfo":
                // The whole reply object is mapped onto LinkMans, not a data sub-field.
                LinkMans linkMans = JSON.parseObject(object.toString(), LinkMans.class);
                contactInfoActivity.bindLinkMans(linkMans);
                break;
            case "getSearchResult":
                break;
        }
    }

    @Override
    protected void onError(String msg) {
        // The msg argument is ignored. The toast depends only on the tag, and any other tag shows
        // nothing.
        switch (message) {
            case "getAllPerson":
                contactActivity.showToast("获取通讯簿列表失败,请重试");
                break;
            case "getOnePersonInfo":
                contactInfoActivity.showToast("读取联系人失败,请重试");
                break;
        }
    }

    /*加载所有联系人信息*/
    public void fetchAllPersons() {
        message = "getAllPerson";
        // An empty search string is what requests the full contact list.
        model.searchContacts("");
    }

    //读取联系人信息
    public void fetchPersonInfo(String uid) {
        message = "getOnePersonInfo";
        model.loadContactDetail(uid);
    }
}
