/*
 * Fetches the details of one reminder with a GET, appending the id to the detail path. Gson then
 * maps the reply's "data" object onto a GetMedicationDetailEntity.
 */
package com.tellerel.ydjk.medication.request;

import com.google.gson.Gson;
import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.medication.server.response.GetMedicationDetailEntity;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMedicationDetailRequest extends AbstractServerRequest<GetMedicationDetailEntity> {

    private String medicationId;

    public GetMedicationDetailRequest(String id) {
        // Concatenating with "" turns a null id into the text null, so the field always holds a
        // non-null string.
        this.medicationId = "" + id;
    }

    @Override
    protected GetMedicationDetailEntity result(JSONObject json) throws Exception {
        // Only the inner "data" object is mapped, and the outer reply wrapper is dropped.
        JSONObject object = json.optJSONObject("data");
        Gson gson = new Gson();
        return gson.fromJson(object.toString(), GetMedicationDetailEntity.class);
    }

    @Override
    protected String body() throws JSONException {
        // The body is empty because the id travels in the URL built below.
        return "";
    }

    @Override
    protected String url() {
        return ApiPaths.medicationReminderDetailPath() + this.medicationId;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

}
