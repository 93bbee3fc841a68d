/*
 * Request whose body is a JSON string from body(). body() is called separately for the request
 * body, for the header build and for logging, so it must return the same text each time. The
 * overridden fluent methods only narrow the return type so that chains keep the JsonRequest type.
 */
package net.garrobex;

import android.app.Activity;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

public abstract class JsonRequest<R> extends BaseRequest<R> {
    protected abstract String body() throws JSONException;

    @Override
    protected RequestBody buildBody() throws Exception {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body());
    }

    @Override
    protected Headers buildHeader(AuthProvider options) throws Exception {
        // The header build receives the exact body text and URL that the request will carry.
        return options.buildHeaders(body(), url());
    }

    @Override
    protected String info() throws Exception {
        return body();
    }

    @Override
    public JsonRequest<R> bindLifecycle(Activity acy) {
        super.bindLifecycle(acy);
        return this;
    }

    @Override
    public JsonRequest<R> eatException() {
        super.eatException();
        return this;
    }

    @Override
    public JsonRequest<R> hideToast() {
        super.hideToast();
        return this;
    }

    @Override
    public JsonRequest<R> loading(Activity activity) {
        super.loading(activity);
        return this;
    }
}
