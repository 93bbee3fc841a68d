/*
 * Requests the unfinished-runs check and returns the reply's "data" field as a string. build
 * creates the OkHttp request from auth-derived headers and the URL alone. No method is set, so
 * OkHttp sends it as a GET.
 */
package com.tellerel.ydjk.sportrun.Service;

import net.garrobex.AuthProvider;
import net.garrobex.JsonRequest;

import com.tellerel.ydjk.base.api.ApiPaths;

import okhttp3.Headers;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentRequest extends JsonRequest<String> {

    @Override
    protected String result(JSONObject result) throws Exception {
        // A null reply yields an empty string. org.json's optString also returns an empty string
        // when "data" is absent.
        return result == null ? "" : result.optString("data");
    }

    @Override
    protected String body() throws JSONException {
        return new JSONObject().put("source", "App").toString();
    }

    @Override
    protected Request build(AuthProvider p) throws Exception {
        Headers header = buildHeader(p);
        return new Request.Builder().headers(header).url(createUrl(url())).build();
    }

    @Override
    protected String url() {
        return ApiPaths.unfinishedRunsCheckPath();
    }
}
