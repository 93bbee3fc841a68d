/*
 * Builds the paged request for the prescription list. The page number and page size given to the
 * constructor are sent with a source of App, and the reply is parsed into a
 * PrescriptionListResponse.
 */
package com.tellerel.ydjk.me.prescription.list;

import com.tellerel.ydjk.base.api.ApiPaths;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处方信息请求接口
 */
public class PrescriptionListRequest extends AbstractServerRequest<PrescriptionListResponse> {

    /**
     * Both values are stored as given and sent unchanged. Nothing here checks their range or
     * chooses whether pages count from 0 or 1.
     */
    private int pageNum;
    private int pageSize;

    public PrescriptionListRequest(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected PrescriptionListResponse result(JSONObject jsonObject) throws Exception {
        return new PrescriptionListResponse(jsonObject);
    }

    @Override
    protected String body() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNum", pageNum);
        jsonObject.put("pageSize", pageSize);
        // For example, new PrescriptionListRequest(1, 20) sends an object with pageNum 1, pageSize
        // 20 and source "App".
        jsonObject.put("source", "App");
        return jsonObject.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.extConsultOrderPagePath();
    }
}
