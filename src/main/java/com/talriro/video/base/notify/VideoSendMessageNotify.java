package com.talriro.video.base.notify;

import org.json.JSONObject;

/**
 * A message passed through from a member (7501); fromJid is "uid/resource".
 */
public class VideoSendMessageNotify extends VideoNotify {
    public String fromJid;
    public String notice;

    @Override
    protected void parseFields(JSONObject json) {
        // Both fields are "" when absent.
        fromJid = json.optString("fromJid");
        notice = json.optString("notice");
    }
}
