/*
 * Declares one reporting hook per step of a video call: starting a call, each fate of an incoming
 * invitation, accepting it, and in-session notices. Every outcome has its own method, so the
 * caller picks the event by which method it calls rather than by passing a status value.
 */
package com.talriro.video.trace.process.im;

public interface IIMTrace {
    void createCall_onVideo(String callId, String doctorName, String doctorHead);
    void createCall_suc(String callId, long userId, String doctorName,String doctorHead);
    /**
     * ext is free text about the failure, and IMTrace appends it to the uploaded message.
     */
    void createCall_fail(String callId, String doctorName,String doctorHead, String ext);

    void receiveInvitation_suc(String callId, long userId, String doctorName,String doctorHead);
    void receiveInvitation_tel(String callId, long userId, String doctorName,String doctorHead);
    void receiveInvitation_onVideo(String callId, long userId, String doctorName,String doctorHead);

    void cancelInvitation(String callId, long userId, String doctorName,String doctorHead);
    void refuseInvitation(String callId, long userId, String doctorName,String doctorHead);
    void timeOutCancel(String callId, long userId, String doctorName,String doctorHead);
    void timeOutRefuse(String callId, long userId, String doctorName,String doctorHead);
    void receiveCloseInvitation(String callId, long userId, String doctorName,String doctorHead);

    void acceptCall_suc(String callId, long userId, String doctorName,String doctorHead);
    void acceptCall_error(String callId, long userId, String doctorName,String doctorHead, String ext);

    /**
     * The last four hooks take no callId, and IMTrace reports them with an empty one.
     */
    void onVideoTimeOut();
    void receiveEnterVideo(long vedioId, String doctorName);

    void receiveCloseVideo(String doctorName);
    void endCall(String doctorId);
}
