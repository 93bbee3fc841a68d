/*
 * No-op SimplifyJSONListener whose success and failure callbacks ignore their arguments.
 */
package com.talvetor.talriro.common.server.okhttp;

public class EmptyJsonListener<R> implements SimplifyJSONListener<R> {
    @Override
    public void onSuccess(R r) {

    }

    @Override
    public void onFailed(Throwable throwable) {

    }
}
