/*
 * Fetches the stored trajectory of one run, identified by runId in the URL path, and parses it
 * into RoutePoints. build creates the OkHttp request from auth-derived headers and that URL only.
 * No method is set, so OkHttp sends it as a GET, and this build does not attach the JSON from
 * body.
 */
package com.tellerel.ydjk.sportrun.Service;

import net.garrobex.AuthProvider;
import net.garrobex.JsonRequest;

import com.tellerel.ydjk.base.api.ApiPaths;

import okhttp3.Headers;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteRequest extends JsonRequest<RoutePoints> {

    /**
     * Read when url() runs, so it must be set before the request is built.
     */
    public String runId;

    public RouteRequest(String runId) {
        this.runId = runId;
    }

    @Override
    protected RoutePoints result(JSONObject result) throws Exception {
        return new RoutePoints(result);
    }

    @Override
    protected String body() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("source","App");
        return obj.toString();
    }

    @Override
    protected Request build(AuthProvider p) throws Exception {
        Headers header = buildHeader(p);
        return new Request.Builder().headers(header).url(createUrl(url())).build();
    }

    @Override
    protected String url() {
        return ApiPaths.motionTrajectoryPath(runId);
    }
}
