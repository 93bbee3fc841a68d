/*
 * Receives either a typed success result or an error code and message.
 */
package com.talriro.jupiter.callback;

public interface ModuleCallBack<T> {

    void onModuleCallBackSuccess(T result);

    void onModuleCallBackFailed(int errCode, String errMsg);
}
