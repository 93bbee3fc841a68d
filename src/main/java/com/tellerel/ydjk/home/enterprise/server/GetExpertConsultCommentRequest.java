/*
 * Loads the comments for one doctor. The body pairs the doctorId with fixed paging and an appId of
 * "App", and the reply is parsed into a new ExpertCommentListEntity.
 */
package com.tellerel.ydjk.home.enterprise.server;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.home.enterprise.entity.ExpertCommentListEntity;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetExpertConsultCommentRequest extends AbstractServerRequest<ExpertCommentListEntity> {

    private String doctorId;

    public GetExpertConsultCommentRequest(String doctorId) {
        this.doctorId = doctorId;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("doctorId", doctorId);
        // Page and size are constants, so every request asks for page 1 with five entries, and
        // this class cannot ask for a later page.
        json.put("pageNum", 1);
        json.put("pageSize", 5);
        json.put("appId", "App");
        return json.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.expertDoctorCommentPath();
    }

    @Override
    protected ExpertCommentListEntity result(JSONObject result) throws Exception {
        ExpertCommentListEntity entity = new ExpertCommentListEntity();
        entity.parseJson(result);
        return entity;
    }

}
