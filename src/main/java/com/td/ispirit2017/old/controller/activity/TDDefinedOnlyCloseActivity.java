/*
 * Shows one H5 page in a BridgeWebView whose only navigation is a close button that finishes the
 * activity. onCreate looks up the web view, and initWebView then sets the header title, registers
 * the bridge handlers and exposes this activity to JavaScript as "Android". It also seeds the
 * session cookies, then either restores saved web state or loads the "url" extra. The header radio
 * buttons report the chosen tab through the "settitle" entry of callbackMap. GetAuthCode gives the
 * page a Base64 string built from phone identifiers, and onDestroy tears the web view down.
 */
package com.td.ispirit2017.old.controller.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.R;
import com.td.ispirit2017.old.webview.BridgeWebView;
import com.td.ispirit2017.old.webview.WebKitInterface;
import com.td.ispirit2017.old.webview.JsCallback;
import com.td.ispirit2017.util.chat.SoftInputHelper;
import com.td.ispirit2017.util.XxteaCipher;
import com.td.ispirit2017.util.SystemUtils;

import java.util.Locale;

/**
 * 自定义调起H5页面
 */
public class TDDefinedOnlyCloseActivity extends WebKitInterface {
    private static final String TAG = "TDDefinedOnlyCloseActivity";
    @BindView(R.id.header_title)
    TextView tvTitle;
    @BindView(R.id.header_two_rg)
    RadioGroup rg;
    @BindView(R.id.header_one_title)
    RadioButton rb1;
    @BindView(R.id.header_two_title)
    RadioButton rb2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The web view must be assigned before initWebView, which uses it for handler
        // registration, cookies and loading.
        webView = (BridgeWebView) findViewById(R.id.defined_web);
        initWebView(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // saveState writes the page history into the same bundle that initWebView later receives,
        // so a recreated activity restores the page instead of loading the URL again.
        webView.saveState(outState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_defind;
    }

    @Override
    protected void initViews() {
        // Nothing TODO
    }

    /**
     * An empty or missing "url" extra returns early after handler registration, so no JavaScript
     * interface, cookies, page or close listener are set up. An exception inside the try is only
     * printed, and the restore or load below still runs.
     */
    protected void initWebView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String pageUrl = intent.getStringExtra("url");
        try {
            if (tvTitle != null) {
                // A missing "title" extra is shown as an empty header rather than passing null to
                // setText.
                String title = intent.getStringExtra("title") == null ? "" : intent.getStringExtra("title");
                tvTitle.setText(title);
            }

            registerHandler();

            // The page may call "setLeft", but the handler does nothing, so such calls are
            // accepted and ignored.
            this.webView.registerHandler("setLeft", TDDefinedOnlyCloseActivity::ignoreSetLeft);
            if (TextUtils.isEmpty(pageUrl)) {
                return;
            }
            webView.addJavascriptInterface(this, "Android");
            setSessionCookies();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The close-button listener is attached only in the fresh-load branch, not when state is
        // being restored.
        if (savedInstanceState != null) {
            this.webView.restoreState(savedInstanceState);
        } else {
            this.webView.loadUrl(pageUrl);
            findViewById(R.id.exit_webview).setOnClickListener(this::onNavigationClick);
        }
    }

    private static void ignoreSetLeft(String data, JsCallback callBack) {
    }

    private void onNavigationClick(View view) {
        SoftInputHelper.hideKeyboardIfActive(this);
        // The keyboard is hidden first, and finish runs 200 ms later through the web view's
        // message queue.
        webView.postDelayed(this::finish, 200);
    }

    private void setSessionCookies() {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        // Every cookie the WebView holds is cleared, so only the three set below remain for the
        // page.
        manager.removeAllCookie();
        manager.setCookie(getSetting("network_ip"), "PHPSESSID=" + getSetting("psession"));
        manager.setCookie(getSetting("network_ip"), "P" + getSetting("psession"));
        // C_VER carries the app version code, formatted with a fixed locale so the digits do not
        // depend on device settings.
        manager.setCookie(getSetting("network_ip"), String.format(Locale.CHINA, "C_VER=%s", SystemUtils.getVersionCode()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void handleCallback(String[] data, String index, JsCallback jsCallback) {
        if (null != backButton) {
            backButton.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.header_one_title, R.id.header_two_title})
    public void onClick(View view) {
        JSONObject target = new JSONObject();

        switch (view.getId()) {
            case R.id.header_one_title:
                target.put("status", "1");
                target.put("data", "0");
                target.put("keepCb", true);
                callbackMap.get("settitle").onCallBack(target.toString());
                break;
            case R.id.header_two_title:
                target.put("status", "1");
                target.put("data", "1");
                target.put("keepCb", true);
                callbackMap.get("settitle").onCallBack(target.toString());
                break;

        }
    }

    @JavascriptInterface
    public String GetAuthCode() {
        String imsi, imei;
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // TODO: Consider calling
            //    ActivityCompat#requestPermissions
            // here to request the missing permissions, and then overriding
            //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
            //                                          int[] grantResults)
            // to handle the case where the user grants the permission. See the documentation
            // for ActivityCompat#requestPermissions for more details.
            return "";
        }

        imsi = tm.getSubscriberId();
        if (imsi == null) {
            imsi = "";
        }
        // The SIM serial number is the value placed under the "imei" key.
        imei = tm.getSimSerialNumber();
        if (imei == null) {
            imei = "";
        }
        // deviceId is not defaulted, so a null id appears as the text null in the JSON.
        String serial = tm.getDeviceId();
        String phoneNumber = tm.getLine1Number();
        if (null == phoneNumber) {
            phoneNumber = "";
        }
        String model = Build.MANUFACTURER + " " + Build.MODEL;
        String info = "{\"deviceId\":\"" + serial + "\",\"phoneNumber\":\"" + phoneNumber +
                "\",\"imsi\":\"" + imsi + "\",\"imei\":\"" + imei + "\",\"model\":\"" + model + "\"}";
        // The JSON bytes go through XxteaCipher.decrypt with the fixed key bytes. Base64.DEFAULT
        // then encodes the result, adding line breaks to long output.
        byte[] data = XxteaCipher.decrypt(info.getBytes(), "YOUR_AUTH_CODE_KEY".getBytes());

        return Base64.encodeToString(data, Base64.DEFAULT);
    }


    @Override
    protected void onDestroy() {
        // JavaScript is disabled and child views are removed before destroy. Setting the field to
        // null means a second pass skips this block.
        if (webView != null) {
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

}
