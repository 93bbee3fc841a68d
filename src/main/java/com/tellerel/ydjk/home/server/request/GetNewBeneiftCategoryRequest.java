/*
 * Requests the system parameter coded NewUserPackage for the platform merchant from the same
 * endpoint the famous-doctor request uses. It hands the reply to GetNewBenefitResponse, whose
 * parsing throws if the parameter value is not valid JSON.
 */
package com.tellerel.ydjk.home.server.request;

import com.tellerel.ydjk.base.api.ApiPaths;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewBeneiftCategoryRequest extends AbstractServerRequest<GetNewBenefitResponse> {


    @Override
    protected String body() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("merchantCode", "platform");
        json.put("paramCode", "NewUserPackage");
        json.put("source", "App");

        return json.toString();

    }

    @Override
    protected String url() {
        return ApiPaths.sysParamDetailPath();
    }

    @Override
    protected GetNewBenefitResponse result(JSONObject jsonObject) throws Exception {
        return new GetNewBenefitResponse(jsonObject);
    }




}
