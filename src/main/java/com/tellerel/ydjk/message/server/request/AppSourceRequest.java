/*
 * Sends a fixed body that marks the source as App to the app-source path. It wraps the whole
 * response JSON, not just its data, in BaseResponse.
 */
package com.tellerel.ydjk.message.server.request;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.personal.server.response.BaseResponse;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSourceRequest extends AbstractServerRequest<BaseResponse> {
    @Override
    protected BaseResponse result(JSONObject jsonBody) throws Exception {
        return new BaseResponse(jsonBody);
    }

    /**
     * 获取请求数据json body
     */
    @Override
    protected String body() throws JSONException {
        // The body is always {"source":"App"}, since the request takes no parameters.
        return new JSONObject().put("source", "App").toString();
    }

    /**
     * 服务器路径
     */
    @Override
    protected String url() {
        return ApiPaths.appSourcePath();
    }
}
