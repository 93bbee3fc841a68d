/*
 * Holds the event-id strings that JupiterTrackManager passes as eventId to logEventWithTime, one
 * id per tracked step. The fields are package-private, so only classes in this package can use
 * them.
 */
package com.talriro.video.base.tracker.jupiterTracker;

public class JupiterClickCode {
    static final String VIDEO_CALLTQCREATEVIDEO = "callTQCreateVideo";
    static final String VIDEO_CALLTQCLOSEVIDEO= "callTQCloseVideo";
    static final String VIDEO_ADDMEETINGCMD = "addMeetingCMD";
    static final String VIDEO_INVITATIONVIDEOCMD = "invitationVideoCMD";
    static final String VIDEO_SHOWINVITATIONVIEW = "showInvitationView";
    static final String VIDEO_INVITATIONVIDEOCMDACK = "invitationVideoCMDACK";
    /**
     * Used by receiveEnterMeetingCMD; the logged id uses the recv spelling, not the method name.
     */
    static final String VIDEO_RECVENTERMEETINGCMD = "recvEnterMeetingCMD";
    static final String VIDEO_SHOWVIDEOVIEW = "showVideoView";
    static final String VIDEO_CANCELINVITATIONVIDEOCMD = "cancelInvitationVideoCMD";
    static final String VIDEO_HALFWAYINVITATIONVIDEOCMD = "halfwayInvitationVideoCMD";
    static final String VIDEO_HALFWAYINVITATIONVIDEOCMDACK = "halfwayInvitationVideoCMDACK";
    /**
     * Used by receiveCloseInvitationView, whose method name differs from this id.
     */
    static final String VIDEO_CLOSEINVITATIONVIEW = "closeInvitationView";
    static final String VIDEO_ACCEPTINVITATIONVIDEOCMD = "acceptInvitationVideoCMD";
    static final String VIDEO_REJECTINVITATIONVIDEOCMD = "rejectInvitationVideoCMD";
    static final String VIDEO_CHANGEVIDEOSTATE = "changeVideoState";
    static final String VIDEO_RECVCLOSEMEETINGCMD = "recvCloseMeetingCMD";
    static final String VIDEO_RECVREJECTCMD = "recvRejectCMD";
    /**
     * Used by systemPhoneBusy, so that event is logged under this id rather than its method name.
     */
    static final String VIDEO_TELBUSYREJECTVIDEO = "telBusyRejectVideo";
    static final String VIDEO_JUDGEVIDEOSTATE = "judgeVideoState";
    static final String VIDEO_SIGNOUTMEETINGCMD = "signOutMeetingCMD";
    static final String VIDEO_SHOWINVITEDVIEW = "showInvitedView";

}
