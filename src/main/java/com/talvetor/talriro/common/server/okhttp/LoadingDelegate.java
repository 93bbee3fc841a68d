package com.talvetor.talriro.common.server.okhttp;

import android.app.Activity;

import com.talvetor.talriro.common.server.module.ILoadingHandler;

/**
 * Passes the request layer's loading and toast calls to the ILoadingHandler given to
 * NetClient.Loading; without one they do nothing. Same role as net.garrobex.LoadingDialogManager.
 */
public class LoadingDelegate {

    private static final LoadingDelegate instance = new LoadingDelegate();
    /**
     * Null until init is called, and while it is null every call below does nothing.
     */
    private ILoadingHandler handler;

    public static LoadingDelegate getInstance() {
        return instance;
    }

    public static void init(ILoadingHandler loadingHandler) {
        // A later init replaces the earlier handler, and passing null switches all calls off
        // again.
        instance.handler = loadingHandler;
    }

    public void create(Activity activity) {
        if (handler != null) {
            handler.create(activity);
        }
    }

    public void showLoading() {
        if (handler != null) {
            handler.showLoading();
        }
    }

    public void dismissLoading() {
        if (handler != null) {
            handler.dismissLoading();
        }
    }

    public void showToast(String content) {
        if (handler != null) {
            handler.showToast(content);
        }
    }
}
