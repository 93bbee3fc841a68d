/*
 * Serves gotophone by reading url from the JSON data and opening it with an ACTION_VIEW intent,
 * but only for tel: links; no reply is sent.
 */
package com.tellerel.ydjk.web.bridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.tellerel.ydjk.base.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拨打电话
 */
public class GoToPhoneHandler implements BridgeHandler {

    private Context context;


    public GoToPhoneHandler(Context context) {
        this.context = context;

    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        WYLogUtils.d("GoToPhoneHandler", "data: " + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            String url = jsonObject.optString("url");
            // Any url not starting with tel:, including a missing one (empty string), is ignored.
            if (url.startsWith("tel:")) {
                url = StringUtils2.replace(url, "//", "");
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                context.startActivity(intent);
            }

        } catch (JSONException | ActivityNotFoundException e) {
            // Bad JSON, or no app able to handle the intent, is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    @Override
    public String name() {
        return "gotophone";
    }
}
