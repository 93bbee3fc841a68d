/*
 * Holds the run record parsed from a reply's "data" object; runRecord stays null if the reply or
 * that object is missing.
 */
package com.tellerel.ydjk.sportrun.Service;

import com.tellerel.ydjk.sportrun.model.RunRecord;

import org.json.JSONObject;

public class RecordResult {

    public RunRecord runRecord;

    public RecordResult(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.optJSONObject("data") == null) {
            return;
        }
        runRecord = new RunRecord(jsonObject.optJSONObject("data"));
    }
}
