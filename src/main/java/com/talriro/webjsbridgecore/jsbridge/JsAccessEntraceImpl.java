/*
 * Sends messages from Java into the page by loading a javascript: URL that calls
 * window._nativeBridge.callJS or nativeCallback with the escaped message JSON. Messages queued
 * before dealStartupMessage are buffered in two lists and flushed there, callbacks first. Outgoing
 * calls with a callback store it under a generated id, and handlerByResponseId runs and removes it
 * when the page answers with that id.
 */
package com.talriro.webjsbridgecore.jsbridge;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.entry.LoadJSType;
import com.talriro.webjsbridgecore.entry.Message;
import com.talriro.android.utils.WYStringUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Java 调用 Js 入口
 */
public class JsAccessEntraceImpl implements JsAccessEntrace {

    private static final String TAG = JsAccessEntrace.class.getSimpleName();

    /**
     * Pending Java callbacks keyed by their generated id, held until a response with that id
     * arrives.
     */
    private ArrayMap<String, CallBackFunction> responseCallbacks = new ArrayMap<>();
    private long uniqueId = 0;
    private WebView mWebView;

    /**
     * Non-null while buffering; dealStartupMessage sets each list to null, after which
     * queueMessage dispatches at once.
     */
    private List<Message> startupMessage = new ArrayList<>();
    private List<Message> jsMethodMessage = new ArrayList<>();

    private JsAccessEntraceImpl(WebView wbView){
        this.mWebView = wbView;
    }

    public static JsAccessEntraceImpl getInstance(WebView wbView){
        return new JsAccessEntraceImpl(wbView);
    }

    private void dispatchMessage(Message message, LoadJSType type) {
        String messageJson = message.toJson();
        // Turns "\/" into "/", doubles any backslash not followed by u, t, r or n, and escapes
        // each double quote not preceded by a backslash.
        messageJson = messageJson.replaceAll("\\\\/", "/");
        messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        // the json is placed inside a single-quoted js string literal
        messageJson = messageJson.replaceAll("'", "\\\\'");
        String javascriptCommand;
        if(type==LoadJSType.LOAD_JS_METHOD){
            javascriptCommand = String.format("javascript:window._nativeBridge.callJS('%s');", messageJson);
        }else{
            javascriptCommand = String.format("javascript:window._nativeBridge.nativeCallback('%s');", messageJson);
        }
        // Loads immediately when already on the main looper's thread; otherwise the load is posted
        // to the view.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if(mWebView != null) {
                mWebView.loadUrl(javascriptCommand);
            }
        } else if (mWebView != null) {
            // the WebView is only called on the main thread
            mWebView.post(() -> mWebView.loadUrl(javascriptCommand));
        }
    }

    private void doSend(String handlerName, String data, CallBackFunction callBack) {
        Message message = new Message();
        if (!TextUtils.isEmpty(data)) {
            message.setData(data);
        }
        if (callBack != null) {
            // The counter grows only for calls with a callback. With a counter of 1 and a thread
            // time of 1520 ms the id is "JAVA_CB_1_1520".
            uniqueId += 1;
            String callbackStr = String.format("JAVA_CB_%s", uniqueId + "_" + SystemClock.currentThreadTimeMillis());
            responseCallbacks.put(callbackStr, callBack);
            message.setCallbackId(callbackStr);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            message.setHandlerName(handlerName);
        }
        // Messages from callHandler always take the method path and are buffered until startup
        // messages are dealt with.
        queueMessage(message, LoadJSType.LOAD_JS_METHOD);
    }

    @Override
    public void callHandler(String methodName, String data, CallBackFunction callBack) {
        doSend(methodName, data, callBack);
    }

    @Override
    public void dealStartupMessage() {
        if(startupMessage != null){
            for (Message m : startupMessage) {
                // Each list is sent in the order it was queued, and all callbacks go before any
                // method calls.
                dispatchMessage(m, LoadJSType.LOAD_JS_CALL_BACK);
            }
            startupMessage = null;
        }

        if(jsMethodMessage != null){
            for (Message m : jsMethodMessage) {
                dispatchMessage(m, LoadJSType.LOAD_JS_METHOD);
            }
            jsMethodMessage = null;
        }
    }

    @Override
    public void handlerByResponseId(Message responseData, String responseId) {
        if (responseData == null || !WYStringUtils.isNotNull(responseId)) {
            return;
        }
        CallBackFunction callBack = responseCallbacks.get(responseId);
        // Runs the callback with the response data, code and error message, then removes it, so
        // each id fires once; an unknown id is ignored.
        if (callBack != null) {
            callBack.onInnerCallBack(responseData.getResponseData(), responseData.getCode(), responseData.getErrorMsg());
            responseCallbacks.remove(responseId);
        }
    }

    @Override
    public void queueMessage(Message message, LoadJSType type) {
        // A type other than these two is neither queued nor sent.
        if(type==LoadJSType.LOAD_JS_CALL_BACK){
            if(startupMessage != null){
                startupMessage.add(message);
            }else{
                dispatchMessage(message, type);
            }
        }else if(type==LoadJSType.LOAD_JS_METHOD){
            if(jsMethodMessage != null){
                jsMethodMessage.add(message);
            }else{
                dispatchMessage(message, type);
            }
        }
    }

}
