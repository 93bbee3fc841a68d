/*
 * Reads a send-SMS reply into code, message and a task id, the id being the value under the data
 * key taken as a string.
 */
package com.tellerel.ydjk.personal.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSmsResponse {

    public String code;
    public String sendTaskId;
    public String message;

    public SendSmsResponse(JSONObject jsonObject) throws JSONException {
        if (null != jsonObject) {
            this.code = jsonObject.optString("code");
            this.sendTaskId = jsonObject.optString("data");
            this.message = jsonObject.optString("message");
        }
    }

}
