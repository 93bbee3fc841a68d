package com.talriro.video.scc;

import android.app.Application;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import com.talriro.video.base.entity.CallMessageDO;
import com.talriro.video.base.entity.WYAVServerConfig;
import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.notify.VideoInfoNotify;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.base.tool.WYAVStatusManager;
import com.talriro.video.base.trace.TraceManagerBridge;
import com.talriro.video.base.tracker.IWYAVTrackerManager;
import com.talriro.video.base.tracker.jupiterTracker.IJupiterTrackManager;
import com.talriro.video.base.tracker.jupiterTracker.JupiterEventTagDO;
import com.talriro.video.scc.entity.WYAVChatHangupReason;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVChatType;
import com.talriro.video.scc.entity.WYAVOption;
import com.talriro.video.scc.entity.WYVideoRenderMode;
import com.talriro.video.scc.push.ResourceType;
import com.talriro.video.scc.push.VideoPushManager;
import com.talriro.video.scc.push.VideoUIActionInterface;
import com.talriro.video.scc.tool.EChatDisconManager;
import com.talriro.video.scc.tool.PhoneStateManager;
import com.talriro.video.scc.tool.WYMediaReceiverErrorWatcher;
import com.talriro.video.scc.tool.WYSccBackgroundUtils;
import com.talriro.video.scc.tool.WYSccNetQualityWatcher;
import com.talriro.video.scc.tool.WYSccTimeWatcher;
import com.talriro.video.scc.tool.WYSccWaitDoctorJoinedWatcher;
import com.talriro.video.scc.ui.WYSccLocalVideoView;
import com.talriro.video.scc.ui.WYSccVideoLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import selmelix.scc.ISccAudioDevicesEvHandler;
import selmelix.scc.SccAudioDeviceMgrKit;
import selmelix.scc.SelmeLix;
import selmelix.scc.SccPublishResolutionRefineInfo;
import selmelix.scc.SccVideoDeviceMgrKit;
import tb.selmelix.scc.core.render.SccVideoContainer;

/**
 * Session manager built on the shared SelmeLix. Call state only moves along the transitions
 * allowed in changeStatus, and leaving a room decides whether the engine is destroyed at once or
 * left in place.
 */
public class WYAVChatMgr extends WYAVChatEngine implements VideoUIActionInterface, PhoneStateManager.IPhoneStateListener, EChatDisconManager.IEChatDisconListener, WYSccWaitDoctorJoinedWatcher.IWYWaitDoctorListener, WYSccNetQualityWatcher.IWYBadNetQualityListener, WYSccTimeWatcher.IWY30SecondsListener, WYMediaReceiverErrorWatcher.IWYMediaDataErrorListener {
    private static final String TAG_VIDEO_STATUS = "video_status";
    private String appKey;
    private Application mContext;
    private ViewGroup mLocalVideoView;
    private String resource;
    private int streamType;
    private WYAVChatSession mSession = null;
    private boolean enableAudioOpenSLES = true;
    private WYVideoRenderMode mRenderMode;
    private int mSampleRate;
    private boolean setVideoFrameDelegateFlag = false;
    private int mLocalUserTBUid;
    private boolean mIsOnJoinRoomCallBack; //标记是否做过加入房间的回调，用于防止进入房间回调后未正常离开房间就销毁的问题
    private WYAVOption mWYAVOption = new WYAVOption();
    private WYSccVideoLayout mVideoContainer;

    private Map<String, String> mHalfwayInvitationActivityClassMap = new HashMap<>();

    private static SelmeLix mSelmeLix = SelmeLix.shareInstance();

