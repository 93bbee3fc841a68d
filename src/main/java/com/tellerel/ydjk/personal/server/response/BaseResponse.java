/*
 * Wraps a server reply as three strings read from its code, data and message keys; all three stay
 * null when no JSON object is given.
 */
package com.tellerel.ydjk.personal.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

    public String code;
    public String data;
    public String message;

    public BaseResponse(JSONObject jsonObject) throws JSONException {
        if (null != jsonObject) {
            this.code = jsonObject.optString("code");
            this.data = jsonObject.optString("data");
            this.message = jsonObject.optString("message");
        }
    }

}
