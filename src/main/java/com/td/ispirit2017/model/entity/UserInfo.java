/*
 * Holds the profile fields of one user with plain getters and setters. UserDetailsActivity reads
 * them in showUserInfo after PersonHandler delivers the object.
 */
package com.td.ispirit2017.model.entity;

/**
 * A user's profile as /mobile/user_info/data.php ATYPE=getUserInfo returns it.
 */
public class UserInfo {
    /**
     * The numeric uid, which is separate from the text login id in user_id.
     */
    private int user_uid;
    private String user_id;
    private String user_name;
    /**
     * Text, not a code, so it is shown as received.
     */
    private String sex;
    private String dept_name;
    /**
     * UserDetailsActivity shows this when it is non-empty and falls back to dept_name otherwise.
     */
    private String dept_long_name;
    private String priv_name;

    public int getUser_uid() {
        return user_uid;
    }

    public void setUser_uid(int user_uid) {
        this.user_uid = user_uid;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDept_name() {
        return dept_name;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public String getDept_long_name() {
        return dept_long_name;
    }

    public void setDept_long_name(String dept_long_name) {
        this.dept_long_name = dept_long_name;
    }

    public String getPriv_name() {
        return priv_name;
    }

    public void setPriv_name(String priv_name) {
        this.priv_name = priv_name;
    }
}
