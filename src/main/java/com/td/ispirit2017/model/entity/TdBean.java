/*
 * Holds twelve text values about the device, user, host and software versions, filled all at once
 * by its constructor and readable or replaceable afterwards through underscore-named accessors.
 */
package com.td.ispirit2017.model.entity;

public class TdBean {

    private String apiVer;
    /**
     * This starting value is always replaced, since the constructor assigns every field; passing
     * null there leaves codeGroup null.
     */
    private String codeGroup = "";
    private String deviceId;
    private String deviceName;
    private String os;
    private String osVer;
    private String uid;
    private String host;
    private String oaVer;
    private String appVer;
    private String ntkoVer;
    private String wpsVer;

    /**
     * Declaring this constructor removes Java's default no-argument one, so every instance needs
     * all twelve values in this order; all are Strings, so two swapped arguments still compile and
     * simply land in the wrong fields.
     */
    public TdBean(String apiVer, String codeGroup, String deviceId, String deviceName, String os, String osVer, String uid, String host, String oaVer, String appVer, String ntkoVer, String wpsVer) {
        this.apiVer = apiVer;
        this.codeGroup = codeGroup;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.os = os;
        this.osVer = osVer;
        this.uid = uid;
        this.host = host;
        this.oaVer = oaVer;
        this.appVer = appVer;
        this.ntkoVer = ntkoVer;
        this.wpsVer = wpsVer;
    }

    /**
     * Underscore accessor names mean JavaBean tools see api_ver, code_group and so on; a tool that
     * also needs a no-argument constructor cannot create this class.
     */
    public String getApi_ver() {
        return apiVer;
    }

    public void setApi_ver(String api_ver) {
        this.apiVer = api_ver;
    }

    public String getCode_group() {
        return codeGroup;
    }

    public void setCode_group(String code_group) {
        this.codeGroup = code_group;
    }

    public String getDevice_id() {
        return deviceId;
    }

    public void setDevice_id(String device_id) {
        this.deviceId = device_id;
    }

    public String getDevice_name() {
        return deviceName;
    }

    public void setDevice_name(String device_name) {
        this.deviceName = device_name;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOs_ver() {
        return osVer;
    }

    public void setOs_ver(String os_ver) {
        this.osVer = os_ver;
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
        return oaVer;
    }

    public void setOa_ver(String oa_ver) {
        this.oaVer = oa_ver;
    }

    public String getApp_ver() {
        return appVer;
    }

    public void setApp_ver(String app_ver) {
        this.appVer = app_ver;
    }

    public String getNtko_ver() {
        return ntkoVer;
    }

    public void setNtko_ver(String ntko_ver) {
        this.ntkoVer = ntko_ver;
    }

    public String getWps_ver() {
        return wpsVer;
    }

    /**
     * Setters replace one value at a time with no checks, so a null or empty value is stored as
     * given.
     */
    public void setWps_ver(String wps_ver) {
        this.wpsVer = wps_ver;
    }
}
