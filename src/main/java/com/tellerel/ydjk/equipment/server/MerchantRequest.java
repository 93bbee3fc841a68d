/*
 * Sends a sync to ApiPaths.patientSyncPath with a fixed merchantCode of platform and the source
 * tag, and returns only the response code string.
 */
package com.tellerel.ydjk.equipment.server;

import org.json.JSONException;
import org.json.JSONObject;

import com.tellerel.ydjk.base.api.ApiPaths;
import net.garrobex.AbstractServerRequest;

//同步商家
public class MerchantRequest extends AbstractServerRequest<String> {
    @Override
    protected String result(JSONObject object) throws Exception {
        String code = object.optString("code");
        return code;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject object = new JSONObject();
        // The merchant code is constant, so every call sends the same body and no constructor
        // arguments are needed.
        object.put("merchantCode", "platform");
        object.put("source", "App");
        String json = object.toString();
        return json;
    }

    @Override
    protected String url() {
        return ApiPaths.patientSyncPath();
    }
}
