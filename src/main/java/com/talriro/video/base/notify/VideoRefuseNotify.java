package com.talriro.video.base.notify;

import org.json.JSONObject;

/**
 * A member refused the call (7104): jid is the member's uid, code "reject", "busy" or
 * "uninstalled".
 */
public class VideoRefuseNotify extends VideoNotify {
    public String jid;
    public String code;
    public String msg;

    @Override
    protected void parseFields(JSONObject json) {
        // Missing keys give "", so an empty jid means no member was named.
        jid = json.optString("jid");
        code = json.optString("code");
        msg = json.optString("msg");
    }
}
