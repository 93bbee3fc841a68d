/*
 * Sends a VideoEndMessage to listeners as an extra on a broadcast Intent with a fixed action
 * string, using a lazily created singleton.
 */
package com.talriro.video.base.tool;

import android.content.Context;
import android.content.Intent;

import com.talriro.video.base.notify.VideoEndMessage;

public class VideoMeaasgeBroadcastMgr {

    public static final String VIDEO_MEAASGE_ACTION = "com.talriro.video.base.tool.videomeaasgebroadcast";
    public static final String VIDEO_END_MESSAGE = "video_end_message";

    public static VideoMeaasgeBroadcastMgr getInstance() {
        return VideoMeaasgeBroadcastMgr.WYAVBroadcastHolder.instance;
    }

    private static class WYAVBroadcastHolder {
        private static VideoMeaasgeBroadcastMgr instance = new VideoMeaasgeBroadcastMgr();
    }

    /**
     * Uses the caller's Context to send. The extra is stored under VIDEO_END_MESSAGE, so
     * VideoEndMessage must be a type that putExtra accepts, such as Parcelable or Serializable.
     */
    public void sendBroadcast(Context context, VideoEndMessage videoEndMessage){
        Intent intent = new Intent();
        intent.setAction(VIDEO_MEAASGE_ACTION);
        intent.putExtra(VIDEO_END_MESSAGE, videoEndMessage);
        context.sendBroadcast(intent);
    }

}
