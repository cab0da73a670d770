/*
 * Plain data holder describing the device, user, server host and client versions; NTKOUtil fills
 * one when a document starts opening and serialises it to JSON with fastjson. The accessors only
 * read and write fields and check nothing, so any value, null included, is stored as given.
 * Because fastjson builds the JSON from the getters, the getter names set the keys in that
 * payload, and renaming one changes what the server receives.
 */
package com.td.ispirit2017.old.model.bean;

public class TdBean {
    /**
     * The constructor always assigns this field, so this initial value is replaced by whatever the
     * caller passes, null included.
     */
    private String code_group = "";
    private String api_ver;
    private String device_id;
    private String device_name;
    private String os;
    private String os_ver;
    private String uid;
    private String host;
    private String oa_ver;
    private String app_ver;
    private String ntko_ver;
    private String wps_ver;
    /**
     * The parameters come in a different order from the fields: api_ver first, then code_group.
     * Callers must pass arguments in this order, or values land in the wrong fields without any
     * error.
     */
    public TdBean(String api_ver, String code_group, String device_id, String device_name, String os, String os_ver, String uid, String host, String oa_ver, String app_ver, String ntko_ver, String wps_ver) {
        this.api_ver = api_ver;
        this.code_group = code_group;
        this.device_id = device_id;
        this.device_name = device_name;
        this.os = os;
        this.os_ver = os_ver;
        this.uid = uid;
        this.host = host;
        this.oa_ver = oa_ver;
        this.app_ver = app_ver;
        this.ntko_ver = ntko_ver;
        this.wps_ver = wps_ver;
    }

    public String getApi_ver() {
        return api_ver;
    }

    public void setApi_ver(String api_ver) {
        this.api_ver = api_ver;
    }

    public String getCode_group() {
        return code_group;
    }

    public void setCode_group(String code_group) {
        this.code_group = code_group;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOs_ver() {
        return os_ver;
    }

    public void setOs_ver(String os_ver) {
        this.os_ver = os_ver;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getOa_ver() {
        return oa_ver;
    }

    public void setOa_ver(String oa_ver) {
        this.oa_ver = oa_ver;
    }

    public String getApp_ver() {
        return app_ver;
    }

    public void setApp_ver(String app_ver) {
        this.app_ver = app_ver;
    }

    public String getNtko_ver() {
        return ntko_ver;
    }

    public void setNtko_ver(String ntko_ver) {
        this.ntko_ver = ntko_ver;
    }

    public String getWps_ver() {
        return wps_ver;
    }

    public void setWps_ver(String wps_ver) {
        this.wps_ver = wps_ver;
    }
}
