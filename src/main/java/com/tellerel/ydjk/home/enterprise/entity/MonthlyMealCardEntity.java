/*
 * Card entry built from one element of a JSON array; parseJson returns the instance itself so it
 * can be created and added to a list in one expression.
 */
package com.tellerel.ydjk.home.enterprise.entity;

import org.json.JSONObject;

/**
 * 月度套餐卡片
 */
public class MonthlyMealCardEntity {
    public MonthlyMealCardEntity parseJson(JSONObject jsonObject) {
        String consultType = jsonObject.optString("consultType");
        String cardNo = jsonObject.optString("cardNo");
        String solutionId = jsonObject.optString("solutionId");
        return this;
    }
}
