/*
 * Wraps one page of run history, built from the reply's "data" object.
 */
package com.tellerel.ydjk.sportrun.Service;

import com.tellerel.ydjk.sportrun.model.RecordPage;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryResult {

    /**
     * Stays null when the reply or its "data" object is missing.
     */
    public RecordPage detail;

    public HistoryResult(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return;
        }
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return;
        }
        detail = new RecordPage(data);
    }
}
