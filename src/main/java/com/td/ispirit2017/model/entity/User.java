/*
 * Carries one user's profile, role and assignment data as a mutable, serializable bean filled
 * through setters or one of four constructors. Most getters hand back the raw field. The name,
 * uid, QQ, phone, telephone, email, sign and avatar getters instead turn a null or empty value
 * into "" and store that back into the field, so their callers can skip null checks.
 * getUser_first_letter also returns "" for null but leaves the field untouched. The (name, uid)
 * constructor is the only place that fills user_id and from_uid together.
 */
package com.td.ispirit2017.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives the stream
 * version from the class shape; adding, removing or retyping a field changes it, and copies
 * serialized earlier no longer read back.
 */
public class User implements Serializable {
    //他的名字首字母
    private String user_first_letter;
    private String long_dept_name;
    //他的角色ID
    private int main_role;
    private String subsidiary_role;
    private String role_white_str;
    private String user_white_str;
    private String dept_white_str;
    private String assign_dept;
    private String assign_user;
    private String assign_ids;
    private String personnel_areas;
    private String wps_android;
    private String ntko_group_id;
    private String ntko_android;
    private int ntko_state;
    private String myAppList;
    private String myOaAppStore;
    private String guid;
    private String titleName;
    private String sortLetters;  //显示数据拼音的首字母

    private String user_english_name;

    private String user_pinyin_name;

    /**
     * Kept as a String flag that starts at "0" rather than null, and reachable only through
     * getIsFuZhu and setIsFuZhu, whose names differ from the field's.
     */
    private String fuZhu="0";
    public User(){}

    /**
     * Fills only user_id and user_name; from_uid and every other field keep their defaults (null
     * for strings, 0 for ints).
     */
    public User(int userId,String userName){
        this.user_id=userId;
        this.user_name=userName;
    }

    /**
     * Sets only user_name, so user_id stays 0.
     */
    public User(String name){
        this.user_name=name;
    }

