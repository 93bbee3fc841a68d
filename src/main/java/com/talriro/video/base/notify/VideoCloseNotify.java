/*
 * Reads the close message and notes after the common fields; a missing key becomes an empty
 * string.
 */
package com.talriro.video.base.notify;

import org.json.JSONObject;

/**
 * The server closed the call (7103).
 */
public class VideoCloseNotify extends VideoNotify {
    public String msg;
    public String notes;

    @Override
    protected void parseFields(JSONObject json) {
        msg = json.optString("msg");
        notes = json.optString("notes");
    }
}