    /**
     * 将中途拉人的成员信息从通知中提取出来，加入内存管理
     */
    private void addHalfwayInviterToSessionValue(JSONObject rawMessage, WYAVChatType wType, String resource) {
        try {
            VideoInfoNotify mData = new VideoInfoNotify();
            mData.parse(rawMessage.toString());
            VideoPushManager.getInstance().setVideoRoomId(mData.roomId);
            List<WYAVUserInfo> memberInfos = removeDuplicatesMember(mData.memberInfos);
            if (mData.roomType.equals(WYAVChatRoomType.MULTI.getValue())) {
                ArrayList<WYAVUserInfo> list = mSession.getParticipantsList();
                // The participants list is created before the null check on members, so an empty
                // MULTI notification still leaves a non-null list on the session.
                if (list == null) {
                    list = new ArrayList<WYAVUserInfo>();
                    mSession.setParticipantsList(list);
                }

                //更新成员信息
                if (memberInfos == null) {
                    return;
                }

                //找出最新加入的成员
                List<WYAVUserInfo> latestUserInfoList = new ArrayList<>();
                for (WYAVUserInfo tmp : memberInfos) {
                    boolean isAlreadyExists = false;
                    for (WYAVUserInfo oldUserInfo : list) {
                        if (oldUserInfo.uid.equals(tmp.uid)) {
                            isAlreadyExists = true;
                        }
                    }
                    if ("master".equals(tmp.role)) {
                        continue;
                    }
                    if (isAlreadyExists) {
                        continue;
                    }
                    latestUserInfoList.add(tmp);
                }

                list.addAll(latestUserInfoList);

                //更新可呼列表
                ArrayList<WYAVUserInfo> inviteUserList = mSession.getInviteUserList();
                if (inviteUserList != null) {
                    inviteUserList.addAll(latestUserInfoList);
                }

                //存入最新加入的一组成员的列表
                mSession.setHalfwayInviteList(latestUserInfoList);

                //中途加人的弹框提示
                WYAVViewControl.getInstance().halfwayInvite();
            }
        } catch (JSONException e) {
            // If parsing fails, nothing is added and no prompt is shown.
            e.printStackTrace();
        }
    }

    /**
     * 根据音视频连接状态改变当前会话的状态
     */
    private boolean changeStatus(WYAVChatEngine.CallStatus status) {
        boolean ret = false;
        switch (mStatus) {
            case eCallIdle:
                ret = WYAVChatEngine.CallStatus.eCallIncoming == status ||
                        WYAVChatEngine.CallStatus.eCallEnter == status;
                break;
            case eCallIncoming:
                ret = WYAVChatEngine.CallStatus.eCallEnd == status ||
                        WYAVChatEngine.CallStatus.eCallEstablish == status;
                break;
            case eCallEnter:
                ret = WYAVChatEngine.CallStatus.eCallEnd == status ||
                        WYAVChatEngine.CallStatus.eCallEstablish == status ||
                        WYAVChatEngine.CallStatus.eCallWait == status;
                break;
            case eCallWait:
                ret = WYAVChatEngine.CallStatus.eCallEnd == status ||
                        WYAVChatEngine.CallStatus.eCallEstablish == status;
                break;
            case eCallEstablish:
                ret = WYAVChatEngine.CallStatus.eCallEnd == status;
                break;
            case eCallEnd:
                ret = WYAVChatEngine.CallStatus.eCallIdle == status;
                break;
            default:
                break;
        }
        if (ret) {
            mStatus = status;
        }
        return ret;
    }

    private boolean checkSession() {
        return mSession != null;
    }

    private SccVideoDeviceMgrKit getDeviceMgrKitInterface() {
        // Callers get null when the engine is absent and must check for it.
        if(mSelmeLix==null){
            VideoLog.w("videoDebugInfo", "mSelmeLix 为空");
            return null;
        }
        SccVideoDeviceMgrKit deviceMgrKit = (SccVideoDeviceMgrKit) mSelmeLix.getInterface(2);
        return deviceMgrKit;
    }

    /*
    * 隐藏播放背景
    * */
    private void hideBackgroundView() {
        if (mLocalVideoView == null) return;

        int localChildCount = mLocalVideoView.getChildCount();
        // For each SccVideoContainer, only its first SurfaceView is placed on top, because break
        // leaves just the inner loop. Other containers are still handled.
        if (localChildCount > 0) {
            for (int i = 0; i < localChildCount; i++) {
                View childView = mLocalVideoView.getChildAt(i);
                if (childView instanceof SccVideoContainer) {
                    int sccVideoCount = ((SccVideoContainer) childView).getChildCount();
                    for (int j = 0; j < sccVideoCount; j++) {
                        View sccChildView = ((SccVideoContainer) childView).getChildAt(j);
                        if (sccChildView instanceof SurfaceView) {
                            ((SurfaceView) sccChildView).setZOrderOnTop(true);
                            ((SurfaceView) sccChildView).setZOrderMediaOverlay(true);
                            break;
                        }
                    }
                }
            }
        }

        if (mLocalVideoView instanceof WYSccLocalVideoView) {
            ((WYSccLocalVideoView) mLocalVideoView).hideBackgroundView();
        }
    }

