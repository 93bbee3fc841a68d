/*
 * Sends a body holding only the source tag to ApiPaths.userHealthDataPath, and result wraps the
 * response's data object in a BloodPressureData.
 */
package com.tellerel.ydjk.equipment.server;

import org.json.JSONException;
import org.json.JSONObject;

import com.tellerel.ydjk.base.api.ApiPaths;
import net.garrobex.AbstractServerRequest;

public class BloodPressureRequest extends AbstractServerRequest<BloodPressureData> {
    @Override
    protected BloodPressureData result(JSONObject object) throws Exception {
        // All field reading, including the nested indicator values, happens in the
        // BloodPressureData constructor.
        BloodPressureData bloodPressureData = new BloodPressureData(object.optJSONObject("data"));
        return bloodPressureData;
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
        return ApiPaths.userHealthDataPath();
    }
}
