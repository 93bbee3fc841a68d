/*
 * Asks the server for a read flag and returns true only when the response's data is the integer 1.
 * With no mobile it calls the all-read path; otherwise it appends the mobile to the v2 path. build
 * is overridden to produce a request with only headers and URL, which OkHttp sends as GET.
 */
package com.tellerel.ydjk.message.server.request;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.base.util.StringUtils2;

import net.garrobex.AbstractServerRequest;
import net.garrobex.AuthProvider;

import okhttp3.Headers;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckFlagRequest extends AbstractServerRequest<Boolean> {
    private String mobile;
    public CheckFlagRequest(String mobile) {
        this.mobile = mobile;
    }
    @Override
    protected Request build(AuthProvider authProvider) throws Exception {
        final Headers header = buildHeader(authProvider);
        // No body or method is set, so Request.Builder's default GET is used and body() is never
        // read here.
        Request.Builder builder = new Request.Builder().headers(header).url(createUrl(url()));
        return builder.build();
    }
    @Override
    protected String url() {
        if (StringUtils2.isEmpty(mobile)){
            return ApiPaths.allReadPath();
        }else {
            return ApiPaths.allReadV2Path() + mobile;
        }
    }

    @Override
    protected Boolean result(JSONObject jsonBody) throws Exception {
        // optInt returns 0 for missing or non-numeric data, so those cases yield false.
        return jsonBody.optInt("data") == 1;
    }

    @Override
    protected String body() throws JSONException {
        return "";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
