package com.talriro.video.base.notify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call signal from the messaging channel (7100-7601) or a call answer from the server, read
 * from its JSON: {"roomId":1,"rid":"..","sid":"uid/resource","provider":"scc","bizId":"..",
 * "bizType":"..","subBizType":"..","model":"video","ts":0, ...}. videoType is set by the code
 * that picks the subclass.
 */
public class VideoNotify {
    public int videoType;
    public long roomId;
    public String rid;
    public String sid;
    public String provider;
    public String bizId;
    public String bizType;
    public String subBizType;
    public String model;
    public long ts;

    public void parse(String json) throws JSONException {
        // Malformed text throws JSONException before any field is set.
        parseJSONObject(new JSONObject(json));
    }

    /**
     * The fields may stand at the top level or under "data" (server answers).
     */
    public void parseJSONObject(JSONObject json) throws JSONException {
        JSONObject data = json.optJSONObject("data");
        // "data" is used only when the top level has no roomId, so a top-level roomId always wins.
        if (data != null && !json.has("roomId")) {
            json = data;
        }
        // Missing numbers become 0 and missing strings become "". videoType is not read here.
        roomId = json.optLong("roomId");
        rid = json.optString("rid");
        sid = json.optString("sid");
        provider = json.optString("provider");
        bizId = json.optString("bizId");
        bizType = json.optString("bizType");
        subBizType = json.optString("subBizType");
        model = json.optString("model");
        // A missing ts becomes the time of parsing.
        ts = json.optLong("ts", System.currentTimeMillis());
        // Subclass fields are read from the same object, after any "data" unwrapping.
        parseFields(json);
    }

    /** Reads the fields of a subclass. */
    protected void parseFields(JSONObject json) throws JSONException {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{videoType=" + videoType + ", roomId=" + roomId + ", rid=" + rid
                + ", sid=" + sid + ", provider=" + provider + ", bizId=" + bizId + ", bizType=" + bizType
                + ", subBizType=" + subBizType + ", model=" + model + ", ts=" + ts + "}";
    }
}
