package com.talriro.video.scc;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.talriro.video.base.entity.CallDOTools;
import com.talriro.video.base.entity.CallMemberDO;
import com.talriro.video.base.entity.CallMessageDO;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.notify.ExistVideoInfoNotify;
import com.talriro.video.base.notify.VideoCloseNotify;
import com.talriro.video.base.notify.VideoEntryNotify;
import com.talriro.video.base.notify.VideoOpsNotify;
import com.talriro.video.base.task.video.GetExistVideoInfoTask;
import com.talriro.video.base.task.video.WYAVCompleteBlock;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.base.trace.TraceManagerBridge;
import com.talriro.video.base.tracker.IWYAVTrackerManager;
import com.talriro.video.base.tracker.WYAVClickCodeType;
import com.talriro.video.base.tracker.jupiterTracker.IJupiterTrackManager;
import com.talriro.video.base.tracker.jupiterTracker.JupiterEventTagDO;
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.entity.WYAVChatHangupReason;
import com.talriro.video.scc.entity.WYAVOption;
import com.talriro.video.scc.entity.WYVideoRenderMode;
import com.talriro.video.scc.push.VideoUIActionInterface;
import com.talriro.video.scc.tool.EChatDisconManager;
import com.talriro.video.scc.tool.PhoneStateManager;
import com.talriro.video.scc.tool.WYMediaReceiverErrorWatcher;
import com.talriro.video.scc.tool.WYSccCalledCheckedManager;
import com.talriro.video.scc.tool.WYSccNetQualityWatcher;
import com.talriro.video.scc.tool.WYSccTimeWatcher;
import com.talriro.video.scc.tool.WYSccToastUtils;
import com.talriro.video.scc.tool.WYSccWaitDoctorJoinedWatcher;
import com.talriro.video.scc.tracker.WYSccTrackerManager;
import com.talriro.video.scc.ui.WYSccVideoLayout;
import com.talriro.video.scc.videotask.WYAVGetExistVideoInfoBlock;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import selmelix.scc.SelmeLix;
import selmelix.scc.SelmeLixConfig;
import selmelix.scc.SccVideoDeviceMgrKit;

/**
 * Scc 视频管理器
 * 参考接口文档 WYAVChatEngine
 */
public class WYAVChatMgr extends WYAVChatEngine implements VideoUIActionInterface, PhoneStateManager.IPhoneStateListener, EChatDisconManager.IEChatDisconListener, WYSccWaitDoctorJoinedWatcher.IWYWaitDoctorListener, WYSccNetQualityWatcher.IWYBadNetQualityListener, WYSccTimeWatcher.IWY30SecondsListener, WYMediaReceiverErrorWatcher.IWYMediaDataErrorListener {

    private WYAVChatSession mSession = null;
    private static SelmeLix mSelmeLix = SelmeLix.shareInstance();
    private String resource;
    private String appKey;
    private WYAVOption mWYAVOption = new WYAVOption();
    private int streamType;
    private Application mContext;
    private WYSccVideoLayout mVideoContainer;
    private int mSampleRate;
    private Map<String, String> mHalfwayInvitationActivityClassMap = new HashMap<>();

    /**
     * 绑定远端视频
     *
     * @param container           动态创建的父容器
     * @param userID              用户UID
     * @param sourceID            推流端的相关标识
     * @param wyVideoRenderMode   视频RenderMode
     */
    @Override
    public void bindRemoteVideo(ViewGroup container, int userID, String sourceID, WYVideoRenderMode wyVideoRenderMode) {
        // The main-thread check runs first, before any view or engine call.
        WYSccCalledCheckedManager.checkMainThread();
        WYSccTrackerManager.getInstance().debugVideo("绑定对方视频", "ViewGroup id:" + container.getId() + "uid:" + userID + "videoSourceId:" + sourceID + "renderMode:" + wyVideoRenderMode);
        VideoLog.d("video_status", " bindRemoteVideo mStatus===========>>" + mStatus);
        // The canvas is bound before the subscription, and both result codes are reported to
        // tracing together. The engine is not checked for failure here.
        int addOrUpdateVideoCanvasResult = mSelmeLix.addOrUpdateVideoCanvas(container, userID, wyVideoRenderMode.getValue(), "#000000", sourceID);
        int subscribeVideoResult = mSelmeLix.subscribeVideo(userID, WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().subscribeVideoProfile, sourceID);
        TraceManagerBridge.getInstance().onUserVideoStart(addOrUpdateVideoCanvasResult, subscribeVideoResult);
        VideoLog.d("video_dev", "addOrUpdateVideoCanvasResult ==>" + addOrUpdateVideoCanvasResult + "   subscribeVideoResult ==>" + subscribeVideoResult);
    }

