package com.tellerel.ydjk.medication.server.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The medicine units the unit picker offers, in server order: "data" is an array of unit names.
 * mUnitList stays null when "data" is missing.
 */
public class GetMedicineUnitEntity {

    public List<String> mUnitList;

    public GetMedicineUnitEntity parseJson(JSONObject object) {
        JSONArray array = object.optJSONArray("data");
        if (array != null) {
            // The list is created only when "data" exists, so callers must tell null (no data)
            // from empty (no units).
            mUnitList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                mUnitList.add(array.optString(i));
            }
        }
        // Returns itself so parsing can chain onto construction.
        return this;
    }
}
