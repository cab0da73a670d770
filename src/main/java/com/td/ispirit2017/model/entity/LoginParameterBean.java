/*
 * Holds fifteen values, mostly Strings plus a User, an int and a boolean, as plain get and set
 * pairs with no logic between them. Accessors use underscore names, so JavaBean property mappers
 * see event_flag, bind_uid and the like instead of the field names.
 */
package com.td.ispirit2017.model.entity;

import java.io.Serializable;

public class LoginParameterBean implements Serializable {

    private String eventFlag;
    private String url;
    private String psession;
    private String bindUid;
    private String bindStatus;
    private String bindSessionId;
    /**
     * Because the class is Serializable, Java serialization of this bean also writes this User,
     * and fails with NotSerializableException unless User and what it holds are serializable too.
     */
    private User user;
    private String oaServiceVersion;
    /**
     * Stays 0 if never set; tdimPort next to it is kept as text rather than a number, so no range
     * check happens here.
     */
    private int appUpdateTime;
    private String tdimPort;
    private String appLogoUrl;
    private String appLogoWelcomeUrl;
    private boolean hasNew;
    private String appDownloadUrl;
    private String avatarCache;

    public String getEvent_flag() {
        return eventFlag;
    }

    public void setEvent_flag(String event_flag) {
        this.eventFlag = event_flag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPsession() {
        return psession;
    }

    public void setPsession(String psession) {
        this.psession = psession;
    }

    public String getBind_uid() {
        return bindUid;
    }

    public void setBind_uid(String bind_uid) {
        this.bindUid = bind_uid;
    }

    public String getBind_status() {
        return bindStatus;
    }

    public void setBind_status(String bind_status) {
        this.bindStatus = bind_status;
    }



    public String getBind_session_id() {
        return bindSessionId;
    }

    public void setBind_session_id(String bind_session_id) {
        this.bindSessionId = bind_session_id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getOa_service_version() {
        return oaServiceVersion;
    }

    public void setOa_service_version(String oa_service_version) {
        this.oaServiceVersion = oa_service_version;
    }

    public int getApp_update_time() {
        return appUpdateTime;
    }

    public void setApp_update_time(int app_update_time) {
        this.appUpdateTime = app_update_time;
    }

    public String getTdim_port() {
        return tdimPort;
    }

    public void setTdim_port(String tdim_port) {
        this.tdimPort = tdim_port;
    }

    public String getApp_logo_url() {
        return appLogoUrl;
    }

    public void setApp_logo_url(String app_logo_url) {
        this.appLogoUrl = app_logo_url;
    }

    public String getApp_logo_welcome_url() {
        return appLogoWelcomeUrl;
    }

    public void setApp_logo_welcome_url(String app_logo_welcome_url) {
        this.appLogoWelcomeUrl = app_logo_welcome_url;
    }

    /**
     * The boolean getter uses the is prefix, so bean tools read it as the property has_new; it is
     * false until set.
     */
    public boolean isHas_new() {
        return hasNew;
    }

    public void setHas_new(boolean has_new) {
        this.hasNew = has_new;
    }

    public String getApp_download_url() {
        return appDownloadUrl;
    }

    public void setApp_download_url(String app_download_url) {
        this.appDownloadUrl = app_download_url;
    }

    public String getAvatar_cache() {
        return avatarCache;
    }

    public void setAvatar_cache(String avatar_cache) {
        this.avatarCache = avatar_cache;
    }


}
