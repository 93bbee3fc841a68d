/*
 * Listener variant that BaseRequest.cancel notifies through onCancelled before dropping it.
 */
package com.talvetor.talriro.common.server.okhttp;

/**
 * 可取消的异步回调接口
 */
public abstract class CancellableJSONListener<R> implements SimplifyJSONListener<R> {
    public abstract void onCancelled();
}
