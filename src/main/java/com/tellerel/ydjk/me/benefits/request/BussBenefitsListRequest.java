/*
 * Builds the server request for the business benefits list: the body is a JSON object holding only
 * a source of App, the address comes from ApiPaths, and the JSON reply is wrapped in a
 * GetBussBenefitsListResponse.
 */
package com.tellerel.ydjk.me.benefits.request;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.me.server.response.GetBussBenefitsListResponse;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class BussBenefitsListRequest extends AbstractServerRequest<GetBussBenefitsListResponse> {

    @Override
    protected String body() throws JSONException {
        // Unlike EnterpriseBenefitsRequest, no indexCode is sent, so the list is not narrowed to
        // one enterprise.
        return new JSONObject().put("source", "App").toString();
    }

    @Override
    protected String url() {
        return ApiPaths.busiBenefitsPath();
    }

    @Override
    protected GetBussBenefitsListResponse result(JSONObject jsonObject) throws Exception {
        return new GetBussBenefitsListResponse(jsonObject);
    }
}
