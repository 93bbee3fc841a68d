package com.talriro.consult.kit.bridge;

import android.app.Activity;

import com.talriro.android.utils.WYToastUtils;
import com.talriro.consult.kit.R;
import com.talriro.video.base.task.video.WYAVBlock;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.handler.BridgeHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The consultation page's call entry on the web bridge: {"type":"video"|"voice", "uid", "doctorId",
 * "bizId", "consultBizType", "consultType", "consultCategory"} starts the call through
 * WYAVBridgeWrapper; the page gets {"code":...} (0 sent, 1001/1002 busy, 1003-1005 a permission
 * missing, with the app's message for the camera or microphone), a failed invitation shows its message.
 */
public class WYAVCallHandler implements BridgeHandler {

    private final Activity activity;

    public WYAVCallHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String name() {
        // The name the page calls this handler by.
        return "makeCall";
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        JSONObject json;
        // Null or malformed data becomes an empty object, so every field reads as "" and a video
        // call is still attempted.
        try {
            json = new JSONObject(data);
        } catch (JSONException | NullPointerException e) {
            json = new JSONObject();
        }
        WYAVBlock block = new WYAVBlock() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onException(String reason) {
                WYToastUtils.show(activity, reason);
            }
        };
        // Any type but "voice", a missing one included, starts a video call; only video passes
        // true.
        int code = "voice".equals(json.optString("type"))
                ? WYAVBridgeWrapper.makeAudioCall(activity, json.optString("uid"), json.optString("doctorId"), json.optString("bizId"),
                json.optString("consultBizType"), json.optString("consultType"), json.optString("consultCategory"), null, block)
                : WYAVBridgeWrapper.makeCall(activity, json.optString("uid"), json.optString("doctorId"), json.optString("bizId"),
                json.optString("consultBizType"), json.optString("consultType"), json.optString("consultCategory"), null, true, block);
        if (code == 1003 || code == 1004) {
            // the camera or the microphone was not granted: no call, the app says why
            WYToastUtils.show(activity, activity.getString(R.string.wy_video_kit_permission_denied));
        }
        // The page always gets the code, also after a permission message.
        function.onCallBack("{\"code\":" + code + "}");
    }
}
