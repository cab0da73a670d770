/*
 * Sends form requests through OkHttpUtils and relays the results to one ResultCallback. sendGet,
 * sendPost and uploadFiles share one path. Each fails early when offline, loads the session once
 * from system preferences, and prefixes relative URLs with the saved server address. Each then
 * attaches the session as a PHPSESSID cookie and a "P" parameter and executes with this object as
 * the callback. Replies arrive in onResponse, where handleResponse wraps bare-text and array
 * bodies into a JSON object with a "data" key before passing them on.
 */
package com.td.ispirit2017.base;

import android.content.Context;
import android.text.TextUtils;

import com.td.ispirit2017.old.model.bean.FileExtBean;
import com.td.ispirit2017.old.callback.ResultCallback;
import com.td.ispirit2017.util.NetworkUtils;
import com.td.ispirit2017.util.SystemConfigPrefs;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetCallback extends StringCallback {

    /**
     * Receives every outcome: onFailure for offline, build and transport errors, onStart for
     * RELOGIN, and onSuccess otherwise.
     */
    private final ResultCallback listener;
    /**
     * Read from preferences on the first send and reused for every later request on this instance.
     */
    private String session;
    /**
     * Filled by initParams. The send methods use the map passed to them, which a subclass may pass
     * as this field.
     */
    protected Map<String, String> params;
    private android.content.Context context;
    /**
     * Consulted only when context is null; with a context, the real network state decides.
     */
    private boolean allowOffline;

    @Override
    public void onResponse(String response, int id) {
        handleResponse(response, id);
    }

    public NetCallback(ResultCallback listener, android.content.Context context) {
        this.listener = listener;
        this.context = context;
    }

    protected NetCallback(ResultCallback listener, boolean allowOffline, android.content.Context context) {
        this.listener = listener;
        this.context = context;
        this.allowOffline = allowOffline;
    }

    /**
     * With a context, being offline reports failure and stops. Without a context and with
     * allowOffline false, this method reports failure, like the other send methods.
     */
    protected void sendGet(String method) {
        try {
            if (context != null) {
                if (NetworkUtils.getInstance(context).isOffline()) {
                    listener.onFailure("网络断开连接，请联网后重试");
                    return;
                }
            } else if (!allowOffline) {
                listener.onFailure("网络断开连接，请联网后重试");
                return;
            }

            if (TextUtils.isEmpty(session)) {
                session = SystemConfigPrefs.getString(context, "psession");
            }
            // 相对路径时拼接服务器地址
            if (!method.contains("http")) {
                // A URL containing "http" anywhere is used as is. Otherwise, for example,
                // "/api/list" becomes the stored network_ip value followed by "/api/list".
                method = SystemConfigPrefs.getString(context, "network_ip") + method;
            }
            OkHttpUtils.get()
                    .addHeader("Cookie", "PHPSESSID=" + session)
                    .addParams("P", session)
                    .url(method)
                    .build()
                    .execute(this);
        } catch (Exception e) {
            // Any exception while building or starting the call is reported as the generic server
            // failure.
            e.printStackTrace();
            listener.onFailure("请求服务器失败");
        }

    }

    protected void sendPost(String method, Map<String, String> params) {
        try {
            // Same offline gate as sendGet. The offline text is the one BaseFragment.showError
            // turns into a dialog.
            if (context != null) {
                if (NetworkUtils.getInstance(context).isOffline()) {
                    listener.onFailure("网络断开连接，请联网后重试");
                    return;
                }
            } else if (!allowOffline) {
                listener.onFailure("网络断开连接，请联网后重试");
                return;
            }
            if (TextUtils.isEmpty(session)) {
                session = SystemConfigPrefs.getString(context, "psession");
            }
            if (null == params) {
                params = new HashMap<>();
            }
            // Writes the session into the caller's map, so a reused map still carries it on the
            // next call. A null map is replaced by a new one.
            params.put("P", session);
            // 相对路径时拼接服务器地址
            if (!method.contains("http")) {
                method = SystemConfigPrefs.getString(context, "network_ip") + method;
            }
            PostFormBuilder builder = OkHttpUtils.post().url(method).addHeader("cookie", "PHPSESSID=" + session);
            builder.params(params);

            builder.build().execute(this);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure("请求服务器失败");
        }
    }

    protected void uploadFiles(String method, Map<String, String> params, List<FileExtBean> filePaths) {
        try {
            if (context != null) {
                if (NetworkUtils.getInstance(context).isOffline()) {
                    listener.onFailure("网络断开连接，请联网后重试");
                    return;
                }
            } else if (!allowOffline) {
                listener.onFailure("网络断开连接，请联网后重试");
                return;
            }

            if (TextUtils.isEmpty(session)) {
                session = SystemConfigPrefs.getString(context, "psession");
            }
            if (null == params) {
                params = new HashMap<>();
            }
            params.put("P", session);
            // 相对路径时拼接服务器地址
            if (!method.contains("http")) {
                method = SystemConfigPrefs.getString(context, "network_ip") + method;
            }
            PostFormBuilder builders = OkHttpUtils.post().url(method).params(params)
                    .addHeader("cookie", "PHPSESSID=" + session);
            if (filePaths != null && filePaths.size() > 0) {
                for (FileExtBean f : filePaths) {
                    // Each file goes under its update-flag field name with its own file name.
                    builders.addFile(f.getUpdateFlag(), f.getFilename(), f.getFile());
                }
            }
            builders.build().execute(this);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure("请求服务器失败");
        }

    }

    @Override
    public void onError(okhttp3.Call request, Exception e, int id) {
        // Transport and HTTP errors all collapse to one message; the exception is not passed on.
        listener.onFailure("请求服务器失败");
    }

    public void handleResponse(String response, int id) {
        try {
            // Examples: "OK" becomes {"data":"OK"}, "[1,2]" becomes {"data":[1,2]}, an empty body
            // becomes {"data":"nodata"}, and "+OK 3" is wrapped with single quotes. Other bodies
            // pass unchanged, and the first matching branch wins.
            if (response.equals("OK") || response.contains("NONEWDATA") || response.equals("NOMOREDATA"))
                response = "{\"data\":\"" + response + "\"}";
            else if (response.startsWith("[") || response.equals("[]"))
                response = "{\"data\":" + response + "}";
            else if (response.equals("NONEWDATA*57,62")) {
                response = "{\"data\":" + response + "}";
            } else if (response.equals("") || response.length() <= 0) {
                response = "{\"data\":\"" + "nodata" + "\"}";
            } else if (response.startsWith("+OK")) {
                response = "{'data':'" + response + "'}";
            }

            // RELOGIN matches none of the wrapping branches, so it arrives here unchanged in any
            // letter case. It goes to onStart instead of onSuccess.
            if ("RELOGIN".equalsIgnoreCase(response))
                listener.onStart();
            else
                listener.onSuccess(response);
        } catch (Exception e) {
            // A null response throws at the first equals and is only printed, so the listener then
            // gets no callback.
            e.printStackTrace();
        }
    }

    protected void initParams() {
        // Replaces any earlier map with an empty one. Call it before filling parameters for a new
        // request.
        params = new HashMap<>();
    }
}
