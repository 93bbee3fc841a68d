/*
 * Describes one GET call whose URL comes from ApiPaths.transOrderDetailPath with the given
 * doctorId and which sends no body; the JSON reply handed to result is turned into a
 * TtransOrderDetailResponse by Gson.
 */
package com.tellerel.ydjk.home.enterprise.server;

import com.google.gson.Gson;
import com.tellerel.ydjk.base.api.ApiPaths;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TtransOrderDetailRequest extends AbstractServerRequest<TtransOrderDetailResponse> {
   private String doctorId;


    public TtransOrderDetailRequest(String doctorId) {
        this.doctorId = doctorId;
    }


    @Override
    protected String url() {
        return ApiPaths.transOrderDetailPath(doctorId);
    }

    @Override
    protected TtransOrderDetailResponse result(JSONObject jsonObject) throws Exception {
        // Goes through a string because Gson reads JSON text, not an org.json object.
        TtransOrderDetailResponse response = new Gson().fromJson(jsonObject.toString(), TtransOrderDetailResponse.class);
        return response;
    }

    @Override
    protected String body() throws JSONException {
        return null;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

}
