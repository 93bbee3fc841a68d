/*
 * Reads the meal packages out of a JSONResponse. super(json) runs first, then each object of
 * "data" becomes a ProductMealListEntity in array order. A missing "data" leaves mList empty, and
 * an element that isn't an object throws JSONException out of the constructor.
 */
package com.tellerel.ydjk.home.enterprise.server;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The meal packages of GetProductMealRequest: "data" is the list of meals (ProductMealListEntity).
 */
public class GetProductMealResponse extends JSONResponse {
    public List<ProductMealListEntity> mList = new ArrayList<>();

    public GetProductMealResponse(JSONObject json) throws JSONException {
        super(json);
        JSONArray array = json.optJSONArray("data");
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            mList.add(new ProductMealListEntity().parse(array.getJSONObject(i)));
        }
    }
}
