/*
 * Fills categories from the "data" array, one DepartmentCategoryEntity per object, in array order.
 * A missing "data" leaves the list empty. Each call appends to the list, and parseJson returns
 * this so it can chain after construction.
 */
package com.tellerel.ydjk.home.enterprise.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The department categories with their sub-departments: "data" is the list of categories.
 */
public class DepartmentListResponse {
    public List<DepartmentCategoryEntity> categories = new ArrayList<>();

    public DepartmentListResponse parseJson(JSONObject jsonObject) throws Exception {
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                categories.add(new DepartmentCategoryEntity().parseJson(jsonArray.getJSONObject(i)));
            }
        }
        return this;
    }
}
