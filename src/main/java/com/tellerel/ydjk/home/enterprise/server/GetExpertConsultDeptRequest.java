/*
 * Fetches the department list for expert consultation and needs no input. The body is only the
 * source tag, and each reply is parsed into a new DepartmentListResponse, so calls share no state.
 */
package com.tellerel.ydjk.home.enterprise.server;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.home.enterprise.entity.DepartmentListResponse;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetExpertConsultDeptRequest extends AbstractServerRequest<DepartmentListResponse> {

    public GetExpertConsultDeptRequest() {
    }

    @Override
    protected String body() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("source", "App");
        return json.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.expertDepartmentListPath();
    }

    @Override
    protected DepartmentListResponse result(JSONObject result) throws Exception {
        DepartmentListResponse response = new DepartmentListResponse();
        response.parseJson(result);
        return response;
    }

}
