/*
 * Department category with its sub-departments, built from one JSON object; each element of the
 * subDepartments array becomes a SubDepartmentEntity in array order.
 */
package com.tellerel.ydjk.home.enterprise.entity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 科别
 */
public class DepartmentCategoryEntity {
    public String categoryId;
    public String firstDepartmentName;
    public ArrayList<SubDepartmentEntity> subDepartments = new ArrayList<>();

    public DepartmentCategoryEntity() {
    }

    public DepartmentCategoryEntity parseJson(JSONObject jsonObject) throws Exception {
        this.categoryId = jsonObject.optString("categoryId");
        this.firstDepartmentName = jsonObject.optString("firstDepartmentName");
        // 科室
        JSONArray jsonArray = jsonObject.optJSONArray("subDepartments");
        // A missing array leaves subDepartments empty; a non-object element makes getJSONObject
        // throw out of parseJson. Repeated calls append to the same list.
        if (null != jsonArray) {
            final int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                subDepartments.add(new SubDepartmentEntity().parseJson(obj));
            }
        }

        return this;
    }
}
