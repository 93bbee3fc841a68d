/*
 * Holds one benefit entry. parseJson fills its public fields from a JSON object and returns the
 * same instance, so a caller can construct and parse in one expression.
 */
package com.tellerel.ydjk.consult.quick.benefit;

import org.json.JSONObject;

public class BenefitDetail {
	public String skuId;
	public String cardNo;
	public String prodCode;
	public String merchantCode;

	public String goodsName;
	public int timeLimit;
	public int timeRemain;


	public BenefitDetail parseJson (JSONObject json) throws Exception {
		skuId = json.optString("skuid");
		cardNo = json.optString("cardNo");
		prodCode = json.optString("prodCode");
		merchantCode = json.optString("merchantCode");
		json.optString("serviceType");
		goodsName = json.optString("goodsName");
		// Missing or non-numeric limits read as 0, as optInt does by default.
		timeLimit = json.optInt("timeLimit");
		timeRemain = json.optInt("timeRemain");
		json.optString("mealName");
		json.optString("supplier");
		return this;
	}

}
