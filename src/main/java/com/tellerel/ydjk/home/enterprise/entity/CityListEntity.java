/*
 * Collects CityEntity objects from the "data" array of a response. A missing array leaves the list
 * empty, and a non-object element makes getJSONObject throw, which parseJson passes on.
 */
package com.tellerel.ydjk.home.enterprise.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityListEntity{
    /**
     * Appended to, not replaced, so calling parseJson twice on one instance accumulates both
     * lists.
     */
    public List<CityEntity> cities = new ArrayList<>();

    public CityListEntity(){}
    public CityListEntity parseJson(JSONObject jsonObject) throws Exception {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray != null){
            final int count = jsonArray.length();
            for (int i = 0 ; i < count ;i++){
                JSONObject item = jsonArray.getJSONObject(i);
                CityEntity city = new CityEntity();
                city.parseJson(item);
                cities.add(city);
            }
        }
        return this;
    }
}
