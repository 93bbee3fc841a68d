/*
 * Serves launchMiniProgram by reading platform, type, originId and path from the JSON data. It
 * sends a WXLaunchMiniProgram request through an IWXAPI created for the app. The platform value is
 * only logged, and the bridge callback is never answered.
 */
package com.tellerel.ydjk.web.bridge;

import android.content.Context;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调起微信小程序
 */
public class LaunchMiniProgramHandler implements BridgeHandler {

    private static String logTag = "LaunchMiniProgram";

    private Context context;


    public LaunchMiniProgramHandler(Context context) {
        this.context = context;

    }

    @Override
    public void handler(String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String platform = jsonObject.optString("platform");
            // optInt returns 0 when type is missing or not numeric, and that 0 is then sent as
            // miniprogramType.
            int type = jsonObject.optInt("type");
            // An absent originId becomes an empty string and is passed on unchanged as userName.
            String originId = jsonObject.optString("originId");
            String path = jsonObject.optString("path");
            WYLogUtils.d(logTag, "platform: " + platform + " type: " + type + " originId: " + originId + " path: " + path);
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = originId; // 小程序原始id
            req.path = path;   // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = type;// 可选打开开发版，体验版和正式版
            // sendReq's boolean result is ignored.
            wxApi.sendReq(req);

        } catch (JSONException e) {
            // Malformed JSON is printed and no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public String name() {
        return "launchMiniProgram";
    }
}
