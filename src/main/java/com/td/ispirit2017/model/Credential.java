/*
 * Holds a user name and a password in plain fields. LoginTask reads both and XORs them with a
 * fixed key before building its login request.
 */
package com.td.ispirit2017.model;

/**
 * 登录凭证信息
 */
public class Credential {
    private String userName;
    private String password;
    public Credential(){

    }
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
