/*
 * Uploads a finished run's summary to the end-run path and parses the reply into a RecordResult.
 * The body carries the record's id, its first and last route points, and the metrics already set
 * on the record. The record must therefore be filled in before the request is built.
 */
package com.tellerel.ydjk.sportrun.Service;

import net.garrobex.JsonRequest;

import com.amap.api.maps.model.LatLng;
import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.sportrun.model.RunRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveRecordRequest extends JsonRequest<RecordResult> {
    public RunRecord runRecord;

    public SaveRecordRequest(RunRecord runRecord) {
        this.runRecord = runRecord;
    }

    @Override
    protected RecordResult result(JSONObject result) throws Exception {
        return new RecordResult(result);
    }

    @Override
    protected String body() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("id", runRecord.getId());

        // With no route points, both endpoints are sent as empty arrays instead of failing on
        // get(0).
        if (runRecord.points.isEmpty()) {
            obj.put("startPoint", new JSONArray());
            obj.put("endPoint", new JSONArray());
        } else {
            // For a route of three points, startPoint becomes [lat0, lng0] and endPoint [lat2,
            // lng2]; a single point makes both the same pair.
            LatLng start = runRecord.points.get(0);
            LatLng end = runRecord.points.get(runRecord.getPoints().size() - 1);
            obj.put("startPoint", new JSONArray().put(start.latitude).put(start.longitude));
            obj.put("endPoint", new JSONArray().put(end.latitude).put(end.longitude));
        }
        obj.put("distance", runRecord.getDistance());
        obj.put("duration", runRecord.getDuration());
        obj.put("steps", runRecord.getSteps());
        obj.put("calorie", runRecord.getCalorie());
        obj.put("speed", runRecord.getSpeed());
        obj.put("pacing", runRecord.getPacing());
        obj.put("source", "App");
        return obj.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.endRunPath();
    }
}
