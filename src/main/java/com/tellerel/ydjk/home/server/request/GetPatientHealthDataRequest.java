/*
 * Requests health readings for one patient reference from the patient health data endpoint,
 * tagging the body with the app id and the App source. The reply is parsed into
 * GetPatientHealthDataResponse, which fills its metric fields only when the reply has a data
 * object.
 */
package com.tellerel.ydjk.home.server.request;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.base.config.AppConfig;
import com.tellerel.ydjk.home.server.response.GetPatientHealthDataResponse;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPatientHealthDataRequest extends AbstractServerRequest<GetPatientHealthDataResponse> {
    private String patientRef;
    public GetPatientHealthDataRequest(String patientRef) {
        this.patientRef=patientRef;
    }
    @Override
    protected String body() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("appId", AppConfig.APP_ID);
        json.put("source", "App");
        // A null patientRef drops the key, because org.json put removes the mapping when given
        // null.
        json.put("patientRef", patientRef);
        return json.toString();
    }
    @Override
    protected String url() {
        return ApiPaths.patientHealthDataPath();
    }
    @Override
    protected GetPatientHealthDataResponse result(JSONObject jsonObject) throws Exception {
        return new GetPatientHealthDataResponse(jsonObject);
    }

}
