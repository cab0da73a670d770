/*
 * Fetches the staff directory for the person list screen in several ways: in full, by keyword, as
 * entries newer than a given id, or as further pages. It also loads one user's details for the
 * details screen. Each request method records an action and calls SearchPersonManagerImpl, and the
 * reply is delivered to success1 and dispatched on that action. Directory replies become User
 * objects through jsonToModel, which replaces the shared userList that is then handed to the
 * screen. error gives no feedback, so failures show only through success1's crash reports.
 */
package com.td.ispirit2017.old.model.presenter;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BasePresenter;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.model.entity.UserInfo;
import com.td.ispirit2017.old.controller.activity.AllPersonActivity;
import com.td.ispirit2017.old.controller.activity.UserDetailsActivity;
import com.td.ispirit2017.old.model.network.SearchPersonManager;
import com.td.ispirit2017.old.model.network.impl.SearchPersonManagerImpl;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SearchPersonPresenter extends BasePresenter {
    private final SearchPersonManager manager;
    private AllPersonActivity activity;
    private UserDetailsActivity mActivity;
    /**
     * Replaced, not cleared, by each jsonToModel call or nodata search, so a list already handed
     * to the screen keeps its contents.
     */
    List<User> userList = new ArrayList<>();
    /**
     * This constructor leaves mActivity null, so getUserInfoByOnlineData needs the other
     * constructor, which in turn leaves activity null for the list actions.
     */
    public SearchPersonPresenter(AllPersonActivity view) {
        this.manager = new SearchPersonManagerImpl(this, view);
        this.activity = view;
    }

    public SearchPersonPresenter(UserDetailsActivity userDetailsActivity) {
        this.mActivity = userDetailsActivity;
        this.manager = new SearchPersonManagerImpl(this, userDetailsActivity);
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
            BugBeanData init = BugBeanData.getInit();
            init.sendBugReport(response, getClass().getSimpleName()+"_"+action, uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "uuid", uuid);
            CrashReport.putUserData(BaseApplication.getContext(), "interfaceName", getClass().getSimpleName()+"_"+action);
            CrashReport.postCatchedException(e,  Looper.getMainLooper().getThread());
        }
    }

    protected void success(JSONObject response) throws Exception {
        switch (action) {
            case "result":
                String object = response.getString("data");
                // A data value of the string nodata means no match, and an empty list goes to
                // setSreachData. Matches go to setData instead.
                if ("nodata".equals(object)) {
                    userList = new ArrayList<>();
                    activity.setSreachData(userList);
                } else {
                    JSONObject jsonObject = response;
                    jsonToModel(jsonObject);
                    activity.setData(userList);
                }
                break;

            case "allperson":
                jsonToModel(response);
                activity.setData(userList);
                break;

            case "new":
                // A status of error shows a count of 0, and any other status parses the new users
                // and shows how many there are. A missing status makes equals throw, which
                // success1 catches.
                if (response.getString("status").equals("error")) {
                    activity.showtoast(0);
                } else {
                    jsonToModel(response);
                    activity.showtoast(userList.size());
                    activity.setNew(userList);
                }
                break;
            case "more":
                // The presence of a status key, whatever its value, means there are no more pages.
                if (response.containsKey("status")) {
                    activity.noMoreData();
                } else {
                    jsonToModel(response);
                    activity.setMore(userList);
                }
                break;
            case "getUserInfoByOnlineData":
                // The whole reply object, not its data field, is mapped onto UserInfo.
                UserInfo userInfo = JSON.parseObject(response.toString(), UserInfo.class);
                mActivity.setUserInfo(userInfo);
                break;
            default:
                break;
        }
    }

    @Override
    protected void error(String errorInfo) {
        // Both branches return without showing anything, so errorInfo is discarded for every
        // action.
        if (activity == null) {
            return;
        }
    }

    public void getResult(String keyWord) {
        action = "result";
        manager.getAllPerson(keyWord);
    }

    public void getAllPerson() {
        action = "allperson";
        manager.getAllPerson();
    }

    public void getNew(String lasteid) {
        action = "new";
        manager.getNew(lasteid);
    }

    public void getMore(int listSize) {
        action = "more";
        manager.getMore(listSize);
    }

    public void getUserInfoByOnlineData(String q_id) {
        action = "getUserInfoByOnlineData";
        manager.getUserInfo(q_id);
    }

    public void jsonToModel(JSONObject jsonObject) {
        // A reply without a data array leaves jsonArray null and the loop throws, which success1
        // reports as a parse failure.
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        userList = new ArrayList<>();
        for (int j = 0; j < jsonArray.size(); j++) {
            JSONObject temp = jsonArray.getJSONObject(j);
            User tempUser = new User();
            // dept_long_name wins over dept_name, and with neither a fixed placeholder text is
            // used.
            if (temp.containsKey("dept_long_name")) {
                tempUser.setDept_name(temp.getString("dept_long_name"));
            } else if (temp.containsKey("dept_name")) {
                tempUser.setDept_name(temp.getString("dept_name"));
            }else{
                tempUser.setDept_name("没有部门信息");
            }
            tempUser.setPriv_name(temp.getString("priv_name"));
            tempUser.setUser_name(temp.getString("user_name"));
            // The JSON user_uid is stored through setUser_id as an int, 0 if absent, and user_id
            // through setUser_uid as a string.
            tempUser.setUser_id(temp.getIntValue("user_uid"));
            tempUser.setUser_uid(temp.getString("user_id"));

            // Only the exact value 男 maps to 0, and any other value, including a missing sex, maps
            // to 1.
            if ("男".equals(temp.getString("sex"))) {
                tempUser.setUser_sex(0);
            } else {
                tempUser.setUser_sex(1);
            }
            userList.add(tempUser);
        }
    }

}
