/*
 * Asks the server for the open status of one doctor's consultation of a given type. doctorId and
 * consultType are passed through unchanged, with appId and source both set to "App". The reply
 * goes to the GetBenefitConsultResponse constructor, a response type from the home server package
 * that takes the JSON object directly instead of through a parseJson call.
 */
package com.tellerel.ydjk.home.enterprise.server;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.home.server.response.GetBenefitConsultResponse;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetExpertConsultOpenStateRequest extends AbstractServerRequest<GetBenefitConsultResponse> {

    private String doctorId;
    /**
     * Sent as given; a null value drops the consultType key from the body.
     */
    private String consultType;

    public GetExpertConsultOpenStateRequest(String doctorId, String consultType) {
        this.doctorId = doctorId;
        this.consultType = consultType;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("doctorId", doctorId);
        json.put("consultType", consultType);
        json.put("appId", "App");
        json.put("source", "App");
        return json.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.expertOpenStatusPath();
    }

    @Override
    protected GetBenefitConsultResponse result(JSONObject result) throws Exception {
        GetBenefitConsultResponse response = new GetBenefitConsultResponse(result);
        return response;
    }

}
