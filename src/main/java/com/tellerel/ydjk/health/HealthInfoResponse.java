/*
 * Parses the sys-param reply, where data.paramValue holds an escaped JSON array of name/value
 * objects. It unescapes that string, parses it and copies each pair into an ordered map.
 */
package com.tellerel.ydjk.health;

import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talriro.android.utils.WYLogUtils;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthInfoResponse extends JSONResponse {
    /**
     * Keeps the order the server sent. A repeated name keeps its first position but takes the last
     * value. The map stays empty when the data object is absent.
     */
    public LinkedHashMap<String, String> values = new LinkedHashMap<>();
    public HealthInfoResponse(JSONObject jsonObj) throws JSONException {
        super(jsonObj);
        if (jsonObj != null && jsonObj.optJSONObject("data") != null ) {
            String paramValueStr1 = jsonObj.optJSONObject("data").optString("paramValue");
            WYLogUtils.i("HealthInfo", "paramValueStr1: "+paramValueStr1);
            // The value is an escaped JSON array string; drop the backslashes before parsing
            String paramValueStr2 = paramValueStr1.replaceAll("\\\\", "");
            WYLogUtils.i("HealthInfo", "paramValueStr2: "+paramValueStr2);
            // The regex "\\\\" matches one backslash, so [{\"name\":\"a\"}] becomes
            // [{"name":"a"}]. Backslashes inside names or values are removed too.
            JSONArray datasJSON = new JSONArray(paramValueStr2);

            for (int i = 0; i < datasJSON.length(); i++) {
                JSONObject fieldJSON = datasJSON.optJSONObject(i);
                values.put(fieldJSON.optString("name"),fieldJSON.optString("value")) ;
            }
        }
    }

}
