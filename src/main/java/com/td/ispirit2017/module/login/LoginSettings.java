/*
 * Holds the login account, flags and server list, loaded from LoginPrefs and the network
 * configuration on construction. The auto-login, remember-password and finger-login setters write
 * to preferences at once. Username, password and server index are written only by saveSettings.
 * Server addresses and names sit in two lists filled pair by pair in the same order, and
 * networkIndex selects from both.
 */
package com.td.ispirit2017.module.login;

import android.text.TextUtils;

import com.td.ispirit2017.module.network.NetWorkConfig;
import com.td.ispirit2017.util.LoginPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class LoginSettings implements Serializable {
    private boolean firstLaunchDone;
    private String username;
    private String password;
    private boolean rememberPassword;
    private boolean autoLogin;
    private boolean fingerLogin;
    private String randomCode;
    private ArrayList<String> addressList = new ArrayList<>();
    private ArrayList<String> addressNames = new ArrayList<>();
    private NetWorkConfig networkConfig = new NetWorkConfig();
    private int networkIndex;

    LoginSettings() {
        loadSettings();
        loadAddresses();
    }

    private void loadSettings() {
        this.firstLaunchDone = LoginPrefs.getBoolean("first", false);
        this.username = LoginPrefs.getString("username");
        this.password = LoginPrefs.getString("pwd");
        this.rememberPassword = LoginPrefs.getBoolean("isremember", false);
        this.autoLogin = LoginPrefs.getBoolean("isautologin", false);
        this.networkIndex = LoginPrefs.getInt("network_address", 0);
        // A stored -1 means the first server; other out-of-range indexes are corrected by the
        // getters.
        if (networkIndex == -1)
            this.networkIndex = 0;
        // The fingerprint flag is stored per user name, so this reads it for the last saved
        // username.
        this.fingerLogin = LoginPrefs.getBoolean(username + "_finger_login", false);
    }

    public void saveSettings() {
        LoginPrefs.putString("username", this.username);
        LoginPrefs.putString("pwd", this.password);
        LoginPrefs.putBoolean("isremember", this.rememberPassword);
        // Auto login is kept only when the password is remembered, so a false remember flag always
        // stores auto login as false.
        if (rememberPassword) {
            LoginPrefs.putBoolean("isautologin", this.autoLogin);
        } else {
            LoginPrefs.putBoolean("isautologin", false);
        }
        LoginPrefs.putInt("network_address", this.networkIndex);
    }

    public boolean isFirstLaunchDone() {
        return firstLaunchDone;
    }

    public void markFirstLaunchDone() {
        // Only the preference is written; this instance's firstLaunchDone stays as loaded until a
        // new LoginSettings is built.
        LoginPrefs.putBoolean("first", true);
    }

    public void setNetworkIndex(int networkIndex){
        this.networkIndex = networkIndex;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean enabled) {
        LoginPrefs.putBoolean("isautologin", enabled);
        // Turning auto login off also clears the stored password immediately.
        if (!enabled) {
            LoginPrefs.putString("pwd", "");
        }
        this.autoLogin = enabled;
    }

    public boolean isRememberPassword() {
        return rememberPassword;
    }

    public void setRememberPassword(boolean enabled) {
        LoginPrefs.putBoolean("isremember", enabled);
        this.rememberPassword = enabled;
    }

    public boolean isFingerLogin() {
        return fingerLogin;
    }

    public void setFingerLogin(boolean fingerLogin) {
        this.fingerLogin = fingerLogin;
        // The key uses the current username, so set the username first when it is changing.
        LoginPrefs.putBoolean(username + "_finger_login", fingerLogin);
    }

    public String getRandomCode() {
        if (TextUtils.isEmpty(randomCode)) {
            // Generated once per instance as a number from 1 to 1000 padded to four digits; for
            // example, 7 becomes "0007".
            this.randomCode = String.format(Locale.getDefault(), "%04d",
                    (int) (Math.random() * 1000 + 1));
        }
        return randomCode;
    }

    private void loadAddresses() {
        addressNames.clear();
        addressList.clear();
        // Each of the three servers is added only when its ip is non-empty, and the demo server
        // goes last when enabled. An empty earlier slot therefore shifts the positions of the
        // later ones.
        if (!TextUtils.isEmpty(networkConfig.getIp1())) {
            addressNames.add(networkConfig.getName1());
            addressList.add(networkConfig.getIp1());
        }

        if (!TextUtils.isEmpty(networkConfig.getIp2())) {
            addressList.add(networkConfig.getIp2());
            addressNames.add(networkConfig.getName2());
        }

        if (!TextUtils.isEmpty(networkConfig.getIp3())) {
            addressNames.add(networkConfig.getName3());
            addressList.add(networkConfig.getIp3());
        }

        if (networkConfig.isDefaultShow()) {
            addressList.add(networkConfig.getDemoUrl());
            addressNames.add(networkConfig.getDemoName());
        }
    }

    public String[] getAddressNames(){
        return addressNames.toArray(new String[0]);
    }

    public String getCurrentName(){
        // An index past the end is reset to 0 in the field itself; an empty list gives "".
        if(networkIndex >= addressNames.size()){
            networkIndex = 0;
        }
        if(addressNames.isEmpty()){
            return "";
        }
        return addressNames.get(networkIndex);
    }

    public String getCurrentAddress(){
        if(networkIndex >= addressList.size()){
            networkIndex = 0;
        }
        if(addressList.isEmpty()){
            return "";
        }
        String address = addressList.get(networkIndex);

        if(!address.startsWith("http")){
            address = "http://" + address;
        }
        return address;
    }

    public void reloadNetworkConfig(){
        // A fresh NetWorkConfig picks up edited server entries. networkIndex is kept, and the
        // getters reset it if it now runs past the list.
        this.networkConfig = new NetWorkConfig();
        loadAddresses();
    }
}
