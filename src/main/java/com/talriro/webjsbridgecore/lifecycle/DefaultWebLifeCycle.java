/*
 * A lifecycle observer bound to one WebView: resume and pause are passed to the view when it is
 * non-null, destroy hands the view to WebUtils.clearWebView, and create, start and stop do
 * nothing.
 */
package com.talriro.webjsbridgecore.lifecycle;

import com.talriro.webjsbridgecore.utils.WebUtils;
import com.tencent.smtt.sdk.WebView;

/**
 * 默认的webview生命周期，在onDestroy时清理WebView
 */
public class DefaultWebLifeCycle implements IActivityCircle {
    private WebView mWebView;

    public DefaultWebLifeCycle(WebView webView) {
        this.mWebView = webView;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        // The null check lets an instance built with a null view ignore resume instead of
        // throwing.
        if(mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        if(mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        WebUtils.clearWebView(mWebView);
    }
}
