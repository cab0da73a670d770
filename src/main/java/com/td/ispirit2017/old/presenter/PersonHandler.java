/*
 * Loads the user directory for AllPersonActivity and a single user's details for
 * UserDetailsActivity. Each fetch method sets message and calls the UserInfoService, which reports
 * back to this handler. onSuccess2 parses the reply, and handleJson routes it by message. The
 * list-style replies go through parsePersons, which rebuilds the shared persons field before it is
 * handed to the list screen for a full show, a prepend of new users or an append of another page.
 * Each constructor fills only one of the two activity fields.
 */
package com.td.ispirit2017.old.presenter;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.base.BaseListener;
import com.td.ispirit2017.model.entity.BugBeanData;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.model.entity.UserInfo;
import com.td.ispirit2017.old.controller.activity.AllPersonActivity;
import com.td.ispirit2017.old.controller.activity.UserDetailsActivity;
import com.td.ispirit2017.old.api.service.UserInfoService;
import com.td.ispirit2017.old.api.impl.UserInfoServiceImpl;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PersonHandler extends BaseListener {
    private final UserInfoService personApi;
    /**
     * Each parse assigns a new list instead of clearing the old one, so a list already handed to
     * the activity is not changed by later requests.
     */
    List<User> persons = new ArrayList<>();

    /**
     * Set only by the AllPersonActivity constructor; the details constructor leaves it null, and
     * the reverse holds for detailsActivity.
     */
    private AllPersonActivity personActivity;
    private UserDetailsActivity detailsActivity;

    public PersonHandler(AllPersonActivity activity) {
        personApi = new UserInfoServiceImpl(this, activity);
        personActivity = activity;
    }

    public PersonHandler(UserDetailsActivity activity) {
        personApi = new UserInfoServiceImpl(this, activity);
        detailsActivity = activity;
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
            case "result":
                String data=jsonObject.getString("data");
                // The literal "nodata" in "data" marks an empty search: an empty list goes to
                // showQueryResult. Any other value is parsed as the user array and shown with
                // showPersons.
                if("nodata".equals(data)){
                    persons=new ArrayList<>();
                    personActivity.showQueryResult(persons);
                }else {
                    parsePersons(jsonObject);
                    personActivity.showPersons(persons);
                }
                break;
            case "allperson":
                parsePersons(jsonObject);
                personActivity.showPersons(persons);
                break;
            case "new":
                // A reply without "status" makes equals throw, and onSuccess2 catches it; "error"
                // shows a toast with a count of 0.
                String status=jsonObject.getString("status");
                if(status.equals("error")){
                    personActivity.showNewUserToast(0);
                }else {
                    parsePersons(jsonObject);
                    // The toast gets the count of users in this reply, for example 3 for three new
                    // rows, before they are put at the top of the list.
                    personActivity.showNewUserToast(persons.size());
                    personActivity.prependPersons(persons);
                }
                break;
            case "more":
                // 返回status表示没有更多数据
                if(jsonObject.containsKey("status")){
                    personActivity.showNoMoreData();
                }else {
                    parsePersons(jsonObject);
                    personActivity.appendPersons(persons);
                }
                break;
            case "getUserInfoByOnlineData":
                // The whole reply object, not a "data" child, is mapped onto UserInfo.
                UserInfo userInfo= JSON.parseObject(jsonObject.toString(), UserInfo.class);
                detailsActivity.showUserInfo(userInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Failures, including parse failures from onSuccess2, show nothing on either screen.
     */
    @Override
    protected void onError(String error) {
        if (personActivity == null) return;
    }

    public void fetchResult(String keyword) {
        message = "result";
        personApi.searchUsers(keyword);
    }
    public void fetchAllPersons() {
        message = "allperson";
        personApi.loadUsers();
    }

    public void fetchNewPersons(String latestId) {
        message = "new";
        personApi.loadNewUsers(latestId);
    }

    public void fetchMorePersons(int page) {
        message = "more";
        personApi.loadMoreUsers(page);
    }

    public void fetchUserInfo(String uid) {
        message = "getUserInfoByOnlineData";
        personApi.loadUserInfo(uid);
    }

    /**
     * Expects a "data" array; if it is missing, data is null and the loop throws, which onSuccess2
     * catches.
     */
    public void parsePersons(JSONObject jsonObject) {
        JSONArray data = jsonObject.getJSONArray("data");
        persons = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            JSONObject json = data.getJSONObject(i);
            User user = new User();
            // The long department name is used first, then the short one, then a fixed placeholder
            // text.
            if (json.containsKey("dept_long_name")) {
                user.setDept_name(json.getString("dept_long_name"));
            } else if (json.containsKey("dept_name")) {
                user.setDept_name(json.getString("dept_name"));
            } else {
                user.setDept_name("没有部门信息");
            }
            user.setPriv_name(json.getString("priv_name"));
            user.setUser_name(json.getString("user_name"));
            // The reply's numeric "user_uid" goes to setUser_id and its "user_id" string goes to
            // setUser_uid; the keys and setters cross, and code that reads User depends on this
            // mapping.
            user.setUser_id(json.getIntValue("user_uid"));
            user.setUser_uid(json.getString("user_id"));
            // "男" maps to 0; any other value, including a missing one, maps to 1.
            if ("男".equals(json.getString("sex"))) {
                user.setUser_sex(0);
            } else {
                user.setUser_sex(1);
            }
            persons.add(user);
        }
    }

}
