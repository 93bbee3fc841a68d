/*
 * Posts the account-cancellation call to ApiPaths.cancelUserPath() and wraps the reply in
 * BaseResponse. The body carries only "source":"App" and nothing that names the user.
 */
package com.tellerel.ydjk.personal.cancellation;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.personal.server.response.BaseResponse;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cancels the logged-in user's account.
 */
public class UserCancellationRequest extends AbstractServerRequest<BaseResponse> {

    @Override
    protected BaseResponse result(JSONObject json) throws Exception {
        return new BaseResponse(json);
    }

    @Override
    protected String body() throws JSONException {
        return new JSONObject().put("source", "App").toString();
    }

    @Override
    protected String url() {
        return ApiPaths.cancelUserPath();
    }
}
