package com.talriro.video.scc;
import android.view.View;
import com.talriro.video.base.entity.CallMemberDO;
import com.talriro.video.base.entity.CallMessageDO;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.task.video.VideoInvitationTask;
import com.talriro.video.base.task.video.VideoMultiInvitationTask;
import com.talriro.video.base.task.video.WYAVBlock;
import com.talriro.video.base.task.video.WYAVCompleteBlock;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.base.trace.TraceManagerBridge;
import com.talriro.video.base.tracker.IWYAVTrackerManager;
import com.talriro.video.base.tracker.WYAVClickCodeType;
import com.talriro.video.base.tracker.jupiterTracker.IJupiterTrackManager;
import com.talriro.video.base.tracker.jupiterTracker.JupiterEventTagDO;
import com.talriro.video.scc.delegate.WYAVAudioDevicesRoutingDelegate;
import com.talriro.video.scc.delegate.WYAVChatAudioDelegate;
import com.talriro.video.scc.delegate.WYAVChatEngineDelegate;
import com.talriro.video.scc.delegate.WYAVChatHeadsetDelegate;
import com.talriro.video.scc.delegate.WYAVChatMediaRecvErrorDelegate;
import com.talriro.video.scc.delegate.WYAVChatMediaStatsDelegate;
import com.talriro.video.scc.delegate.WYAVChatNetQualityDelegate;
import com.talriro.video.scc.delegate.WYAVChatNetQualityOriginDelegate;
import com.talriro.video.scc.delegate.WYAVChatOperationDelegate;
import com.talriro.video.scc.delegate.WYAVChatTelRejectDelegate;
import com.talriro.video.scc.delegate.WYAVChatVideoDelegate;
import com.talriro.video.scc.delegate.WYAVChatVideoFrameDelegate;
import com.talriro.video.scc.delegate.WYAVChatVoiceDelegate;
import com.talriro.video.scc.delegate.WYAVDeviceStateDelegate;
import com.talriro.video.scc.entity.WYAVChatHangupReason;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVChatType;
import com.talriro.video.scc.entity.WYAVOption;
import com.talriro.video.scc.push.VideoPushManager;
import com.talriro.video.scc.push.VideoUIActionInterface;
import com.talriro.video.scc.tool.EChatDisconManager;
import com.talriro.video.scc.tool.PhoneStateManager;
import com.talriro.video.scc.tool.WYMediaReceiverErrorWatcher;
import com.talriro.video.scc.tool.WYSccCalledCheckedManager;
import com.talriro.video.scc.tool.WYSccNetQualityWatcher;
import com.talriro.video.scc.tool.WYSccTimeWatcher;
import com.talriro.video.scc.tool.WYSccWaitDoctorJoinedWatcher;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import selmelix.scc.SelmeLix;
import selmelix.scc.SccVideoDeviceMgrKit;

