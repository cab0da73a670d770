/*
 * Keeps a WebView inside the server session by setting a PHPSESSID cookie for URLs the view
 * navigates to or loads resources from, and cancels loading when an SSL error occurs.
 */
package com.td.ispirit2017.util;

import android.net.http.SslError;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SessionWebViewClient extends WebViewClient {

    private String sessionId;

    public SessionWebViewClient(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        // Cancelling rejects the certificate error, so such pages do not load.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        setSessionCookie(url, sessionId);
        view.loadUrl(url);
        return false;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        setSessionCookie(url, sessionId);
        view.getSettings().setDefaultTextEncodingName("utf-8"); //设置网页的编码格式
        super.onLoadResource(view, url);
    }

    /**
     * Enables cookies globally on each call, then sets the session cookie scoped to the given URL.
     */
    private void setSessionCookie(String url, String sessionId) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "PHPSESSID=" + sessionId);
    }
}
