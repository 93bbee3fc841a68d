/*
 * Pulls two token strings out of the nested data object of a login reply.
 */
package com.tellerel.ydjk.personal.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLargePhoneNoLoginResponse {

    public String token;
    public String accessToken;
    public GetLargePhoneNoLoginResponse(JSONObject jsonObject) throws JSONException {
        if (null != jsonObject) {
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                // Read from the x-user-token key; both fields stay null when the reply or its data
                // object is missing.
                this.token = dataObject.optString("x-user-token");
                this.accessToken = dataObject.optString("accessToken");
            }
        }
    }
}
