/*
 * Looks up meal packages for a list of product ids. The ids are sent as productList, and appId is
 * the app's package name rather than the "App" tag that most requests here send. The
 * GetProductMealResponse constructor wraps the reply.
 */
package com.tellerel.ydjk.home.enterprise.server;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.base.config.AppConfig;

import net.garrobex.AbstractServerRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetProductMealRequest extends AbstractServerRequest<GetProductMealResponse> {
    private ArrayList<String> productId;

    public GetProductMealRequest(ArrayList<String> productId) {
        this.productId = productId;
    }

    @Override
    protected String body() throws JSONException {
        JSONArray array = new JSONArray(productId);
        JSONObject object = new JSONObject();
        object.put("productList", array);
        // AppConfig.context must be set before body() runs; a null context makes this line throw a
        // NullPointerException.
        object.put("appId", AppConfig.context.getPackageName());
        object.put("source", "App");
        return object.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.productMealPath();
    }

    @Override
    protected GetProductMealResponse result(JSONObject result) throws Exception {
        return new GetProductMealResponse(result);
    }


}
