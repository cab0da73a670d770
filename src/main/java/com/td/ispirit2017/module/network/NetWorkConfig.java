/*
 * Holds three name and IP pairs and a demo-visibility flag, read from LoginPrefs when the object
 * is built. Names and IPs reach preferences only through save, while setDefaultShow writes its
 * flag straight away.
 */
package com.td.ispirit2017.module.network;

import android.text.TextUtils;

import com.td.ispirit2017.util.LoginPrefs;

public class NetWorkConfig {
    private String name1;

    private String name2;

    private String name3;

    private String ip1;

    private String ip2;

    private String ip3;

    private boolean defaultShow;

    public void setDefaultShow(boolean isShow) {
        defaultShow = isShow;
        LoginPrefs.putBoolean("default_network_show", Boolean.valueOf(isShow));
    }

    public void save() {
        LoginPrefs.putString("name1", name1);
        LoginPrefs.putString("name2", name2);
        LoginPrefs.putString("name3", name3);
        LoginPrefs.putString("ip1", ip1);
        LoginPrefs.putString("ip2", ip2);
        LoginPrefs.putString("ip3", ip3);
    }

    public NetWorkConfig() {
        name1 = LoginPrefs.getString("name1");
        name2 = LoginPrefs.getString("name2");
        name3 = LoginPrefs.getString("name3");
        ip1 = LoginPrefs.getString("ip1");
        ip2 = LoginPrefs.getString("ip2");
        ip3 = LoginPrefs.getString("ip3");
        // Defaults to true when no value has been stored, so the demo rows show until the demo is
        // deleted.
        defaultShow = LoginPrefs.getBoolean("default_network_show", true);
    }

    public String getName1() {
        return name1;
    }

    public String getIp1() {
        return ip1;
    }

    public String getName2() {
        return name2;
    }

    public String getIp2() {
        return ip2;
    }

    public String getName3() {
        return name3;
    }

    public String getIp3() {
        return ip3;
    }

    public boolean isDefaultShow() {
        return defaultShow;
    }

    public void setName1(String name1) {
        // This reads the stored ip1, so setIp1 must run first. An empty name with a non-empty IP
        // becomes the default label; for example, an ip1 value with an empty name1 gives 网络1. With
        // an empty IP, the given name is kept unchanged.
        if (!TextUtils.isEmpty(this.ip1) && TextUtils.isEmpty(name1)) {
            this.name1 = "网络1";
        } else {
            this.name1 = name1;
        }
    }

    public void setIp1(String ip1) {
        this.ip1 = ip1;
    }

    public void setName2(String name2) {
        // Same rule as setName1, based on ip2.
        if (!TextUtils.isEmpty(this.ip2) && TextUtils.isEmpty(name2)) {
            this.name2 = "网络2";

        } else {
            this.name2 = name2;
        }
    }

    public void setIp2(String ip2) {
        this.ip2 = ip2;
    }

    public void setName3(String name3) {
        // Same rule as setName1, based on ip3.
        if (!TextUtils.isEmpty(this.ip3) && TextUtils.isEmpty(name3)) {
            this.name3 = "网络3";
        } else {
            this.name3 = name3;
        }
    }

    public void setIp3(String ip3) {
        this.ip3 = ip3;
    }

    /**
     * These are fixed display values, never read from or written to preferences.
     */
    public String getDemoName() {
        return "示例OA演示";
    }

    public String getDemoUrl() {
        return "https://oa.demo.example";
    }
}
