/*
 * Holds one meal package read from JSON, and supplies the prodCode and sourceCode that
 * GetUnifiedOrderExpertRequest sends. parse copies the package fields and appends one
 * NewDetailEntity per productVos entry, then returns this so the call can be chained.
 */
package com.tellerel.ydjk.home.enterprise.server;

import com.tellerel.ydjk.home.server.entity.NewDetailEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductMealListEntity implements Serializable {
    public String mealName;
    public String mealDesc;
    public String prodCode;
    public String sourceCode;
    public double salePrice;
    public String isCycleDeduct;
    public List<NewDetailEntity> details = new ArrayList<>();

    public String getProdCode() {
        return prodCode;
    }

    /**
     * details is never cleared, so parsing the same instance twice with two productVos entries
     * leaves four details.
     */
    public ProductMealListEntity parse(JSONObject json) throws JSONException {
        mealName = json.optString("mealName");
        mealDesc = json.optString("mealDesc");
        prodCode = json.optString("prodCode");
        sourceCode = json.optString("sourceCode");
        // optDouble gives NaN, not 0, when salePrice is missing or is not a number.
        salePrice = json.optDouble("salePrice");
        isCycleDeduct = json.optString("isCycleDeduct");
        JSONArray array = json.optJSONArray("productVos");
        if (array != null) {
            int count = array.length();
            for (int i = 0; i < count; i++) {
                NewDetailEntity entity = new NewDetailEntity().parse(array.getJSONObject(i));
                details.add(entity);
            }

        }
        return this;
    }

}
