/*
 * Sends video tracking events two ways: as an Android broadcast carrying the click code and a JSON
 * message, and as a timed event through WDTraceManager. Callers get the process-wide instance and
 * call init once with a Context. They then report events through monitor, which builds the JSON
 * from a map and feeds both channels.
 */
package com.talriro.video.base.tracker;

import android.content.Context;
import android.content.Intent;

import com.talriro.jupiter.client.WDTraceManager;
import com.talriro.video.base.tool.VideoLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoTracker {
    private static final String URL = "ECHAT";
    private static VideoTracker tracker;
    private Context context;

    public VideoTracker() {
    }

    public static VideoTracker getInstance() {
        if (null == tracker) {
            synchronized (VideoTracker.class) {
                if (null == tracker) {
                    tracker = new VideoTracker();
                }
            }
        }
        return tracker;
    }

    private void logEventWithTime(long time, String screen, String eventId, String param) {
        WDTraceManager.getInstance().logEventWithTime("videoDebugInfo", time, screen, eventId, param);
    }

    /**
     * Keeps the application context rather than the one passed in, so an Activity is not held;
     * until this runs, sendEChatPoint fails at getPackageName and only prints the stack trace.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each value is stringified with + "", so null becomes "null" and {roomId=7} yields
     * {"roomId":"7"}; a null or empty map sends nothing.
     */
    public void monitor(String clickCode, Map<String, Object> map) {
        JSONObject params = new JSONObject();
        if (map != null && map.size() != 0) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                try {
                    params.put(entry.getKey(), entry.getValue() + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            sendEChatPoint(clickCode, params.toString());
            logEventWithTime(System.currentTimeMillis(), clickCode, clickCode, params.toString());
        }
    }

    public synchronized void sendEChatPoint(String clickCode, String messgage) {
        VideoLog.d("videoDebugInfo", "发送广播" + messgage);
        try {
            // The action is the prefix plus this app's package name, e.g. package a.b gives
            // com.talvetor.echat.action_TRACK_a.b, so only receivers for that exact action get it.
            Intent intent = new Intent("com.talvetor.echat.action_TRACK_" + this.context.getPackageName());
            VideoLog.d("videoDebugInfo", "Action:com.talvetor.echat.action_TRACK_");
            intent.putExtra("url", URL);
            intent.putExtra("clickCode", clickCode);
            intent.putExtra("private_Msg", messgage);
            if (this.context != null) {
                this.context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
