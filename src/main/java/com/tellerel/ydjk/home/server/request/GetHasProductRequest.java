/*
 * Sends a list of product ids to the order-meal check endpoint and parses the reply into
 * GetNewBenefitStatusResponse. The field keeps the caller's list reference rather than a copy, so
 * changes made to that list before body is called still appear in the JSON.
 */
package com.tellerel.ydjk.home.server.request;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.home.server.entity.GetNewBenefitStatusResponse;

import net.garrobex.AbstractServerRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHasProductRequest extends AbstractServerRequest<GetNewBenefitStatusResponse> {

    private ArrayList<String> productId;

    public GetHasProductRequest(ArrayList<String> productId) {
        this.productId = productId;
    }

    @Override
    protected String body() throws JSONException {
        // Each id becomes one string element of productList, in list order.
        JSONArray goods = new JSONArray(productId);
        JSONObject json = new JSONObject().put("productList", goods)
                .put("appId", "App")
                .put("source", "App");

        return json.toString();

    }

    @Override
    protected String url() {
        return ApiPaths.isOrderMealPath();
    }

    @Override
    protected GetNewBenefitStatusResponse result(JSONObject jsonObject) throws Exception {
        return new GetNewBenefitStatusResponse(jsonObject);
    }

}
