package com.tellerel.ydjk.home.enterprise.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The provinces or the cities of one province: "data" is the list of areas.
 */
public class AreaListEntity {
    public List<AreaEntity> areas = new ArrayList<>();

    /**
     * Appends to areas, so a second call on the same instance adds the areas again. A missing
     * "data" array leaves the list empty.
     */
    public AreaListEntity parseJson(JSONObject jsonObject) throws Exception {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                areas.add(new AreaEntity().parseJson(jsonArray.getJSONObject(i)));
            }
        }
        return this;
    }
}
