/*
 * City record filled from one JSON object; missing keys yield optString's default rather than an
 * exception.
 */
package com.tellerel.ydjk.home.enterprise.entity;

import org.json.JSONObject;

public class CityEntity{
    public String cityId;
    public String provinceId;
    public String name;

    public CityEntity(){}
    public CityEntity parseJson(JSONObject jsonObject){
        this.cityId = jsonObject.optString("cityId");
        this.provinceId = jsonObject.optString("provinceId");
        this.name = jsonObject.optString("name");
        jsonObject.optInt("level");
        return this;
    }
}
