/*
 * Sends form requests to the server through OkHttpUtils and delivers the outcome to a
 * GetDataCallback, acting as its own StringCallback. Every send method first checks connectivity
 * and loads the PHPSESSID session once. It then resolves relative URLs against the stored server
 * address and attaches the session both as a cookie and as a P parameter. Server replies arrive in
 * onResponse, which wraps bare status words and arrays into JSON objects before calling onSuccess,
 * or calls onReLogin for a RELOGIN reply. Any failure before or during the request is reported
 * through onError with a short message.
 */
package com.td.ispirit2017.base;

import android.content.Context;
import android.text.TextUtils;

import com.td.ispirit2017.old.model.bean.FileExtBean;
import com.td.ispirit2017.old.callback.GetDataCallback;
import com.td.ispirit2017.util.NetWorkStateManager;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 网络请求父类
 */
public class BaseNetworkManager extends StringCallback {

    /**
     * Receives every outcome: onSuccess, onReLogin, or onError for being offline, for build
     * failures and for transport errors.
     */
    private final GetDataCallback callBack;
    private Context mContext;
    /**
     * Consulted only when mContext is null; the public constructor leaves it false, so requests
     * from such an instance are always rejected as offline.
     */
    private boolean isNetwrokAvailable;
    /**
     * cookie -  PHPSESSID
     */
    private String psession;
    /**
     * 请求参数集合
     */
    protected Map<String, String> mParams;

    public BaseNetworkManager(GetDataCallback callBack, Context context) {
        this.callBack = callBack;
        mContext = context;
    }

    protected BaseNetworkManager(GetDataCallback callBack, boolean isNetwrokAvailable, Context context) {
        this.callBack = callBack;
        mContext = context;
        this.isNetwrokAvailable = isNetwrokAvailable;
    }

    /**
     * 以GET的请求方式发送到服务器
     *
     * @param url 请求网络地址
     */
    protected void sendGet(String url) {
        try {
            if (mContext != null) {
                // The request is dropped with the no-network message whenever
                // isOffline returns true.
                if (NetWorkStateManager.getInstance(mContext).isOffline()) {
                    callBack.onError("网络断开连接，请联网后重试");
                    return;
                }
            } else {
                // GET reports the missing network through onError, like the POST variants.
                if (!isNetwrokAvailable) {
                    callBack.onError("网络断开连接，请联网后重试");
                    return;
                }
            }
            // The session is read from preferences only while the cached value is empty, so a
            // session saved after the first successful read is not picked up by this instance.
            if (TextUtils.isEmpty(psession)) {
                psession = SystemConfigPrefs.getString(mContext, "psession");
            }
            String requestUrl;
            if (!url.contains("http")) {
                requestUrl = SystemConfigPrefs.getString(mContext, "network_ip") + url;
            } else {
                requestUrl = url;
            }
            // execute(this) routes the reply to onResponse or onError below; a null url throws
            // before this point and is reported as a request failure.
            OkHttpUtils.get().addHeader("Cookie", "PHPSESSID=" + psession)
                    .addParams("P", psession).url(requestUrl).build().execute(this);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onError("请求服务器失败");
        }
    }

    /**
     * 以POST的请求方式发送到服务器
     *
     * @param url    请求网络地址
     * @param params 请求参数
     */
    protected void sendPost(String url, Map<String, String> params) {
        try {
            if (mContext != null) {
                if (NetWorkStateManager.getInstance(mContext).isOffline()) {
                    callBack.onError("网络断开连接，请联网后重试");
                    return;
                }
            } else {
                if (!isNetwrokAvailable) {
                    callBack.onError("网络断开连接，请联网后重试");
                    return;
                }
            }
            if (TextUtils.isEmpty(psession)) {
                psession = SystemConfigPrefs.getString(mContext, "psession");
            }
            // A null map is replaced; a caller's own map is modified in place and keeps the added
            // P entry afterwards.
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("P", psession);
            String requestUrl;
            if (!url.contains("http")) {
                requestUrl = SystemConfigPrefs.getString(mContext, "network_ip") + url;
            } else {
                requestUrl = url;
            }
            OkHttpUtils.post().url(requestUrl).addHeader("cookie", "PHPSESSID=" + psession).params(params).build().execute(this);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onError("请求服务器失败");
        }
    }

