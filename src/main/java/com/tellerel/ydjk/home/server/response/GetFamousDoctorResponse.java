/*
 * Keeps the paramValue of a famous-doctor parameter reply as a string with all backslashes
 * removed, logging it before and after. Unlike the new-benefit reply, it does not parse the text
 * and leaves that to the caller.
 */
package com.tellerel.ydjk.home.server.response;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talriro.android.utils.WYLogUtils;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetFamousDoctorResponse extends JSONResponse {

    public LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
    public String paramValueStrs;


    public GetFamousDoctorResponse(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        handleData(jsonObject);
    }

    private void handleData(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData != null) {
                String paramValueStr1 = jsonData.optString("paramValue");
                WYLogUtils.i("Benefit", "paramValueStr1: " + paramValueStr1);
                // paramValueStrs stays null without a data object and is an empty string when data
                // lacks paramValue.
                paramValueStrs = paramValueStr1.replaceAll("\\\\", "");
                WYLogUtils.i("Benefit", "paramValueStr2: " + paramValueStrs);


            }
        }
    }
}
