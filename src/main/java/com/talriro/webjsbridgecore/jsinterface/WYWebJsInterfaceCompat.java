/*
 * Exposes bridge entry points that page JavaScript calls through the WebView. postMessage moves
 * each JSON message onto the UI thread and parses it into a Message. A message with a response id
 * answers an earlier native call and goes to the JsAccessEntrace. Any other message is a request,
 * which goes to the JsInterfaceHolder together with a callback that may queue the reply.
 * webViewJavascriptBridgeReady broadcasts the current page URL. When no Activity is held, both
 * entry points do nothing.
 */
package com.talriro.webjsbridgecore.jsinterface;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.entry.LoadJSType;
import com.talriro.webjsbridgecore.entry.Message;
import com.talriro.webjsbridgecore.handler.JsInterfaceHolder;
import com.talriro.webjsbridgecore.jsbridge.JsAccessEntrace;
import com.talriro.android.utils.WYStringUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * jsbridge 声明js接口类，兼容老版本
 */
public class WYWebJsInterfaceCompat {

    private Activity mActivity;
    private WebView mWebView;
    private JsInterfaceHolder mJsInterfaceHolder;
    private JsAccessEntrace mJsAccessEntrace;

    public WYWebJsInterfaceCompat(Activity activity, WebView webView, JsInterfaceHolder jsInterfaceHolder, JsAccessEntrace jsAccessEntrace) {
        this.mActivity = activity;
        this.mWebView = webView;
        this.mJsInterfaceHolder = jsInterfaceHolder;
        this.mJsAccessEntrace = jsAccessEntrace;
    }

    /**
     * 只是为了防止可能为null, 所以将此回调传递给内部, 内部调用 callbackID 对应的js方法
     * onCallBack 是极其重要的一个回调
     * callbackId 的回调,即js实际调用的方法
     * @param jsonMsg
     */
    @JavascriptInterface
    public void postMessage(final String jsonMsg) {

        if(mActivity!=null) {
            // Parsing and dispatch run on the UI thread through runOnUiThread. If the Activity is
            // null, the message is dropped silently.
            mActivity.runOnUiThread(new PostRunnable(jsonMsg));
        }
    }

    /**
     * Carries the raw JSON string until the UI thread runs it.
     */
    class PostRunnable implements Runnable {

        String jsonMsg;
        PostRunnable(final String jsonMsg){
            this.jsonMsg = jsonMsg;
        }

        @Override
        public void run() {
            if (WYStringUtils.isNull(jsonMsg)) {
                return;
            }
            Message m = Message.toObject(jsonMsg);
            if (m != null) {
                // A non-empty responseId means JavaScript is answering a native call, so the
                // message bypasses the handlers.
                if (WYStringUtils.isNotNull(m.getResponseId())) {
                    if(mJsAccessEntrace != null) {
                        mJsAccessEntrace.handlerByResponseId(m, m.getResponseId());
                    }
                } else {

                    // This no-op default means the holder always gets a callback, even when
                    // JavaScript expects no answer.
                    CallBackFunction callBackFunction = new CallBackFunction() {

                            @Override
                            public void onCallBack(String data, int code, String errorMsg) {

                            }
                        };

                    // With a callbackId, the answer becomes a new message whose responseId is that
                    // callbackId, so the page can match it. For example, callbackId "cb_1" yields
                    // a message with responseId "cb_1" carrying the data, code and errorMsg.
                    if (WYStringUtils.isNotNull(m.getCallbackId())) {
                        callBackFunction = new CallBackFunction() {
                            @Override
                            public void onCallBack(String data, int code, String errorMsg) {
                                Message responseMsg = new Message();
                                responseMsg.setResponseId(m.getCallbackId());
                                responseMsg.setResponseData(data);
                                responseMsg.setCode(code);
                                responseMsg.setErrorMsg(errorMsg);
                                if(mJsAccessEntrace != null) {
                                    mJsAccessEntrace.queueMessage(responseMsg, LoadJSType.LOAD_JS_CALL_BACK);
                                }
                            }
                        };
                    }
                    if(mJsInterfaceHolder != null) {
                        mJsInterfaceHolder.handlerCallBack(m, callBackFunction);
                    }
                }
            }
        }
    }

    @JavascriptInterface
    public void webViewJavascriptBridgeReady() {

        if(mActivity!=null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sends an empty URL when no WebView is held.
                    String url = "";
                    if(mWebView != null){
                        url = mWebView.getUrl();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    // Other parts of the app listening for this action learn which page finished
                    // setting up its bridge.
                    intent.setAction("com.talriro.webjsbridgecore.webViewJavascriptBridgeReady");
                    mActivity.sendBroadcast(intent);
                }
            });
        }

    }

}
