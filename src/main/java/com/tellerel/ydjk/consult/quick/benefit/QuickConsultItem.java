/*
 * One quick-consultation entry. parseJson copies the product, sku, service id, name and url from a
 * JSON object, with missing keys giving empty strings, and returns itself.
 */
package com.tellerel.ydjk.consult.quick.benefit;

import org.json.JSONObject;

public class QuickConsultItem {

	public String	prodCode;
	public String	skuId;
	public String	serviceId;
	public String	name;
	public String	url;

	public QuickConsultItem parseJson (JSONObject json) {
		json.optString("id");
		prodCode = json.optString("prodCode");
		skuId = json.optString("skuid");
		serviceId = json.optString("serviceId");
		name = json.optString("name");
		url = json.optString("url");
		return this;
	}

}
