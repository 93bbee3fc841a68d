/*
 * Posts caller-supplied order parameters to the unified-order endpoint and builds a PayOrder from
 * the reply's data object.
 */
package com.tellerel.ydjk.pay.order;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.base.config.AppConfig;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRequest extends AbstractServerRequest<PayOrder> {
    private JSONObject params;

    public OrderRequest(JSONObject params) {
        this.params = params;
    }

    @Override
    protected PayOrder result(JSONObject response) throws Exception {
        // A missing data object gives null, which PayOrder turns into an order whose fields are
        // all null.
        JSONObject resultJson = response.optJSONObject("data");
        PayOrder result = new PayOrder(resultJson);
        return result;
    }

    @Override
    protected String body() throws JSONException {
        // Writes source and appId (the package name) into the caller's own params object, so
        // calling this changes it. Repeat calls overwrite the same keys.
        return params.put("source", "App").put("appId", AppConfig.context.getPackageName()).toString();
    }

    @Override
    protected String url() {
        return ApiPaths.unifiedOrderPath();
    }

}
