/*
 * Requests a product's benefits. body() sends the app id, a fixed "App" source, the sku and the
 * index code as JSON. url() picks one of two endpoints by the constructor flag, and result() wraps
 * the response's "data" object in a BenefitsInfoResponse.
 */
package com.tellerel.ydjk.consult.quick.benefit;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.base.config.AppConfig;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商品权益
 *
 */
public class BenefitsInfoRequest extends AbstractServerRequest<BenefitsInfoResponse> {

	private String	skuId;
	private String	indexCode;
	private boolean useAlternateUrl = false;

	public BenefitsInfoRequest(String skuId, String indexCode, boolean flag) {
		this.skuId = skuId;
		this.indexCode = indexCode;
		this.useAlternateUrl = flag;
	}

	@Override
	protected BenefitsInfoResponse result(JSONObject json) throws Exception {

		return new BenefitsInfoResponse(json.optJSONObject("data"));
	}

	@Override
	protected String body() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("appId", AppConfig.appId);
		json.put("source", "App");
		json.put("skuid", skuId);
		json.put("indexCode", indexCode);
		return json.toString();
	}

	@Override
	protected String url() {
		// When the flag is true, the benefit auth path is used; when false, the service element
		// benefits path. The flag is fixed at construction.
		if(useAlternateUrl)
			return ApiPaths.benefitAuthPath();
		else
			return ApiPaths.serviceElementBenefitsPath();
	}



}
