/*
 * Holds overall run totals from the reply's "data" object.
 */
package com.tellerel.ydjk.sportrun.Service;

import org.json.JSONObject;

public class TotalStats {

    public int totalDuration;

    public int totalHeat;

    public int totalNumberOfTimes;

    public TotalStats(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.optJSONObject("data") == null) {
            return;
        }
        JSONObject data = jsonObject.optJSONObject("data");
        // optInt yields 0 for a missing or non-numeric field, and all three stay 0 when the reply
        // or "data" is absent.
        totalDuration = data.optInt("totalDuration");
        totalHeat = data.optInt("totalHeat");
        totalNumberOfTimes = data.optInt("totalNumberOfTimes");
    }
}
