/*
 * Sends login and password-change requests to the OA server and reports every outcome through
 * EventBus rather than return values. Login results arrive as LoginParameterBean events whose
 * event flag is gotoHome, bindDevice or errorInfo; the password change posts a PwdEvent carrying
 * the trimmed server reply. The login callback first records the responding server's scheme, host
 * and port in preferences, then parses the JSON reply into a User, a document-office state code
 * and session details.
 */
package com.td.ispirit2017.module.login;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.base.BaseApplication;
import com.td.ispirit2017.event.PwdEvent;
import com.td.ispirit2017.model.entity.LoginParameterBean;
import com.td.ispirit2017.model.entity.User;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.td.ispirit2017.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LoginDataCore {
    private static LoginDataCore dataCore;

    private LoginDataCore() {
    }

    /**
     * Lazily creates the single shared instance on the first call.
     */
    public static LoginDataCore getInstance() {
        if (dataCore == null) {
            dataCore = new LoginDataCore();
        }
        return dataCore;
    }



    /**
     * Posts the password change form to the message endpoint under the given base url; the
     * server's reply is not parsed here, only trimmed and forwarded.
     */
    void updatePwd(String url, String psession, String uid, String psw, String newPsw, String onePsw) {
        Map<String, String> params = new HashMap<>();
        params.put("P", psession);
        params.put("uid", uid);
        params.put("PASS0", psw);
        params.put("PASS1", newPsw);
        params.put("PASS2", onePsw);
        params.put("action", "up_pass");
        try {
            // A failure while building the request, for example a malformed url, is caught below
            // and shown as an address error instead of a network error.
            OkHttpUtils.post().params(params).url(url + "/ispirit/im/message.php")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToast("修改密码失败，请检查网络环境", 1000);
                }

                @Override
                public void onResponse(String response, int id) {
                    PwdEvent mEvent = new PwdEvent();
                    mEvent.setMessge(response.trim());
                    EventBus.getDefault().post(mEvent);
                }
            });
        } catch (Exception e1) {
            ToastUtils.showToast("网络地址错误", 1000);
        }
    }

    /**
     * Posts the login form to the mobile login endpoint; on success, bindDevice or a server-side
     * error, the result reaches subscribers as a LoginParameterBean event.
     */
    public void login(String loginURL, User fmUser) {
        Map<String, String> params = new HashMap<>();
        params.put("USERNAME", fmUser.getUser_name());
        if (fmUser.getPwd() != null && fmUser.getPwd().length() > 0) {
            // The password is sent Base64 encoded with flag 0, the default mode, and is left out
            // entirely when null or empty.
            params.put("PASSWORD", Base64.encodeToString(fmUser.getPwd().getBytes(), 0));
        }
        params.put("P_VER", "6");
        params.put("C_VER", SystemUtils.getVersionCode());
        params.put("encode_type", "1");
        params.put("MOBIL_NO", SystemUtils.getPhoneNumber());
        params.put("DEVICE_NUMBER", SystemUtils.getDeviceId());
        try {
            OkHttpUtils.post().params(params).url(loginURL + "/mobile/login.php")
                    .build().execute(new loginCall());
        } catch (Exception e1) {
            LoginParameterBean paramters = new LoginParameterBean();
            paramters.setEvent_flag("errorInfo");
            paramters.setBind_status("登录失败，请检查网络环境设置！");
            EventBus.getDefault().post(paramters);
        }
    }

    /**
     * Keeps finalUrl between parseNetworkResponse and onResponse; a new instance is made per login
     * call, so one request's url does not leak into another.
     */
    private class loginCall extends Callback<String> {
        private String finalUrl = "";

        @Override
        public String parseNetworkResponse(Response response, int i) throws Exception {
            HttpUrl url = response.request().url();
            // The port is always written out; for example a plain http reply on the default port
            // gives scheme, host and ":80".
            finalUrl = url.scheme() + "://" + url.host() + ':' + url.port();
            SystemConfigPrefs.putString(BaseApplication.getContext(), "network_ip", finalUrl);
            // The body can only be read once, so it is turned into a string here and handed on to
            // onResponse.
            return response.body().string();
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            LoginParameterBean paramters = new LoginParameterBean();
            paramters.setEvent_flag("errorInfo");
            paramters.setBind_status("连接失败，请检查网络环境或OA地址");
            EventBus.getDefault().post(paramters);
        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject aObject = JSON.parseObject(response);
                String status = aObject.getString("status");
                // Any status other than exactly "YES", including a missing one, takes the failure
                // branch below.
                if ("YES".equals(status)) {
                    User user = new User();
                    String has_new = aObject.getString("has_newversion");
                    BaseApplication.setWaterContent(aObject.getString("watermark_str"));
                    BaseApplication.setSeeUser(aObject.getString("this_see_user"));
                    String my_app_list = aObject.getString("my_app_list");
                    user.setMyAppList(my_app_list);
                    String myoa_app_store = aObject.getString("myoa_appstore");
                    user.setMyOaAppStore(myoa_app_store);
                    user.setUser_id(aObject.getIntValue("uid"));
                    BaseApplication.CURRECT_UID = user.getUser_id();
                    user.setUser_name(aObject.getString("login_user_name"));
                    user.setTitleName(aObject.getString("app_title"));
                    user.setGuid(aObject.getString("uniqid"));
                    String ntko_state = aObject.getString("ntko_mobile_office");
                    // Resulting state codes: office flag "0" gives -2; otherwise mobile code "0"
                    // gives -1; otherwise user apply "2" gives 0, "1" gives 2, "0" gives 1, and
                    // anything else gives 0. A missing office flag does not equal "0", so it goes
                    // on to the next check.
                    if (!"0".equals(ntko_state)) {
                        ntko_state = aObject.getString("ntko_mobile_code");
                        if ("0".equals(ntko_state)) {
                            user.setNtko_state(-1);
                        } else {
                            ntko_state = aObject.getString("ntko_user_apply");
                            // A missing key gives null, which would throw in the string switch, so
                            // it is turned into "" and ends up in the default case.
                            if (ntko_state == null) {
                                ntko_state = "";
                            }
                            switch (ntko_state) {
                                case "2":
                                    user.setNtko_state(0);
                                    break;
                                // Only in this case are the document-office download and group
                                // fields copied onto the user.
                                case "1":
                                    String ntko_android = aObject.getString("ntko_android");
                                    String wps_android = aObject.getString("wps_android");
                                    user.setNtko_android(ntko_android);
                                    user.setWps_android(wps_android);
                                    user.setNtko_group_id(aObject.getString("ntko_group_id"));
                                    user.setNtko_state(2);
                                    break;
                                case "0":
                                    user.setNtko_state(1);
                                    break;
                                default:
                                    user.setNtko_state(0);
                                    break;
                            }
                        }
                    } else {
                        user.setNtko_state(-2);
                    }
                    String server = aObject.getString("td_myoa_version");
                    // Only the digits after the last dot are compared; for example a version
                    // ending in ".171009" gives 171009, below 171010, so login stops with an
                    // error, while ".171010" proceeds. A missing or non-numeric part throws and is
                    // reported by the catch below.
                    int serverV = Integer.valueOf(server.substring(server.lastIndexOf(".") + 1));
                    if (serverV < 171010) {
                        LoginParameterBean paramters = new LoginParameterBean();
                        paramters.setEvent_flag("errorInfo");
                        paramters.setBind_status("服务器版本太低!请联系管理员进行升级!");
                        EventBus.getDefault().post(paramters);
                    } else {
                        LoginParameterBean paramters = new LoginParameterBean();
                        paramters.setEvent_flag("gotoHome");
                        paramters.setUser(user);
                        // Uses the scheme, host and port recorded in parseNetworkResponse, not the
                        // url the caller passed in.
                        paramters.setUrl(finalUrl);
                        paramters.setPsession(aObject.getString("session_id"));
                        paramters.setOa_service_version(aObject.getString("td_myoa_version"));
                        paramters.setTdim_port(aObject.getString("im_port"));
                        paramters.setApp_download_url(aObject.getString("download_url"));
                        // Only the exact string "true" counts as a new version being available.
                        paramters.setHas_new("true".equals(has_new));
                        paramters.setApp_logo_url(aObject.getString("logo_url"));
                        paramters.setApp_logo_welcome_url(aObject.getString("screen_url"));
                        paramters.setApp_update_time(aObject.getIntValue("m_time"));
                        paramters.setAvatar_cache(aObject.getString("avatar_cache_timeout"));
                        EventBus.getDefault().post(paramters);
                    }
                } else {
                    LoginParameterBean paramters;
                    // A reply that has a "type" key asks the user to bind this device; its status,
                    // session id and uid are passed on for that step.
                    if (aObject.containsKey("type")) {
                        paramters = new LoginParameterBean();
                        paramters.setEvent_flag("bindDevice");
                        paramters.setBind_session_id(aObject.getString("session_id"));
                        paramters.setBind_status(aObject.getString("status"));
                        paramters.setBind_uid(aObject.getString("uid"));
                    } else {
                        paramters = new LoginParameterBean();
                        paramters.setEvent_flag("errorInfo");
                        // The server's status text itself becomes the error message shown to the
                        // user.
                        paramters.setBind_status(aObject.getString("status"));
                    }
                    EventBus.getDefault().post(paramters);
                }
            } catch (Exception e) {
                // Any parse failure, including a reply that is not JSON, ends in a generic
                // server-error event, so subscribers always get an outcome.
                e.printStackTrace();
                LoginParameterBean paramters = new LoginParameterBean();
                paramters.setEvent_flag("errorInfo");
                paramters.setBind_status("登录失败，请检查服务器错误");
                EventBus.getDefault().post(paramters);
            }
        }
    }
}
