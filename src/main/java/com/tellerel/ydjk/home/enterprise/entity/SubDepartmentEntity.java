/*
 * Sub-department read from one element of a category's subDepartments array; parseJson returns
 * this so DepartmentCategoryEntity can build and add it in one expression.
 */
package com.tellerel.ydjk.home.enterprise.entity;

import org.json.JSONObject;

/**
 * 科室
 */
public class SubDepartmentEntity {
    public String departmentUuid;
    public String hospitalDepartmentName;
    public SubDepartmentEntity(){}
    public SubDepartmentEntity parseJson(JSONObject jsonObject) throws Exception {
        this.departmentUuid = jsonObject.optString("departmentUuid");
        this.hospitalDepartmentName = jsonObject.optString("hospitalDepartmentName");
        jsonObject.optInt("isUnlimited");
        return this;
    }
}
