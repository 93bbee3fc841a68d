/*
 * Requests one page of treatment records by sending the page number and size as JSON, and turns
 * the reply into a TreatmentRecordPageResponse whose records list holds that page.
 */
package com.tellerel.ydjk.me.treatmentRecord.net;

import com.tellerel.ydjk.base.api.ApiPaths;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class TreatmentRecordPageRequest extends AbstractServerRequest<TreatmentRecordPageResponse> {

    private int pageNum;
    private int pageSize;

    public TreatmentRecordPageRequest(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    protected TreatmentRecordPageResponse result(JSONObject jsonObject) throws Exception {
        TreatmentRecordPageResponse response = new TreatmentRecordPageResponse(jsonObject);
        return response;
    }

    /**
     * Both ints go into the body unchecked; for example, pageNum 1 and pageSize 10 yield
     * pageNum:1, pageSize:10 and source:App.
     */
    @Override
    protected String body() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("pageNum", pageNum);
        body.put("pageSize", pageSize);
        body.put("source", "App");
        return body.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.consultOrderPagePath();
    }
}
