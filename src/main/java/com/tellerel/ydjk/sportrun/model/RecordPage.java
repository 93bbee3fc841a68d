/*
 * Parses one page of run records from a response object: it keeps the nextPage flag as hasNextPage
 * and builds a RunRecord from each object in resultData. If pagination is missing, hasNextPage
 * stays false and records stays null; a missing resultData also leaves records null, so callers
 * must check it before use.
 */
package com.tellerel.ydjk.sportrun.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordPage {

    public boolean hasNextPage;
    public List<RunRecord> records;

    public RecordPage(JSONObject jsonObject) throws JSONException {
        JSONObject pagination = jsonObject.optJSONObject("pagination");
        if (pagination == null) return;
        int pageNum = pagination.optInt("pageNum");
        int pageSize = pagination.optInt("pageSize");
        int totalCount = pagination.optInt("totalCount");
        hasNextPage = pagination.optBoolean("nextPage");

        JSONArray resultData = jsonObject.optJSONArray("resultData");
        if (resultData == null) return;
        records = new ArrayList<>();
        for (int i = 0; i < resultData.length(); i++) {
            // getJSONObject throws JSONException for a non-object element, which aborts the whole
            // constructor.
            JSONObject recordJson = resultData.getJSONObject(i);
            RunRecord runRecord = new RunRecord(recordJson);
            records.add(runRecord);
        }
    }

}
