/*
 * Hosts an OA web page in a BridgeWebView. initViews wires the header, registers the bridge
 * handlers, sets the session cookies for the stored server address and then loads the url extra.
 * The page can later call handleCallback with one or two titles; with two, the JsCallback it
 * passes is kept in callbackMap under "settitle", and onTitleClick answers through it when a
 * header item is tapped. The cookies are set before loadUrl so the first request carries them.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.R;
import com.td.ispirit2017.old.webview.BridgeWebView;
import com.td.ispirit2017.old.webview.JsCallback;
import com.td.ispirit2017.old.webview.WebKitInterface;
import com.td.ispirit2017.util.SystemUtils;
import com.td.ispirit2017.util.chat.SoftInputHelper;

import java.util.Locale;

/**
 * 自定义调起H5页面：打开 extra "url" 的 OA 网页（带会话 cookie），标题取 extra "title" 或网页设置的标题，
 * 左上角返回网页上一页，关闭按钮关掉页面。
 */
public class TDDefinedActivity extends WebKitInterface {
    private TextView tvTitle;
    private RadioGroup rg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_defind;
    }

    @Override
    protected void initViews() {
        tvTitle = (TextView) findViewById(R.id.header_title);
        rg = (RadioGroup) findViewById(R.id.header_two_rg);
        findViewById(R.id.header_one_title).setOnClickListener(this::onTitleClick);
        findViewById(R.id.header_two_title).setOnClickListener(this::onTitleClick);
        findViewById(R.id.exit_webview).setOnClickListener(this::onNavigationClick);

        webView = (BridgeWebView) findViewById(R.id.defined_web);
        registerHandler();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        tvTitle.setText(title == null ? "" : title);
        String pageUrl = intent.getStringExtra("url");
        // With no url the page stays blank, but the title and all header listeners are already in
        // place, so the close button still works.
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        // Both cookies are set for the address stored under network_ip: PHPSESSID carries the
        // stored session and C_VER carries the app's version code.
        manager.setCookie(getSetting("network_ip"), "PHPSESSID=" + getSetting("psession"));
        manager.setCookie(getSetting("network_ip"), String.format(Locale.CHINA, "C_VER=%s", SystemUtils.getVersionCode()));
        webView.loadUrl(pageUrl);
    }

    private void onNavigationClick(View view) {
        SoftInputHelper.hideKeyboardIfActive(this);
        // The keyboard is hidden first, and finish runs 200 ms later through a delayed post on the
        // web view.
        webView.postDelayed(this::finish, 200);
    }

    /**
     * 网页设置标题：一个标题显示在标题栏；两个标题显示为可切换的两项，切换经回调告诉网页
     */
    @Override
    public void handleCallback(String[] data, String index, JsCallback jsCallback) {
        if (data.length == 1) {
            // A title from the page replaces the header text only when no title extra was given,
            // so an explicit title wins.
            if (TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
                tvTitle.setText(data[0]);
            }
            tvTitle.setVisibility(View.VISIBLE);
            rg.setVisibility(View.GONE);
        } else if (data.length == 2) {
            tvTitle.setVisibility(View.GONE);
            rg.setVisibility(View.VISIBLE);
            ((RadioButton) rg.getChildAt(0)).setText(data[0]);
            ((RadioButton) rg.getChildAt(1)).setText(data[1]);
            ((RadioButton) rg.getChildAt("1".equals(index) ? 1 : 0)).setChecked(true);
            // The callback is stored only in the two-title case, so onTitleClick does nothing
            // until the page has sent two titles. An index of "1" checks the second item and any
            // other value checks the first.
            callbackMap.put("settitle", jsCallback);
        }
    }

    private void onTitleClick(View view) {
        JsCallback callback = callbackMap.get("settitle");
        if (callback == null) {
            return;
        }
        // The reply has status "1", data "0" for the first header item or "1" for the second, and
        // keepCb true. The callback stays in callbackMap, so every later tap is reported the same
        // way.
        JSONObject target = new JSONObject();
        target.put("status", "1");
        target.put("data", view.getId() == R.id.header_one_title ? "0" : "1");
        target.put("keepCb", true);
        callback.onCallBack(target.toString());
    }
}
