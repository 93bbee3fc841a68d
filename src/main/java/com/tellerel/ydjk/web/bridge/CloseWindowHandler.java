/*
 * Finishes the activity it was built with when the page calls closeWindow; the data is ignored and
 * no reply is sent.
 */
package com.tellerel.ydjk.web.bridge;

import android.app.Activity;

import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;

/**
 * 关闭当前webView
 */

public class CloseWindowHandler implements BridgeHandler {
    /**
     * Held for the handler's lifetime; finish() is called on it on every invocation.
     */
    private Activity activity;

    public CloseWindowHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        activity.finish();
    }

    @Override
    public String name() {
        return "closeWindow";
    }
}
