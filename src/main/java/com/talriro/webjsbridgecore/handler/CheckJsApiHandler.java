/*
 * Answers the checkJsApi call by asking the JsInterfaceHolder about each listed API name and
 * returning the answers, keyed by name, through the callback.
 */
package com.talriro.webjsbridgecore.handler;

import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.module.CallBackManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查客户端是否支持指定的 js 接口: data {"jsApiList":["getChannel","Module.method"]},
 * 回传 {code:0, message, data:{"checkResult":{"getChannel":true, ...}}}
 */
public class CheckJsApiHandler implements BridgeHandler {

    private JsInterfaceHolder mJsInterfaceHolder;

    public CheckJsApiHandler(JsInterfaceHolder jsInterfaceHolder) {
        this.mJsInterfaceHolder = jsInterfaceHolder;
    }

    @Override
    public String name() {
        return "checkJsApi";
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        try {
            JSONArray apiList = new JSONObject(data).optJSONArray("jsApiList");
            JSONObject checkResult = new JSONObject();
            // A missing jsApiList skips the loop and yields an empty checkResult with success; a
            // repeated name keeps only one key.
            for (int i = 0; apiList != null && i < apiList.length(); i++) {
                String name = apiList.optString(i);
                checkResult.put(name, mJsInterfaceHolder.checkHandler(name));
            }
            function.invoke(CallBackManager.getSuccess(new JSONObject().put("checkResult", checkResult)));
        } catch (JSONException | NullPointerException e) {
            function.invoke(CallBackManager.getFailed(e.getMessage()));
        }
    }
}