    /*
   * 销毁音视频资源
   */
    private void destroyVideo() {
        VideoLog.d("videoDebugInfo", "destroyVideo ====> [mSelmeLix " + (mSelmeLix == null ? "为空" : "不为空") + "]  [mSession " + (mSession != null ? "不为空" : "为空") + "]");

        // Clearing the flag here means a later exitVideo without a fresh join callback always
        // takes the destroy path.
        mIsOnJoinRoomCallBack = false;
        if (mSelmeLix != null) {
            // The handler and observers are detached before destroy. The frame observer is cleared
            // only if it was set, as recorded by the delegate flag.
            mSelmeLix.setEngineHandler(null);
            mSelmeLix.setStatsObserver(null);
            if (isSetVideoFrameDelegateFlag()) {
                mSelmeLix.setVideoFrameObserver(null);
            }

            int destroyResult = mSelmeLix.destroy();
            TraceManagerBridge.getInstance().destroyEngine(destroyResult);
            VideoLog.d("videoDebugInfo", "destroyVideo ====> mSelmeLix.destroy()  [destroyResult : " + destroyResult + "]");
        }
        destorySession();
        VideoPushManager.getInstance().setVideoRoomId(0L);
        IJupiterTrackManager.getInstance().commitToServer();
        unRegisterListeners();
        WYAVViewControl.getInstance().releaseResource();

        if (mVideoContainer != null) {
            mVideoContainer = null;
        }
        if (mLocalVideoView != null) {
            mLocalVideoView = null;
        }
        // Only the silence and mute flags are reset. The other option values, such as the default
        // speakerphone setting, carry over to the next call.
        if (mWYAVOption != null) {
            mWYAVOption.isSilence = false;
            mWYAVOption.isMute = false;
        }

        VideoLog.d("videoDebugInfo", "destroyVideo ====> mSelmeLix.destroy() 数据重置结束---------------");
    }

    /*
    * 退出
    * */
    private void exitVideo() {
        int leaveResult = -1;
        if (mSelmeLix != null) {
            if (WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().isDebug) {
                stopAudioDump();
            }

            leaveResult = mSelmeLix.leaveRoom();
            TraceManagerBridge.getInstance().leaveRoom();
        }
        if (mSession != null) {
            IWYAVTrackerManager.getInstance().doSelfLeaveRoom(mSession.getRoomId(), leaveResult);
            IJupiterTrackManager.getInstance().callTQCloseVideo(
                    new JupiterEventTagDO(
                            mSession.getRoomId(),
                            mSession.getChatType().getValue(),
                            WDVideoHandlerManager.getInstance().getCurrentUserId()
                    ),
                    leaveResult,
                    mSession.getEndReasonMsg());
        }
        destorySession();
        VideoPushManager.getInstance().setVideoRoomId(0L);
        // 未正常离开房间或未收到加入房间回调时直接销毁
        if (leaveResult != 0 || !mIsOnJoinRoomCallBack) {
            destroyVideo();
        }

        VideoLog.d("videoDebugInfo", "exitVideo ====> end...  [mIsOnJoinRoomCallBack : " + mIsOnJoinRoomCallBack + "] [leaveResult :" + leaveResult + "]");
    }

    /**
     * 销毁会话
     */
    private void destorySession() {
        if (checkSession()) {
            mSession.destorySession();
        }
    }

    private int findTbUidByOtherUidMap(String uid) {
        int result = -1;
        // The loop walks a copy of the map, so changes to the session map during the walk do not
        // affect it. If several entries share the uid, the last one visited wins. If none match,
        // the result is -1.
        Map<Integer, WYAVUserInfo> map = new HashMap<>(mSession.getOtherUidMap());
        for (Map.Entry<Integer, WYAVUserInfo> entry : map.entrySet()) {
            if (entry != null && entry.getValue() != null && TextUtils.equals(entry.getValue().uid, uid)) {
                result = entry.getKey();
            }
        }
        return result;
    }

