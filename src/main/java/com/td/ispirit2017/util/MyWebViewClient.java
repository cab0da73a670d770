/*
 * Loads pages in a WebView while writing the given session id as a PHPSESSID cookie for every
 * navigated URL and every loaded resource, and refuses pages with SSL errors.
 */
package com.td.ispirit2017.util;

import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient，加载页面和资源时同步会话Cookies
 */
public class MyWebViewClient extends WebViewClient {

    private String pSession;

    public MyWebViewClient(String pSession) {
        this.pSession = pSession;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling makes the WebView abort any load whose certificate check fails.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        synCookies(url, pSession);
        view.loadUrl(url);
        return false;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        synCookies(url, pSession);
        view.getSettings().setDefaultTextEncodingName("utf-8");
        super.onLoadResource(view, url);
    }

    private void synCookies(String url, String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Sets the cookie string "PHPSESSID=" plus the session, scoped to that URL; a null session
        // becomes the text "null" through string concatenation.
        cookieManager.setCookie(url, "PHPSESSID" + "=" + cookie);
    }
}
