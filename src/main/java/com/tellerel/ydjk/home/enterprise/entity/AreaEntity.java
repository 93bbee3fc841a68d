package com.tellerel.ydjk.home.enterprise.entity;

import org.json.JSONObject;

/**
 * areaId, areaName and parentId are filled from JSON. value is never set by parseJson.
 */
public class AreaEntity{
    public String areaId;
    public String areaName;
    public String parentId;
    public int value;

    public AreaEntity(){}
    public AreaEntity parseJson(JSONObject jsonObject){
        this.areaId = jsonObject.optString("areaId");
        this.areaName = jsonObject.optString("areaName");
        this.parentId = jsonObject.optString("parentId");
        return this;
    }
}
