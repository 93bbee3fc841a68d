/*
 * Sends a body holding only the source tag to ApiPaths.smartHardwareCategoryPath and hands the
 * whole response object to DeviceMenuResponse for parsing.
 */
package com.tellerel.ydjk.equipment.server;

import org.json.JSONException;
import org.json.JSONObject;

import com.tellerel.ydjk.base.api.ApiPaths;
import net.garrobex.AbstractServerRequest;

public class DeviceMenuRequest extends AbstractServerRequest<DeviceMenuResponse> {
    @Override
    protected DeviceMenuResponse result(JSONObject object) throws Exception {
        // Nothing is unwrapped here, so any reading of data or code fields is done by
        // DeviceMenuResponse.
        DeviceMenuResponse response = new DeviceMenuResponse(object);
        return response;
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
        return ApiPaths.smartHardwareCategoryPath();
    }
}
