package com.tellerel.ydjk.consult.quick.benefit;

import android.util.Log;

import com.tellerel.ydjk.base.api.ApiPaths;
import com.tellerel.ydjk.base.config.AppConfig;

import net.garrobex.AbstractServerRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权益专属url
 **/
public class BenefitsTargetUrlRequest extends AbstractServerRequest<String> {

	private BenefitDetail benefitDetail;

	public BenefitsTargetUrlRequest(BenefitDetail benefitDetail) {
		this.benefitDetail = benefitDetail;
	}

	@Override
	protected String result(JSONObject data) throws Exception {
		Log.e("GetBenefitsTargetUrlRequest", "result: ");
		String url = data.optString("data");
		// A server value that starts with "/" is a route inside the H5 page. It is put after the
		// H5 host's "#" and given merchantCode, prodCode and skuid query parameters from the
		// benefit. Any other value is returned unchanged.
		if(url.startsWith("/")) {
			url = AppConfig.h5BaseUrl + "/#" + url + "?merchantCode=" + benefitDetail.merchantCode
					+ "&prodCode=" + benefitDetail.prodCode + "&skuid=" + benefitDetail.skuId;
		}

		return url;
	}

	@Override
	protected String body() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("merchantCode", benefitDetail.merchantCode);
		json.put("cardNo", benefitDetail.cardNo);
		json.put("prodCode", benefitDetail.prodCode);
		json.put("skuid", benefitDetail.skuId);
		json.put("appId", AppConfig.appId);
		json.put("source", "App");
		return json.toString();
	}

	@Override
	protected String url() {
		return ApiPaths.benefitsTargetUrlPath();
	}
}
