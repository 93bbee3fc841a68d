/*
 * Asks the server for one meal package's details before purchase. The constructor stores the
 * product code, merchant code and type. body() posts them together with "source":"App" to
 * ApiPaths.productMealDetailPath(). The reply is wrapped in ProductMealInfoResult, which keeps
 * only its "data" object.
 */
package com.tellerel.ydjk.order.api;

import com.tellerel.ydjk.base.api.ApiPaths;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up one meal package before it is bought (product code, merchant and the meal type).
 */
public class ProductMealInfoRequest extends AbstractServerRequest<ProductMealInfoResult> {
    private final String prodCode;
    private final String merchantCode;
    private final int type;

    public ProductMealInfoRequest(String prodCode, String merchantCode, int type) {
        this.prodCode = prodCode;
        this.merchantCode = merchantCode;
        this.type = type;
    }

    @Override
    protected String body() throws JSONException {
        // type goes out as a JSON number because the field is an int, while the codes go out as
        // strings.
        return new JSONObject().put("prodCode", prodCode).put("merchantCode", merchantCode)
                .put("type", type).put("source", "App").toString();
    }

    @Override
    protected String url() {
        return ApiPaths.productMealDetailPath();
    }

    @Override
    protected ProductMealInfoResult result(JSONObject json) {
        return new ProductMealInfoResult(json);
    }
}
