/*
 * Cloud-side settings, a record mode from 0 to 3 and a transcoding switch, converted to and from
 * JSON under the keys "record" and "serverTranscoding".
 */
package com.talriro.video.base.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云端配置model
 */
public class WYAVServerConfig {
    /**
     * 录制配置
     *          0：不录制；
                1：只录制音频；
                2：只录制视频；
                3：音视频都录制；
    */
    public int record;

    /**
     * 云端转码开关
     */
    public boolean serverTranscoding;


    /**
     * Missing keys fall back to optInt's 0, meaning no recording, and optBoolean's false; it
     * returns this so calls can be chained.
     */
    public WYAVServerConfig parseFromJSON(JSONObject jsonObject) {
        this.record = jsonObject.optInt("record");
        this.serverTranscoding = jsonObject.optBoolean("serverTranscoding");

        return this;
    }

    public JSONObject toJSON() {
        JSONObject object = new JSONObject();
        try {
            object.put("record", this.record);
            object.put("serverTranscoding", this.serverTranscoding);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public WYAVServerConfig clone() {
        // Both fields are primitives, so the copy shares no state with the original.
        WYAVServerConfig config = new WYAVServerConfig();
        config.record = this.record;
        config.serverTranscoding = this.serverTranscoding;
        return config;
    }
}
