/*
 * Loading handler that adds a separate entry point for async loading.
 */
package com.talvetor.talriro.common.server.module;

public interface IShowAsyncLoading extends ILoadingHandler {
    void showAsyncLoading();
}
