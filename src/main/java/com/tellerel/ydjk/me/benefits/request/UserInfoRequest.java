/*
 * Builds the server request for the current user's profile: a body with only a source of App, the
 * address from ApiPaths.getUserPath(), and the JSON reply parsed into a GetUserInfoResponse.
 */
package com.tellerel.ydjk.me.benefits.request;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.me.server.response.GetUserInfoResponse;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRequest extends AbstractServerRequest<GetUserInfoResponse> {

    @Override
    protected GetUserInfoResponse result(JSONObject jsonObject) throws Exception {
        return new GetUserInfoResponse(jsonObject);
    }

    @Override
    protected String body() throws JSONException {
        // No user id is put in the body; the request carries nothing that names the user.
        return new JSONObject().put("source", "App").toString();
    }

    @Override
    protected String url() {
        return ApiPaths.getUserPath();
    }
}
