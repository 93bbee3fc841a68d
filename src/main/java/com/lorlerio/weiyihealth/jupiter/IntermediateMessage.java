package com.lorlerio.weiyihealth.jupiter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A business message parsed from a push's content JSON (group, module, its data and time), handed
 * from SystemMessageDispatcher to its IntermediateMessageListener.
 */
public class IntermediateMessage {
    public String uniqId;
    public String group;
    public String module;
    public String title;
    public String data;
    public long timestamp;

    /**
     * Throws JSONException unless text is a JSON object. Missing string fields become "", and a
     * non-string "data" comes back as its JSON text.
     */
    public static IntermediateMessage parse(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        IntermediateMessage msg = new IntermediateMessage();
        msg.uniqId = json.optString("uniqId", "");
        msg.group = json.optString("group", "");
        msg.module = json.optString("module", "");
        msg.title = json.optString("title", "");
        msg.data = json.optString("data", "");
        // Read from "date"; missing or non-numeric gives the parse time in milliseconds.
        msg.timestamp = json.optLong("date", System.currentTimeMillis());
        return msg;
    }
}
