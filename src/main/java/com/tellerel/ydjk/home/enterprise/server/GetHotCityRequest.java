/*
 * Fetches the hot city list. The body carries only the source tag, and each reply is parsed into a
 * new CityListEntity, while the province and city requests return AreaListEntity.
 */
package com.tellerel.ydjk.home.enterprise.server;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.home.enterprise.entity.CityListEntity;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetHotCityRequest extends AbstractServerRequest<CityListEntity> {

    public GetHotCityRequest() {
    }

    @Override
    protected String body() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("source", "App");
        return json.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.expertHotCityPath();
    }

    @Override
    protected CityListEntity result(JSONObject result) throws Exception {
        CityListEntity entity = new CityListEntity();
        entity.parseJson(result);
        return entity;
    }

}
