/*
 * Fetches the quick-consultation entry list, which is stored as a system parameter. body() asks
 * for paramCode "quickConsultation" under merchant "platform", and url() targets the system
 * parameter detail endpoint. result() hands the whole response JSON, not just "data", to
 * QuickConsultConfigResponse.
 */
package com.tellerel.ydjk.consult.quick.benefit;

import com.tellerel.ydjk.base.api.ApiPaths;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

//获取快速问诊入口列表
public class QuickConsultConfigRequest extends AbstractServerRequest<QuickConsultConfigResponse> {

	@Override
	protected QuickConsultConfigResponse result (JSONObject data) throws Exception {
		QuickConsultConfigResponse resp = new QuickConsultConfigResponse(data);
		return resp;
	}

	@Override
	protected String body () throws JSONException {
		JSONObject json = new JSONObject();
		json.put("merchantCode", "platform");
		json.put("paramCode", "quickConsultation");
		json.put("source", "App");

		return json.toString();
	}

	@Override
	protected String url () {
		return ApiPaths.sysParamDetailPath();
	}

}
