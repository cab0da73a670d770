/*
 * Downloads the organization tree as XML for the current session and parses it into a company, its
 * departments and its users. It then filters the users by the logged-in user's visibility fields
 * and stores the result through DbManager. The constructor queues the HTTP call, and OkHttp calls
 * onResponse or onFailure on its own thread. onResponse hands the body to parse, which fills the
 * fields, runs chooseUsers and saves. Each outcome is posted as a MainEvent with a status text on
 * the default EventBus.
 */
package com.td.ispirit2017.thread;

import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Xml;

import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.event.MainEvent;
import com.td.ispirit2017.model.entity.Company;
import com.td.ispirit2017.model.entity.Dept;
import com.td.ispirit2017.model.entity.User;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One instance serves one request; its collections are rebuilt each time an org element is read.
 */
public class PullPersonThread implements Callback {
    private Company company;
    private List<Dept> depts;
    /**
     * Maps an XML depth to the id of the most recent department opened at that depth, so a nested
     * d element can find the one that encloses it.
     */
    private Map<Integer, Integer> deptParentMap;
    private List<User> users;
    /**
     * User currently being filled by user(); shared with parse so a hidden user can be removed
     * from users.
     */
    private User user;
    public PullPersonThread(String ip,String p_session){
        OkHttpClient client = new OkHttpClient();
        // The current time in milliseconds is appended so each request URL differs.
        String requst_url=ip+"/ispirit/org_xml.php?"+"PHPSESSID="+p_session+"&"+System.currentTimeMillis();
        Request request = new Request.Builder()
                .url(requst_url)
                .build();
        // Asynchronous; the constructor returns at once.
        client.newCall(request).enqueue(this);
    }
    public void parse(InputStream inputStream) {
        XmlPullParser xpp = Xml.newPullParser();
        try {
            // The feed is decoded as GBK.
            xpp.setInput(inputStream, "GBK");
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Attribute a is the company id and c its name. Reading org creates the
                        // lists, so d and u elements only work after it.
                        if (xpp.getName().equals("org")) {
                            company = new Company();
                            for (int i = 0; i < xpp.getAttributeCount(); i++) {
                                if (xpp.getAttributeName(i).equals("a"))
                                    company.setCompany_id(Integer.valueOf(xpp.getAttributeValue(i)));
                                else if (xpp.getAttributeName(i).equals("c"))
                                    company.setCompany_name(xpp.getAttributeValue(i));
                            }
                            deptParentMap=new HashMap<>();
                            depts = new ArrayList<>();
                            users = new ArrayList<>();
                        } else if (xpp.getName().equals("d")) {
                            Dept dept = new Dept();
                            // Department attributes are read by position: the first is the id, the
                            // second the name.
                            dept.setDept_id(Integer.valueOf(xpp.getAttributeValue(0)));
                            dept.setDept_name(xpp.getAttributeValue(1));
                            deptParentMap.put(xpp.getDepth(),dept.getDept_id());
                            // Depth counts from the document root, so org is 1 and a top
                            // department is 2, with the company id as its parent; a deeper one
                            // takes the id stored for depth minus one. Example: org 1 holding d 5
                            // holding d 9 gives 5 the parent 1 and 9 the parent 5.
                            if(xpp.getDepth()==2){
                                dept.setParent_id(company.getCompany_id());
                            }else if(xpp.getDepth()>2){
                                dept.setParent_id(deptParentMap.get(xpp.getDepth()-1));
                            }
                            depts.add(dept);
                        } else if (xpp.getName().equals("u")) {
                            user = new User();
                            // The user is added before its attributes are read, so that user() can
                            // take it out again.
                            users.add(user);
                            user(xpp);
                        }
                        break;
                    // Closing tags need no work; the depth map entry is overwritten by the next
                    // department at the same depth.
                    case XmlPullParser.END_TAG:

                        break;
                    default:
                        break;
                }
                eventType = xpp.next();
            }
            try{
                // Filtering and saving run only after the whole document is read. An SQLite error
                // posts the server-version text, any other error the low-storage text, and both
                // are sent to the crash reporter.
                List<User> go_users=chooseUsers(users);
                DbManager.getInstance().saveOrganization(company, depts, go_users);
                triggerEvent(new MainEvent("成功"));
            }catch (SQLiteException ex){
                triggerEvent(new MainEvent("数据解析错误,请检查服务器版本"));
                CrashReport.postCatchedException(ex, Looper.getMainLooper().getThread());
                ex.printStackTrace();
            }catch (Exception ex){
                triggerEvent(new MainEvent("手机内存不足,请清理后重新启动"));
                CrashReport.postCatchedException(ex, Looper.getMainLooper().getThread());
                ex.printStackTrace();
            }
        } catch (XmlPullParserException | IOException e) {
            // Malformed XML, read errors, bad numbers in attributes and any other parse failure
            // post the parse-failure text, and nothing is saved.
            triggerEvent(new MainEvent("数据解析失败,请重新启动"));
            e.printStackTrace();
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        }catch (Exception e){
            triggerEvent(new MainEvent("数据解析失败,请重新启动"));
            e.printStackTrace();
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        }
    }

    /**
     * Copies a u element's attributes onto the current user by their short names; any exception,
     * such as a non-numeric id, is wrapped and rethrown to parse.
     */
    private void user(XmlPullParser xpp) throws Exception {

        try{
            int mobileIdHidden = 0;
            for (int i = 0; i < xpp.getAttributeCount(); i++) {
                if (xpp.getAttributeName(i).equals("a"))
                    user.setUser_id(Integer.valueOf(xpp.getAttributeValue(i)));
                else if (xpp.getAttributeName(i).equals("b"))
                    user.setUser_name(xpp.getAttributeValue(i));
                else if (xpp.getAttributeName(i).equals("d"))
                    user.setUser_sex(Integer.valueOf(xpp.getAttributeValue(i)));
                else if (xpp.getAttributeName(i).equals("i"))
                    user.setDept_id(Integer.valueOf(xpp.getAttributeValue(i)));
                else if (xpp.getAttributeName(i).equals("user_id"))
                    user.setUser_uid(xpp.getAttributeValue(i));
                else if (xpp.getAttributeName(i).equals("k"))
                    user.setUser_telephone(xpp.getAttributeValue(i));
                else if (xpp.getAttributeName(i).equals("m"))
                    user.setUser_qq(xpp.getAttributeValue(i));
                else if (xpp.getAttributeName(i).equals("j"))
                    user.setUser_phone(xpp.getAttributeValue(i));
                else if (xpp.getAttributeName(i).equals("AVATAR"))
                    user.setUser_avatar(xpp.getAttributeValue(i));
                else if (xpp.getAttributeName(i).equals("l"))
                    user.setUser_email(xpp.getAttributeValue(i));
                else if(xpp.getAttributeName(i).equals("p1")){
                    // A p1 value of "1" drops the user from the list.
                    if(xpp.getAttributeValue(i).equals("1")){
                        users.remove(user);
                    }
                    // Whatever its value, p1 ends the attribute loop, so attributes after it,
                    // mobile_is_hidden included, are not read.
                    break;
                } else if(xpp.getAttributeName(i).equals("mobile_is_hidden")){
                    if(!TextUtils.isEmpty(xpp.getAttributeValue(i))){
                        mobileIdHidden = Integer.valueOf(xpp.getAttributeValue(i));
                    }
                }
            }

            // A mobile_is_hidden of 1 replaces the telephone with a fixed not-public text,
            // whatever the order of k and this attribute; an empty value keeps the default 0.
            if(mobileIdHidden == 1){
                user.setUser_telephone("不公开");
            }


        }catch (Exception ex){
            throw new Exception(ex);
        }
    }

    /**
     * A network failure posts the error text and nothing is saved.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        triggerEvent(new MainEvent("数据解析错误,请重新启动"));
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            parse(response.body().byteStream());
        } finally {
            // The response is closed even when parsing throws.
            response.close();
        }
    }

    private void triggerEvent(Object event){
        EventBus.getDefault().post(event);
    }

    /**
     * A user is left out only when all eight checks return true; if any one returns false, the
     * user is kept. An empty list gives an empty result.
     */
    private List<User> chooseUsers(List<User> list){
        // meUser is the parsed user whose id equals BaseApplication.CURRECT_UID, or a blank User
        // when none matches.
        User meUser = getUser(list);
        User tempUser;

        List<User> dbList = new ArrayList<>();

        if(list!=null&&list.size()>0){
            for(int i = 0;i < list.size();i++){
                tempUser = list.get(i);

                if(!isContains_main_rote(meUser, tempUser)
                        || !isContains_rote(meUser, tempUser)
                        || !isContains_user(meUser, tempUser)
                        || !isContains_dept(meUser, tempUser)
                        || !isContains_assign_dept(meUser, tempUser)
                        || !isContains_assign_user(meUser, tempUser)
                        || !isContains_user_areas(meUser, tempUser)
                        || !isContains_id(meUser, tempUser)){
                    dbList.add(tempUser);
                }
            }
        }
        return dbList;
    }

    private User getUser(List<User> list){
        User user = new User();
        for(User us:list){
            if(BaseApplication.CURRECT_UID==us.getUser_id()){
                user = us;
                break;
            }
        }
        return user;
    }

    //主要角色白名单
    private boolean isContains_main_rote(User meTemp,User otherTemp){
        // The test is a substring search for my main role number in the other user's role
        // whitelist text.
        if(!TextUtils.isEmpty(otherTemp.getRole_white_str())){
            if(otherTemp.getRole_white_str().contains(String.valueOf(meTemp.getMain_role()))){
                return true;
            }
        }
        return false;
    }

    //白名单用户
    private boolean isContains_user(User meTemp,User otherTemp){
        if(!TextUtils.isEmpty(otherTemp.getUser_white_str())){
            if(otherTemp.getUser_white_str().contains(String.valueOf(meTemp.getUser_id()))){
                return true;
            }
        }

        return false;
    }

    //角色白名单
    private boolean isContains_rote(User meTemp,User otherTemp){
        // Splits my subsidiary roles on commas and returns true at the first one found in the
        // other user's role whitelist; if either string is empty, the result is false.
        if(!TextUtils.isEmpty(otherTemp.getRole_white_str())){
            if(!TextUtils.isEmpty(meTemp.getSubsidiary_role())) {
                String db_role = meTemp.getSubsidiary_role();
                String[] strs = db_role.split(",");
                for (String str : strs) {
                    if (otherTemp.getRole_white_str().contains(str)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //部门白名单
    private boolean isContains_dept(User meTemp,User otherTemp){
        // True when my dept id appears as text in the other user's dept whitelist.
        if(!TextUtils.isEmpty(otherTemp.getDept_white_str())){
            if(otherTemp.getDept_white_str().contains(String.valueOf(meTemp.getDept_id()))){
                return true;
            }
        }
        return false;
    }

    //指定部门包含
    private boolean isContains_assign_dept(User meTemp,User otherTemp){
        // Walks up from the other user's dept through parent ids until one appears in my
        // assign_dept text. Example: with assign_dept "7" and a user in dept 9 whose parent is 7,
        // 9 is absent, so the walk moves to 7, finds it and returns true. An id not among depts
        // yields -1, which ends the walk with false.
        int current_dept = otherTemp.getDept_id();
        if(!TextUtils.isEmpty(meTemp.getAssign_dept())){
            while (!meTemp.getAssign_dept().contains(String.valueOf(current_dept))) {
                if(current_dept>0) {
                    current_dept = getPranterDeptIdByDeptId(current_dept);
                }else {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Linear search of the parsed depts; returns -1 when the id is unknown or no depts were
     * parsed.
     */
    private int getPranterDeptIdByDeptId(int current_dept){
        int pranter_dept_id = -1;
        if(depts!=null){

            for(Dept de:depts){
                if(current_dept==de.getDept_id()){
                    pranter_dept_id = de.getParent_id();
                    break;
                }
            }

        }
        return pranter_dept_id;
    }

    //指定用户包含
    private boolean isContains_assign_user(User meTemp,User otherTemp){
        // True when the other user's uid string appears in my assign_user text.
        if(!TextUtils.isEmpty(meTemp.getAssign_user())){
            if(meTemp.getAssign_user().contains(otherTemp.getUser_uid())){
                return true;
            }
        }

        return false;
    }

    //同角色查看权限(personnel_areas),user角色，1 同角色查看；0 可看角色等级比当前角色低的人
    private boolean isContains_user_areas(User meTemp,User otherTemp){
        if(!TextUtils.isEmpty(meTemp.getPersonnel_areas())){
            // Example with my main role 3: against another user's role 3, "0" gives false and "1"
            // gives true; against role 4 both give true. Any other value gives false.
            if("0".equals(meTemp.getPersonnel_areas())){
                if(meTemp.getMain_role()<otherTemp.getMain_role()){
                    return true;
                }
            }else if("1".equals(meTemp.getPersonnel_areas())){
                if(meTemp.getMain_role()<=otherTemp.getMain_role()){
                    return true;
                }
            }
        }

        return false;
    }

    //指定用户ID查找（assign_ids)
    private boolean isContains_id(User meTemp,User otherTemp){
        if(!TextUtils.isEmpty(meTemp.getAssign_ids())){
            // Commas on both sides make the match whole-entry: "3,15" becomes ",3,15,", where user
            // 15 finds ",15," but user 5 finds nothing.
            if((","+meTemp.getAssign_ids()+",").contains(","+otherTemp.getUser_id()+",")){
                return true;
            }
        }

        return false;
    }
}
