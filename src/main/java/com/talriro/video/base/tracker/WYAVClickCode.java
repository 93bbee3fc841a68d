/*
 * Defines the event identifiers for video-call tracking as string constants. They cover
 * invitation, joining and leaving rooms, recording, float windows, service lifecycle, device and
 * engine operations, and error cases. The values follow the pattern video_ plus a lowercase or
 * camelCase suffix, and the casing does not always match the constant name, so any comparison
 * against received codes must use the value exactly.
 */
package com.talriro.video.base.tracker;

public class WYAVClickCode {
    /**
     * VIDEO_ACCEPTRESULT keeps a capital R in its value, unlike most result codes, which use an
     * underscore suffix such as _result.
     */
    public static final String VIDEO_ACCEPT = "video_accept";
    public static final String VIDEO_ACCEPTRESULT = "video_acceptResult";
    public static final String VIDEO_APP_SUPPLEMENTARY_LOG = "video_app_supplementary_log";
    public static final String VIDEO_BUSY = "video_busy";
    public static final String VIDEO_CANCEL = "video_cancel";
    public static final String VIDEO_CHANGEVIDEO_INWINDOW = "video_changevideo_inwindow";
    public static final String VIDEO_CHANGE_TO_FLOATWINDOW = "video_change_to_floatwindow";
    public static final String VIDEO_CLOSE_FLOATWINDOW = "video_close_floatwindow";
    public static final String VIDEO_CREATE = "video_create";
    public static final String VIDEO_DESTROY = "video_destroy";
    /**
     * Same value as TrackerConstant.VIDEO_ECHAT_HANDLEMESSAGE; the two fields are separate, so
     * changing one does not change the other.
     */
    public static final String VIDEO_ECHAT_HANDLEMESSAGE = "video_echat_handlemessage";
    public static final String VIDEO_ENTER_EXISTVIDEO = "video_enter_existvideo";
    public static final String VIDEO_ENTER_EXISTVIDEO_RESULT = "video_enter_existvideo_result";
    public static final String VIDEO_ENTER_EXIST_MID_WAY = "video_enter_exist_mid_way";
    /**
     * The value is video_handUp with a capital U, not a lowercase form of the name.
     */
    public static final String VIDEO_HANDUP = "video_handUp";
    public static final String VIDEO_INVITATION = "video_invitation";
    public static final String VIDEO_INVITATIONVIDEO_INIT = "video_invitationvideo_init";
    /**
     * The three _is_null codes (invitation, receive delegate, status) pair in name with the
     * noInvitationImpl, noReceiveDelegateImpl and noVideoStatusImpl hooks of IWYAVTrackerManager.
     */
    public static final String VIDEO_INVITATIONVIDEO_IS_NULL = "video_invitationvideo_is_null";
    /**
     * Join codes come in pre-join, join and combined pre-and-start variants, and only the first
     * two have a result code; prejoinconf_result is all lowercase while joinConf_result is not.
     */
    public static final String VIDEO_JOINCONF = "video_joinConf";
    public static final String VIDEO_JOINCONF_RESULT = "video_joinConf_result";
    public static final String VIDEO_LEAVEROOM = "video_leaveroom";
    public static final String VIDEO_NOTIFYENTERVIDEO = "video_notifyEnterVideo";
    public static final String VIDEO_NOTIFYEXIT = "video_notifyExit";
    public static final String VIDEO_ONDISCONNECT_IN_ERROR = "video_ondisconnect_in_error";
    public static final String VIDEO_ONPREJOIN_RESULT = "video_onprejoin_result";
    public static final String VIDEO_ONSELFJOIN_RESULT = "video_onselfjoin_result";
    public static final String VIDEO_ONSELFLEFT = "video_onselfleft";
    public static final String VIDEO_ONUSERLEFT = "video_onuserleft";
    public static final String VIDEO_OPERATION_AUDIO = "video_operation_audio";
    public static final String VIDEO_OPERATION_LOCALCAMERA = "video_operation_localcamera";
    public static final String VIDEO_PREANDSTART_JOINCONF = "video_preandstart_joinconf";
    public static final String VIDEO_PREJOINCONF = "video_prejoinConf";
    public static final String VIDEO_PREJOINCONF_RESULT = "video_prejoinconf_result";
    public static final String VIDEO_RECEIVEDELEGATE_IS_NULL = "video_receivedelegate_is_null";
    public static final String VIDEO_RECEIVEINVITITATIONVIEWAPPEAR = "video_receiveInvititationViewAppear";
    public static final String VIDEO_RECEIVEVIDEOMSG = "video_receiveVideoMsg";
    /**
     * STOPED keeps that spelling in both the name and the value, so the value must be matched as
     * video_record_stoped.
     */
    public static final String VIDEO_RECORD_STARTED = "video_record_started";
    public static final String VIDEO_RECORD_STOPED = "video_record_stoped";
    public static final String VIDEO_REFUSE = "video_refuse";
    public static final String VIDEO_RESTARTSERVICE = "video_restartservice";
    public static final String VIDEO_ROOMFAILOVER = "video_roomfailover";
    /**
     * Engine and device-kit operation codes; their names parallel the WYAVClickCodeType constants,
     * though the snapshot one reads SCCENGINESNAPSHOT here and SCCSNAPSHOT in the enum.
     */
    public static final String VIDEO_SCCENGINEAUDIODUMP_OPERATE = "video_sccengineaudiodump_operate";
    public static final String VIDEO_SCCENGINEAUDIORECORDING_OPERATE = "video_sccengineaudiorecording_operate";
    public static final String VIDEO_SCCENGINECREATEDESTROY_OPERATE = "video_sccenginecreatedestroy_operate";
    public static final String VIDEO_SCCENGINELOUDSPEAKERSTATUS_OPERATE = "video_sccengineloudspeakerstatus_operate";
    public static final String VIDEO_SCCENGINEPREVIEW_OPERATE = "video_sccenginepreview_operate";
    public static final String VIDEO_SCCENGINESNAPSHOT_OPERATE = "video_sccenginesnapshot_operate";
    public static final String VIDEO_SCCVIDEODEVICEMGRKIT_OPERATE = "video_sccvideodevicemgrkit_operate";
    public static final String VIDEO_SENDHALFWAYVIDEOMSG = "video_sendHalfwayVideoMsg";
    public static final String VIDEO_SENDHALFWAYVIDEOMSG_RESULT = "video_sendHalfwayVideoMsg_result";
    public static final String VIDEO_SENDINVITITATIONVIEWAPPEAR = "video_sendInvititationViewAppear";
    /**
     * Send-invitation codes come in plain and halfway variants, each with a _result companion
     * whose casing follows the camelCase of its base.
     */
    public static final String VIDEO_SENDVIDEOMSG = "video_sendVideoMsg";
    public static final String VIDEO_SENDVIDEOMSG_RESULT = "video_sendVideoMsg_result";
    public static final String VIDEO_SERVICECREATE = "video_serviceCreate";
    public static final String VIDEO_SERVICESTARTCOMMAND = "video_serviceStartCommand";
    public static final String VIDEO_SPECIALEXCEPTION = "video_specialException";
    public static final String VIDEO_START_RECORD = "video_start_record";
    public static final String VIDEO_START_RECORD_FAILURE = "video_start_record_failure";
    public static final String VIDEO_STATUS_IS_NULL = "video_status_is_null";
    public static final String VIDEO_SUBBIZTYPE = "video_subbiztype";
    public static final String VIDEO_SUBBIZTYPE_IS_ERROR = "video_subbiztype_is_error";
    public static final String VIDEO_SYS_CLOSEVIDEO = "video_sys_closevideo";
    public static final String VIDEO_SYS_REJECTVIDEO = "video_sys_rejectvideo";
    public static final String VIDEO_TIMEOUTCANCEL = "video_timeOutCancel";
    public static final String VIDEO_TIMEOUTREFUSE = "video_timeOutRefuse";
    public static final String VIDEO_USERCANCEL = "video_userCancel";
    public static final String VIDEO_USERJOINED = "video_userJoined";
    public static final String VIDEO_USERREFUSED = "video_userRefused";
    public static final String VIDEO_USERVIDEOSTARTED = "video_uservideostarted";
    /**
     * USERVIDEOSTOPED, like RECORD_STOPED, keeps the stoped spelling in its value.
     */
    public static final String VIDEO_USERVIDEOSTOPED = "video_uservideostoped";
    public static final String VIDEO_VIDEOONLINE_VIEW = "video_videoOnline_view";

    public WYAVClickCode() {
    }
}
