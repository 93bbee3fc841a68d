/*
 * Holds the WebView last passed to setWebView and runs page functions in it by loading a
 * javascript: URL. When no view has been set, calls are logged and dropped.
 */
package com.tellerel.ydjk.web;

import android.util.Log;

import com.tencent.smtt.sdk.WebView;

public class WebManager {

    public static WebManager getInstance() {
        return Holder.instance;
    }

    private String tag = WebManager.class.getSimpleName();

    private static class Holder {
        static WebManager instance = new WebManager();
    }

    private WebView webView;

    public void callJsFunction(String jsMethod, String callback) {
        Log.d(tag,"WYWebManager_openUrl jsMethod: " + jsMethod + " callback: " + callback);
        if (webView == null) {
            Log.d(tag,"WYWebManager_openUrl null webview");
            return;
        }
        // The callback runs only if jsMethod evaluates to a function. The try/catch swallows the
        // error eval throws for an undefined name, so if partnerLoginCallback is missing on the
        // page, nothing runs.
        String url = "javascript:try { if (typeof(eval('%jsmethod%')) == 'function') { %jscallback% }} catch(e) {}";
        url = url.replace("%jsmethod%", jsMethod);
        url = url.replace("%jscallback%", callback);
        Log.d(tag,"real url " + url);
        webView.loadUrl(url);
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    private WebManager() {

    }

}
