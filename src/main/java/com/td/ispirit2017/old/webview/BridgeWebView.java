/*
 * Messages travel as JSON objects in both directions. Outgoing calls go through doSend, which
 * stores any reply callback under a new callbackId. queueMessage then either holds the message in
 * startupMessages or evaluates it into the page. Incoming text reaches NativeReceiver.send and is
 * posted to the main thread. There handleMessage either completes a stored callback by responseId
 * or runs a handler, whose reply is queued back as a response. startupMessages becomes null at the
 * first page finish or the first incoming message; after that, messages are sent at once.
 */
package com.td.ispirit2017.old.webview;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带 JS 桥的 WebView。网页经 window.WebViewJavascriptBridge.callHandler(name, data, callback)
 * 调用这里按名登记的 BridgeHandler，处理器经 JsCallback 把结果交回网页；App 经 callHandler 调用网页登记的处理器。
 * 网页侧脚本是 assets 中的 WebViewJavascriptBridge.js，每个页面加载完成时注入。
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    /**
     * Asset file name; readBridgeScript loads it and it is evaluated after every page finishes
     * loading.
     */
    static final String BRIDGE_JS = "WebViewJavascriptBridge.js";
    /**
     * 网页把消息交给 App 所用的注入对象名
     */
    public static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

    /**
     * Handlers keyed by the name the page calls; read only in handleMessage, which runs on the
     * main thread.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Reply callbacks keyed by callbackId; guarded by its own lock because doSend may run on any
     * thread, and each entry is removed when its reply arrives.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * Handles page messages with no handlerName; if set to null, such messages get no handler and
     * no reply.
     */
    private BridgeHandler defaultHandler = new DefaultBridgeHandler();
    /**
     * 第一个页面加载完成前发往网页的消息先存在这里
     */
    private List<JSONObject> startupMessages = new ArrayList<>();
    /**
     * Counter for callback ids; only incremented inside the responseCallbacks lock.
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // JavaScript must be on and the native object registered before any page loads, so that
        // the bridge script can find NATIVE_NAME.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeReceiver(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient());
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored, so passing null does not remove an earlier registration.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * 调用网页中以 handlerName 登记的处理器
     */
    public void callHandler(String handlerName, String data, JsCallback callback) {
        doSend(handlerName, data, callback);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        // An empty or null name and null data are left out of the message entirely.
        if (!TextUtils.isEmpty(handlerName)) {
            message.put("handlerName", handlerName);
        }
        if (data != null) {
            message.put("data", data);
        }
        if (responseCallback != null) {
            String callbackId;
            synchronized (responseCallbacks) {
                // Example: the third callback created at uptime 50000 ms gets the id
                // "JAVA_CB_3_50000".
                callbackId = "JAVA_CB_" + (++uniqueId) + "_" + SystemClock.uptimeMillis();
                responseCallbacks.put(callbackId, responseCallback);
            }
            message.put("callbackId", callbackId);
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        // startupMessages and evaluateJavascript are used only on the main thread; from any other
        // thread the same message is reposted and this method runs again there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> queueMessage(message));
            return;
        }
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    /**
     * Serialised twice: for example the message {"a":1} first becomes the text {"a":1}, and that
     * text becomes the quoted literal "{\"a\":1}", so its quotes cannot end the script call.
     */
    private void dispatchMessage(JSONObject message) {
        // 消息以 JS 字符串字面量交给网页
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative("
                + JSON.toJSONString(message.toJSONString()) + ");", null);
    }

    /**
     * 网页发来的一条消息（JSON）：或是回应 App 先前的调用（responseId），或是按 handlerName 调用登记的处理器，
     * 处理器的结果带着网页的 callbackId 送回。
     */
    public void handleMessage(String messageJson) {
        // 网页发来消息，说明桥脚本已在页中
        flushStartupMessages();
        JSONObject message = JSON.parseObject(messageJson);
        String responseId = message.getString("responseId");
        // A responseId answers an earlier doSend; an unknown or already used id finds no callback
        // and is ignored.
        if (!TextUtils.isEmpty(responseId)) {
            CallBackFunction function;
            synchronized (responseCallbacks) {
                function = responseCallbacks.remove(responseId);
            }
            if (function != null) {
                function.onCallBack(message.getString("responseData"));
            }
            return;
        }
        final String callbackId = message.getString("callbackId");
        // Reply path handed to the handler; it does nothing when the page sent no callbackId, and
        // because it goes through queueMessage a handler may call it later and from any thread.
        JsCallback responseFunction = data -> {
            if (TextUtils.isEmpty(callbackId)) {
                return;
            }
            JSONObject response = new JSONObject();
            response.put("responseId", callbackId);
            response.put("responseData", data);
            queueMessage(response);
        };
        String handlerName = message.getString("handlerName");
        // A name with no registered handler yields null, and the message is then dropped without a
        // reply.
        BridgeHandler handler = TextUtils.isEmpty(handlerName) ? defaultHandler : messageHandlers.get(handlerName);
        if (handler != null) {
            handler.handler(message.getString("data"), responseFunction);
        }
    }

    /**
     * 页面加载完成：注入桥脚本，再送出此前排队的消息
     */
    void onPageLoaded() {
        // Each loaded page needs the script injected again; afterwards, the queued messages go out
        // once.
        evaluateJavascript(readBridgeScript(), null);
        flushStartupMessages();
    }

    private void flushStartupMessages() {
        // Swapping in null before dispatching makes later queueMessage calls send directly and
        // makes any later flush do nothing.
        List<JSONObject> pending = startupMessages;
        startupMessages = null;
        if (pending != null) {
            for (JSONObject message : pending) {
                dispatchMessage(message);
            }
        }
    }

    private String readBridgeScript() {
        try (InputStream in = getContext().getAssets().open(BRIDGE_JS)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The asset is read in 4 KB chunks and decoded as UTF-8; on an IOException the stack
            // trace is printed and an empty script is returned.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Setting another WebViewClient on this view replaces this one and stops the bridge script
     * from being injected.
     */
    public class BridgeWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageLoaded();
        }
    }

    /**
     * 以 NATIVE_NAME 注入网页：网页脚本经 send(消息JSON) 把消息交给 App
     */
    public class NativeReceiver {
        /**
         * JavaScript interface methods are not called on the UI thread, so handling is posted to
         * it.
         */
        @JavascriptInterface
        public void send(String messageJson) {
            post(() -> handleMessage(messageJson));
        }
    }
}
