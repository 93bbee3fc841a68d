/*
 * Places a unified order for an expert consultation with one meal package. The product and source
 * codes come from the chosen ProductMealListEntity, and the expert's id and name come from the
 * caller. The other order fields are fixed constants. Gson reads the reply into
 * GetUnifiedOrderExpertResponse.
 */
package com.tellerel.ydjk.home.enterprise.server;

import com.google.gson.Gson;
import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.base.config.AppConfig;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUnifiedOrderExpertRequest extends AbstractServerRequest<GetUnifiedOrderExpertResponse> {

    ProductMealListEntity dataDTO;
    String DoctorId;
    String doctorName;

    /**
     * data must not be null, because body() reads its prodCode and sourceCode.
     */
    public GetUnifiedOrderExpertRequest(ProductMealListEntity data,String DoctorId,String doctorName) {
        this.dataDTO = data;
        this.DoctorId = DoctorId;
        this.doctorName = doctorName;
    }

    @Override
    protected String body() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("appId", AppConfig.context.getPackageName());
        obj.put("baseAddressRef", "CN");
        obj.put("channelCode", "expert_consult_platform");
        obj.put("consultType", "0");
        obj.put("discountFlag", "0");
        obj.put("discountProductCode", "");
        obj.put("expertId", DoctorId);
        obj.put("expertName", doctorName);
        obj.put("merchantCode", "hy");
        obj.put("partnerCode", "");
        obj.put("prodCode", dataDTO.getProdCode());
        // source carries the package name here, the same value as appId, instead of "App".
        obj.put("source", AppConfig.context.getPackageName());
        obj.put("sourceCode", dataDTO.sourceCode);
        return obj.toString();
    }

    @Override
    protected String url() {
        return ApiPaths.unifiedExpertOrderPath();
    }

    @Override
    protected GetUnifiedOrderExpertResponse result(JSONObject result) throws Exception {
        // Gson maps the reply by field name, so JSON keys must match the fields of
        // GetUnifiedOrderExpertResponse and its DataDTO; keys with no matching field are ignored.
        return new Gson().fromJson(result.toString(),GetUnifiedOrderExpertResponse.class);
    }
}
