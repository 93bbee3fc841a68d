/*
 * Parses the equity consult response from its "data" object. It reads the monthly meal status,
 * text and product code, an optional MonthlyMealBenefitsEntity, the consult list through
 * DoctorConsultEntity.parseBenefitsInfo, and the card list.
 */
package com.tellerel.ydjk.home.enterprise.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorEquityConsultEntity implements Serializable {
    public String monthlyMealOpenStatus;
    public String monthlyMealText;
    public String monthlyMealProdCode;
    public ArrayList<DoctorConsultEntity> mListConsult;
    public MonthlyMealBenefitsEntity mMonthData;
    public ArrayList<MonthlyMealCardEntity> mMonthList;

    public DoctorEquityConsultEntity() {
    }

    public DoctorEquityConsultEntity parseJson(JSONObject jsonObject) {
        // Expects a "data" object; when it is absent optJSONObject returns null and the next line
        // throws NullPointerException.
        JSONObject data = jsonObject.optJSONObject("data");
        monthlyMealOpenStatus = data.optString("monthlyMealOpenStatus");
        monthlyMealText = data.optString("monthlyMealText");
        monthlyMealProdCode = data.optString("monthlyMealProdCode");
        JSONObject monthlyMealBenefitsObj = data.optJSONObject("monthlyMealBenefits");
        if (monthlyMealBenefitsObj != null) {
            mMonthData = new MonthlyMealBenefitsEntity().parseJson(monthlyMealBenefitsObj);
        }
        JSONArray consultListArray = data.optJSONArray("consultList");
        // Each list is created only when its array exists, so an absent array leaves the field
        // null rather than empty.
        if (consultListArray != null) {
            mListConsult = new ArrayList<>();
            for (int i = 0; i < consultListArray.length(); i++) {
                mListConsult.add(new DoctorConsultEntity().parseBenefitsInfo(consultListArray.optJSONObject(i)));
            }
        }
        JSONArray cardArray = data.optJSONArray("monthlyMealCardInfo");
        if (cardArray != null) {
            mMonthList = new ArrayList<>();
            for (int i = 0; i < cardArray.length(); i++) {
                mMonthList.add(new MonthlyMealCardEntity().parseJson(cardArray.optJSONObject(i)));
            }
        }
        return this;
    }
}