    /**
     * 本地取消视频
     * @return
     */
    @Override
    public int cancel() {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status", "cancel mStatus===========>>" + mStatus);
        // The status is stepped to end and then idle before the session check, so even a cancel
        // with no session returns the manager to idle before reporting 1001.
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);
        if (!checkSession()) {
            VideoLog.log("videoDebugInfo", "cancel session is null ");
            IWYAVTrackerManager.getInstance().specialException("cancel()", "session is null");
            return 1001;
        }
        // From here on the session is known to be non-null; everything below depends on the check
        // above.
        TraceManagerBridge.getInstance().cancelInvitation(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(), mSession.getSubBizType());

        IWYAVTrackerManager.getInstance().doCancel(mSession.getRoomId());
        IJupiterTrackManager.getInstance().cancelInvitationVideoCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), "取消视频邀请");
        // A failure to send the reject signal is only printed, so the local cancel still completes
        // and the video still exits.
        try {
            WDVideoHandlerManager.getInstance().rejectCall(CallDOTools.creatRejectCallDO(mSession.getRoomId(), "cancel", null), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSession.setEndReason(WYAVChatEndReason.CANCEL);
        mSession.setEndReasonMsg("取消邀请");
        WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
        exitVideo();
        return 0;
    }

    /**
     * 进入到floatwindow
     *
     * @param intent           用于恢复视频的intent
     * @return
     */
    @Override
    public int changeToFloatWindow(Intent intent) {
        return changeToFloatWindow(intent, null);
    }

    /**
     * 对端取消或拒绝视频
     *
     * @param notify
     */
    @Override
    public void closeInvitation(final VideoOpsNotify notify) {
        // Status is reset to idle up front and again after exitVideo, so the manager ends idle
        // whether or not the room id matches.
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);
        if (checkSession()) {
            TraceManagerBridge.getInstance().receiveCloseInvitation(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(), mSession.getSubBizType());
        }
        // Only when checkSession() above succeeded is mSession known to be non-null; these tracker
        // calls dereference it either way.
        if (TextUtils.equals("close_r_invote", notify.action)) {
            IWYAVTrackerManager.getInstance().userCanceledInvitation(mSession.getRoomId(), notify.roomId, notify.msg, notify.action);
        } else {
            IWYAVTrackerManager.getInstance().userRefusedInvitation(mSession.getRoomId(), notify.roomId, notify.msg, notify.action);
        }
        // Room ids are compared with !=, so they are primitive values; a notify for a different
        // room is tracked but otherwise ignored and does not end the current session.
        if (mSession.getRoomId() != notify.roomId) {
            return;
        }
        String code = notify.code;
        String reasonMsg = "";
        // Each remote code maps to one end reason and message; any code not listed, including
        // null, ends as ERRORDEFAULT with a generic message.
        if ("cancel".equals(code)) {//cancel:取消
            mSession.setEndReason(WYAVChatEndReason.EMOTECANCEL);
            reasonMsg = "对方已取消";
        } else if ("reject".equals(code)) {//reject 拒绝接听
            mSession.setEndReason(WYAVChatEndReason.REMOTEREFUSE);
            reasonMsg = "对方已拒绝， 请稍后回拨";
        } else if ("busy".equals(code)) {//busy:忙线
            mSession.setEndReason(WYAVChatEndReason.REMOTEBUSY);
            reasonMsg = "对方正在通话中";
        } else if ("uninstalled".equals(code)) {//未安装flash
            mSession.setEndReason(WYAVChatEndReason.REMOTEUNINSTALLFLASH);
            reasonMsg = "对方未安装flash";
        } else if ("timeout".equals(code)) {//超时未接听
            mSession.setEndReason(WYAVChatEndReason.REMOTETIMEOUT);
            reasonMsg = "超时未接听";
        } else {
            mSession.setEndReason(WYAVChatEndReason.ERRORDEFAULT);
            reasonMsg = "通话结束";
        }
        mSession.setEndReasonMsg(reasonMsg);
        WYAVChatEngineHelper.getInstance().notifyCloseInvitation(mSession);

        exitVideo();
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);
    }

    @Override
    public void closeVideo(VideoCloseNotify notify) {
        if (checkSession()) {
            TraceManagerBridge.getInstance().receiveCloseVideo(notify.msg + notify.notes);
        }
        // As in closeInvitation, this dereferences mSession even when checkSession() failed above.
        IWYAVTrackerManager.getInstance().closeVideo(mSession.getRoomId(), notify.roomId, notify.msg);
        // A close notice for another room is ignored so that a stale notice cannot end the current
        // call.
        if (mSession.getRoomId() != notify.roomId) {
            return;
        }
        IJupiterTrackManager.getInstance().signOutMeetingCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), notify.msg);
        // An exception while sending the end-call signal is swallowed so that local cleanup and
        // the close notification still run.
        try {
            WDVideoHandlerManager.getInstance().endCall(CallDOTools.creatEndCallDO(mSession.getRoomId(), "sys_close", notify.msg), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSession.setEndReason(WYAVChatEndReason.REMOTEHANGUP);
        mSession.setEndReasonMsg(notify.notes);
        WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
        exitVideo();
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);
    }

    /**
     * 聊天断线
     */
    @Override
    public void closeVideoByEChat() {
        WYSccCalledCheckedManager.checkMainThread();
        // There is no session check here; this assumes a session exists whenever the chat
        // disconnect fires.
        mSession.setEndReason(WYAVChatEndReason.NETDISCONNECT);
        mSession.setEndReasonMsg("与服务器的连接断开");
        IWYAVTrackerManager.getInstance().echatDisconnect(mSession.getRoomId());
        WYAVChatEngineHelper.getInstance().notifyCloseVideoByEChat(mSession);
        exitVideo();
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);
    }

    @Override
    public int controlLocalAudio(boolean isOpenAudio) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("videoDebugInfo", "controlLocalAudio ====> [isOpenAudio:" + isOpenAudio + "] ");
        WYAVViewControl.getInstance().controlLocalAudio(isOpenAudio);
        return 0;
    }

    @Override
    public int controlRemoteVideo(String sourceID, boolean isOpenVideo) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status", " controlRemoteVideo mStatus===========>>" + mStatus);
        // Remote video can be toggled only while the call is established; in any other status 1002
        // is returned without touching the view.
        if (mStatus != CallStatus.eCallEstablish) {
            VideoLog.d("video_status", " controlRemoteVideo mStatus===========>>" + mStatus + "<<wrong status");
            return 1002;
        }
        WYAVViewControl.getInstance().controlRemoteVideo(sourceID, isOpenVideo);
        return 0;
    }

    @Override
    public boolean createEngine() {
        WYSccCalledCheckedManager.checkMainThread();
        sendVideoMessage(CallMessageDO.CallMessageEnum.CRT_ENGINE, CallMessageDO.CallMessageNoticeEnum.CRT_ENGINE, CallMessageDO.CallMessageAlertEnum.NOTALERT);
        if (!checkSession()) {
            VideoLog.log("videoInfo", "createEngine session is null");
            return false;
        }
        SelmeLixConfig selmeLixConfig = new SelmeLixConfig();
        selmeLixConfig.appKey = appKey;
        // The engine is created twice in a row; only the second call's result is recorded, so the
        // first call's result is discarded.
        mSelmeLix.createWithConfig(mContext, selmeLixConfig);
        int selmeLixCreateResult = wrapUploadLog(WYAVClickCodeType.SCCENGINECREATEDESTROY, "create", appKey, mSelmeLix.createWithConfig(this.mContext, selmeLixConfig));
        sendVideoMessage(CallMessageDO.CallMessageEnum.CRT_ENG_RES, CallMessageDO.CallMessageNoticeEnum.CRT_ENG_RES, CallMessageDO.CallMessageAlertEnum.NOTALERT, String.valueOf(selmeLixCreateResult));
        // Result 0 and result 8 both count as a usable engine; any other code is treated as a
        // failed creation and tears the call down below.
        boolean flag = selmeLixCreateResult == 0 || selmeLixCreateResult == 8;
        mSession.setSelmeLixCreate(flag);
        if (flag) {
            TraceManagerBridge.getInstance().createEngine_suc();
        } else {
            TraceManagerBridge.getInstance().createEngine_error("error" + selmeLixCreateResult);
        }
        IWYAVTrackerManager.getInstance().createEngine(mSession.getRoomId(), selmeLixCreateResult, appKey);
        IJupiterTrackManager.getInstance().callTQCreateVideo(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), selmeLixCreateResult, appKey);
        // On failure the order is: tell listeners initialization failed, hang up with the engine
        // error code, release video resources, then step the status through end back to idle.
        if (!flag) {
            WYAVChatEngineHelper.getInstance().notifyInitializeFailed(selmeLixCreateResult);
            hangup(WYAVChatHangupReason.ERR_CREATE_SELMELIX, "" + selmeLixCreateResult);
            exitVideo();
            changeStatus(CallStatus.eCallEnd);
            changeStatus(CallStatus.eCallIdle);
        }
        return flag;
    }

    @Override
    public int destroyEngine() {
        WYSccCalledCheckedManager.checkMainThread();
        // Destroying is refused with 1002 only when all three hold: not idle, a session exists,
        // and that session created the engine. Without a session, or before engine creation,
        // destroy proceeds even mid-call.
        if (mStatus != CallStatus.eCallIdle && mSession != null && mSession.isSelmeLixCreate()) {
            return wrapLog(1002, "当前正在视频状态中，不能销毁视频引擎");
        }
        int selmeLixDestroyResult = wrapUploadLog(WYAVClickCodeType.SCCENGINECREATEDESTROY, "destroy", "", mSelmeLix.destroy());
        return selmeLixDestroyResult;
    }

    @Override
    public int enterExistVideoByRoomId(WYAVOption option, long wdVideoRoomId, CallMemberDO callInfo, WYAVCompleteBlock block) {
        return enterExistVideoByRoomId(null, option, wdVideoRoomId, callInfo, block);
    }

    @Override
    public int enterExistVideoBySubType(WYAVOption option, String bizType, String subBizType, String wyHospId, CallMemberDO callInfo, WYAVCompleteBlock block) {
        return enterExistVideoBySubType(null, option, bizType, subBizType, wyHospId, callInfo, block);
    }

    @Override
    public int enterExistVideoBySubTypeSuccess(WYAVOption option, CallMemberDO callInfo, JSONObject obj) {
        // 1004 means there is no server result to act on; the status is left unchanged.
        if (obj == null) {
            return 1004;
        }
        VideoLog.d("video_status", " enterExistVideoBySubType mStatus===========>>" + mStatus);
        // The status must be allowed to move to enter; if the transition is rejected, nothing else
        // runs and 1002 is returned.
        if (!changeStatus(CallStatus.eCallEnter)) {
            VideoLog.log("video_status", " enterExistVideoBySubType mStatus===========>>" + mStatus + "<< wrong status");
            return 1002;
        }
        // The "f" flag decides whether the business side allows entry. When it is false, 1006 is
        // returned, but the status has already moved to enter.
        if (obj.optBoolean("f")) {
            // A null option keeps the previous option rather than clearing it.
            if (option != null) {
                this.mWYAVOption = option;
            }
            // Listeners are registered and the session filled before startSelmeLix, which reads
            // the session.
            registerListeners();
            setSessionValue(obj, callInfo);
            IWYAVTrackerManager.getInstance().enterExistVideoResult(mSession.getRoomId(), obj.toString());
            startSelmeLix();
            return 0;
        } else {
            IWYAVTrackerManager.getInstance().enterExistVideoResult(obj.toString());
            return 1006;//业务方不允许后续流程
        }
    }

    @Override
    public void enterVideo(VideoEntryNotify notify) {
        if (!checkSession()) {
            VideoLog.log("videoInfo", "enterVideo session is null");
            return;
        }
        TraceManagerBridge.getInstance().receiveEnterVideo(mSession.getRoomId(), "");
        IWYAVTrackerManager.getInstance().enterVideo(mSession.getRoomId(), notify.roomId, notify.provider, notify.enterInfo, notify.initInfo, notify.model);
        sendVideoMessage(CallMessageDO.CallMessageEnum.VIDEO_MSG_ENTER, CallMessageDO.CallMessageNoticeEnum.VIDEO_MSG_ENTER, CallMessageDO.CallMessageAlertEnum.NOTALERT);
        // The engine starts only when the entry notice matches the current room; a mismatch is
        // traced and reported with both ids instead.
        if (mSession.getRoomId() == notify.roomId) {
            WYSccToastUtils.showShort(this.mContext, "两边都准备进视频");
            setRoomKey(notify);
            startSelmeLix();
        } else {
            String message = " mSession.getRoomId() " + mSession.getRoomId() + " notify.roomId " + notify.roomId;
            TraceManagerBridge.getInstance().receiveEnterVideo(mSession.getRoomId(), message);
            sendVideoMessage(CallMessageDO.CallMessageEnum.VIDEO_MSG_ENTER, CallMessageDO.CallMessageNoticeEnum.VIDEO_MSG_ENTER, CallMessageDO.CallMessageAlertEnum.NOTALERT, message);
        }
    }


    @Override
    public String getAppKey() {
        return this.appKey;
    }

    @Override
    public int getAudioStreamType() {
        return streamType;
    }

    /**
     * 获取设备id
     * <p/>
     * params:outDeviceID 设备id;
     * sourceID 源id；
     */
    @Override
    public int getDevice(StringBuffer outDeviceID, String sourceID) {
        WYSccCalledCheckedManager.checkMainThread();
        SccVideoDeviceMgrKit deviceMgrKit = getDeviceMgrKitInterface();
        // Each device query returns -1 when no device manager kit is available, so -1 is not a
        // valid count or index result here.
        if (deviceMgrKit == null) {
            return wrapLog(-1, "deviceMgrKit 为空");
        }
        // Only the buffer contents at call time are logged, before getDevice fills them.
        return wrapUploadLog(WYAVClickCodeType.SCCVIDEODEVICEMGRKIT, "getDevice", "[outDeviceID:" + (outDeviceID == null ? "为空" : outDeviceID.toString()) + "][sourceID:" + sourceID + "]", deviceMgrKit.getDevice(outDeviceID, sourceID));
    }

    /**
     * 根据索引获取设备对应的id和名称
     * <p/>
     * params:index 设备索引;
     * outDeviceID 设备id;
     * outDeviceName 设备名称。
     */
    @Override
    public int getDeviceInfo(int index, StringBuffer outDeviceID, StringBuffer outDeviceName) {
        WYSccCalledCheckedManager.checkMainThread();
        SccVideoDeviceMgrKit deviceMgrKit = getDeviceMgrKitInterface();
        if (deviceMgrKit == null) {
            return wrapLog(-1, "deviceMgrKit 为空");
        }
        // The logged contents are the buffers' values before getDeviceInfo writes into them.
        return wrapUploadLog(WYAVClickCodeType.SCCVIDEODEVICEMGRKIT, "getDevice with index", "[index:" + index + "][outDeviceID:" + (outDeviceID == null ? "为空" : outDeviceID.toString()) + "][outDeviceName:" + (outDeviceName == null ? "为空" : outDeviceName.toString()) + "]", deviceMgrKit.getDeviceInfo(index, outDeviceID, outDeviceName));
    }

    /**
     * 获得设备的个数。
     */
    @Override
    public int getDevicesCount() {
        WYSccCalledCheckedManager.checkMainThread();
        SccVideoDeviceMgrKit deviceMgrKit = getDeviceMgrKitInterface();
        if (deviceMgrKit == null) {
            return wrapLog(-1, "deviceMgrKit 为空");
        }
        return wrapUploadLog(WYAVClickCodeType.SCCVIDEODEVICEMGRKIT, "getDevicesCount", "", deviceMgrKit.getDevicesCount());
    }


    @Override
    public void getExistVideoInfo(String bizId, String bizType, String subBizType, WYAVGetExistVideoInfoBlock block) {
        new GetExistVideoInfoTask(bizId, bizType, subBizType, new WYAVCompleteBlock() {

            @Override
            public void onException(Exception exception) {
                // Only the exception message is forwarded, so the block may receive null.
                if (block != null) {
                    block.onException(exception.getMessage());
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                // Only a result whose code is present and equal to 0 is parsed; a missing code and
                // a nonzero code both reach the block as a parameter error.
                if (result.has("code") && result.optInt("code") == 0) {
                    ExistVideoInfoNotify notify = new ExistVideoInfoNotify();
                    // Parse failures are reported to the block as a parameter error instead of
                    // being thrown, so a null block silently drops both outcomes.
                    try {
                        notify.parseJSONObject(result);
                        if (block != null) {
                            block.onSuccess(notify);
                        }
                    } catch (Exception e) {
                        if (block != null) {
                            block.onException("参数异常");
                        }
                    }
                } else {
                    if (block != null) {
                        block.onException("参数异常");
                    }
                }
            }
    });
    }

    @Override
    public Map<String,String> getHalfwayInvitationActivityClass(){
        // The live map is returned, not a copy, so callers' changes affect this manager.
        return mHalfwayInvitationActivityClassMap;
    }


    @Override
    public String getResource() {
        return this.resource;
    }


    @Override
    public int getSampleRate() {
        return mSampleRate;
    }

    /**
     * 动态创建布局并返回，设置绑定
     *
     * @return
     */
    @Override
    public WYSccVideoLayout getVideoView() {
        VideoLog.d("video_status", " getVideoView mStatus===========>>" + mStatus);
        // The container is fetched again on every call and replaces the stored one; the app-state
        // listener is also set on every call.
        mVideoContainer = WYAVViewControl.getInstance().getUserViewsContainer();
        setAppStateChangeListener();
        return mVideoContainer;
    }

    @Override
    public WYAVOption getWYAVOption() {
        // Never returns null: if the option was cleared, a fresh default is returned, but it is
        // not stored.
        return mWYAVOption == null ? new WYAVOption() : mWYAVOption;
    }
}
