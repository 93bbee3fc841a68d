/*
 * Builds the JSON envelopes returned to the script side. Success uses code 0, a fixed message and
 * an optional data field. Failure uses a code given by the caller, defaulting to 1, plus a
 * message.
 */
package com.talriro.webjsbridgecore.module;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * java向js回调的规范
 */
public class CallBackManager {
    private static final String TAG = "CallBackManager";

    /**
     * 成功
     */
    private static JSONObject getSuccessWithObject(Object data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
            json.put("message", "调用成功");
            // Null data leaves the key out, so getSuccess() yields only code and message.
            if(data != null) {
                json.put("data", data);
            }
        } catch (JSONException e) {
            // JSON errors are logged, and the partly filled object is still returned.
            Log.e(TAG, e.getMessage(), e);
        }
        return json;
    }

    public static JSONObject getSuccess(JSONObject data) {
        return getSuccessWithObject(data);
    }

    public static JSONObject getSuccess(JSONArray data) {
        return getSuccessWithObject(data);
    }

    public static JSONObject getSuccess() {
        return getSuccessWithObject(null);
    }

    /**
     * 失败
     */
    public static JSONObject getFailed(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return json;
    }

    /**
     * For example, getFailed("timeout") gives {"code":1,"message":"timeout"}.
     */
    public static JSONObject getFailed(String message) {
        return getFailed(1, message);
    }

    public static JSONObject getFailed() {
        return getFailed(1, "调用失败");
    }
}
