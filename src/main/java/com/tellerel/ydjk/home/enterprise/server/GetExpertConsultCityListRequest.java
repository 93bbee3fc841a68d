/*
 * Fetches the cities that belong to one province. The caller's province id is sent as provinceId
 * with a fixed source of "App", and the server's JSON reply is parsed into a new AreaListEntity,
 * the same result type the province list request returns.
 */
package com.tellerel.ydjk.home.enterprise.server;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.home.enterprise.entity.AreaListEntity;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetExpertConsultCityListRequest extends AbstractServerRequest<AreaListEntity> {

    /**
     * Sent as provinceId; org.json leaves out a key whose value is null, so a null id sends only
     * the source tag.
     */
    private String parentAreaId;

    public GetExpertConsultCityListRequest(String parentAreaId) {
        this.parentAreaId = parentAreaId;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("provinceId", parentAreaId);
        json.put("source", "App");
        return json.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.expertCityListPath();
    }

    @Override
    protected AreaListEntity result(JSONObject result) throws Exception {
        AreaListEntity entity = new AreaListEntity();
        entity.parseJson(result);
        return entity;
    }

}
