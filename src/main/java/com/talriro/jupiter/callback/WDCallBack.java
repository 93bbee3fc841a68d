package com.talriro.jupiter.callback;

/**
 * Raw callback whose result is a JSON string; onError may get null when no binder is available.
 */
public interface WDCallBack {
    /**
     * 成功的回调
     *
     * @param result json格式
     */
    void onSuccess(String result);

    /**
     * 失败的回调
     *
     * @param error 异常
     */
    void onError(Throwable error);
}
