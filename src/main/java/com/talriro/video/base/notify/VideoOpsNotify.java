package com.talriro.video.base.notify;

import org.json.JSONObject;

/**
 * The invitation was closed by the other side (7102): action "close_r_invote" is a cancel.
 */
public class VideoOpsNotify extends VideoNotify {
    public String action;
    public String msg;
    /**
     * The code is kept as text, "" when absent.
     */
    public String code;

    @Override
    protected void parseFields(JSONObject json) {
        action = json.optString("action");
        msg = json.optString("msg");
        code = json.optString("code");
    }
}
