/*
 * bridge.js: injected into each page by JSBridgeCoreManager.onPageFinished. It joins the page to the
 * app's "wyHandlers" interface (WYWebJsInterfaceCompat).
 *   page -> app:  WebViewJavascriptBridge.callHandler(name, data, function (responseData, code, errorMsg) {})
 *                 posts {handlerName, data, callbackId}; the app answers through
 *                 _nativeBridge.nativeCallback({responseId, responseData, code, errorMsg}).
 *                 A name the app does not know is answered with code 404.
 *   app -> page:  WebViewJavascriptBridge.registerHandler(name, function (data, respond) {}) for the
 *                 names the app calls (pageshow, pagehide, pageupdate ...): the app sends
 *                 _nativeBridge.callJS({handlerName, data, callbackId}) and the page answers with
 *                 {responseId, responseData}; a name the page has not registered is answered with
 *                 {"error":404}, which CallBackFunction.onInnerCallBack takes as a failure.
 *   ready:        wyHandlers.webViewJavascriptBridgeReady() and the document event
 *                 "WebViewJavascriptBridgeReady".
 */
(function () {
    if (window.WebViewJavascriptBridge || !window.wyHandlers) {
        return;
    }
    var handlers = {};
    var callbacks = {};
    var uniqueId = 1;

    function toText(data) {
        if (data === undefined || data === null) {
            return null;
        }
        return typeof data === 'string' ? data : JSON.stringify(data);
    }

    function fromText(text) {
        if (typeof text !== 'string') {
            return text;
        }
        try {
            return JSON.parse(text);
        } catch (e) {
            return text;
        }
    }

    function send(message) {
        window.wyHandlers.postMessage(JSON.stringify(message));
    }

    function callHandler(handlerName, data, callback) {
        if (typeof data === 'function') {
            callback = data;
            data = null;
        }
        var message = {handlerName: handlerName, data: toText(data)};
        if (callback) {
            message.callbackId = 'JS_CB_' + (uniqueId++) + '_' + new Date().getTime();
            callbacks[message.callbackId] = callback;
        }
        send(message);
    }

    function registerHandler(handlerName, handler) {
        handlers[handlerName] = handler;
    }

    function nativeCallback(messageJSON) {
        var message = JSON.parse(messageJSON);
        var callback = callbacks[message.responseId];
        if (callback) {
            delete callbacks[message.responseId];
            callback(fromText(message.responseData), message.code, message.errorMsg);
        }
    }

    function callJS(messageJSON) {
        var message = JSON.parse(messageJSON);
        var handler = handlers[message.handlerName];
        if (handler) {
            handler(fromText(message.data), function (responseData) {
                if (message.callbackId) {
                    send({responseId: message.callbackId, responseData: toText(responseData), code: 0});
                }
            });
        } else if (message.callbackId) {
            send({responseId: message.callbackId, code: 404, errorMsg: 'no handler ' + message.handlerName,
                responseData: JSON.stringify({error: 404})});
        }
    }

    window._nativeBridge = {callJS: callJS, nativeCallback: nativeCallback};
    window.WebViewJavascriptBridge = {callHandler: callHandler, registerHandler: registerHandler};
    window.wyHandlers.webViewJavascriptBridgeReady();
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady', false, false);
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
