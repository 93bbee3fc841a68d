/*
 * Tears down a WebView when its page closes: loading stops, a blank page replaces the content,
 * history is cleared, and the view leaves its parent before it is destroyed.
 */
package com.talriro.webjsbridgecore.utils;

import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

public class WebUtils {

    /**
     * 页面销毁时清理 WebView: 停止加载, 移出父布局并销毁
     */
    public static void clearWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.clearHistory();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
    }
}
