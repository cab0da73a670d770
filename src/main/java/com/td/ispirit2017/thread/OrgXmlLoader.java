/*
 * Loads the organization tree for a session and saves it locally. Each constructor immediately
 * enqueues a GET of originUrl plus "/ispirit/org_xml.php", carrying the session id and the current
 * time in milliseconds. OkHttp then calls onResponse on its own thread, where parseXml builds
 * company, depts and users, drops users through filterUsers, optionally keeps only the listed
 * departments, and hands the lists to DbManager. Success reaches the listener on that OkHttp
 * thread, while errors are posted to the main thread. The parsed lists live in fields so that
 * filter helpers such as findParentDeptId can read them.
 */
package com.td.ispirit2017.thread;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Xml;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.cache.DbManager;
import com.td.ispirit2017.model.entity.Company;
import com.td.ispirit2017.model.entity.Dept;
import com.td.ispirit2017.model.entity.User;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class OrgXmlLoader implements Callback {

    private List<Dept> depts;
    /**
     * Each d element stores its id under its own depth, so a nested d looks up depth minus one to
     * find its enclosing department.
     */
    private Map<Integer, Integer> deptParentMap; //key is level,value is id;
    private User currentUser;
    private List<User> users;
    private Company company;
    /**
     * Set only by the six-argument constructor; when it is true, parseXml narrows users and
     * departments with the two comma lists below.
     */
    private boolean filterEnabled = false;
    /**
     * Bound to the main looper so that onError reaches the listener on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String deptFilter;
    private String userDeptFilter;
    private OrgLoadListener listener;
    private String tag;

    public OrgXmlLoader(String originUrl, String psession, OrgLoadListener listener) {
        this.listener = listener;

        OkHttpClient okHttpClient = new OkHttpClient();

        StringBuilder sb = new StringBuilder();
        sb.append(originUrl).append("/ispirit/org_xml.php")
                .append("?PHPSESSID=")
                .append(psession)
                .append("&")
                .append(System.currentTimeMillis());
        okHttpClient.newCall(new Request.Builder().url(sb.toString()).build()).enqueue(this);
    }

    public OrgXmlLoader(String originUrl, String psession, OrgLoadListener listener, String filterTag) {
        tag = filterTag;
        this.listener = listener;

        OkHttpClient okHttpClient = new OkHttpClient();

        StringBuilder sb = new StringBuilder();
        sb.append(originUrl).append("/ispirit/org_xml.php")
                .append("?PHPSESSID=")
                .append(psession)
                .append("&")
                .append(System.currentTimeMillis());
        okHttpClient.newCall(new Request.Builder().url(sb.toString()).build()).enqueue(this);
    }


    /**
     * With filterEnabled true, both filter strings must be non-null, because parseXml calls
     * endsWith on them; a null ends in the generic catch and is reported as a parse error.
     */
    public OrgXmlLoader(String originUrl, String
            psession, OrgLoadListener listener, boolean filterEnabled, String userDeptFilter, String deptFilter) {
        this.listener = listener;
        this.filterEnabled = filterEnabled;
        this.deptFilter = deptFilter;
        this.userDeptFilter = userDeptFilter;

        OkHttpClient okHttpClient = new OkHttpClient();

        StringBuilder sb = new StringBuilder();
        sb.append(originUrl).append("/ispirit/org_xml.php")
                .append("?PHPSESSID=")
                .append(psession)
                .append("&")
                .append(System.currentTimeMillis());
        okHttpClient.newCall(new Request.Builder().url(sb.toString()).build()).enqueue(this);
    }

    /**
     * onSuccess is called on the OkHttp callback thread and onError on the main thread, so an
     * onSuccess that touches views has to switch to the main thread itself.
     */
    public interface OrgLoadListener {
        /**
         * 组织架构数据解析完成
         */
        void onSuccess();

        /**
         * 组织架构数据加载或解析失败
         *
         * @param errorMsg 错误信息
         */
        void onError(String errorMsg);
    }

    /**
     * Reads the GBK-encoded XML event by event, then filters and saves the result. Returns true
     * after saving, and false after an error has been posted and sent to the crash reporter.
     */
    public boolean parseXml(InputStream is) {
        long s = System.currentTimeMillis();
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(is, "GBK");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // The org element creates the company and fresh lists, so it must come
                        // before any d or u element; otherwise the null lists throw and the load
                        // fails as a parse error.
                        if (parser.getName().equals("org")) {
                            company = new Company();
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                if (parser.getAttributeName(i).equals("a")) {
                                    company.setCompany_id(Integer.valueOf(parser.getAttributeValue(i)));
                                } else if (parser.getAttributeName(i).equals("c")) {
                                    company.setCompany_name(parser.getAttributeValue(i));
                                }

                            }
                            deptParentMap = new HashMap<>();
                            depts = new ArrayList<>();
                            users = new ArrayList<>();
                        } else if (parser.getName().equals("d")) {
                            Dept d = new Dept();
                            // The department id and name are read by position, attribute 0 and
                            // then attribute 1, not by attribute name.
                            d.setDept_id(Integer.valueOf(parser.getAttributeValue(0)));
                            d.setDept_name(parser.getAttributeValue(1));
                            deptParentMap.put(parser.getDepth(), d.getDept_id());
                            // With org at depth 1, a top-level department at depth 2 takes the
                            // company id as its parent; one at depth 3 takes the id stored for
                            // depth 2, which is its nearest enclosing department.
                            if (parser.getDepth() == 2) {
                                d.setParent_id(company.getCompany_id());
                            } else if (parser.getDepth() > 2) {
                                d.setParent_id(deptParentMap.get(parser.getDepth() - 1));
                            }
                            depts.add(d);
                        } else if (parser.getName().equals("u")) {
                            currentUser = new User();
                            // The user is added before its attributes are read, so
                            // parseUserAttributes can remove it again.
                            users.add(currentUser);
                            parseUserAttributes(parser);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                eventType = parser.next();
            }
            // Visibility filtering runs on the full department list, before the department filter
            // below shrinks it, so parent lookups still see every department.
            List<User> filterList = filterUsers(users);

            long e = System.currentTimeMillis();

            System.out.println(String.format(Locale.CHINA, "parse startTime->%d,endTime->%d,consuming->%d", s, e, e - s));

            if (filterEnabled) {
                // Both lists are wrapped in commas, so "3,15" becomes ",3,15,". The ",5," test
                // below then matches id 5 exactly and does not match 15.
                if (!userDeptFilter.endsWith(",")) {
                    userDeptFilter = userDeptFilter + ",";
                }
                if (!userDeptFilter.startsWith(",")) {
                    userDeptFilter = "," + userDeptFilter;
                }

                if (!deptFilter.endsWith(",")) {
                    deptFilter = deptFilter + ",";
                }
                if (!deptFilter.startsWith(",")) {
                    deptFilter = "," + deptFilter;
                }


                for (int i = 0; i < filterList.size(); i++) {
                    String s1 = "," + filterList.get(i).getDept_id() + ",";
                    // After a removal the next element shifts into slot i, so i is stepped back to
                    // test that element.
                    if (!userDeptFilter.contains(s1)) {
                        filterList.remove(i);
                        i--;
                    }
                }

                for (int i = 0; i < depts.size(); i++) {
                    String s1 = "," + depts.get(i).getDept_id() + ",";
                    if (!deptFilter.contains(s1)) {
                        depts.remove(i);
                        i--;
                    }
                }
            }

            DbManager.getInstance().saveOrganization(company, depts, filterList);
            return true;

        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            postError("数据解析错误,请检查服务器版本");
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        } catch (Exception e) {
            e.printStackTrace();
            postError("数据解析错误,请检查服务器版本");
            CrashReport.postCatchedException(e, Looper.getMainLooper().getThread());
        }
        return false;
    }


    /**
     * Maps short attribute names to User fields, and any unrecognised name sets the first letter
     * to "lsk". An attribute p1 stops the scan whatever its value, so attributes after it are
     * ignored; a p1 value of "1" also removes the user from the list.
     */
    private void parseUserAttributes(XmlPullParser parser) throws Exception {
        //处理user节点
        int mobile_is_hidden = 0;
        try {
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                if (parser.getAttributeName(i).equals("a")) {
                    currentUser.setUser_id(Integer.valueOf(parser.getAttributeValue(i)));
                } else if (parser.getAttributeName(i).equals("b")) {
                    currentUser.setUser_name(parser.getAttributeValue(i));
                } else if (parser.getAttributeName(i).equals("d")) {
                    currentUser.setUser_sex(Integer.valueOf(parser.getAttributeValue(i)));
                } else if (parser.getAttributeName(i).equals("i")) {
                    currentUser.setDept_id(Integer.valueOf(parser.getAttributeValue(i)));
                } else if (parser.getAttributeName(i).equals("user_id")) {
                    currentUser.setUser_uid(parser.getAttributeValue(i));
                } else if (parser.getAttributeName(i).equals("k")) {
                    currentUser.setUser_telephone(parser.getAttributeValue(i));
                } else if (parser.getAttributeName(i).equals("m")) {
                    currentUser.setUser_qq(parser.getAttributeValue(i));
                } else if (parser.getAttributeName(i).equals("j")) {
                    currentUser.setUser_phone(parser.getAttributeValue(i));
                } else if (parser.getAttributeName(i).equals("AVATAR")) {
                    currentUser.setUser_avatar(parser.getAttributeValue(i));
                } else if (parser.getAttributeName(i).equals("h")) {
                    currentUser.setUser_english_name(parser.getAttributeValue(i));
                } else if (parser.getAttributeName(i).equals("l")) {
                    currentUser.setUser_email(parser.getAttributeValue(i));
                } else if (parser.getAttributeName(i).equals("o")) {
                    currentUser.setIsFuZhu(parser.getAttributeValue(i));
                } else if (parser.getAttributeName(i).equals("p1")) {
                    if (parser.getAttributeValue(i).equals("1")) {
                        users.remove(currentUser);
                    }
                    break;
                } else if (parser.getAttributeName(i).equals("mobile_is_hidden")) {
                    if (!TextUtils.isEmpty(parser.getAttributeValue(i))) {
                        mobile_is_hidden = Integer.valueOf(parser.getAttributeValue(i));
                    }
                } else {
                    currentUser.setUser_first_letter("lsk");
                }
            }
            // Applied after the scan, so a hidden mobile replaces the telephone whatever the
            // attribute order, as long as mobile_is_hidden comes before any p1.
            if (mobile_is_hidden == 1) {
                currentUser.setUser_telephone("不公开");
            }
        } catch (Exception e) {
            // The wrapped exception is not an XML or IO exception, so parseXml's generic catch
            // reports it.
            throw new Exception(e);
        }
    }

    /**
     * 剔除同时满足下列全部条件的用户
     */
    private List<User> filterUsers(List<User> users) {
        // If no parsed user has BaseApplication.CURRECT_UID, a new empty User is used as the
        // logged-in user, and every check compares against its default fields.
        User loginUserVo = findCurrentUser(users);
        List<User> resultList = new ArrayList<>();
        if (users != null && users.size() > 0) {
            for (int i = 0; i < users.size(); i++) {
                User userListDTO = users.get(i);
                // A user is kept when any check is false, so only users that pass all eight checks
                // are dropped; a user on the role whitelist but not on the user whitelist stays.
                if (!isRoleWhitelisted(loginUserVo, userListDTO)
                        || !isSubsidiaryRoleMatch(loginUserVo, userListDTO)
                        || !isUserWhitelisted(loginUserVo, userListDTO)
                        || !isDeptWhitelisted(loginUserVo, userListDTO)
                        || !isInAssignDept(loginUserVo, userListDTO)
                        || !isAssignedUser(loginUserVo, userListDTO)
                        || !isPersonnelAllowed(loginUserVo, userListDTO)
                        || !isAssignedId(loginUserVo, userListDTO)) {
                    resultList.add(userListDTO);
                }
            }
            return resultList;
        }
        return resultList;
    }

    private User findCurrentUser(List<User> users) {
        User loginUserVo = new User();
        for (User userListDTO : users) {
            if (BaseApplication.CURRECT_UID == userListDTO.getUser_id()) {
                loginUserVo = userListDTO;
                break;
            }
        }
        return loginUserVo;
    }

    /**
     * The test is by substring, so main role 2 is found in a whitelist of "12".
     */
    private boolean isRoleWhitelisted(User currentUser, User targetUser) {
        return !TextUtils.isEmpty(targetUser.getRole_white_str())
                && targetUser.getRole_white_str().contains(String.valueOf(currentUser.getMain_role()));
    }

    private boolean isUserWhitelisted(User currentUser, User targetUser) {
        return !TextUtils.isEmpty(targetUser.getUser_white_str())
                && targetUser.getUser_white_str().contains(String.valueOf(currentUser.getUser_id()));
    }

    /**
     * Splits the logged-in user's subsidiary roles on commas and returns true as soon as any piece
     * occurs in the target's role whitelist.
     */
    private boolean isSubsidiaryRoleMatch(User currentUser, User targetUser) {
        if (TextUtils.isEmpty(targetUser.getRole_white_str()))
            return false;

        if (TextUtils.isEmpty(currentUser.getSubsidiary_role()))
            return false;

        String[] subsidiaryRoles = currentUser.getSubsidiary_role().split(",");
        for (String role : subsidiaryRoles) {
            if (targetUser.getRole_white_str().contains(role))
                return true;
        }
        return false;
    }

    private boolean isDeptWhitelisted(User currentUser, User targetUser) {
        return !TextUtils.isEmpty(targetUser.getDept_white_str())
                && targetUser.getDept_white_str().contains(String.valueOf(currentUser.getDept_id()));
    }

    /**
     * Walks up from the target's department until its id occurs in the assigned-department string.
     * With target department 7, whose parent is 3, and assign_dept "3", the id 7 fails, 3 matches,
     * and the result is true. The walk returns false once the id reaches 0 or below, and
     * findParentDeptId gives -1 for an unknown id.
     */
    private boolean isInAssignDept(User currentUser, User targetUser) {
        if (TextUtils.isEmpty(currentUser.getAssign_dept())) {
            return false;
        }

        // 沿上级部门逐级查找
        int deptId = targetUser.getDept_id();
        while (!currentUser.getAssign_dept().contains(String.valueOf(deptId))) {
            if (deptId <= 0) {
                return false;
            }
            deptId = findParentDeptId(deptId);
        }
        return true;
    }

    /**
     * Linear search over the parsed departments; returns -1 when the id is absent or no list
     * exists.
     */
    private int findParentDeptId(int deptId) {
        if (depts != null) {
            for (Dept dept : depts) {
                if (deptId == dept.getDept_id()) {
                    return dept.getParent_id();
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    private boolean isAssignedUser(User currentUser, User targetUser) {
        return !TextUtils.isEmpty(currentUser.getAssign_user())
                && currentUser.getAssign_user().contains(targetUser.getUser_uid());
    }

    /**
     * A value of "0" requires the logged-in user's main role number to be strictly lower than the
     * target's, and "1" also accepts equal numbers. With both users at 2, "0" gives false and "1"
     * gives true; any other value gives false.
     */
    private boolean isPersonnelAllowed(User currentUser, User targetUser) {
        if (TextUtils.isEmpty(currentUser.getPersonnel_areas())) {
            return false;
        }

        if ("0".equals(currentUser.getPersonnel_areas())) {
            return currentUser.getMain_role() < targetUser.getMain_role();
        } else if ("1".equals(currentUser.getPersonnel_areas()) && (currentUser.getMain_role() <= targetUser.getMain_role())) {
            return true;
        }
        return false;
    }

    /**
     * Wrapping both sides in commas makes the match exact: assign_ids "4,15" becomes ",4,15,",
     * which contains ",15," but not ",5,".
     */
    private boolean isAssignedId(User currentUser, User targetUser) {
        return !TextUtils.isEmpty(currentUser.getAssign_ids())
                && ("," + currentUser.getAssign_ids() + ",").contains("," + targetUser.getUser_id() + ",");
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure only reaches the listener's onError through the main thread; nothing
        // is parsed or saved.
        postError("数据解析错误, 请重新登录");

    }

    @Override
    public void onResponse(Call call, Response response) {
        // Any reply body is parsed whatever its status code, and the response is closed in finally
        // whether parsing succeeds or throws.
        try {
            InputStream is = response.body().byteStream();
            // onSuccess runs only when parseXml has saved the data; when it returns false, the
            // error has already been posted.
            if (parseXml(is)) {
                if (listener != null)
                    listener.onSuccess();
            }
        } finally {
            response.close();
        }
    }

    private void postError(String msg) {
        if (listener != null) {
            mainHandler.post(() -> deliverError(msg));
        }
    }

    private void deliverError(String msg) {
        listener.onError(msg);
    }


}