public class WYAVChatMgr extends WYAVChatEngine implements VideoUIActionInterface, PhoneStateManager.IPhoneStateListener, EChatDisconManager.IEChatDisconListener
        , WYSccWaitDoctorJoinedWatcher.IWYWaitDoctorListener
        , WYSccNetQualityWatcher.IWYBadNetQualityListener
        , WYSccTimeWatcher.IWY30SecondsListener
        , WYMediaReceiverErrorWatcher.IWYMediaDataErrorListener{

    //------------------- 成员变量 ------------------//
    private static SelmeLix mSelmeLix = SelmeLix.shareInstance();
    /**
     * mSession stays null until an invitation succeeds and setSessionValue fills it.
     */
    private WYAVChatSession mSession = null;
    private String appKey;
    private String resource;
    private int streamType;
    /**
     * Audio uses OpenSL ES unless setEnableAudioOpenSLES turns it off.
     */
    private boolean enableAudioOpenSLES = true;
    private int mSampleRate;
    private boolean setVideoFrameDelegateFlag = false;
    private WYAVOption mWYAVOption = new WYAVOption();
    /**
     * This map starts empty and is only replaced by a non-empty one.
     */
    private Map<String, String> mHalfwayInvitationActivityClassMap = new HashMap<>();

    // ------------------- 实现接口 ------------------//
    // 远程音频代理
    @Override
    public void setVoiceDelegate(WYAVChatVoiceDelegate voiceDelegate) {
        // Delegates are held by the shared helper singleton, not by this object.
        WYAVChatEngineHelper.getInstance().setVoiceDelegate(voiceDelegate);
    }

    // 音频
    @Override
    public void removeVoiceDelegate(WYAVChatVoiceDelegate voiceDelegate) {
        WYAVChatEngineHelper.getInstance().removeVoiceDelegate(voiceDelegate);
    }

    @Override
    public void setAudioDelegate(WYAVChatAudioDelegate audioDelegate) {
        WYAVChatEngineHelper.getInstance().setAudioDelegate(audioDelegate);
    }

    // 视频帧数据代理
    @Override
    public void setVideoFrameDelegate(WYAVChatVideoFrameDelegate delegate) {
        WYAVChatEngineHelper.getInstance().setVideoFrameDelegate(delegate);
    }

    @Override
    public void removeVideoFrameDelegate(WYAVChatVideoFrameDelegate delegate) {
        WYAVChatEngineHelper.getInstance().removeVideoFrameDelegate(delegate);
    }

    // 视频
    @Override
    public void setVideoDelegate(WYAVChatVideoDelegate videoDelegate) {
        WYAVChatEngineHelper.getInstance().setVideoDelegate(videoDelegate);
    }

    @Override
    public void removeVideoDelegate(WYAVChatVideoDelegate videoDelegate) {
        WYAVChatEngineHelper.getInstance().removeVideoDelegate(videoDelegate);
    }

    // 设置代理
    @Override
    public void setDelegate(WYAVChatEngineDelegate delegate) {
        WYAVChatEngineHelper.getInstance().setDelegate(delegate);
    }

    // 设置第一代理
    @Override
    public void setDelegateFirst(WYAVChatEngineDelegate delegate){
        WYAVChatEngineHelper.getInstance().setDelegateFirst(delegate);
    }

    // --------------------- 原始数据异常代理 -----------------------//
    @Override
    public void setNetQualityOrginDelegate(WYAVChatNetQualityOriginDelegate netQualityOrginDelegate) {
        WYAVChatEngineHelper.getInstance().setNetQualityOriginDelegate(netQualityOrginDelegate);
    }

    @Override
    public void setMediaRecvErrorDelegate(WYAVChatMediaRecvErrorDelegate delegate) {
        WYAVChatEngineHelper.getInstance().setMediaRecvErrorDelegates(delegate);
    }

    /**
     * 数据流质量回调
     */
    @Override
    public void setNetQualityDelegate(WYAVChatNetQualityDelegate delegate) {
        WYAVChatEngineHelper.getInstance().setNetQualityDelegate(delegate);
    }

    @Override
    public void setAudioDevicesRoutingDelegate(WYAVAudioDevicesRoutingDelegate audioDevicesRoutingDelegate) {
        WYAVChatEngineHelper.getInstance().setAudioDevicesRoutingDelegate(audioDevicesRoutingDelegate);
    }

    // 操作回调
    @Override
    public void setOperationDelegate(WYAVChatOperationDelegate operationDelegate) {
        WYAVChatEngineHelper.getInstance().setOperationDelegate(operationDelegate);
    }

    // 媒体统计数据
    @Override
    public void setMediaStatsDelegate(WYAVChatMediaStatsDelegate delegate) {
        WYAVChatEngineHelper.getInstance().setMediaStatsDelegate(delegate);
    }

    // 耳机
    @Override
    public void setHeadsetDelegate(WYAVChatHeadsetDelegate headsetDelegate) {
        WYAVChatEngineHelper.getInstance().setHeadsetDelegate(headsetDelegate);
    }

    // 设备
    @Override
    public void setDeviceStateDelegate(WYAVDeviceStateDelegate deviceDelegate) {
        WYAVChatEngineHelper.getInstance().setDeviceStateDelegate(deviceDelegate);
    }

    // 拒接回调
    @Override
    public void setTelRejectDelegate(WYAVChatTelRejectDelegate telRejectDelegate){
        // The reject callback comes from push handling, so it is registered with the push manager
        // and not the engine helper.
        VideoPushManager.getInstance().setWYAVChatTelRejectDelegate(telRejectDelegate);
    }

    // 悬浮窗
    @Override
    public int replaceToFloatWindow(View floatWindowView) {
        VideoLog.d("video_status"," replaceToFloatWindow1 mStatus===========>>" + mStatus);
        // The view is handed straight to the view control. The method always returns 0, whatever
        // the status is.
        WYAVViewControl.getInstance().replaceFloatWindow(floatWindowView);
        return 0;
    }
    @Override
    public void sendVideoMessage(CallMessageDO.CallMessageEnum messageType, CallMessageDO.CallMessageNoticeEnum messageStauts){
        // The two-argument form always sends the message as NOTALERT.
        sendVideoMessage(messageType, messageStauts, CallMessageDO.CallMessageAlertEnum.NOTALERT);
    }
    @Override
    public void setAppKey(String appkey) {
        appKey = appkey;
    }

    @Override
    public void setAppResource(String res) {
        resource = res;
    }

    @Override
    public void setAudioStreamType(int ainfo) {
        streamType = ainfo;
    }

    @Override
    public void setEnableAudioOpenSLES(boolean enableAudioOpenSLES){
        this.enableAudioOpenSLES = enableAudioOpenSLES;
    }

    // 空表不替换已有配置
    @Override
    public void setHalfwayInvitationActivityClass(Map<String, String> mHalfwayInvitationActivityClassMap) {
        // A null or empty map is ignored, so an earlier configuration survives. A non-empty map is
        // kept by reference, not copied, which means later changes made by the caller are seen
        // here.
        if (mHalfwayInvitationActivityClassMap != null && mHalfwayInvitationActivityClassMap.size() > 0) {
            this.mHalfwayInvitationActivityClassMap = mHalfwayInvitationActivityClassMap;
        }
    }

    @Override
    public int setDevice(String deviceID, String sourceID) {
        // Calls that reach the engine are checked to be on the main thread first.
        WYSccCalledCheckedManager.checkMainThread();

        // A missing device kit is reported as -1 and logged. No engine call is made in that case.
        SccVideoDeviceMgrKit sdk = getDeviceMgrKitInterface();
        if (sdk == null) {
            return wrapLog(-1, "deviceMgrKit \u4e3a\u7a7a");
        }

        int result = sdk.setDevice(deviceID, sourceID);
        return wrapUploadLog(WYAVClickCodeType.SCCVIDEODEVICEMGRKIT, "setDevice", "[deviceID:" + deviceID + "]" + "[sourceID:" + sourceID + "]", result);
    }

    @Override
    public int snapshot(String uid, String sourceID) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("videoDebugInfo", "snapshot status:" + mStatus);
        // A snapshot needs an established call. Any other status returns 1002 without touching the
        // engine.
        if (mStatus != CallStatus.eCallEstablish) {
            return 1002;
        }

        int result;
        // Callers pass the app-level uid, but the engine works with tbUid. The participant list is
        // used to map one to the other.
        int tbUid = findTbUidByParticipants(uid);
        result = mSelmeLix.snapshot(tbUid, sourceID);
        return wrapUploadLog(WYAVClickCodeType.SCCSNAPSHOT, "snapshot", "[uid:" + uid + "]" + "[tbUid:" + tbUid + "]" + "[sourceID:" + sourceID + "]", result);
    }

    @Override
    public int setLoudspeakerStatus(boolean isLoudspeaker) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status"," setLoudspeakerStatus enter... mStatus===========>>" +mStatus);
        // The loudspeaker can be switched in any call status, because no status check comes before
        // this call.
        int result = mSelmeLix.setLoudspeakerStatus(isLoudspeaker);
        return wrapUploadLog(WYAVClickCodeType.SCCENGINELOUDSPEAKERSTATUS, "setLoudspeakerStatus", "[isLoudspeaker:" + isLoudspeaker + "]", result);
    }

    @Override
    public void setVideoFrameDelegateFlag(boolean mark) {
        // This only stores the flag. Setting it here does not register a frame delegate.
        setVideoFrameDelegateFlag = mark;
    }

    @Override
    public void setSampleRate(int v) {
        this.mSampleRate = v;
    }

    /**
     * 发起通话
     * @param type ：通话类型，点对点（P2P）或者MULTI
     * @param channelId ：会话id
     * @param recvID ：被叫id
     * @param bizId ：业务id
     * @param bizType ：业务类型
     * @param subBizType ：子业务类型
     * @param chatType ：视频类型
     * @param params ：通话成员列表
     * @param block ：通话发起结果回调
     * @return 0 表示已发起，1002 表示状态错误
     */
    @Override
    public int sponsorChat(WYAVChatRoomType type,final String channelId, final String recvID, final String bizId, final String bizType, final String subBizType, final WYAVChatType chatType, final List<CallMemberDO> params, final WYAVBlock block) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status","sponsorChat mStatus===========>>" +mStatus);
        // Entering eCallEnter is the gate against a second call. If the state machine refuses the
        // change, nothing is sent and 1002 comes back. The returned 0 further down only means the
        // request went out; the outcome arrives later through block.
        if (!changeStatus(CallStatus.eCallEnter)) {
            VideoLog.log("video_status","sponsorChat mStatus===========>>" +mStatus+ ">>sponsorChat wrong state");
            return 1002;
        }

        IWYAVTrackerManager.getInstance().sendVideoInvitation("scc", type.getValue(), channelId, recvID, bizId, bizType, chatType.getValue());
        IJupiterTrackManager.getInstance().invitationVideoCMD(new JupiterEventTagDO(null, chatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), channelId, recvID, bizId, bizType, chatType.getValue());
        if(type == WYAVChatRoomType.P2P){
            // For P2P calls the task goes to recvID alone; channelId is not passed, unlike the
            // MULTI branch, which sends both.
            new VideoInvitationTask(WDVideoHandlerManager.getInstance().getCurrentUserId(), recvID, "scc", bizId, bizType, subBizType, chatType.getValue(),params, new WYAVCompleteBlock() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // The status may have moved while the invitation was in flight, so the move to
                    // eCallWait is checked again here. Only when it succeeds are listeners
                    // registered and the session filled.
                    if (changeStatus(CallStatus.eCallWait)) {
                        VideoLog.d("video_status","VideoInvitationTask mStatus===========>>" +mStatus);
                        registerListeners();
                        // setSessionValue must run before the tracking calls below, because they
                        // read the room id from mSession.
                        setSessionValue(jsonObject, chatType, recvID);
                        TraceManagerBridge.getInstance().createCall_suc(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(), mSession.getSubBizType());
                        IWYAVTrackerManager.getInstance().sendVideoInvitationSuccess(mSession.getRoomId(), jsonObject.toString());
                        IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(mSession.getRoomId(), chatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), jsonObject.toString());

                        if (null != block) {
                            block.onSuccess();
                        }
                    }
                    else {
                        VideoLog.log("video_status","VideoInvitationTask mStatus===========>>" +mStatus+ ">>VideoInvitationTask wrong state");
                        TraceManagerBridge.getInstance().createCall_fail(bizId, bizType, subBizType, (mStatus + " VideoInvitationTask wrong state"));
                        IWYAVTrackerManager.getInstance().sendVideoInvitationFailure("VideoInvitationTask mStatus===========>>" +mStatus+ ">>VideoInvitationTask wrong state");

                        // Failure goes through eCallEnd and then eCallIdle, in that order, so
                        // listeners see an ended call before the manager is free for a new one.
                        // Skipping eCallEnd would leave it in the wrong state.
                        changeStatus(CallStatus.eCallEnd);
                        changeStatus(CallStatus.eCallIdle);

                        if (null != block) {
                            block.onException(WYAVChatHangupReason.ERR_CHANGE_CALLSTATUS.toString());
                        }
                    }
                }

                @Override
                public void onException(Exception exc) {
                    VideoLog.log("video_status","VideoInvitationTask onException===========>>"  + exc.getMessage());
                    IWYAVTrackerManager.getInstance().sendVideoInvitationFailure(exc.getMessage());
                    IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(null, chatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), exc.getMessage());
                    // The event buffer is committed right away on failure, since no call follows
                    // that would flush it.
                    IJupiterTrackManager.getInstance().commitToServer();
                    TraceManagerBridge.getInstance().createCall_fail(bizId, bizType, subBizType, exc.getMessage());
                    // A network or server error resets the status the same two-step way. This lets
                    // a later sponsorChat pass the eCallEnter gate again.
                    changeStatus(CallStatus.eCallEnd);
                    changeStatus(CallStatus.eCallIdle);

                    if (null != block) {
                        block.onException(exc.getMessage());
                    }
                }
            });
        }
        else if(type == WYAVChatRoomType.MULTI){
            // The MULTI invitation carries both channelId and recvID, and passes null in the slot
            // after the chat type.
            new VideoMultiInvitationTask(WDVideoHandlerManager.getInstance().getCurrentUserId(),channelId,recvID, "scc", bizId, bizType, subBizType, chatType.getValue(), null, params, new WYAVCompleteBlock() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (changeStatus(CallStatus.eCallWait)) {
                        VideoLog.d("video_status","VideoMultiInvitationTask mStatus===========>>" + mStatus);
                        registerListeners();
                        setSessionValue(jsonObject, chatType, recvID);
                        IWYAVTrackerManager.getInstance().sendVideoInvitationSuccess(mSession.getRoomId(), jsonObject.toString());
                        IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(mSession.getRoomId(), chatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), jsonObject.toString());

                        if (null != block) {
                            block.onSuccess();
                        }
                    }
                    else {
                        VideoLog.log("video_status","VideoMultiInvitationTask mStatus===========>>" + mStatus + ">>VideoMultiInvitationTask wrong state");
                        changeStatus(CallStatus.eCallEnd);
                        changeStatus(CallStatus.eCallIdle);

                        if (null != block) {
                            block.onException(WYAVChatHangupReason.ERR_CHANGE_CALLSTATUS.toString());
                        }
                    }
                }

                @Override
                public void onException(Exception exc) {
                    VideoLog.log("video_status","VideoMultiInvitationTask onException===========>>"  + exc.getMessage());
                    IWYAVTrackerManager.getInstance().sendVideoInvitationFailure(exc.getMessage());
                    IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(null, chatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), exc.getMessage());
                    IJupiterTrackManager.getInstance().commitToServer();
                    changeStatus(CallStatus.eCallEnd);
                    changeStatus(CallStatus.eCallIdle);

                    if (null != block) {
                        block.onException(exc.getMessage());
                    }
                }
            });
        }
        return 0;
    }

    /**
     * This variant is for an invitation already made elsewhere. It walks the same eCallEnter to
     * eCallWait path as sponsorChat, but synchronously and with no block. It returns 1004 for a
     * null jsonObject or chatType and 1002 when the status refuses a change.
     */
    @Override
    public int sponsorChatSuccess(JSONObject jsonObject, String chatType, String recvID){
        // Arguments are checked before any status change, so bad input never leaves the manager
        // stuck in eCallEnter.
        if (jsonObject == null || chatType == null) {
            return 1004;
        }
        // Only the exact string "video" selects VIDEO. Any other value, including "Video" or an
        // empty string, becomes AUDIO.
        WYAVChatType type = "video".equals(chatType) ? WYAVChatType.VIDEO : WYAVChatType.AUDIO;

        if (!changeStatus(CallStatus.eCallEnter)) {
            VideoLog.log("video_status","sponsorChatSuccess mStatus===========>>" + mStatus +  ">>sponsorChat wrong state");
            return 1002;
        }

        if(changeStatus(CallStatus.eCallWait)){
            VideoLog.d("video_status","VideoInvitationTask mStatus===========>>" + mStatus);
            registerListeners();
            setSessionValue(jsonObject, type, recvID);
            IWYAVTrackerManager.getInstance().sendVideoInvitationSuccess(mSession.getRoomId(), jsonObject.toString());
            IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(mSession.getRoomId(), type.getValue(),WDVideoHandlerManager.getInstance().getCurrentUserId()), jsonObject.toString());

        }
        else {
            VideoLog.log("video_status","VideoInvitationTask mStatus===========>>" + mStatus + ">>VideoInvitationTask wrong state");
            // If eCallWait is refused, the status is reset to idle before 1002 is returned.
            // Without this the eCallEnter set above would block every later call.
            changeStatus(CallStatus.eCallEnd);
            changeStatus(CallStatus.eCallIdle);
            return 1002;
        }
        return 0;
    }

    /**
     * This is the multi-party twin of sponsorChatSuccess, with the same return codes of 0, 1002
     * and 1004.
     */
    @Override
    public int sponsorMultiChatSuccess(JSONObject jsonObject, String chatType, String recvID){
        if (jsonObject == null || chatType == null) {
            return 1004;
        }

        if (!changeStatus(CallStatus.eCallEnter)) {
            VideoLog.log("video_status","sponsorChat mStatus===========>>" + mStatus +  ">>sponsorChat wrong state");
            return 1002;
        }
        // The chat type is derived after the status change here. Because the null checks have
        // already run, the ordering makes no difference to the result.
        WYAVChatType type = "video".equals(chatType) ? WYAVChatType.VIDEO : WYAVChatType.AUDIO;

        if (changeStatus(CallStatus.eCallWait)) {
            VideoLog.d("video_status","VideoMultiInvitationTask mStatus===========>>" + mStatus);
            registerListeners();
            setSessionValue(jsonObject, type, recvID);
            IWYAVTrackerManager.getInstance().sendVideoInvitationSuccess(mSession.getRoomId(), jsonObject.toString());
            IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(mSession.getRoomId(), type.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), jsonObject.toString());

        }
        else {
            VideoLog.log("video_status","VideoMultiInvitationTask mStatus===========>>" + mStatus + ">>VideoMultiInvitationTask wrong state");
            // As in the single-party case, a refused eCallWait must unwind through eCallEnd and
            // eCallIdle.
            changeStatus(CallStatus.eCallEnd);
            changeStatus(CallStatus.eCallIdle);
            return 1002;
        }
        return 0;
    }

    /**
     * 通话开始调用，开启音频采集与播放
     */
    @Override
    public void startAudio() {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status"," startAudio mStatus===========>>" + mStatus);

        // Mute is cleared before the null checks, so the flag is reset even when audio is not
        // started.
        mWYAVOption.isMute = false;
        if (mSelmeLix == null || mWYAVOption == null) {
            return;
        }
        // In silence mode nothing is captured or played, and participant audio is not updated
        // either. Only the mute flag changes.
        if (!mWYAVOption.isSilence) {
            IWYAVTrackerManager.getInstance().startAudio(mSession.getRoomId());
            int result = mSelmeLix.startAudio();
            TraceManagerBridge.getInstance().startAudio(result, "");
            // The local user is marked as having audio only after the engine call, using its
            // tbUid. This relies on mSession having been filled by a successful invitation.
            updateParticipantsAudio(mSession.getLocalUser().tbUid, true);
        }
    }


}
