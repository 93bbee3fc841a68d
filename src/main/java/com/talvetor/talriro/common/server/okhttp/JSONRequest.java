/*
 * Request base for JSON payloads: subclasses supply body(), which feeds the headers, the
 * application/json body and the info string, alongside url(). The fluent overrides call the
 * BaseRequest versions and return this typed as JSONRequest, so chained calls keep the subtype.
 */
package com.talvetor.talriro.common.server.okhttp;

import android.app.Activity;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

/**
 * @param <R> the response type you set that will be call back
 */
public abstract class JSONRequest<R> extends BaseRequest<R>
{

    @Override
    protected Headers buildHeader(WYHttpClientOption options) throws Exception {
        return options.headers(body(), url());
    }

    @Override
    protected RequestBody buildBody() throws Exception {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body());
    }

    /**
     * Called by each of buildHeader, buildBody and info. Headers are computed from its result, so
     * it must return the same text each time for the headers and the payload to match.
     */
    protected abstract String body() throws JSONException;

    @Override
    protected String info() throws Exception {
        return body();
    }

    @Override
    public JSONRequest<R> bindLifecycle(Activity activity) {
        super.bindLifecycle(activity);
        return this;
    }

    @Override
    public JSONRequest<R> loading(Activity activity) {
        super.loading(activity);
        return this;
    }

    @Override
    public JSONRequest<R> hideToast() {
        super.hideToast();
        return this;
    }

    @Override
    public JSONRequest<R> eatException() {
        super.eatException();
        return this;
    }
}
