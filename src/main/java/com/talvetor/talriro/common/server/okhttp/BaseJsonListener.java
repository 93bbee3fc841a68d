/*
 * Listener base whose default failure handling just prints the stack trace, so subclasses need
 * only handle success.
 */
package com.talvetor.talriro.common.server.okhttp;

/**
 * 简化的异步回调接口实现,失败时只打印异常,
 * 如果想要处理失败的情况,可以选择复写{@link #onFailed(Throwable)}方法
 */
public abstract class BaseJsonListener<R> implements SimplifyJSONListener<R> {
    @Override
    public void onFailed(Throwable error) {
        error.printStackTrace();
    }
}
