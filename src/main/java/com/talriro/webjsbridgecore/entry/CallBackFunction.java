/*
 * Base callback for replies sent back to JS. invoke unpacks a JSONObject into its full text plus
 * its "code" and "message" fields and passes them to the abstract three-argument onCallBack; any
 * other data is ignored. onInnerCallBack routes a string result to onCallBack, or to onFailed when
 * it carries "error" 404 or fails to parse. onFailed does nothing unless overridden.
 */
package com.talriro.webjsbridgecore.entry;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CallBackFunction执行后,对应JS callback方法被执行
 * 注意这个类内部有两个方法,onCallBack和onFailed，onFailed在onInnerCallBack中根据error标识被调用
 */
public abstract class CallBackFunction implements BridgeJSCallBack {

    private static final String TAG = "CallBackFunction";

    @Override
    public void invoke(Object data) {
        if (data instanceof JSONObject) {
            JSONObject json = (JSONObject) data;
            // optInt and optString yield 0 and "" when the keys are missing.
            int code = json.optInt("code");
            String message = json.optString("message");
            String msg;
            try {
                msg = data.toString();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
                msg = "";
            }
            onCallBack(msg, code, message);
        }
    }

    /**
     * 以成功状态回传数据
     */
    public void onCallBack(String data) {
        // Code 0 is what this class uses as the success code.
        onCallBack(data, 0, "调用成功");
    }

    /**
     * 异步保存的实现类需要实现本方法，用于异步获取callback回调对象后的数据回传，实现发送数据给bridge.js回调数据
     *
     * @param data 需要回传的数据
     */
    public abstract void onCallBack(String data, int code, String message);

    /**
     * 内部回调处理，可由开发者覆盖
     */
    public void onInnerCallBack(String data, int code, String message) {
        if (data != null && data.length() > 0) {
            try {
                JSONObject json = new JSONObject(data);
                // A missing "error" counts as 200, so {"a":1} goes to onCallBack while
                // {"error":404} goes to onFailed.
                int err = json.optInt("error", 200);
                if (err == 404) {//找不到获取方法，走失败回调
                    onFailed(data);
                } else {//否则走回调成功
                    onCallBack(data, code, message);
                }
            } catch (JSONException e) {
                onFailed(data);
            }
        } else {
            // Null or empty data skips parsing and is delivered as success.
            onCallBack(data, code, message);
        }
    }

    /**
     * 当返回数据的error字段为404或数据无法解析为JSON时,onFailed会被调用
     */
    public void onFailed(String data) {
    }


}
