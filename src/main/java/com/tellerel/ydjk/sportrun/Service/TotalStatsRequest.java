/*
 * Requests run statistics, optionally restricted by yearTime, and parses the reply into
 * TotalStats.
 */
package com.tellerel.ydjk.sportrun.Service;

import android.text.TextUtils;

import net.garrobex.JsonRequest;

import com.tellerel.ydjk.base.api.ApiPaths;

import org.json.JSONException;
import org.json.JSONObject;

public class TotalStatsRequest extends JsonRequest<TotalStats> {

    private String yearTime;

    public TotalStatsRequest(String yearTime) {
        this.yearTime = yearTime;
    }

    @Override
    protected TotalStats result(JSONObject result) throws Exception {
        return new TotalStats(result);
    }

    @Override
    protected String body() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("source", "App");
        // TextUtils.isEmpty is true for null and for "", so either value leaves yearTime out of
        // the body, which then carries only the source.
        if (!TextUtils.isEmpty(yearTime)) {
            obj.put("yearTime", yearTime);
        }
        return obj.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.runStatisticsPath();
    }
}
