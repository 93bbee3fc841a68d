/*
 * Defines the tracking calls for each step of a video call's invite, join and close flow, and
 * hands out one shared implementation. The nested holder class is only initialized on the first
 * getInstance call, so the JupiterTrackManager is created lazily, and the JVM's
 * class-initialization rules ensure it is created once. Each event method builds a small parameter
 * map and passes it through createJSONObject. The result goes to logEventWithTime under a fixed
 * event id, and commitToServer flushes what has been logged.
 */
package com.talriro.video.base.tracker.jupiterTracker;

import java.util.Map;

/**
 *@description：抽象的jupiter tracker操作类
 */

public abstract class IJupiterTrackManager {
    /**
     * JSON key that holds either a fixed description of the event or a caller-supplied result or
     * message, depending on the method.
     */
    protected static final String KEY_MSG = "msg";

    protected static final String TAG = "IJupiterTrackManager";

    /**
     * The holder idiom avoids explicit locking: instance is assigned during class initialization,
     * which the JVM runs at most once per class loader.
     */
    private static class VideoTrackerHolder {
        private static IJupiterTrackManager instance = new JupiterTrackManager();
    }

    public static IJupiterTrackManager getInstance() {
        return VideoTrackerHolder.instance;
    }

    public abstract void commitToServer();

    /**
     * Low-level entry that every event method funnels into; eventTag and eventInfo arrive already
     * rendered as strings.
     */
    public abstract void logEventWithTime(long eventTime, String eventId, String eventTag, String eventInfo);

    public abstract void addMeetingCMD(Object eventTag, Object roomId);

    public abstract void addMeetingCMD(Object eventTag, Object bizId, Object bizType, Object subBizType);

    public abstract void invitationVideoCMD(Object eventTag, Object isNative, Object toId, Object bizId, Object bizType, Object subBizType);

    public abstract void showInvitationView(Object eventTag);

    public abstract void invitationVideoCMDACK(Object eventTag, Object ackResult);

    public abstract void receiveEnterMeetingCMD(Object eventTag, Object result);

    public abstract void showVideoView(Object eventTag);

    public abstract void cancelInvitationVideoCMD(Object eventTag, Object msg);

    public abstract void cancelInvitationVideoCMD(Object eventTag, Object bizId, Object bizType, Object subBizType);

    public abstract void halfwayInvitationVideoCMD(Object eventTag, Object isNative, Object toId, Object bizId, Object bizType, Object subBizType);

    public abstract void halfwayInvitationVideoCMDACK(Object eventTag, Object ackResult);

    public abstract void receiveCloseInvitationView(Object eventTag, Object reason);

    public abstract void acceptInvitationVideoCMD(Object eventTag, Object fromId, Object fromTcId);

    public abstract void rejectInvitationVideoCMD(Object eventTag, Object bizId);

    public abstract void changeVideoState(Object eventTag, Object action, Object videoStatus);

    public abstract void receiveCloseMeetingCMD(Object eventTag, Object reason);

    public abstract void receiveRejectCMD(Object eventTag, Object bizType, Object subBizType);

    public abstract void systemPhoneBusy(Object eventTag);

    public abstract void judgeVideoState(Object eventTag, Object anotherRoom, Object thisRoom);

    public abstract void showInvitedView(Object eventTag, Object msg);

    public abstract void signOutMeetingCMD(Object eventTag, Object msg);

    /**
     * Protected because it is a helper for building the eventInfo string, not a tracking call.
     */
    protected abstract String createJSONObject(Map<String, Object> params);

    public abstract void callTQCreateVideo(Object eventTag, Object interfaceResult, Object reason);

    public abstract void callTQCloseVideo(Object eventTag, Object interfaceResult, Object reason);


}
