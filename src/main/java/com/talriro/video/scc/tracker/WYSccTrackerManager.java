/*
 * Sends video debug events to the base tracker, tagging each event with the room id of the current
 * chat session. The single instance is created lazily and reached through getInstance.
 */
package com.talriro.video.scc.tracker;

import com.talriro.video.base.tracker.IWYAVTrackerManager;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.WYAVChatSession;

/**
 * Tracker内容管理
 */

public class WYSccTrackerManager {

    public static WYSccTrackerManager getInstance() {
        return WYSccTrackerHolder.instance;
    }

    public void debugVideo(String reason, Object object) {
        WYAVChatSession wyAVChatSession = WYAVChatEngine.getInstance().getmSession();
        // -1 stands in when no session exists, so events logged outside a call are still forwarded
        // instead of dropped.
        long roomId = -1;
        if (wyAVChatSession != null) {
            roomId = wyAVChatSession.getRoomId();
        }
        IWYAVTrackerManager.getInstance().debugVideo(roomId, reason, object);
    }




    /**
     * Holder idiom: the JVM initialises this nested class on the first getInstance call, which
     * gives lazy, thread-safe creation without locking.
     */
    private static class WYSccTrackerHolder {
        private static WYSccTrackerManager instance = new WYSccTrackerManager();
    }

}
