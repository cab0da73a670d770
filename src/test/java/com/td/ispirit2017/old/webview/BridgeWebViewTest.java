package com.td.ispirit2017.old.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The bridge's routing rules: a page call reaches its handler and only a call that carries a
 * callbackId is answered; an app call waits for the page to load and its reply reaches the app once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BridgeWebViewTest {

    @Test
    public void routesCallsAndReplies() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView webView = new BridgeWebView(activity);
        activity.setContentView(webView);
        ShadowWebView page = Shadows.shadowOf(webView);
        StringBuilder handled = new StringBuilder();
        webView.registerHandler("getNetworkType", (data, callback) -> {
            handled.append(data).append(';');
            callback.onCallBack("{\"data\":\"Wi-Fi\"}");
        });
        StringBuilder replies = new StringBuilder();
        webView.callHandler("onSearchChange", "oa", data -> replies.append(data).append(';'));
        assertNull(page.getLastEvaluatedJavascript());

        BridgeWebView.NativeReceiver fromPage = (BridgeWebView.NativeReceiver) page.getJavascriptInterface(BridgeWebView.NATIVE_NAME);
        fromPage.send("{\"handlerName\":\"getNetworkType\",\"data\":\"{}\"}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // answered nothing: no callbackId; but the page is up, so the app's queued call went out
        String call = page.getLastEvaluatedJavascript();
        assertTrue(call, call.contains("onSearchChange") && call.contains("JAVA_CB_"));

        fromPage.send("{\"handlerName\":\"getNetworkType\",\"data\":\"{}\",\"callbackId\":\"cb_7\"}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{};{};", handled.toString());
        assertTrue(page.getLastEvaluatedJavascript().contains("\\\"responseId\\\":\\\"cb_7\\\""));

        String callbackId = call.replaceAll(".*(JAVA_CB_[0-9_]+).*", "$1");
        String reply = "{\"responseId\":\"" + callbackId + "\",\"responseData\":\"found\"}";
        fromPage.send(reply);
        fromPage.send(reply);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("found;", replies.toString());
    }
}
