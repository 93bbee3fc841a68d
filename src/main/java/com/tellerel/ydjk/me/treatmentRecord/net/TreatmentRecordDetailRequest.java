/*
 * Queries one treatment record's details by benefits detail id and patient id, and parses the
 * reply into the same TreatmentRecordPageResponse that the page request produces.
 */
package com.tellerel.ydjk.me.treatmentRecord.net;

import com.tellerel.ydjk.base.api.ApiPaths;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TreatmentRecordDetailRequest extends AbstractServerRequest<TreatmentRecordPageResponse> {

    private String benefitsDetailId;
    private String patientId;

    public TreatmentRecordDetailRequest(String benefitsDetailId, String patientId) {
        this.benefitsDetailId = benefitsDetailId;
        this.patientId = patientId;
    }

    @Override
    protected TreatmentRecordPageResponse result(JSONObject jsonObject) throws Exception {
        TreatmentRecordPageResponse response = new TreatmentRecordPageResponse(jsonObject);
        return response;
    }

    /**
     * Serializes both ids plus a fixed source of "App" into a JSON string; with org.json, a null
     * id drops its key instead of sending null.
     */
    @Override
    protected String body() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("benefitsDetailId", benefitsDetailId);
        body.put("patientId", patientId);
        body.put("source", "App");
        return body.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.zkTokenPath();
    }
}
