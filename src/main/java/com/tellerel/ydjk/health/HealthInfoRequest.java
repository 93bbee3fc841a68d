/*
 * Requests the platform's health_info system parameter from the sys-param detail endpoint and
 * wraps the reply in a HealthInfoResponse.
 */
package com.tellerel.ydjk.health;

import com.tellerel.ydjk.base.api.ApiPaths;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthInfoRequest extends AbstractServerRequest<HealthInfoResponse> {
    @Override
    protected HealthInfoResponse result(JSONObject response) throws Exception {
        return new HealthInfoResponse(response);
    }

    /**
     * The body is fixed and the same on every call: the platform merchant code, the health_info
     * parameter code and the App source.
     */
    @Override
    protected String body() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("merchantCode", "platform");
        body.put("paramCode", "health_info");
        body.put("source", "App");
        return body.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.sysParamDetailPath();
    }

}
