/*
 * Holds the text and extra data of an offline push alert and converts them into a JSONObject with
 * the keys alertText and alertExtData.
 */
package com.talriro.jupiter.client;

import org.json.JSONException;
import org.json.JSONObject;

public class OfflinePushVO {

    private String alertText;

    private String alertExtData;


    public String getAlertExtData() {
        return alertExtData;
    }

    public String getAlertText() {
        return alertText;
    }

    public void setAlertExtData(String alertExtData) {
        this.alertExtData = alertExtData;
    }

    public void setAlertText(String alertText) {
        this.alertText = alertText;
    }

    /**
     * A null field is left out of the result rather than written as null, because JSONObject.put
     * removes the mapping when the value is null.
     */
    public JSONObject toJsonObj(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("alertText",alertText);
            jsonObject.put("alertExtData",alertExtData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
