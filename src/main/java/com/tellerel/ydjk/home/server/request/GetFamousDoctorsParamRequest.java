/*
 * Asks the system parameter endpoint for the parameter coded FamousDoctors under the platform
 * merchant. The body is fixed, so every instance sends the same JSON, and the reply is wrapped in
 * GetFamousDoctorResponse.
 */
package com.tellerel.ydjk.home.server.request;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.home.server.response.GetFamousDoctorResponse;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFamousDoctorsParamRequest extends AbstractServerRequest<GetFamousDoctorResponse> {
    @Override
    protected String body() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("merchantCode", "platform");
        json.put("paramCode", "FamousDoctors");
        json.put("source", "App");

        return json.toString();

    }

    @Override
    protected String url() {
        return ApiPaths.sysParamDetailPath();
    }

    @Override
    protected GetFamousDoctorResponse result(JSONObject jsonObject) throws Exception {
        return new GetFamousDoctorResponse(jsonObject);
    }
}
