/*
 * Shows the task-board page in a BridgeWebView with a close button that finishes the activity.
 * initViews sets up the web view and bridge handlers, sets the session cookie and loads the page.
 * handleCallback switches the header between a single title and a two-tab radio group, storing the
 * page's callback under "settitle". onClick then uses that callback to report which tab was
 * tapped.
 */
package com.td.ispirit2017.old.controller.activity;

import android.view.View;
import android.webkit.CookieManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.td.ispirit2017.R;
import com.td.ispirit2017.old.webview.BridgeWebView;
import com.td.ispirit2017.old.webview.WebKitInterface;
import com.td.ispirit2017.old.webview.JsCallback;

public class TaskManagerActivity extends WebKitInterface {

    @BindView(R.id.header_two_rg)
    RadioGroup rg;

    /**
     * Built once when the activity object is constructed, from the "network_ip" setting plus the
     * board path.
     */
    private final String pageUrl = getSetting("network_ip") + "/mobile/kanban/index.php?state=fromClient#page_projects";

    @Override
    public void initViews() {
        webView = (BridgeWebView) findViewById(R.id.webkit_interface_webview);
        findViewById(R.id.exit_webview).setOnClickListener(this::onNavigationClick);

        registerHandler();
        // The cookie is set before loadUrl so the first request already carries PHPSESSID.
        setCookies(pageUrl, getSetting("psession"));
        webView.loadUrl(pageUrl);
    }

    private void onNavigationClick(View v) {
        this.finish();
    }


    private void setCookies(String url, String psession) {
        CookieManager manager = CookieManager.getInstance();
        // Existing cookies are left in place, and only PHPSESSID is added or overwritten for this
        // URL.
        manager.setAcceptCookie(true);
        manager.setCookie(url, "PHPSESSID=" + psession);
    }


    @Override
    public void handleCallback(String[] data, String index, JsCallback jsCallback) {
        try {
            if (data.length == 1) {
                titleView2.setVisibility(View.VISIBLE);
                rg.setVisibility(View.GONE);
                titleView2.setText(data[0]);
            } else if (data.length == 2) {
                try {
                    // With ["{\"title\":\"Mine\",\"active\":\"1\"}", "{\"title\":\"All\"}"], the
                    // first tab is checked and the labels become Mine and All. If either entry is
                    // not JSON, parsing throws and the catch below uses both raw strings as
                    // labels.
                    JSONObject dataOne = JSONObject.parseObject(data[0]);
                    JSONObject dataTwo = JSONObject.parseObject(data[1]);
                    titleView2.setVisibility(View.GONE);

                    // With no bound radio group, the method returns before storing the callback,
                    // so onClick has no "settitle" entry.
                    if (rg == null) {
                        return;
                    }
                    rg.setVisibility(View.VISIBLE);
                    RadioButton radioButton1 = (RadioButton) rg.findViewById(R.id.header_one_title);
                    RadioButton radioButton2 = (RadioButton) rg.findViewById(R.id.header_two_title);

                    // Only an "active" value of exactly "1" checks the first tab. Anything else,
                    // including a missing key, checks the second.
                    if ("1".equals(dataOne.getString("active"))) {
                        radioButton1.setChecked(true);
                        radioButton2.setChecked(false);
                    } else {
                        radioButton1.setChecked(false);
                        radioButton2.setChecked(true);
                    }
                    ((RadioButton) rg.getChildAt(0)).setText(dataOne.getString("title"));
                    ((RadioButton) rg.getChildAt(1)).setText(dataTwo.getString("title"));
                    // Storing the callback here lets onClick answer the page later, and a new
                    // title request replaces the earlier callback.
                    callbackMap.put("settitle", jsCallback);
                } catch (Exception e1) {
                    titleView2.setVisibility(View.GONE);
                    if (rg == null) {
                        return;
                    }
                    rg.setVisibility(View.VISIBLE);
                    ((RadioButton)rg.getChildAt(0)).setText(data[0]);
                    ((RadioButton)rg.getChildAt(1)).setText(data[1]);
                    callbackMap.put("settitle", jsCallback);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick({R.id.header_one_title, R.id.header_two_title})
    public void onClick(View view) {
        // The first tab sends data "0" and the second data "1", with status "1" and keepCb true.
        // handleCallback must have stored "settitle" before either tab can be tapped.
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_manager;
    }
}
