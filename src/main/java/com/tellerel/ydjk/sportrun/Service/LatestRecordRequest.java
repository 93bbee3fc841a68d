/*
 * Sends a body that marks the app as the source to the start-run path. It parses the reply into a
 * RecordResult, whose runRecord is null when the reply has no "data" object.
 */
package com.tellerel.ydjk.sportrun.Service;

import net.garrobex.JsonRequest;

import com.tellerel.ydjk.base.api.ApiPaths;

import org.json.JSONException;
import org.json.JSONObject;

public class LatestRecordRequest extends JsonRequest<RecordResult> {

    @Override
    protected RecordResult result(JSONObject result) throws Exception {
        return new RecordResult(result);
    }

    @Override
    protected String body() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("source","App");
        return obj.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.startRunPath();
    }
}
