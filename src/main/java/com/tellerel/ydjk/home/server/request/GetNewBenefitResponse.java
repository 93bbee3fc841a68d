/*
 * Parses the reply to the NewUserPackage parameter request. The paramValue of the data object
 * holds JSON text, which is logged, stripped of backslashes, logged again, parsed, and reduced to
 * its prodCode.
 */
package com.tellerel.ydjk.home.server.request;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talriro.android.utils.WYLogUtils;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNewBenefitResponse extends JSONResponse {

    public LinkedHashMap<String, String> mMap = new LinkedHashMap<>();
    public String prodCode;




    public GetNewBenefitResponse(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        handleData(jsonObject);
    }

    private void handleData(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null) {
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData != null) {
                String paramValueStr1 = jsonData.optString("paramValue");
                WYLogUtils.i("Benefit", "paramValueStr1: " + paramValueStr1);
                // The regex matches one literal backslash, so escaped quotes become plain; for
                // example {\"prodCode\":\"A1\"} turns into {"prodCode":"A1"}, which can be parsed.
                String paramValueStr = paramValueStr1.replaceAll("\\\\", "");
                WYLogUtils.i("Benefit", "paramValueStr2: " + paramValueStr);

                 // Throws JSONException when paramValue is missing, because optString then returns
                 // an empty string, or when the text is not a JSON object. getString also throws
                 // if prodCode is absent, so prodCode is left null only when there is no data
                 // object.
                 JSONObject jsonNewBenefitData = new JSONObject(paramValueStr);
                prodCode = jsonNewBenefitData.getString("prodCode");
            }
        }
    }








}