    private int findTbUidByParticipants(String uid) {
        // The first participant with a matching uid gives its tbUid. If no participant matches,
        // the result is -1.
        for (WYAVUserInfo userInfo : mSession.getParticipantsList()) {
            if (TextUtils.equals(uid, userInfo.uid)) {
                return userInfo != null ? userInfo.tbUid : -1;
            }
        }
        return -1;
    }

    private String findWyUidByParticipants(int tbUid) {
        // Returns the uid of the first participant with this tbUid, or "" if none match.
        for (WYAVUserInfo userInfo : mSession.getParticipantsList()) {
            if (tbUid == userInfo.tbUid) {
                return userInfo != null ? userInfo.uid : "";
            }
        }
        return "";
    }

    /*
    *加入房间
    * */
    private void joinRoom() {
        WYAVServerConfig config = mSession.getServerConfig();
        //启动视频性能检测
        int evaluateDevicePerformanceResult = mSelmeLix.setOption(6, (byte) (WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().isEvaluateDevicePerformance ? 1 : 0));

        //设置日志服务地址
        int logServerURIResult = mSelmeLix.setOption(3, "https://videolog.example");
        //启动转码和点对点
        int serverTranscodingResult = mSelmeLix.setOption(4, (byte) (config.serverTranscoding ? 1 : 0));
        int onlyTwoParticipantsResult = mSelmeLix.setOption(5, (byte) 0);
        int defaultSpeakerphoneResult = mSelmeLix.setDefaultSpeakerphone(mWYAVOption.isDefaultSpeakerphone);

        // 是否监测音频路由
        int MonitorAudioRoutingmResult= mSelmeLix.setOption(10, (byte) (WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().isMonitorAudioRouting ? 1 : 0));

        // The resolution refine option is set only for the JSTV sub-business type.
        if (mSession.getSubBizType().equals(ResourceType.SUBBIZTYPE_JSTV.toString())) {
            SccPublishResolutionRefineInfo refineInfo = new SccPublishResolutionRefineInfo();
            refineInfo.type = 1;
            refineInfo.operation = 1;
            mSelmeLix.setOption(12, refineInfo);
        }

        VideoLog.i("videoDebugInfo",
                "joinRoom ===> " +
                        "setOption : " +
                        "[evaluateDevicePerformanceResult:" + evaluateDevicePerformanceResult + "] " +
                        "[logServerURIResult:" + logServerURIResult + "] " +
                        "[serverTranscodingResult:" + serverTranscodingResult + "]" +
                        "[onlyTwoParticipantsResult:" + onlyTwoParticipantsResult + "]" +
                        "[defaultSpeakerphoneResult:" + defaultSpeakerphoneResult + "]" +
                        "[MonitorAudioRoutingmResult:" + MonitorAudioRoutingmResult + "]");
        try {
            int joinResult = mSelmeLix.joinRoom(mSession.getRoomKey(), "" + mSession.getRoomId(), 0, mSession.getLocalUser().uid, mSession.getLocalUser().toJSON().toString());
            sendVideoMessage(CallMessageDO.CallMessageEnum.JOIN_ROOM, CallMessageDO.CallMessageNoticeEnum.JOIN_ROOM, CallMessageDO.CallMessageAlertEnum.NOTALERT, String.valueOf(joinResult));
            VideoLog.d("videoDebugInfo", "joinRoom 信息mSession.getRoomKey():" + mSession.getRoomKey() + "\n" + "mSession.getRoomId():" + mSession.getRoomId() + "\n" + "joinResult:" + joinResult);

            IWYAVTrackerManager.getInstance().doSelfJoinRoom(mSession.getRoomId(), joinResult, mSession.getRoomKey(), mSession.getLocalUser().uid, mSession.getLocalUser().toJSON().toString());
            // A join result of 0 counts as success. Any other value is traced as an error, but the
            // session stays up.
            if (joinResult != 0) {//加入失败
                TraceManagerBridge.getInstance().joinRoom_error(String.valueOf(joinResult));
            } else {//加入成功
                TraceManagerBridge.getInstance().joinRoom_suc();
            }
        } catch (Exception e) {
            TraceManagerBridge.getInstance().joinRoom_error(String.valueOf(e.getMessage()));
            VideoLog.e("videoDebugInfo", e.getMessage());
            IWYAVTrackerManager.getInstance().doSelfJoinRoomException(mSession.getRoomId(), e.toString());

            hangup(WYAVChatHangupReason.ERR_JOINROOM_CALLSTATUS, "");
            exitVideo();
            // These two calls go in this order because Idle is only reachable from End. From
            // Enter, the first call moves to End and the second to Idle. If they were swapped,
            // both would be rejected from Enter.
            changeStatus(WYAVChatEngine.CallStatus.eCallEnd);
            changeStatus(WYAVChatEngine.CallStatus.eCallIdle);
        }
    }

