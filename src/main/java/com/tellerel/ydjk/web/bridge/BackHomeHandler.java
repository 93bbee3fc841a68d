/*
 * Handles the web bridge call named ncBackHome by starting HomeActivity from the held Activity,
 * with a tab index read from the call's JSON as the "index" extra. Nothing happens when the
 * activity is null, and the JS callback is never invoked.
 */
package com.tellerel.ydjk.web.bridge;

import android.app.Activity;
import android.content.Intent;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.tellerel.ydjk.home.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回首页
 */
public class BackHomeHandler implements BridgeHandler{

    private static final String logTag = "p";
    private Activity activity;

    public BackHomeHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handler(String data, CallBackFunction function) {

        WYLogUtils.d(logTag, "handler: ncBackHome");
        if(this.activity != null){
            // Index stays 0 when data is null, when the key is absent (optInt returns 0) or when
            // the JSON fails to parse and is logged; e.g. {"index":2} yields 2.
            int index = 0;
            if(data != null){
                try {
                    index = new JSONObject(data).optInt("index");
                } catch (JSONException e) {
                    WYLogUtils.d(logTag, e.getMessage(), e);
                }
            }
            Intent intent = new Intent(this.activity, HomeActivity.class);
            intent.putExtra("index", index);
            this.activity.startActivity(intent);
        }
    }

    @Override
    public String name() {
        return "ncBackHome";
    }
}
