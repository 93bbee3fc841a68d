/*
 * Parses the benefits "data" object. isBenefits is kept as a string, and each element of the
 * "detail" array becomes one BenefitDetail, in array order.
 */
package com.tellerel.ydjk.consult.quick.benefit;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BenefitsInfoResponse extends JSONResponse {
	public String			isBenefits;
	public List<BenefitDetail>	details	= new ArrayList<>();

	public BenefitsInfoResponse(JSONObject data) throws Exception {
		super(data);

		isBenefits = data.optString("isBenefits");
		JSONArray array = data.optJSONArray("detail");
		// A missing or empty array leaves details as an empty list, not null.
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.optJSONObject(i);
				details.add(new BenefitDetail().parseJson(json));
			}
		}

	}
}
