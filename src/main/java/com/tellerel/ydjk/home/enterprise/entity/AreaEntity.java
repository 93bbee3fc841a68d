package com.tellerel.ydjk.home.enterprise.entity;

import org.json.JSONObject;

/**
 * areaId, areaName and parentId are filled from JSON, and areaId/areaName are also kept as the
 * key, code and name that the pickers read. value, level and index are never set by parseJson.
 */
public class AreaEntity{
    public String areaId;
    public String areaName;
    public String parentId;
    public int value;
    public String key;
    public String code;
    public String name;
    public int level;
    public int index;

    public AreaEntity(){}
    public AreaEntity parseJson(JSONObject jsonObject){
        this.areaId = jsonObject.optString("areaId");
        this.areaName = jsonObject.optString("areaName");
        this.parentId = jsonObject.optString("parentId");
        this.key = this.areaId;
        this.code = this.areaId;
        this.name = this.areaName;
        return this;
    }
}
