/*
 * Requests one page of run history for a year filter and parses the reply into a HistoryResult.
 */
package com.tellerel.ydjk.sportrun.Service;

import net.garrobex.JsonRequest;

import com.tellerel.ydjk.base.api.ApiPaths;

import org.json.JSONException;
import org.json.JSONObject;

public class RunHistoryRequest extends JsonRequest<HistoryResult> {

    public String yearTime;

    public int pageNum;

    public int pageSize;

    /**
     * pageNum and pageSize are sent as given; nothing here checks their range.
     */
    public RunHistoryRequest(String yearTime, int pageNum, int pageSize) {
        this.yearTime = yearTime;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected HistoryResult result(JSONObject result) throws Exception {
        return new HistoryResult(result);
    }

    @Override
    protected String body() throws JSONException {
        JSONObject obj = new JSONObject();
        // org.json's put removes the key for a null value, so a null yearTime is left out of the
        // body rather than sent as null.
        obj.put("yearTime",yearTime);
        obj.put("pageNum",pageNum);
        obj.put("pageSize",pageSize);
        obj.put("source","App");
        return obj.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.runPagePath();
    }
}
