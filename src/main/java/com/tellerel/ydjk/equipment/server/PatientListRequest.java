/*
 * Sends a body holding only the source tag to ApiPaths.patientListV2Path, and result turns each
 * element of the response's data array into an NcPatientEntity. A null response or a missing data
 * array gives an empty list, so result never returns null.
 */
package com.tellerel.ydjk.equipment.server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tellerel.ydjk.base.api.ApiPaths;
import net.garrobex.AbstractServerRequest;

public class PatientListRequest extends AbstractServerRequest<List<NcPatientEntity>> {
    @Override
    protected List<NcPatientEntity> result(JSONObject object) throws Exception {
        List<NcPatientEntity> dataList = new ArrayList<>();
        // Each guard falls through to the empty list created above rather than returning null.
        if (object != null) {
            JSONArray data = object.optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject datum = data.optJSONObject(i);
                    NcPatientEntity nc = new NcPatientEntity();
                    nc.parseJson(datum);
                    // The list keeps the order of the data array.
                    dataList.add(nc);
                }
            }
        }
        return dataList;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("source", "App");
        String json = object.toString();
        return json;
    }

    @Override
    protected String url() {
        return ApiPaths.patientListV2Path();
    }
}
