/*
 * Describes the server call behind the settings switch: it targets
 * ApiPaths.updatePrivacyAuthPath(), wraps the JSON reply in a BaseResponse, and builds the OkHttp
 * request from buildHeader and createUrl.
 */
package com.tellerel.ydjk.personal.set;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.personal.server.response.BaseResponse;

import net.garrobex.AbstractServerRequest;
import net.garrobex.AuthProvider;

import okhttp3.Headers;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSetRequest extends AbstractServerRequest<BaseResponse> {

    @Override
    protected BaseResponse result(JSONObject json) throws Exception {
        return new BaseResponse(json);
    }

    @Override
    protected String body() throws JSONException {
        // Produces the JSON {"source":"App"}, which carries no on or off value.
        JSONObject object = new JSONObject();
        object.put("source", "App");
        return object.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.updatePrivacyAuthPath();
    }

    @Override
    protected Request build(AuthProvider provider) throws Exception {
        // Only headers and URL are set on the builder, so OkHttp's default GET method is used.
        Headers headers = buildHeader(provider);
        return new Request.Builder().headers(headers).url(createUrl(url())).build();
    }
}
