/*
 * Sends a body holding only the source tag to ApiPaths.patientDevicePath; result hands the whole
 * response object to the DeviceIndicatorResult constructor.
 */
package com.tellerel.ydjk.equipment.server;

import org.json.JSONException;
import org.json.JSONObject;

import com.tellerel.ydjk.base.api.ApiPaths;
import net.garrobex.AbstractServerRequest;

public class DeviceIndicatorRequest extends AbstractServerRequest<DeviceIndicatorResult> {

    @Override
    protected DeviceIndicatorResult result(JSONObject object) throws Exception {
        // The whole response is passed, not its data field, so DeviceIndicatorResult decides which
        // parts it reads.
        DeviceIndicatorResult deviceIndicatorResult = new DeviceIndicatorResult(object);
        return deviceIndicatorResult;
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
        return ApiPaths.patientDevicePath();
    }
}
