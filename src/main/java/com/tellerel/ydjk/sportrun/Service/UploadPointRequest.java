/*
 * Reports one current position of a run to the trajectory reporting path, tagged with the run
 * reference. The reply is wrapped in a JSONResponse without further parsing.
 */
package com.tellerel.ydjk.sportrun.Service;

import net.garrobex.JsonRequest;

import com.amap.api.maps.model.LatLng;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.tellerel.ydjk.base.api.ApiPaths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPointRequest extends JsonRequest<JSONResponse> {
    private LatLng point;

    private String runRef;

    public UploadPointRequest(String runRef, LatLng point) {
        this.runRef = runRef;
        this.point = point;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("runRef", runRef);
        body.put("source", "App");

        // The point is sent as a two-element array, latitude first: a point at latitude 30.5,
        // longitude 114.3 becomes [30.5,114.3].
        JSONArray currentPoint = new JSONArray();
        currentPoint.put(point.latitude);
        currentPoint.put(point.longitude);
        body.put("currentPoint", currentPoint);
        return body.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.motionTrajectoryReportingPath();
    }

    @Override
    protected JSONResponse result(JSONObject result) throws Exception {
        return new JSONResponse(result);
    }
}
