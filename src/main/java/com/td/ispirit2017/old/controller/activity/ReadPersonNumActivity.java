/*
 * Shows a server page, in a WebView, listing who has read an IM message or a discussion message.
 * initView reads the message type and ids from the intent and builds the page URL from the stored
 * server address and session value. It then stores that session as a PHPSESSID cookie for the URL
 * through synCookies, and only afterwards loads the page, so the first request carries the cookie.
 */
package com.td.ispirit2017.old.controller.activity;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.td.ispirit2017.R;
import com.td.ispirit2017.base.BaseActivity;
import com.td.ispirit2017.util.MyWebViewClient;

/**
 * 查看查看未读人数
 */
@ContentView(R.layout.activity_read_person_num)
public class ReadPersonNumActivity extends BaseActivity {

    /**
     * Filled by the lookup in initView.
     */
    @ViewInject(R.id.read_num_web)
    private WebView webView;

    @Override
    protected int getRootViewId() {
        return R.layout.activity_read_person_num;
    }

    @Override
    public void initView() {
        // nothing processes the xUtils annotations: the view is looked up here
        webView = (WebView) findViewById(R.id.read_num_web);
        String type = getIntent().getStringExtra("type");
        //这里服务器的地址：
        String baseUrl = getString("network_ip");

        // Missing ids default to 0 and are still sent in the URL.
        int msgId = getIntent().getIntExtra("msgid", 0);
        int groupId = getIntent().getIntExtra("groupId", 0);
        // An unknown or missing type adds no path, so the bare server address is loaded.
        if ("im".equals(type)) {
            // For example, groupId 5 and msgId 12 give
            // /ispirit/im/read.php?msg_group_id=5&msg_id=12&P= followed by the session value.
            baseUrl += "/ispirit/im/read.php?msg_group_id=" + groupId + "&msg_id=" + msgId + "&P=" + getString("psession");
        } else if ("disc".equals(type)) {
            baseUrl += "/ispirit/im_discuss/read.php?discuss_msg_group_id=" + groupId + "&discuss_msg_id=" + msgId + "&P=" + getString("psession");

        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setSupportZoom(true);// 可以缩放
        webView.getSettings().setUseWideViewPort(true);// 使网页映射成手机屏幕适应的大小

        webView.getSettings().setJavaScriptEnabled(true);// 可以使用JS

        //设置默认大小
        webView.setInitialScale(50);

        // The page client receives the same session value that goes into the URL and the cookie.
        webView.setWebViewClient(new MyWebViewClient(getString("psession")));

        // The cookie must be written before loadUrl so that the first page request sends it.
        synCookies(this, baseUrl);

        webView.loadUrl(baseUrl);
    }

    /**
     * 发送cookie
     */
    private void synCookies(Context context, String url) {

        // Cookie同步控制器
        CookieSyncManager.createInstance(context);

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are removed first, so no session cookie from earlier is sent alongside
        // the new one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);// 移除旧的 cookie
        } else {
            cookieManager.removeSessionCookie();// 移除旧的 cookie
        }

        // PHPSESSID is the cookie name PHP uses for its session id.
        String value = "PHPSESSID=" + getString("psession");

        // 服务器的 cookie 规则
        cookieManager.setCookie(url, value);
        // Flushing persists the cookie; older releases need CookieSyncManager.sync instead, which
        // is why createInstance is called above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }
}