    /**
     * 音视频异常处理与下APP状态拦截对应
     **/
    private String jointMsg(String value) {
        // Values that are not listed map to an empty message.
        if (value.equals(CallMessageDO.CallMessageEnum.UNJOIN.toString())) {
            return CallMessageDO.CallMessageNoticeEnum.UNJOIN.toString();
        } else if (value.equals(CallMessageDO.CallMessageEnum.POORNET.toString())) {
            return "网络不佳";
        } else if (value.equals(CallMessageDO.CallMessageEnum.DROPNET.toString())) {
            return CallMessageDO.CallMessageNoticeEnum.DROPNET.toString();
        } else if (value.equals(CallMessageDO.CallMessageEnum.REJECT.toString())) {
            return CallMessageDO.CallMessageNoticeEnum.REJECT.toString();
        } else if (value.equals(CallMessageDO.CallMessageEnum.LEAVE_OFF.toString())) {
            return CallMessageDO.CallMessageNoticeEnum.LEAVE_OFF.toString();
        } else {
            return "";
        }
    }

    /**
     * Duplicates are found with contains, which uses WYAVUserInfo.equals. The first occurrence of
     * each member is kept and the order is preserved. A null input gives null, and an empty input
     * gives an empty list.
     */
    private List<WYAVUserInfo> removeDuplicatesMember(List<WYAVUserInfo> memberInfos) {
        if (memberInfos == null) return null;
        List<WYAVUserInfo> reInfos = new ArrayList<>();
        for (WYAVUserInfo info: memberInfos) {
            if (!reInfos.contains(info)) {
                reInfos.add(info);
            }
        }
        return reInfos;
    }

    private void resetWYAVOption() {
        if (mWYAVOption != null) {
            // Unlike destroyVideo, this resets only isSilence. isMute keeps its value.
            mWYAVOption.isSilence = false;
        }
    }

    /**
     * 获取APPState拦截状态改变通知
     */
    private void setAppStateChangeListener() {
        WYSccBackgroundUtils.getInstance().setAppStateChangeListener(new WYSccBackgroundUtils.AppStateChangeListener() {
            @Override
            public void AppStateChangeListener_OnForeground() {
                //处于前台
            }

            @Override
            public void AppStateChangeListener_OnBackground() {
                //处于后台
                if (WYAVStatusManager.getInstance().isSccVideoBusy()) {
                    sendVideoMessage(CallMessageDO.CallMessageEnum.LEAVE_OFF, CallMessageDO.CallMessageNoticeEnum.LEAVE_OFF, CallMessageDO.CallMessageAlertEnum.ALERT);
                }
            }
        });
    }

    /**
     * 设置音频设备 手机扬声器、耳机、蓝牙变化监听
     */
    private void setAudioDevicesEvHandler() {
        Object audioDevicemgr = mSelmeLix.getInterface(1);
        // The handler is registered only when interface 1 is an audio device kit. Routing changes
        // and errors are passed on unchanged to the helper.
        if(audioDevicemgr!=null && audioDevicemgr instanceof SccAudioDeviceMgrKit){
            VideoLog.d("videoDebugInfo", "进入 setAudioDevicesEvHandler : 音频设备 扬声器、听筒、耳机 变化");
            ((SccAudioDeviceMgrKit) audioDevicemgr).setAudioDevicesEvHandler(new ISccAudioDevicesEvHandler() {
                @Override
                public void onAudioRoutingChanged(int routing) {
                    super.onAudioRoutingChanged(routing);
                    WYAVChatEngineHelper.getInstance().notifyAudioDevicesRouting(routing);
                }

                @Override
                public void onAudioRoutingError(int error) {
                    super.onAudioRoutingError(error);
                    WYAVChatEngineHelper.getInstance().notifyAudioDevicesRoutingError(error);
                }
            });
        }
    }
}
