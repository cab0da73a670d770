// JS side of the app's WebView bridge (old.webview.BridgeWebView), injected when a page has loaded.
// Page -> app: WebViewJavascriptBridge.callHandler(name, data, callback); app -> page:
// WebViewJavascriptBridge.registerHandler(name, function (data, responseCallback) {...}).
// Messages travel as JSON: {handlerName, data, callbackId} or {responseId, responseData}.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;

    function init(messageHandler) {
        WebViewJavascriptBridge._messageHandler = messageHandler;
    }

    function send(data, responseCallback) {
        _doSend({data: data}, responseCallback);
    }

    function registerHandler(handlerName, handler) {
        messageHandlers[handlerName] = handler;
    }

    function callHandler(handlerName, data, responseCallback) {
        _doSend({handlerName: handlerName, data: data}, responseCallback);
    }

    function _doSend(message, responseCallback) {
        if (message.data !== undefined && typeof message.data !== 'string') {
            message.data = JSON.stringify(message.data);
        }
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        window.WebViewJavascriptBridgeNative.send(JSON.stringify(message));
    }

    // A reply carrying "keepCb": true keeps its callback for further replies (buttons the app
    // reports on every tap).
    function _keepCallback(responseData) {
        try {
            return JSON.parse(responseData).keepCb === true;
        } catch (e) {
            return false;
        }
    }

    function _handleMessageFromNative(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var responseCallback = responseCallbacks[message.responseId];
            if (!responseCallback) {
                return;
            }
            if (!_keepCallback(message.responseData)) {
                delete responseCallbacks[message.responseId];
            }
            responseCallback(message.responseData);
            return;
        }
        var reply;
        if (message.callbackId) {
            var callbackResponseId = message.callbackId;
            reply = function (responseData) {
                _doSend({responseId: callbackResponseId, responseData: responseData});
            };
        }
        var handler = message.handlerName ? messageHandlers[message.handlerName]
            : WebViewJavascriptBridge._messageHandler;
        if (handler) {
            handler(message.data, reply);
        }
    }

    window.WebViewJavascriptBridge = {
        init: init,
        send: send,
        registerHandler: registerHandler,
        callHandler: callHandler,
        _handleMessageFromNative: _handleMessageFromNative
    };

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
