/*
 * Builds the quick-consultation entries from data.paramValue, which holds a JSON array as a
 * string. Without a "data" object, the item list stays empty.
 */
package com.tellerel.ydjk.consult.quick.benefit;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talriro.android.utils.WYLogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickConsultConfigResponse extends JSONResponse {

	public List<QuickConsultItem> items = new ArrayList<QuickConsultItem>();

	public QuickConsultConfigResponse(JSONObject json) throws JSONException {
		super(json);

		if(json != null && json.optJSONObject("data") != null){
			JSONObject data = json.optJSONObject("data");
			String paramValueStr = data.optString("paramValue");
			WYLogUtils.i("QuickConsult", "paramValueStr1: " + paramValueStr);
			// Removing backslashes turns escaped quotes into plain ones. For example,
			// [{\"name\":\"A\"}] becomes [{"name":"A"}], which JSONArray can parse.
			paramValueStr = paramValueStr.replaceAll("\\\\","");
			WYLogUtils.i("QuickConsult", "paramValueStr2: " + paramValueStr);
			// A value that is not a JSON array, including an empty string, makes this constructor
			// throw JSONException.
			JSONArray array = new JSONArray(paramValueStr);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				items.add(new QuickConsultItem().parseJson(o));
			}
		}

	}
}
