/*
 * Holds string keys and an action prefix for broadcast-based tracking; VideoTracker writes the
 * same literal values rather than referencing these fields.
 */
package com.talriro.video.base.tracker;

public class TrackerConstant {
    public static final String ECHAT_ACTION_TRACK = "com.talvetor.echat.action_TRACK_";
    public static final String KEY_CLICK_CODE = "clickCode";
    public static final String KEY_PRIVATE_MSG = "private_Msg";
    public static final String KEY_URL = "url";
    public static final String VIDEO_ECHAT_HANDLEMESSAGE = "video_echat_handlemessage";

    public TrackerConstant() {
    }
}
