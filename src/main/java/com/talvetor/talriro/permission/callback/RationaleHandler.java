package com.talvetor.talriro.permission.callback;

import android.content.Context;

/**
 * Shown before a request so the user sees why permissions are needed; the request only goes on if
 * next is executed.
 */
public interface RationaleHandler<T> {

    interface Continuation {
        void execute();
    }

    /**
     * 展示请求理由
     * @param host 当前宿主
     * @param permissions 当前需要请求的权限
     * @param next 回调，继续请求
     */
    void showRationale(Context host, T permissions, Continuation next);
}