    /**
     * 上传附件
     *
     * @param url       请求地址
     * @param params    附件上传请求参数
     * @param fileExtBean 附件
     */
    protected void sendPost(String url, Map<String, String> params, List<FileExtBean> fileExtBean) {
        try {
            if (mContext != null) {
                if (NetWorkStateManager.getInstance(mContext).isOffline()) {
                    callBack.onError("网络断开连接，请联网后重试");
                    return;
                }
            } else {
                if (!isNetwrokAvailable) {
                    callBack.onError("网络断开连接，请联网后重试");
                    return;
                }
            }
            if (TextUtils.isEmpty(psession)) {
                psession = SystemConfigPrefs.getString(mContext, "psession");
            }
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("P", psession);
            String requestUrl;
            if (!url.contains("http")) {
                requestUrl = SystemConfigPrefs.getString(mContext, "network_ip") + url;
            } else {
                requestUrl = url;
            }
            PostFormBuilder builder = OkHttpUtils.post().url(requestUrl).params(params).addHeader("cookie", "PHPSESSID=" + psession);
            // Each file is added under its getUpdateFlag value as the form field name; a null or
            // empty list sends an ordinary form post.
            if (fileExtBean != null && fileExtBean.size() > 0) {
                for (FileExtBean file : fileExtBean) {
                    builder.addFile(file.getUpdateFlag(), file.getFilename(), file.getFile());
                }
            }
            builder.build().execute(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            callBack.onError("请求服务器失败");
        }

    }

    /**
     * 上传附件
     *
     * @param url       请求地址
     * @param params    附件上传请求参数
     * @param fileExtBean 附件
     */
    protected void sendPost(String url, Map<String, String> params, FileExtBean... fileExtBean) {
        // Same flow as the list variant; calling it with no files sends the form without
        // attachments.
        try {
            // 检测网络状态
            if (mContext != null) {
                if (NetWorkStateManager.getInstance(mContext).isOffline()) {
                    callBack.onError("网络断开连接，请联网后重试");
                    return;
                }
            } else {
                if (!isNetwrokAvailable) {
                    callBack.onError("网络断开连接，请联网后重试");
                    return;
                }
            }
            if (TextUtils.isEmpty(psession)) {
                psession = SystemConfigPrefs.getString(mContext, "psession");
            }
            if (params == null) {
                params = new HashMap<>();
            }
            params.put("P", psession);
            String requestUrl;
            if (!url.contains("http")) {
                requestUrl = SystemConfigPrefs.getString(mContext, "network_ip") + url;
            } else {
                requestUrl = url;
            }
            PostFormBuilder builder = OkHttpUtils.post().addHeader("cookie", "PHPSESSID=" + psession).url(requestUrl).params(params);
            if (fileExtBean != null && fileExtBean.length > 0) {
                for (FileExtBean file : fileExtBean) {
                    builder.addFile(file.getUpdateFlag(), file.getFilename(), file.getFile());
                }
            }
            builder.build().execute(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            callBack.onError("请求服务器失败");
        }

    }

    /**
     * 初始化参数
     */
    protected void initParams() {
        mParams = new HashMap<>();
    }
    @Override
    public void onError(Call call, Exception e, int id) {
        callBack.onError("请求服务器失败");
    }
    /**
     * Normalizes the reply before delivery: "OK", "NOMOREDATA" or any text containing NONEWDATA is
     * quoted as in {"data":"OK"}, "[1,2]" becomes {"data":[1,2]}, an empty reply becomes
     * {"data":"nodata"}, and "+OK 3" becomes {'data':'+OK 3'} with single quotes. Anything else
     * passes through unchanged, which is how a RELOGIN reply in any letter case reaches onReLogin.
     */
    @Override
    public void onResponse(String response, int id) {
        try {
        String json = response;

            if (json.equals("OK") || json.contains("NONEWDATA") || json.equals("NOMOREDATA")) {
                json = "{\"data\":\"" + json + "\"}";
            } else if (json.startsWith("[") || json.equals("[]")) {
                json = "{\"data\":" + json + "}";
            } else if (json.equals("NONEWDATA*57,62")) {
                json = "{\"data\":" + json + "}";
            } else if (json.equals("") || json.length() <= 0) {
                json = "{\"data\":\"nodata\"}";
            } else if (json.startsWith("+OK")) {
                json = "{'data':'" + json + "'}";
            }
            if ("RELOGIN".equalsIgnoreCase(json)) {
                callBack.onReLogin();
            } else {
                callBack.onSuccess(json);
            }
        } catch (Exception e) {
            // A null response throws on the first comparison and is only logged, so no callback
            // method is called.
            e.printStackTrace();
        }

    }
}
