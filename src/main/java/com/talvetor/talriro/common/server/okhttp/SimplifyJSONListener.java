/*
 * Callback pair that receives either a parsed result of type R or the failure.
 */
package com.talvetor.talriro.common.server.okhttp;

public interface SimplifyJSONListener<R> {
    void onSuccess(R result);

    void onFailed(Throwable e);
}
