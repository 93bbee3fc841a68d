/*
 * Sends a list of medicine ids to the reminder-deletion path as a JSON body marked with a "source"
 * of "App". The server's reply is wrapped in a BaseResponse.
 */
package com.tellerel.ydjk.medication.request;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.personal.server.response.BaseResponse;

import net.garrobex.AbstractServerRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteMedicationsRequest extends AbstractServerRequest<BaseResponse> {

    /**
     * The caller's array is stored as it is and read only when body() runs, so any change made to
     * it before sending still shows up.
     */
    private String[] medicineIds;

    public DeleteMedicationsRequest(String[] ids) {
        this.medicineIds = ids;
    }

    @Override
    protected BaseResponse result(JSONObject json) throws Exception {
        return new BaseResponse(json);
    }

    @Override
    protected String body() throws JSONException {
        JSONArray array = new JSONArray();
        // Ids go into "ids" in the order given, and an empty array sends "ids": []. For example,
        // {"7","9"} gives {"source":"App","ids":["7","9"]}.
        for(String s:medicineIds) {
            array.put(s);
        }

        return new JSONObject().put("source", "App").put("ids", array).toString();
    }

    @Override
    protected String url() {
        return ApiPaths.deleteMedicationReminderPath();
    }
}
