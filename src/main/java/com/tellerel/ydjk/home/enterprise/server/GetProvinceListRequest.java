/*
 * Fetches the top-level province list with no input. The body is only the source tag, and the
 * reply is parsed into a new AreaListEntity, the type the city request also returns for one
 * province.
 */
package com.tellerel.ydjk.home.enterprise.server;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.home.enterprise.entity.AreaListEntity;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetProvinceListRequest extends AbstractServerRequest<AreaListEntity> {

    public GetProvinceListRequest() {
    }

    @Override
    protected String body() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("source", "App");
        return json.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.expertProvinceListPath();
    }

    @Override
    protected AreaListEntity result(JSONObject result) throws Exception {
        AreaListEntity entity = new AreaListEntity();
        entity.parseJson(result);
        return entity;
    }

}
