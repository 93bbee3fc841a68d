/*
 * Reads city and province names and codes from the data object of a position lookup reply. All
 * four fields stay null when data is absent, and a field becomes an empty string when data exists
 * but its key is missing.
 */
package com.tellerel.ydjk.home.server.response;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;

import org.json.JSONObject;


public class GetAddressResponse extends JSONResponse {
    public String cityCode;
    public String cityName;
    public String provinceCode;
    public String provinceName;
    public GetAddressResponse(JSONObject jsonObject) throws Exception {
        super(jsonObject);
        JSONObject jsonObjectData = jsonObject.optJSONObject("data");
        if (jsonObjectData!=null){
            cityCode = jsonObjectData.optString("cityCode");
            cityName = jsonObjectData.optString("cityName");
            provinceCode = jsonObjectData.optString("provinceCode");
            provinceName = jsonObjectData.optString("provinceName");
        }
    }
}
