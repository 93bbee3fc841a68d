/*
 * Builds the server request that queries one enterprise's benefits. The indexCode given to the
 * constructor is sent in the body with a source of App, and the JSON reply is wrapped in a
 * GetEnterpriseBenefitsResponse.
 */
package com.tellerel.ydjk.me.benefits.request;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.me.server.response.GetEnterpriseBenefitsResponse;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业权益查询请求
 */
public class EnterpriseBenefitsRequest extends AbstractServerRequest<GetEnterpriseBenefitsResponse> {

    /**
     * Set once by the constructor and read only when body() builds the JSON.
     */
    private String indexCode;

    public EnterpriseBenefitsRequest(String indexCode) {
        this.indexCode = indexCode;
    }

    @Override
    protected GetEnterpriseBenefitsResponse result(JSONObject jsonObject) throws Exception {
        return new GetEnterpriseBenefitsResponse(jsonObject);
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        // Per org.json, putting a null value removes the key, so a null indexCode yields
        // {"source":"App"} with no indexCode field instead of failing.
        object.put("indexCode", indexCode);
        object.put("source", "App");
        return object.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.enterpriseBusiBenefitsPath();
    }
}
