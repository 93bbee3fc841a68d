/*
 * Monthly meal benefit data read from the monthlyMealBenefits object of the equity response; each
 * field takes optString's value for its key, and being Serializable lets it travel inside
 * DoctorEquityConsultEntity.
 */
package com.tellerel.ydjk.home.enterprise.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 月度套餐权益
 */
public class MonthlyMealBenefitsEntity implements Serializable {
    public String monthlyMealOpenStatus;
    public String skuid;
    public String prodCode;
    public String subjectCode;
    public MonthlyMealBenefitsEntity(){}
    public MonthlyMealBenefitsEntity parseJson(JSONObject jsonObject){
        this.monthlyMealOpenStatus = jsonObject.optString("monthlyMealOpenStatus");
        this.skuid = jsonObject.optString("skuid");
        this.prodCode = jsonObject.optString("prodCode");
        this.subjectCode = jsonObject.optString("subjectCode");
        return this;
    }
}
