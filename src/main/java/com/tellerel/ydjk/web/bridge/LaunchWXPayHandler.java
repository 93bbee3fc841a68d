/*
 * Serves launchWXPay by parsing and logging the JSON data, then handing the whole object with the
 * stored context to PayManager.payWithWeChat; no reply goes through the bridge callback.
 */
package com.tellerel.ydjk.web.bridge;

import android.content.Context;
import android.util.Log;

import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.tellerel.ydjk.pay.PayManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchWXPayHandler implements BridgeHandler {
    private static String logTag = "launchWXPlayHandler";
    private Context context;

    public LaunchWXPayHandler(Context context) {
        this.context = context;

    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Log.e(logTag, "handler: " + data);
            String wayCode = jsonObject.optString("wayCode");
            String sourceCode = jsonObject.optString("sourceCode");
            String prodCode = jsonObject.optString("prodCode");
            String amount = jsonObject.optString("amount");

            // The parsed JSONObject itself is passed, so PayManager receives every field the page
            // sent.
            PayManager.getInstance().payWithWeChat(context, jsonObject);


        } catch (JSONException e) {
            // If the data is not valid JSON, PayManager is never called.
            e.printStackTrace();
        }


    }

    @Override
    public String name() {
        return "launchWXPay";
    }
}
