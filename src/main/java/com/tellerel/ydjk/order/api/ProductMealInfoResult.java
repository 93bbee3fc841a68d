package com.tellerel.ydjk.order.api;

import org.json.JSONObject;

/**
 * Reply of ProductMealInfoRequest: the meal's "data", or null when the meal can't be bought.
 */
public class ProductMealInfoResult {
    public final JSONObject data;

    public ProductMealInfoResult(JSONObject json) {
        // Null when "data" is missing or is not an object.
        data = json.optJSONObject("data");
    }
}
