/*
 * Builds a request that sends a longitude and latitude pair and wraps the reply in
 * GetAddressResponse, through the body, url and result hooks it overrides on
 * AbstractServerRequest.
 */
package com.tellerel.ydjk.home.server.request;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.home.server.response.GetAddressResponse;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;


public class GetAddressRequest extends AbstractServerRequest<GetAddressResponse> {
    private String lng;
    private String lat;
    /**
     * Takes longitude before latitude, the reverse of the order in which body writes the keys.
     */
    public GetAddressRequest(String lng, String lat) {
        this.lng = lng;
        this.lat = lat;
    }
    @Override
    protected String body() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("lat", lat);
        json.put("lng", lng);
        json.put("source", "App");
        return json.toString();
    }
    @Override
    protected String url() {
        return ApiPaths.addressByPositionPath();
    }

    @Override
    protected GetAddressResponse result(JSONObject jsonObject) throws Exception {
        return new GetAddressResponse(jsonObject);
    }


}
