/*
 * Product code and description pair read with optString; DoctorConsultEntity.parseConsultInfo
 * builds one per element of prodCodeDesc.
 */
package com.tellerel.ydjk.home.enterprise.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class ExpertConsultProdCodeEntity implements Serializable {
    public String prodCode;
    public String desc;
    public ExpertConsultProdCodeEntity parseJson(JSONObject jsonObject){
        JSONObject obj = jsonObject;
        this.prodCode = obj.optString("prodCode");
        this.desc = obj.optString("desc");
        return this;
    }

}
