/*
 * Connects a Tencent X5 WebView to the native bridge. The constructor builds lifecycle and
 * activity-result dispatchers, gets the handler registry and the JS access entry from their
 * getInstance factories, registers the API-check handler, and exposes a compat object to page
 * scripts. The host calls onPageFinished from its WebViewClient, which injects the local bridge
 * script and, 300 ms later, asks the access entry to process startup messages. With a null
 * WebView, every field except the script name stays null.
 */
package com.talriro.webjsbridgecore;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;

import com.talriro.webjsbridgecore.handler.CheckJsApiHandler;
import com.talriro.webjsbridgecore.handler.JsInterfaceHolder;
import com.talriro.webjsbridgecore.handler.JsInterfaceHolderImpl;
import com.talriro.webjsbridgecore.jsbridge.JsAccessEntrace;
import com.talriro.webjsbridgecore.jsbridge.JsAccessEntraceImpl;
import com.talriro.webjsbridgecore.jsinterface.WYWebJsInterfaceCompat;
import com.talriro.webjsbridgecore.lifecycle.MainActivityCycle;
import com.talriro.webjsbridgecore.lifecycle.MainResultBack;
import com.talriro.webjsbridgecore.utils.BridgeUtils;
import com.talriro.android.utils.WYStringUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * JSBridge是Html5与Android原生通信的桥梁,实现JS 与 Java交互
 */
public class JSBridgeCoreManager {

    private JsInterfaceHolder mJSInterfaceHolder;
    private JsAccessEntrace mJSAccessEntrace;
    /**
     * Asset name of the bridge script injected in onPageFinished; injection is skipped when
     * WYStringUtils.isNotNull rejects this value.
     */
    private String mToLoadJs = "bridge.js";
    private MainActivityCycle mMainActivityCycle;
    private MainResultBack mMainResultBack;

    /**
     * 初始化JsBridge
     *
     * @param enableDebug 是否debug
     * @param activity    主Activity
     * @param webView     webView
     */
    public JSBridgeCoreManager(boolean enableDebug, Activity activity, WebView webView) {
        // 4.4及以上版本才支持调用 webView.setWebContentsDebuggingEnabled(true)
        if (enableDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        //初始化
        if (webView != null) {
            mMainActivityCycle = new MainActivityCycle();
            mMainResultBack = new MainResultBack();
            // The holder receives the same cycle and result objects that the getters return, so
            // events the host pushes into them are seen by the holder.
            mJSInterfaceHolder = JsInterfaceHolderImpl.getInstance(activity, mMainActivityCycle, mMainResultBack);
            mJSAccessEntrace = JsAccessEntraceImpl.getInstance(webView);
            // CheckJsApiHandler is registered here, before any handlers a host adds later through
            // getJSInterfaceHolder.
            mJSInterfaceHolder.registerHandler(new CheckJsApiHandler(mJSInterfaceHolder));
            // Page scripts reach this object as window.wyHandlers; it shares the holder and access
            // entry built above.
            webView.addJavascriptInterface(new WYWebJsInterfaceCompat(activity, webView, mJSInterfaceHolder, mJSAccessEntrace), "wyHandlers");
        }
    }

    /**
     * 获取方式入口实现类
     */
    public JsAccessEntrace getJSAccessEntrace() {
        return mJSAccessEntrace;
    }

    /**
     * 获取提供具体实现功能，管理Handler的注册实现类
     */
    public JsInterfaceHolder getJSInterfaceHolder() {
        return mJSInterfaceHolder;
    }

    public MainActivityCycle getMainActivityCycle() {
        return mMainActivityCycle;
    }

    public MainResultBack getMainResultBack() {
        return mMainResultBack;
    }

    /**
     * 此方法在WebViewClient.onPageFinished后调用
     */
    public void onPageFinished(WebView view, String url) {
        if (WYStringUtils.isNotNull(mToLoadJs)) {
            BridgeUtils.webViewLoadLocalJs(view, mToLoadJs);
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread
        // such as the UI thread that delivers WebViewClient callbacks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Null when the manager was built with a null WebView.
                if (mJSAccessEntrace != null) {
                    mJSAccessEntrace.dealStartupMessage();
                }
            }
        }, 300);
    }

}