    /**
     * Both arguments must be non-empty, otherwise nothing is set and user_id stays 0. uid must
     * also parse as a decimal int: ("A", "42") yields user_name "A", from_uid "42" and user_id 42,
     * while ("A", "x42") makes Integer.valueOf throw NumberFormatException out of the constructor.
     */
    public User(String name,String uid) {
        //if不能为空
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(uid)){
            this.user_name = name;
            this.from_uid = uid;
            this.user_id = Integer.valueOf(uid);
        }
    }

    public String getUser_pinyin_name() {
        return user_pinyin_name;
    }

    //set方法
    public void setUser_pinyin_name(String user_pinyin_name) {
        this.user_pinyin_name = user_pinyin_name;
    }

    public String getIsFuZhu() {
        return fuZhu;
    }
    //set方法
    public void setIsFuZhu(String fuZhu) {
        this.fuZhu = fuZhu;
    }

    /**
     * Returns "" for a null field but, unlike the uid and contact getters, does not write it back;
     * an empty string passes through unchanged.
     */
    public String getUser_first_letter() {
        if (user_first_letter==null){
            return "";
        }
        return user_first_letter;
    }
    //set方法
    public void setUser_first_letter(String user_first_letter) {
        this.user_first_letter = user_first_letter;
    }

    public String getLong_dept_name() {
        return long_dept_name;
    }
    //set方法
    public void setLong_dept_name(String long_dept_name) {
        this.long_dept_name = long_dept_name;
    }

    public int getMain_role() {
        return main_role;
    }

    public void setMain_role(int main_role) {
        this.main_role = main_role;
    }

    public String getSubsidiary_role() {
        return subsidiary_role;
    }

    public void setSubsidiary_role(String subsidiary_role) {
        this.subsidiary_role = subsidiary_role;
    }

    public String getRole_white_str() {
        return role_white_str;
    }

    public void setRole_white_str(String role_white_str) {
        this.role_white_str = role_white_str;
    }

    public String getUser_white_str() {
        return user_white_str;
    }

    public void setUser_white_str(String user_white_str) {
        this.user_white_str = user_white_str;
    }

    public String getDept_white_str() {
        return dept_white_str;
    }

    public void setDept_white_str(String dept_white_str) {
        this.dept_white_str = dept_white_str;
    }

    public String getAssign_dept() {
        return assign_dept;
    }

    public void setAssign_dept(String assign_dept) {
        this.assign_dept = assign_dept;
    }

    public String getAssign_user() {
        return assign_user;
    }

    public void setAssign_user(String assign_user) {
        this.assign_user = assign_user;
    }

    public String getAssign_ids() {
        return assign_ids;
    }

    public void setAssign_ids(String assign_ids) {
        this.assign_ids = assign_ids;
    }

    public String getPersonnel_areas() {
        return personnel_areas;
    }

    public void setPersonnel_areas(String personnel_areas) {
        this.personnel_areas = personnel_areas;
    }

    public String getWps_android() {
        return wps_android;
    }

    public void setWps_android(String wps_android) {
        this.wps_android = wps_android;
    }

    public String getNtko_group_id() {
        return ntko_group_id;
    }

    public void setNtko_group_id(String ntko_group_id) {
        this.ntko_group_id = ntko_group_id;
    }

    public String getNtko_android() {
        return ntko_android;
    }

    public void setNtko_android(String ntko_android) {
        this.ntko_android = ntko_android;
    }

    public int getNtko_state() {
        return ntko_state;
    }

    public void setNtko_state(int ntko_state) {
        this.ntko_state = ntko_state;
    }

    public String getMyAppList() {
        return myAppList;
    }

    public void setMyAppList(String myAppList) {
        this.myAppList = myAppList;
    }

    public String getMyOaAppStore() {
        return myOaAppStore;
    }

    public void setMyOaAppStore(String myOaAppStore) {
        this.myOaAppStore = myOaAppStore;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * Stored and returned exactly as given, and as a non-transient field it is also written out
     * whenever the object is serialized.
     */
    private String pwd;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * Primitive flag, false until setCheck(true) is called; nothing inside this class reads it.
     */
    private boolean check;

    public boolean isCheck() {
        return check;//返回
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * These three ints default to 0 when no setter or constructor supplied a value; user_id is
     * filled only by setUser_id and the (int, String) and (String, String) constructors.
     */
    private int user_id;
    private int user_sex;
    private int dept_id;
    private String user_uid;//不为空
    private String user_qq;
    private String user_phone;
    private String user_telephone;
    private String user_email;
    private String user_sign;
    private String user_avatar;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(int user_sex) {
        this.user_sex = user_sex;
    }

    public int getDept_id() {
        return dept_id;
    }

    public void setDept_id(int dept_id) {
        this.dept_id = dept_id;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. Assigning "" back means the field itself is
     * non-null after the first call, which also changes what is serialized afterwards.
     */
    public String getUser_uid() {
        if (TextUtils.isEmpty(user_uid)){
            user_uid="";
        }
        return user_uid;
    }

    public void setUser_uid(String user_uid) {
        this.user_uid = user_uid;
    }

    private String priv_name;
    private String dept_name;

    public String getPriv_name() {
        return priv_name;
    }

    public void setPriv_name(String priv_name) {
        this.priv_name = priv_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    private String user_name;

    /**
     * Goes through nullToEmpty and reassigns the field, so once read, a null name stays "" for
     * good.
     */
    public String getUser_name() {
        user_name = nullToEmpty(user_name);
        return user_name;
    }
    //不为空的方法
    private String nullToEmpty(String info) {
        if (TextUtils.isEmpty(info)) {
            info = "";
        }
        return info;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Same null-to-"" replacement as nullToEmpty, written inline; getUser_phone below repeats the
     * same pattern.
     */
    public String getUser_qq() {
        if (TextUtils.isEmpty(user_qq)){
            user_qq="";
        }
        return user_qq;
    }

    public void setUser_qq(String user_qq) {
        this.user_qq = user_qq;
    }

    public String getUser_phone() {
        if (TextUtils.isEmpty(user_phone)){
            user_phone="";
        }
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_telephone() {
        user_telephone = nullToEmpty(user_telephone);
        return user_telephone;
    }

    public void setUser_telephone(String user_telephone) {
        this.user_telephone = user_telephone;
    }

    public String getUser_email() {
        user_email = nullToEmpty(user_email);
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getUser_sign() {
        user_sign = nullToEmpty(user_sign);
        return user_sign;
    }

    public void setUser_sign(String user_sign) {
        this.user_sign = user_sign;
    }

    public String getUser_avatar() {
        user_avatar = nullToEmpty(user_avatar);
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    /**
     * Holds the uid in the String form passed to the (name, uid) constructor, next to the parsed
     * int in user_id. setUser_id does not update it, and getFrom_uid can return null.
     */
    private String from_uid;

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }
    //getUser_english_name
    public String getUser_english_name() {
        return user_english_name;
    }
    //setUser_english_name
    public void setUser_english_name(String user_english_name) {
        this.user_english_name = user_english_name;
    }
}
