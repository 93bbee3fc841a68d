/*
 * Runs one audio or video call at a time on the shared SelmeLix engine. Outgoing invitations
 * (sponsorChat), incoming ones (invitationVideo, then accept) and joins to an existing room by id
 * or sub-business type each build a WYAVChatSession. They then reach startSelmeLix, which creates
 * the engine, attaches handlers and joins the room. The inner handler turns engine events into
 * updates of the session's participant list and tbUid map, and forwards them through
 * WYAVChatEngineHelper, while tracker and trace singletons log each step. The inherited mStatus
 * changes only through changeStatus; end paths pair exitVideo with changeStatus(eCallEnd) then
 * changeStatus(eCallIdle), the only way the transition table allows back to idle.
 */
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
import com.talriro.video.base.entity.CallDOTools;
import com.talriro.video.base.entity.WYAVUserStatus;
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.tool.StringUtils;
import com.talriro.video.scc.tool.WYSccTypeUtils;
import selmelix.scc.ISelmeLixEvHandler;
import tb.selmelix.scc.dataformat.SccVideoFormat;
import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.video.base.entity.AudioVideoTransformDO;
import com.talriro.video.base.entity.CallMemberDO;
import com.talriro.video.base.notify.VideoEntryNotify;
import com.talriro.video.base.notify.VideoPagePopNotify;
import com.talriro.video.base.task.video.WYAVBlock;
import com.talriro.video.base.tracker.WYAVClickCodeType;
import com.talriro.video.scc.tool.WYSccCalledCheckedManager;
import com.talriro.video.scc.tracker.WYSccTrackerManager;
import java.util.Iterator;
import selmelix.scc.ISccSvrRecordEvHandler;
import selmelix.scc.SccSvrRecordKit;
import android.content.Intent;
import com.talriro.video.base.notify.ExistVideoInfoNotify;
import com.talriro.video.base.notify.VideoCloseNotify;
import com.talriro.video.base.notify.VideoOpsNotify;
import com.talriro.video.base.task.video.GetExistVideoInfoTask;
import com.talriro.video.base.task.video.WYAVCompleteBlock;
import com.talriro.video.scc.tool.WYSccToastUtils;
import com.talriro.video.scc.videotask.WYAVGetExistVideoInfoBlock;
import selmelix.scc.SelmeLixConfig;
import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import com.talriro.video.base.notify.VideoRefuseNotify;
import com.talriro.video.base.notify.VideoSendMessageNotify;
import com.talriro.video.base.task.video.HalfwayInvitationTask;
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
import com.talriro.video.scc.delegate.WYAVDeviceStateDelegate;
import java.lang.ref.WeakReference;
import com.talriro.video.base.task.video.VideoInvitationTask;
import com.talriro.video.base.task.video.VideoMultiInvitationTask;
import com.talriro.video.scc.delegate.WYAVChatVideoDelegate;
import com.talriro.video.scc.delegate.WYAVChatVideoFrameDelegate;
import com.talriro.video.scc.delegate.WYAVChatVoiceDelegate;
import com.talriro.video.base.notify.VideoTransformModelNotify;
import com.talriro.video.base.task.video.VideoAcceptTask;
import android.view.WindowManager;
import com.talriro.video.base.task.video.EnterVideoWithRoomIDTask;
import com.talriro.video.base.task.video.EnterVideoWithSubTypeTask;
import com.talriro.video.base.task.video.HangUpTask;

/**
 * 全局控制类，任何操作都应在该控制类中
 * Scc 视频管理器
 * 参考接口文档 WYAVChatEngine
 * 视频对讲管理类
 * <pre>
 * 类描述：管理视频通话引擎的对外接口
 * </pre>
 * Session manager built on the shared SelmeLix. Call state only moves along the transitions
 * allowed in changeStatus, and leaving a room decides whether the engine is destroyed at once or
 * left in place.
 */
public class WYAVChatMgr extends WYAVChatEngine implements VideoUIActionInterface, PhoneStateManager.IPhoneStateListener, EChatDisconManager.IEChatDisconListener, WYSccWaitDoctorJoinedWatcher.IWYWaitDoctorListener, WYSccNetQualityWatcher.IWYBadNetQualityListener, WYSccTimeWatcher.IWY30SecondsListener, WYMediaReceiverErrorWatcher.IWYMediaDataErrorListener {
    private static final String TAG_VIDEO_STATUS = "video_status";
    /**
     * Copied into the SelmeLixConfig built by createEngine, so setAppKey has to run before any
     * path that reaches createEngine: startSelmeLix, startPreview or startPreview with a device
     * id.
     */
    private String appKey;
    /**
     * Set only by init. It is passed to createWithConfig and to PhoneStateManager.getInstance in
     * registerListeners and unRegisterListeners, so init must come before a call is started.
     */
    private Application mContext;
    /**
     * Holds the view given to bindLocalVideo while the option is silent, so videoOnline can replay
     * the binding later. destroyVideo sets it back to null.
     */
    private ViewGroup mLocalVideoView;
    /**
     * Set by setAppResource. It is joined to the current user id as "userId/resource" to form the
     * member id sent in the enter, left and video status notices, so it should be set before a
     * call joins.
     */
    private String resource;
    /**
     * Only stored by setAudioStreamType and returned by getAudioStreamType; nothing else in this
     * class reads it.
     */
    private int streamType;
    // 通话session
    /**
     * Every callback in wyavChatSccEH reads this without a null check, so it must be set before
     * the engine is started and must stay set until onLeaveRoom has run.
     * mSession stays null until an invitation succeeds and setSessionValue fills it.
     * 会话信息
     */
    private WYAVChatSession mSession = null;
    private boolean enableAudioOpenSLES = true;
    /**
     * Render mode saved with mLocalVideoView and mLocalUserTBUid during a silent bindLocalVideo.
     * videoOnline passes all three back to bindLocalVideo once silence is cleared.
     */
    private WYVideoRenderMode mRenderMode;
    /**
     * Read by init, which passes it to SelmeLix.setDefaultSampleRateHz only when it is above zero.
     * setSampleRate therefore changes nothing unless it is called before init; zero or a negative
     * value leaves the engine default.
     */
    private int mSampleRate;
    /**
     * Controls whether setVideoFrameObserver attaches a frame observer and whether destroyVideo
     * detaches it. The flag is read when the engine starts, so setVideoFrameDelegateFlag must be
     * called before startSelmeLix or startPreview for frames to be delivered.
     */
    private boolean setVideoFrameDelegateFlag = false;
    /**
     * Engine user id saved during a silent bindLocalVideo and replayed by videoOnline, together
     * with mLocalVideoView and mRenderMode.
     */
    private int mLocalUserTBUid;
    /**
     * onJoinRoom sets it to true even when the join result is a failure, and destroyVideo resets
     * it. exitVideo and onLeaveRoom both read it, so exactly one of them destroys the engine after
     * a completed join callback.
     */
    private boolean mIsOnJoinRoomCallBack; //标记是否做过加入房间的回调，用于防止进入房间回调后未正常离开房间就销毁的问题
    /**
     * 视频通话现在的配置
     */
    private WYAVOption mWYAVOption = new WYAVOption();
    /**
     * Set by getVideoView from WYAVViewControl and dropped in destroyVideo. The class keeps only
     * the reference; the layout itself belongs to the view control.
     */
    private WYSccVideoLayout mVideoContainer;

    /**
     * Returned live by getHalfwayInvitationActivityClass. setHalfwayInvitationActivityClass
     * replaces the whole map only when given a non-empty one, so an empty or null argument keeps
     * the current entries.
     */
    private Map<String, String> mHalfwayInvitationActivityClassMap = new HashMap<>();

    //------------------- 成员变量 ------------------//
    /**
     * One engine instance is shared by every WYAVChatMgr; the handler registered in
     * setEngineHandler receives the callbacks for whichever session is current.
     * One shared engine instance is used by every WYAVChatMgr.
     */
    private static SelmeLix mSelmeLix = SelmeLix.shareInstance();

    /**
     * 将中途拉人的成员信息从通知中提取出来，加入内存管理
     */
    private void addHalfwayInviterToSessionValue(JSONObject rawMessage, WYAVChatType wType, String resource) {
        // Reads the halfway-invitation response. JSONException from parsing is caught below, and
        // the session is then left as it was. The room id is applied to the push manager before
        // the room type is checked.
        try {
            VideoInfoNotify mData = new VideoInfoNotify();
            mData.parse(rawMessage.toString());
            VideoPushManager.getInstance().setVideoRoomId(mData.roomId);
            // Duplicates are dropped with WYAVUserInfo.equals, keeping the first occurrence and
            // the order; a null list stays null and is handled just below.
            List<WYAVUserInfo> memberInfos = removeDuplicatesMember(mData.memberInfos);
            // Only a MULTI room response changes the session; for any other room type the method
            // ends after updating the push room id.
            if (mData.roomType.equals(WYAVChatRoomType.MULTI.getValue())) {
                ArrayList<WYAVUserInfo> list = mSession.getParticipantsList();
                // Created lazily, so a session that had no participants list still collects the
                // new members.
                if (list == null) {
                    list = new ArrayList<WYAVUserInfo>();
                    mSession.setParticipantsList(list);
                }

                //更新成员信息
                if (memberInfos == null) {
                    return;
                }

                //找出最新加入的成员
                ArrayList<WYAVUserInfo> latestUserInfoList = new ArrayList<>();
                // Keeps only members who are not the master and not already listed. Example: list
                // holds A and B, response lists master M, B and C; M is skipped by role, B is
                // found, so only C is collected.
                for (WYAVUserInfo tmp : memberInfos) {
                    boolean isAlreadyExists = false;
                    // The inner loop does not stop at the first match; the flag only ever turns
                    // true, so the result is the same.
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

                // New members are appended after the existing ones, so earlier entries keep their
                // positions and any tbUid already assigned.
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
            e.printStackTrace();
        }
    }

    /**
     * 根据音视频连接状态改变当前会话的状态
     */
    private boolean changeStatus(WYAVChatEngine.CallStatus status) {
        // Transitions allowed: Idle to Incoming or Enter; Incoming to End or Establish; Enter to
        // End, Establish or Wait; Wait to End or Establish; Establish to End; End to Idle. Any
        // other request, including the current state again, returns false and leaves mStatus
        // alone.
        boolean ret = false;
        // Because Idle cannot go to End, the usual pair changeStatus(eCallEnd),
        // changeStatus(eCallIdle) does nothing when the call is already idle. From Establish it
        // reaches Idle in two steps. A direct changeStatus(eCallIdle) from Establish fails.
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
        // mStatus is written only when the move is allowed, so callers can use the return value to
        // detect that another path has already changed the state.
        if (ret) {
            mStatus = status;
        }
        return ret;
    }

    private boolean checkSession() {
        return mSession != null;
    }

    /**
     * Returns null when the static engine reference is null. getDevice, getDeviceInfo,
     * getDevicesCount and setDevice then return -1 through wrapLog without calling the kit.
     */
    private SccVideoDeviceMgrKit getDeviceMgrKitInterface() {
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
        // Nothing to adjust until a silent bindLocalVideo has stored a view; destroyVideo clears
        // it again.
        if (mLocalVideoView == null) return;

        int localChildCount = mLocalVideoView.getChildCount();
        if (localChildCount > 0) {
            // Walks only the direct children of the local view. In each SccVideoContainer, the
            // first SurfaceView child is put on top of the window and marked as a media overlay.
            for (int i = 0; i < localChildCount; i++) {
                View childView = mLocalVideoView.getChildAt(i);
                if (childView instanceof SccVideoContainer) {
                    int sccVideoCount = ((SccVideoContainer) childView).getChildCount();
                    for (int j = 0; j < sccVideoCount; j++) {
                        View sccChildView = ((SccVideoContainer) childView).getChildAt(j);
                        if (sccChildView instanceof SurfaceView) {
                            ((SurfaceView) sccChildView).setZOrderOnTop(true);
                            ((SurfaceView) sccChildView).setZOrderMediaOverlay(true);
                            // This break leaves only the inner loop, so every SccVideoContainer
                            // child of the local view still gets its first SurfaceView adjusted.
                            break;
                        }
                    }
                }
            }
        }

        // The background is hidden only for a WYSccLocalVideoView; for any other ViewGroup only
        // the surface z-order changes.
        if (mLocalVideoView instanceof WYSccLocalVideoView) {
            ((WYSccLocalVideoView) mLocalVideoView).hideBackgroundView();
        }
    }

    /*
   * 销毁音视频资源
   */
    private void destroyVideo() {
        // Full teardown, reached either from exitVideo or from onLeaveRoom. It detaches handlers,
        // destroys the engine, clears session and push state, removes listeners and releases the
        // view control.
        VideoLog.d("videoDebugInfo", "destroyVideo ====> [mSelmeLix " + (mSelmeLix == null ? "为空" : "不为空") + "]  [mSession " + (mSession != null ? "不为空" : "为空") + "]");

        // Cleared first, so a later exitVideo treats the engine as never joined and destroys it
        // directly.
        mIsOnJoinRoomCallBack = false;
        if (mSelmeLix != null) {
            // The handler and observers are detached before destroy, so engine callbacks raised
            // during shutdown no longer reach the inner handler, which reads mSession.
            mSelmeLix.setEngineHandler(null);
            mSelmeLix.setStatsObserver(null);
            // Mirrors setVideoFrameObserver, which attaches a frame observer only while this flag
            // is true.
            if (isSetVideoFrameDelegateFlag()) {
                mSelmeLix.setVideoFrameObserver(null);
            }

            int destroyResult = mSelmeLix.destroy();
            TraceManagerBridge.getInstance().destroyEngine(destroyResult);
            VideoLog.d("videoDebugInfo", "destroyVideo ====> mSelmeLix.destroy()  [destroyResult : " + destroyResult + "]");
        }
        // Session data is destroyed here even if exitVideo already did so; destorySession checks
        // only that mSession is non-null and does not set the field to null.
        destorySession();
        VideoPushManager.getInstance().setVideoRoomId(0L);
        // Queued Jupiter tracking events are flushed once per teardown, after the last leave and
        // destroy records are added.
        IJupiterTrackManager.getInstance().commitToServer();
        // Listeners are removed here and not in exitVideo. When destroy is left to onLeaveRoom,
        // push, phone and watcher listeners stay registered until that callback comes.
        unRegisterListeners();
        WYAVViewControl.getInstance().releaseResource();

        if (mVideoContainer != null) {
            mVideoContainer = null;
        }
        if (mLocalVideoView != null) {
            mLocalVideoView = null;
        }
        // Silence and mute go back to false, so the next call starts audible and unmuted unless
        // the caller passes its own WYAVOption.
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
        // Starts at -1, so if the engine reference is null the check below sees a failed leave and
        // destroys at once.
        int leaveResult = -1;
        if (mSelmeLix != null) {
            // The dump is stopped only with the debug config. stopAudioDump itself returns 1002
            // and does nothing unless the status is still eCallEstablish.
            if (WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().isDebug) {
                stopAudioDump();
            }

            leaveResult = mSelmeLix.leaveRoom();
            TraceManagerBridge.getInstance().leaveRoom();
        }
        // Tracking reads the session's end reason message, so callers set the end reason before
        // calling exitVideo, as the close and hangup paths here do.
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
        // Returns -1 when no entry matches. When several entries carry the same uid, the last one
        // seen in iteration wins, because the loop does not stop.
        int result = -1;
        // Iterates a copy of the map, so puts and removes from engine callbacks during the loop
        // cannot disturb the iteration.
        Map<Integer, WYAVUserInfo> map = new HashMap<>(mSession.getOtherUidMap());
        for (Map.Entry<Integer, WYAVUserInfo> entry : map.entrySet()) {
            if (entry != null && entry.getValue() != null && TextUtils.equals(entry.getValue().uid, uid)) {
                result = entry.getKey();
            }
        }
        return result;
    }

    private int findTbUidByParticipants(String uid) {
        // Returns the tbUid of the first participant with this uid, or -1. snapshot and audio
        // recording pass that -1 straight to the engine.
        for (WYAVUserInfo userInfo : mSession.getParticipantsList()) {
            if (TextUtils.equals(uid, userInfo.uid)) {
                return userInfo != null ? userInfo.tbUid : -1;
            }
        }
        return -1;
    }

    private String findWyUidByParticipants(int tbUid) {
        // Reverse lookup used by onSnapshot: first participant with this engine id, or an empty
        // string when none is known.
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
        // Needs a filled session: server config, subBizType, room key, room id and local user are
        // all read below, so setSessionValue or setRoomKey must have run.
        WYAVServerConfig config = mSession.getServerConfig();
        //启动视频性能检测
        int evaluateDevicePerformanceResult = mSelmeLix.setOption(6, (byte) (WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().isEvaluateDevicePerformance ? 1 : 0));

        //设置日志服务地址
        int logServerURIResult = mSelmeLix.setOption(3, "https://videolog.example");
        //启动转码和点对点
        int serverTranscodingResult = mSelmeLix.setOption(4, (byte) (config.serverTranscoding ? 1 : 0));
        // The option value comes from the caller's WYAVOption, so accept and the enter paths
        // assign mWYAVOption before startSelmeLix reaches this line.
        int onlyTwoParticipantsResult = mSelmeLix.setOption(5, (byte) 0);
        int defaultSpeakerphoneResult = mSelmeLix.setDefaultSpeakerphone(mWYAVOption.isDefaultSpeakerphone);

        // 是否监测音频路由
        int monitorAudioRoutingResult= mSelmeLix.setOption(10, WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().isMonitorAudioRouting);

        // Only the JSTV sub-business type adds this resolution refine option, and its result is
        // not checked.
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
                        "[MonitorAudioRoutingmResult:" + monitorAudioRoutingResult + "]");
        try {
            // The room id is sent as a decimal string, and the local user's JSON is sent as user
            // data. Peers receive that JSON in onUserJoin, where it is parsed back into a
            // WYAVUserInfo.
            int joinResult = mSelmeLix.joinRoom(mSession.getRoomKey(), "" + mSession.getRoomId(), 0, mSession.getLocalUser().uid, mSession.getLocalUser().toJSON().toString());
            // The synchronous join result is appended to the JOIN_ROOM call message as its suffix.
            sendVideoMessage(CallMessageDO.CallMessageEnum.JOIN_ROOM, CallMessageDO.CallMessageNoticeEnum.JOIN_ROOM, CallMessageDO.CallMessageAlertEnum.NOTALERT, String.valueOf(joinResult));
            VideoLog.d("videoDebugInfo", "joinRoom 信息mSession.getRoomKey():" + mSession.getRoomKey() + "\n" + "mSession.getRoomId():" + mSession.getRoomId() + "\n" + "joinResult:" + joinResult);

            IWYAVTrackerManager.getInstance().doSelfJoinRoom(mSession.getRoomId(), joinResult, mSession.getRoomKey(), mSession.getLocalUser().uid, mSession.getLocalUser().toJSON().toString());
            // A non-zero synchronous result is only traced here. The teardown for a failed join
            // that appears in this class is in onJoinRoom.
            if (joinResult != 0) {//加入失败
                TraceManagerBridge.getInstance().joinRoom_error(String.valueOf(joinResult));
            } else {//加入成功
                TraceManagerBridge.getInstance().joinRoom_suc();
            }
        } catch (Exception e) {
            // Any exception while joining, such as a missing local user, ends the call. The server
            // hangup runs before exitVideo, then status returns to idle through End.
            TraceManagerBridge.getInstance().joinRoom_error(String.valueOf(e.getMessage()));
            VideoLog.e("videoDebugInfo", e.getMessage());
            IWYAVTrackerManager.getInstance().doSelfJoinRoomException(mSession.getRoomId(), e.toString());

            // hangup reads mSession's room id and chat type, so it is called before exitVideo
            // clears session data.
            hangup(WYAVChatHangupReason.ERR_JOINROOM_CALLSTATUS, "");
            exitVideo();
            changeStatus(WYAVChatEngine.CallStatus.eCallEnd);
            changeStatus(WYAVChatEngine.CallStatus.eCallIdle);
        }
    }

    /**
     * 音视频异常处理与下APP状态拦截对应
     **/
    private String jointMsg(String value) {
        // Turns a peer's notice type into the text shown to the user. POORNET maps to a literal;
        // any unknown type gives an empty string, so receiveVideoMessage then shows only its
        // prefix.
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
     * Returns a new list in the original order, dropping items already present by equals; this is
     * quadratic in list length. A null input returns null, so callers must null-check.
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
        // Clears only isSilence, leaving isMute as it was. videoOnline calls it before
        // bindLocalVideo so the binding takes the active branch instead of storing the view again.
        if (mWYAVOption != null) {
            mWYAVOption.isSilence = false;
        }
    }

    /**
     * 获取APPState拦截状态改变通知
     */
    private void setAppStateChangeListener() {
        // Registered by getVideoView and removed by changeToFloatWindow. While it is registered,
        // moving to the background during a busy call sends a LEAVE_OFF alert to the peers; the
        // foreground callback does nothing.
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
        // The instanceof check guards the cast. When the engine returns null or another type, no
        // routing listener is attached and routing changes are not forwarded.
        Object audioDevicemgr = mSelmeLix.getInterface(1);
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

	/**
	 * 设置SCC 回调
	 */
	private void setEngineHandler() {
		// Each engine start registers a new handler instance. destroyVideo passes null to detach
		// it, so callbacks stop after teardown.
		VideoLog.d("videoDebugInfo", "startSelmeLix() ====> setEngineHandler" + "  [Thread Name :" + Thread.currentThread().getName() + "]");
		// The registration result is only logged; a failed registration does not stop
		// startSelmeLix from joining.
		String result = "[setEngineHandlerResult :" + mSelmeLix.setEngineHandler(new wyavChatSccEH()) + "]";
		VideoLog.d("videoDebugInfo", "startSelmeLix() ====> setEngineHandler  " + result);
	}

	/**
	 * Maps engine events onto the current call. Peers are identified by the engine's integer
	 * tbUid. onUserJoin creates the tbUid to WYAVUserInfo entry in otherUidMap, and later
	 * callbacks look users up there, getting null for a tbUid that has not joined. Teardown
	 * callbacks end with exitVideo and the End, Idle status pair.
	 */
	private class wyavChatSccEH extends ISelmeLixEvHandler {

		@Override
		public void onDisconnect(int errorType) {
			super.onDisconnect(errorType);
			VideoLog.d("videoDebugInfo", "onDisconnect =====> [result: " + errorType + "]");
			TraceManagerBridge.getInstance().onDisconnect(errorType);
			IWYAVTrackerManager.getInstance().onDisconnect(mSession.getRoomId() ,errorType);
			if (errorType == 300) {
				mSession.setEndReason(WYAVChatEndReason.NETISBROKEN);
				mSession.setEndReasonMsg("网络异常与服务器断开连接");
			} else {
				mSession.setEndReason(WYAVChatEndReason.CHATDISCONNECT);
				mSession.setEndReasonMsg("音视频 onDisconnect errorType ===> " + errorType);
			}
			// Listeners are told before hangup and exitVideo, so they still see the session with
			// its end reason and room data.
			WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
			hangup(WYAVChatHangupReason.ERR_ONDISCONNECT, errorType + "");
			exitVideo();
			changeStatus(CallStatus.eCallEnd);
			changeStatus(CallStatus.eCallIdle);
		}

		@Override
		public void onJoinRoom(long callID, int uid, int result) {
			super.onJoinRoom(callID, uid, result);
			mIsOnJoinRoomCallBack = true;
			VideoLog.d("videoDebugInfo", "onJoinRoom =====> [roomId: " + callID + "] [tbUid: " + uid + "] [result: " + result + "]");
			IWYAVTrackerManager.getInstance().onSelfJoinResult(mSession.getRoomId(),callID,uid, "[result : " + result + "]" + " [mIsOnJoinRoomCallBack : " + mIsOnJoinRoomCallBack + "]");
			// Failure path: UNJOIN alert to peers, server hangup, exit, status back to idle.
			// notifyChatConnectFailed is sent last, after the status is already idle.
			if (result != 0) {
				TraceManagerBridge.getInstance().onJoinRoom_error(
						result + "");
				sendVideoMessage(CallMessageDO.CallMessageEnum.UNJOIN, CallMessageDO.CallMessageNoticeEnum.UNJOIN, CallMessageDO.CallMessageAlertEnum.ALERT);
				hangup(WYAVChatHangupReason.ERR_JOIN_ROOM, result + "");
				exitVideo();
				changeStatus(CallStatus.eCallEnd);
				changeStatus(CallStatus.eCallIdle);
				WYAVChatEngineHelper.getInstance().notifyChatConnectFailed(result);
			} else {
				TraceManagerBridge.getInstance().onJoinRoom_suc();
				// Establish can only be reached from Incoming, Enter or Wait. If the call was
				// ended before this callback, for example by hangup, status is Idle, the move
				// fails, and the else branch tears down with STATUSERROR.
				if (changeStatus(CallStatus.eCallEstablish)) {
					// Every type except JSTV starts the wait for another member. onUserJoin stops
					// it; if it fires first, onDoctorTimeOut ends the call.
					if (!mSession.getSubBizType().equals(ResourceType.SUBBIZTYPE_JSTV.toString())) {
						WYSccWaitDoctorJoinedWatcher.getInstance().startWaitTimeoutGoing();
					}
					// Status notice failures are ignored so the join steps below still run.
					try{
						IJupiterTrackManager.getInstance().changeVideoState(new JupiterEventTagDO(mSession.getRoomId(),"",WDVideoHandlerManager.getInstance().getCurrentUserId() ), WDVideoHandlerManager.getInstance().getCurrentUserId()+"/"+resource, "enter");
						WDVideoHandlerManager.getInstance().videoMemberStatusNotice(CallDOTools.creatVideoMemStatusDO(mSession.getRoomId(), WDVideoHandlerManager.getInstance().getCurrentUserId()+"/"+resource, "enter"), null);
					} catch (Exception e){
					}
					// Recording starts only when the server config's record field is 1.
					startRecord();
					// The engine id from this callback is stored on the local participant, so
					// later lookups by tbUid in the participant helpers can find the local user.
					updateParticipantsTbUid(uid, mSession.getLocalUser().uid);
					updateParticipantsStatus(mSession.getLocalUser().uid, WYAVUserStatus.JOINED);
					WYAVChatEngineHelper.getInstance().notifyChatConnected(uid);
				} else {
					mSession.setEndReason(WYAVChatEndReason.STATUSERROR);
					mSession.setEndReasonMsg(WYAVChatHangupReason.ERR_CHANGE_CALLSTATUS.toString());
					WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
					hangup(WYAVChatHangupReason.ERR_CHANGE_CALLSTATUS, "当前状态为:" + mStatus);
					exitVideo();
					changeStatus(CallStatus.eCallEnd);
					changeStatus(CallStatus.eCallIdle);
				}
			}
		}

		@Override
		public void onLeaveRoom(int result) {
			super.onLeaveRoom(result);
			VideoLog.i("videoDebugInfo", "onLeaveRoom =====> [result: " + result + "]");
			IWYAVTrackerManager.getInstance().onSelfLeaved(mSession.getRoomId(), result);
			TraceManagerBridge.getInstance().onLeaveRoom();
			try{
				IJupiterTrackManager.getInstance().changeVideoState(new JupiterEventTagDO(mSession.getRoomId(),"",WDVideoHandlerManager.getInstance().getCurrentUserId() ),WDVideoHandlerManager.getInstance().getCurrentUserId()+"/"+resource, "left");
				WDVideoHandlerManager.getInstance().videoMemberStatusNotice(CallDOTools.creatVideoMemStatusDO(mSession.getRoomId(),WDVideoHandlerManager.getInstance().getCurrentUserId()+"/"+resource, "left"),null);
				VideoLog.d("videoDebugInfo", "[videoMemberStatusNotice() ====>]" + "[roomId : " + mSession.getRoomId() + "]" + "  [jid : " + WDVideoHandlerManager.getInstance().getCurrentUserId()+"/"+resource + "]" + "  [action :" + "left" + "]");
			} catch (Exception e){
				e.printStackTrace();
				VideoLog.e("videoDebugInfo", "[videoMemberStatusNotice() == >]" + e.getMessage());
			}
			// Destroys here only when a join callback came. Otherwise exitVideo already destroyed
			// the engine, or will, without waiting for this callback.
			if (mIsOnJoinRoomCallBack) {
				destroyVideo();
			}
		}

		@Override
		public void onPlaybackVolumeIndication(int volume) {
			super.onPlaybackVolumeIndication(volume);
			VideoLog.d("videoDebugInfo", "onPlaybackVolumeIndication ====> [volume: " + volume + "]");
			WYAVChatEngineHelper.getInstance().notifyLocalAudioPlayVolume(
					volume);
		}

		@Override
		public void onRecordVolumeIndication(int volume) {
			super.onRecordVolumeIndication(volume);
			VideoLog.d("videoDebugInfo", "onRecordVolumeIndication ====> [volume: " + volume + "]");
			WYAVChatEngineHelper.getInstance().notifyLocalRecordVolume(volume);
		}

		@Override
		public void onUserAudioVolumeIndication(int tbUid, int volume) {
			super.onUserAudioVolumeIndication(tbUid, volume);
			VideoLog.d("videoDebugInfo", "onUserAudioVolumeIndication ====> [tbUid: " + tbUid + "] [volume: " + volume + "]");  
			VideoLog.d("videoDebugInfo", "onUserVideoStart =====> userInfo == "
					+ (mSession.getOtherUidMap().get(tbUid) == null ? "null "
					: mSession.getOtherUidMap().get(tbUid).toJSON().toString()));
			WYAVChatEngineHelper.getInstance().notifyUserAudioVolume(volume,
					tbUid, mSession.getOtherUidMap().get(tbUid));
		}

		@Override
		public void onRoomFailover(int state) {
			super.onRoomFailover(state);
			TraceManagerBridge.getInstance().onRoomFailover(state);
			VideoLog.d("videoDebugInfo",
					"onRoomFailover =====> state == " + state);
			WYAVChatEngineHelper.getInstance().notifyRoomFailover(state);
			IWYAVTrackerManager.getInstance().onRoomFailover(mSession.getRoomId(), state);
		}

		@Override
		public void onUserAudioStart(int tbUid) {
			super.onUserAudioStart(tbUid);
			VideoLog.d("videoDebugInfo", "onUserAudioStart =====> [tbUid: " + tbUid + "]");  
			TraceManagerBridge.getInstance().onUserAudioStart();
			if (mWYAVOption != null && !mWYAVOption.isSilence) {
				mSelmeLix.subscribeAudio(tbUid);
			}
			// Both the otherUidMap entry and the matching participant get the audio flag, since
			// the two collections are updated separately.
			WYAVUserInfo info = mSession.getOtherUidMap().get(tbUid);
			if (null != info) {
				info.isAudioStart = true;
			}
			VideoLog.d("videoDebugInfo", "onUserAudioStart =====> userInfo == "
							+ (null == info ? "null " : info.toJSON()
									.toString()));
			updateParticipantsAudio(tbUid, true);
			WYAVChatEngineHelper.getInstance().notifyUserAudioStart(tbUid, info);
		}

		@Override
		public void onSnapshot(int tbUid, String sourceId, byte[] data,
				int dataLen, SccVideoFormat format) {
			super.onSnapshot(tbUid, sourceId, data, dataLen, format);
			VideoLog.i("videoDebugInfo", "onSnapshot ====> [tbUid:" + tbUid + "]");  
			WYAVChatEngineHelper.getInstance().notifyOnSnapshot(
					findWyUidByParticipants(tbUid), sourceId, data, dataLen,
					format);
		}

		@Override
		public void onUserAudioStop(int tbUid) {
			super.onUserAudioStop(tbUid);
			VideoLog.d("videoDebugInfo", "onUserAudioStop =====> [tbUid: " + tbUid + "]");  
			TraceManagerBridge.getInstance().onUserAudioStop();
			// Unsubscribes even when the option is silent, unlike onUserAudioStart, which
			// subscribes only when not silent.
			mSelmeLix.unsubscribeAudio(tbUid);
			WYAVUserInfo info = mSession.getOtherUidMap().get(tbUid);
			if (null != info) {
				info.isAudioStart = false;
			}
			VideoLog.d("videoDebugInfo", "onUserAudioStop =====> userInfo == "
							+ (null == info ? "null " : info.toJSON()
									.toString()));
			updateParticipantsAudio(tbUid, false);
			WYAVChatEngineHelper.getInstance().notifyUserAudioStop(tbUid, info);
		}

		@Override
		public void onUserFirstVideoFrame(int tbUid, String sourceId,
				int width, int height, int rotation) {
			super.onUserFirstVideoFrame(tbUid, sourceId, width, height,
					rotation);
			VideoLog.i("videoDebugInfo", "onUserFirstVideoFrame ====> [uid:" + tbUid + "]");  
			TraceManagerBridge.getInstance().onUserFirstVideoFrame("");
			WYAVChatEngineHelper.getInstance().notityOnUserFirstVideoFrame(
					tbUid, sourceId, width, height, rotation);
		}

		@Override
		public void onUserVideoSizeChanged(int tbUid, String sourceId,
				int width, int height, int rotation) {
			super.onUserVideoSizeChanged(tbUid, sourceId, width, height,
					rotation);
			VideoLog.i("videoDebugInfo", "onUserVideoSizeChanged ====> [uid:" + tbUid + "]");  
			WYAVChatEngineHelper.getInstance().notityOnUserVideoSizeChanged(
					tbUid, sourceId, width, height, rotation);
		}

		@Override
		public void onUserJoin(int tbUid, String userDisplayName, String userData) {
			super.onUserJoin(tbUid, userDisplayName, userData);
			VideoLog.d("videoDebugInfo", "onUserJoin =====> [tbUid: " + tbUid + "]" + " [userDisplayName: " + userDisplayName + "]" + " [userData: " + userData + "]");  
			TraceManagerBridge.getInstance().onUserJoin();
			if (!mSession.isStartChronometerTime()) {
				mSession.setChroVoiceTime(System.currentTimeMillis());
				if (WYSccTypeUtils.isUpmain(mSession.getSubBizType())) {
					WYSccTimeWatcher.getInstance().setListener(WYAVChatMgr.this);
					WYSccTimeWatcher.getInstance().start();
				}
			}
			IWYAVTrackerManager.getInstance().onUserJoined(mSession.getRoomId(), tbUid, userDisplayName, userData);
			// Starts as an empty info, so empty or malformed userData still yields an entry in
			// otherUidMap, with no uid or name.
			WYAVUserInfo info = new WYAVUserInfo();
			try {
				if (!TextUtils.isEmpty(userData)) {
					info = new WYAVUserInfo().parseFromJSON(new JSONObject(userData));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Any peer joining stops the wait started in onJoinRoom, so onDoctorTimeOut no longer
			// fires for this call.
			WYSccWaitDoctorJoinedWatcher.getInstance().stopWaitTimeoutGoing();
			try{
				IJupiterTrackManager.getInstance().changeVideoState(new JupiterEventTagDO(mSession.getRoomId(),"",WDVideoHandlerManager.getInstance().getCurrentUserId() ), info.uid, "enter");
				WDVideoHandlerManager.getInstance().videoMemberStatusNotice(CallDOTools.creatVideoMemStatusDO(mSession.getRoomId(),info.uid, "enter"),null);
			} catch (Exception e){
				VideoLog.e("videoDebugInfo", e.getMessage());
			}
			VideoLog.d("videoDebugInfo", "onUserJoin =====> userInfo == "
							+ (null == info ? "null --> userData =="
									+ userData : info.toJSON().toString()));
			// Stored before the participant update, so later callbacks with this tbUid resolve to
			// this info.
			mSession.getOtherUidMap().put(tbUid, info);
			// Matches the participant by uid, records the tbUid on it (or appends the info when it
			// is new), and drops the uid from the invite list.
			updateParticipantsMember(tbUid, info);
			if (null != info) {
				updateParticipantsStatus(info.uid, WYAVUserStatus.JOINED);
			}
			WYAVChatEngineHelper.getInstance().notifyUserJoined(tbUid,
					userDisplayName, info);
		}

		@Override
		public void onUserLeave(int tbUid, int reason) {
			super.onUserLeave(tbUid, reason);
			VideoLog.d("videoDebugInfo", "onUserLeave =====> [tbUid: " + tbUid + "]" + "  [cause: " + reason + "]");  
			TraceManagerBridge.getInstance().onUserLeave(tbUid, reason);
			WYAVUserInfo info = mSession.getOtherUidMap().get(tbUid);
			IWYAVTrackerManager.getInstance().onUserLeave(mSession.getRoomId(),null==info?null:info.uid, tbUid, reason);
			try{
				IJupiterTrackManager.getInstance().changeVideoState(new JupiterEventTagDO(mSession.getRoomId(),"",WDVideoHandlerManager.getInstance().getCurrentUserId() ), info.uid, "left");
				WDVideoHandlerManager.getInstance().videoMemberStatusNotice(CallDOTools.creatVideoMemStatusDO(mSession.getRoomId(),info.uid, "left"),null);
			} catch (Exception e){
					e.printStackTrace();
			}
			VideoLog.d("videoDebugInfo", "onUserAudioStop =====> userInfo == "
							+ (null == info ? "null " : info.toJSON()
									.toString()));
			if (null != info) {
				// LEAVED makes updateParticipantsStatus remove the entry from the participants
				// list instead of setting a status.
				updateParticipantsStatus(info.uid, WYAVUserStatus.LEAVED);
			}
			mSession.getOtherUidMap().remove(tbUid);

			WYAVChatEngineHelper.getInstance().notifyUserLeft(tbUid, info);
			// Reason 1 gives a dropped-connection text (generic for P2P, named for MULTI). Other
			// reasons give a left text only in MULTI rooms. For a P2P non-1 reason an empty string
			// is still sent to receivers.
			String contentStr = "";
			if (reason == 1) {
				if(mSession.getRoomType() == WYAVChatRoomType.P2P ){//一对一
					contentStr = "对方已掉线,请稍后回拨";
				} else if(mSession.getRoomType() == WYAVChatRoomType.MULTI && null != info){ //多人
					contentStr = StringUtils.subName(info.name) + "已掉线,请稍后回拨";
				}
			} else if (mSession.getRoomType() == WYAVChatRoomType.MULTI && null != info) {
				contentStr = StringUtils.subName(info.name) + "已退出";
			}
			WYAVChatEngineHelper.getInstance().notifyReceiveVideoMessage(contentStr);
		}

		@Override
		public void onUserVideoStart(int tbUid, String sourceId) {
			super.onUserVideoStart(tbUid, sourceId);
			// Tracked first, then the video flag is set on both the uid map entry and the matching
			// participant before video delegates are told.
			IWYAVTrackerManager.getInstance().onUserVideoStart(mSession.getRoomId(), tbUid, sourceId);
			VideoLog.d("videoDebugInfo", "onUserVideoStart =====> [tbUid: " + tbUid + "]" + " [sourceID: " + sourceId + "]");  
			WYAVUserInfo info = mSession.getOtherUidMap().get(tbUid);
			if (null != info) {
				info.isVideoStart = true;
			}
			updateParticipantsVideo(tbUid, true);
			WYAVChatEngineHelper.getInstance().notifyUserVideoStart(tbUid,
					sourceId, info);
			VideoLog.d("videoDebugInfo", "onUserVideoStart =====> userInfo == "
							+ (null == info ? "null " : info.toJSON()
									.toString()));
		}

		@Override
		public void onUserVideoStop(int tbUid, String sourceId) {
			super.onUserVideoStop(tbUid, sourceId);
			VideoLog.d("videoDebugInfo", "onUserVideoStop =====> [tbUid: " + tbUid + "]" + " [sourceID: " + sourceId + "]");  
			// Cleared in the same two places as onUserVideoStart sets it, then forwarded; the
			// tracker entry comes last.
			WYAVUserInfo info = mSession.getOtherUidMap().get(tbUid);
			if (null != info) {
				info.isVideoStart = false;
			}
			updateParticipantsVideo(tbUid, false);
			WYAVChatEngineHelper.getInstance().notifyUserVideoStop(tbUid,
					sourceId, info);
			VideoLog.d("videoDebugInfo", "onUserVideoStop =====> userInfo == "
							+ (null == info ? "null " : info.toJSON()
									.toString()));
			IWYAVTrackerManager.getInstance().onUserVideoStop(mSession.getRoomId(), tbUid, sourceId);
		}

		@Override
		public void onNetworkQuality(int sendQuality, int rcvQuality) {
			super.onNetworkQuality(sendQuality, rcvQuality);
			VideoLog.i("videoDebugInfo", "onNetworkQuality ====> [sendQuality:" + sendQuality
					+ "]" + " [recvQuality:" + rcvQuality + "]");
			WYAVChatEngineHelper.getInstance().notifyOnNetworkQuality(
					sendQuality, rcvQuality);
			/**
			 * ############等级############ 4: Best 3: 出现卡顿，可接受 2: 勉强可交流 1: 不能交流
			 * #########################
			 */
			if (sendQuality < 2) { // 异常网络
				VideoLog.i("videoDebugInfo", "onNetworkQuality ====> 网络不佳，开始倒计时");
				WYSccNetQualityWatcher.getInstance().startLocalTimeGoing();
			} else {
				VideoLog.i("videoDebugInfo", "onNetworkQuality ====> 网络好，取消倒计时");
				WYSccNetQualityWatcher.getInstance().stopLocalTimeGoing();
			}

			if (rcvQuality < 2) {
				WYSccNetQualityWatcher.getInstance().startRemoteTimeGoing();
			} else {
				WYSccNetQualityWatcher.getInstance().stopRemoteTimeGoing();
			}

		}

		@Override
		public void onVideoDeviceStateChange(String deviceName,
				int deviceType, int deviceState) {
			super.onVideoDeviceStateChange(deviceName, deviceType, deviceState);
			VideoLog.i("videoDebugInfo", "onVideoDeviceStateChange ====> [deviceID:" + deviceName + "]");  
			WYAVChatEngineHelper.getInstance().notifyVideoDeviceStateChange(
					deviceName, deviceType, deviceState);
		}
	}

    /**
     * A null notify leaves the existing room key in place, and joinRoom then uses that one.
     */
    private void setRoomKey(VideoEntryNotify entryNotify) {
        if (entryNotify != null) {
            mSession.setRoomKey(entryNotify.enterInfo);
        }

    }

    /**
     * The record handler only logs pause and resume. Start and stop are tracked against the
     * current session's room id.
     */
    private void setSccSvrRecordHandler() {
        // 7: server record kit
        SccSvrRecordKit sccSvrRecordImpl = (SccSvrRecordKit) mSelmeLix.getInterface(7);
        if (sccSvrRecordImpl != null)
            sccSvrRecordImpl.setSccSvrRecordHandler(new ISccSvrRecordEvHandler() {
                @Override
                public void onSvrRecordPause() {
                    VideoLog.i("videoDebugInfo", "ISccSvrRecordEvHandler onSvrRecordPause ");
                }

                @Override
                public void onSvrRecordResume() {
                    VideoLog.i("videoDebugInfo", "ISccSvrRecordEvHandler onSvrRecordResume ");
                }

                @Override
                public void onSvrRecordStart() {
                    VideoLog.i("videoDebugInfo", "ISccSvrRecordEvHandler onSvrRecordStart ");
                    IWYAVTrackerManager.getInstance().videoRecordStarted(mSession.getRoomId());
                }

                @Override
                public void onSvrRecordStop() {
                    VideoLog.i("videoDebugInfo", "ISccSvrRecordEvHandler onSvrRecordStop ");
                    IWYAVTrackerManager.getInstance().videoRecordStopped(mSession.getRoomId());
                }
            });

    }

    /**
     * Incoming invitation path. Always replaces the session, then fills it. The finally block
     * applies the basic fields again, so room id, type and business data are set even if the fill
     * throws partway.
     */
    private void setSessionValue(VideoPagePopNotify notify) {
        mSession = new WYAVChatSession();
        try {
            // This call catches its own JSONException. Example: malformed serverConfig leaves the
            // room type, members and view start unset, while the finally block still sets the room
            // id.
            setSessionValueForPageNotify(notify);
        } catch (Exception e) {
            VideoLog.log("videoDebugInfo", "setSessionValue(VideoPagePopNotify notify) Exception" + e.getMessage());
        } finally {
            VideoPushManager.getInstance().setVideoRoomId(notify.roomId);
            mSession.setRoomId(notify.roomId);
            mSession.setProvider(notify.provider);
            mSession.setChatType(TextUtils.equals(notify.model, WYAVChatType.VIDEO.getValue()) ? WYAVChatType.VIDEO : WYAVChatType.AUDIO);
            mSession.setBizId(notify.bizId);
            mSession.setBizType(notify.bizType);
            mSession.setSubBizType(notify.subBizType);
            mSession.setInviteReceiveTime(notify.ts);
        }
    }

    /**
     * Fills the callee's session from the invitation push. Unlike the sponsor version, the master
     * member here is the remote caller.
     */
    private void setSessionValueForPageNotify(VideoPagePopNotify notify) {
        if (notify == null) {
            return;
        }
        try {
            VideoPushManager.getInstance().setVideoRoomId(notify.roomId);
            mSession.setRoomId(notify.roomId);
            mSession.setProvider(notify.provider);
            mSession.setChatType(TextUtils.equals(notify.model, WYAVChatType.VIDEO.getValue()) ? WYAVChatType.VIDEO : WYAVChatType.AUDIO);
            mSession.setBizId(notify.bizId);
            mSession.setBizType(notify.bizType);
            mSession.setSubBizType(notify.subBizType);
            mSession.setInviteReceiveTime(notify.ts);
            // A missing room type is treated as P2P.
            if (TextUtils.isEmpty(notify.roomType)) {
                notify.roomType = WYAVChatRoomType.P2P.getValue();
            }
            // The part of sid before the first "/" is both the receive id and the sender uid.
            // Example: sid "u1/res" gives "u1" for both.
            String[] arrays = notify.sid.split("/");
            if (arrays.length > 0) {
                mSession.setReseiveId(arrays[0]);
            }
            String senderId = null;
            if (!TextUtils.isEmpty(notify.sid)) {
                String[] values = notify.sid.split("/");
                if (values.length > 0) {
                    senderId = values[0];
                    mSession.setSendUid(senderId);
                }
            }
            // serverConfig must be valid JSON; a JSONException here skips member setup and
            // startService, reaching the catch below.
            WYAVServerConfig serverConfig = new WYAVServerConfig().parseFromJSON(new JSONObject(notify.serverConfig));
            mSession.setServerConfig(serverConfig);
            List<WYAVUserInfo> userList = removeDuplicatesMember(notify.memberInfos);
            // In P2P the master becomes remote user and sponsor, and each other member overwrites
            // the local user, so the last non-master wins.
            if (notify.roomType.equals(WYAVChatRoomType.P2P.getValue())) {
                mSession.setRoomType(WYAVChatRoomType.P2P);
                if (userList != null) {
                    for (WYAVUserInfo memberInfo : userList) {
                        if ("master".equals(memberInfo.role)) {
                            mSession.setRemoteUser(memberInfo);
                            mSession.setSponsor(memberInfo);
                        } else {
                            mSession.setLocalUser(memberInfo);
                        }

                    }
                    mSession.setParticipantsList(new ArrayList<>(userList));
                }
            } else if (notify.roomType.equals(WYAVChatRoomType.MULTI.getValue())) {
                mSession.setRoomType(WYAVChatRoomType.MULTI);
                /**
                 * 多对多
                 *获取除去自己的所有人员
                 */
                if (userList != null) {
                    ArrayList<WYAVUserInfo> memberInfos = new ArrayList<>();
                    for (WYAVUserInfo memberInfo : userList) {
                        if ("master".equals(memberInfo.role)) {
                            mSession.setSponsor(memberInfo);
                        } else if (TextUtils.equals(WDVideoHandlerManager.getInstance().getCurrentUserId(), memberInfo.uid)) {
                            mSession.setLocalUser(memberInfo);
                        } else {
                            memberInfos.add(memberInfo);
                        }
                        //邀请者
                        if (!TextUtils.isEmpty(mSession.getSendUid()) && TextUtils.equals(mSession.getSendUid(), memberInfo.uid)) {
                            mSession.setInviter(memberInfo);
                        }
                    }
                    mSession.setInviteUserList(memberInfos);
                    mSession.setParticipantsList(new ArrayList<>(userList));
                }
            }
            // The view control is started only after parsing has fully succeeded.
            startService();
        } catch (JSONException e) {
            VideoLog.log("videoDebugInfo", "setSessionValue(VideoPagePopNotify notify) JSONException" + e.getMessage());
        }

    }

    private void setStatsObserver() {
        // A new stats observer per engine start; destroyVideo detaches it by passing null.
        mSelmeLix.setStatsObserver(new WYAVChatMediaStatsObserver());
    }

    private void setVideoFrameObserver() {
        // Only attached when the frame delegate flag is set; startPreview calls this too, so the
        // flag must be set before preview or call start.
        if (isSetVideoFrameDelegateFlag()) {
            mSelmeLix.setVideoFrameObserver(new WYAVChatVideoFrameObserver());
        }

    }

    private void startRecord() {
        // Server recording starts only when the server config's record field is 1. A missing
        // record kit is tracked as a failure instead of throwing.
        if (mSession.getServerConfig().record == 1) {
            SccSvrRecordKit sccSvrRecordImpl = (SccSvrRecordKit) mSelmeLix.getInterface(7);
            if (sccSvrRecordImpl != null) {
                int startResult = sccSvrRecordImpl.start(null, 1);
                IWYAVTrackerManager.getInstance().startRecord(mSession.getRoomId(), startResult);
            } else {
                IWYAVTrackerManager.getInstance().startRecordFailure(mSession.getRoomId(), "sccSvrRecordImpl \u4e3a\u7a7a");
            }
        }
    }

    /**
     * Shared start sequence for all call paths. The session must already be filled.
     */
    private void startSelmeLix() {
        // createEngine has already torn down the call when it returns false, so this only stops
        // the start.
        if (!createEngine()) {
            return;
        }
        // Handlers and observers are attached before joinRoom, so the join callbacks reach this
        // instance. The record and audio device handlers need the created engine for getInterface.
        setEngineHandler();
        setSccSvrRecordHandler();
        setAudioDevicesEvHandler();
        setStatsObserver();
        setVideoFrameObserver();
        WYAVChatEngineHelper.getInstance().notifyChatIsConnecting();
        joinRoom();
    }

    private void startService() {
        WYAVViewControl.getInstance().startVideo();
    }

    private void subscribeAllAudio() {
        // Subscribes every remote tbUid that has joined, using a copy so callbacks changing the
        // map cannot disturb the loop.
        for (Map.Entry entry : new HashMap<>(mSession.getOtherUidMap()).entrySet()) {
            if (entry != null) {
                mSelmeLix.subscribeAudio((Integer) entry.getKey());
            }
        }
    }

    private void updateLocalUserInfo(CallMemberDO cmdo) {
        // Only non-empty name and photo overwrite; empty fields in the CallMemberDO keep the
        // invitation's values.
        if (mSession.getLocalUser() != null) {
            if (!TextUtils.isEmpty(cmdo.name)) {
                mSession.getLocalUser().name = cmdo.name;
            }
            if (!TextUtils.isEmpty(cmdo.photo)) {
                mSession.getLocalUser().photo = cmdo.photo;
            }
        }
    }

    private void updateParticipantsAudio(int tbUid, boolean isAudioStart) {
        // Updates the first participant with this engine id. Participants without an assigned
        // tbUid cannot match until onJoinRoom or onUserJoin records one.
        for (WYAVUserInfo memberInfo : mSession.getParticipantsList()) {
            if (memberInfo.tbUid == tbUid) {
                memberInfo.isAudioStart = isAudioStart;
                return;
            }
        }
    }

    private void updateParticipantsLocalUser(String uid, CallMemberDO cmdo) {
        // Looks up by app uid rather than engine id; a null cmdo changes nothing, and only
        // non-empty fields overwrite.
        if (cmdo == null) {
            return;
        }
        for (WYAVUserInfo memberInfo : mSession.getParticipantsList()) {
            if (TextUtils.equals(uid, memberInfo.uid)) {
                if (!TextUtils.isEmpty(cmdo.name)) {
                    memberInfo.name = cmdo.name;
                }
                if (!TextUtils.isEmpty(cmdo.photo)) {
                    memberInfo.photo = cmdo.photo;
                }
                return;
            }
        }
    }

    /**
     * Merges a joined peer into the participants list.
     */
    private void updateParticipantsMember(int tbUid, WYAVUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        // For JSTV the most recently joined peer also becomes the session's remote user.
        if (mSession.getSubBizType().equals(ResourceType.SUBBIZTYPE_JSTV.toString())) {
            mSession.setRemoteUser(userInfo);
        }
        boolean found = false;
        // Every participant with the same uid gets the tbUid, since the loop does not break.
        // Appending happens only when none matched.
        for (WYAVUserInfo memberInfo : mSession.getParticipantsList()) {
            if (TextUtils.equals(userInfo.uid, memberInfo.uid)) {
                memberInfo.tbUid = tbUid;
                found = true;
            }
        }
        if (!found) {
            userInfo.tbUid = tbUid;
            mSession.getParticipantsList().add(userInfo);
        }
        // Removes all invite list entries with the same uid. Example: invite list A, B; A joins
        // with tbUid 7, so A's participant entry gets 7 and the invite list is left with B.
        Iterator<WYAVUserInfo> iterator = mSession.getInviteUserList().iterator();
        while (iterator.hasNext()) {
            WYAVUserInfo memberInfo = iterator.next();
            if (TextUtils.equals(userInfo.uid, memberInfo.uid)) {
                iterator.remove();
            }
        }
    }

    private void updateParticipantsTbUid(int tbUid, String uid) {
        // Stops at the first uid match; onJoinRoom uses it to give the local participant its
        // engine id.
        for (WYAVUserInfo memberInfo : mSession.getParticipantsList()) {
            if (TextUtils.equals(uid, memberInfo.uid)) {
                memberInfo.tbUid = tbUid;
                return;
            }
        }
    }

    private void updateParticipantsTimeOut(String uid) {
        // Marks the uid as left, which removes it from participants, then drops it from the invite
        // list read through the engine singleton's session.
        if (mSession == null) {
            return;
        }
        updateParticipantsStatus(uid, WYAVUserStatus.LEAVED);
        ArrayList<WYAVUserInfo> inviteUserList = WYAVChatEngine.getInstance().getmSession().getInviteUserList();
        if (inviteUserList != null && inviteUserList.size() > 0) {
            Iterator<WYAVUserInfo> iterator = inviteUserList.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(uid, iterator.next().uid)) {
                    iterator.remove();
                }
            }
        }
    }

    private void updateParticipantsVideo(int tbUid, boolean isVideoStart) {
        for (WYAVUserInfo memberInfo : mSession.getParticipantsList()) {
            if (memberInfo.tbUid == tbUid) {
                memberInfo.isVideoStart = isVideoStart;
                return;
            }
        }
    }

    /**
     * Logs the message as a warning and passes the code through, so callers can return in one
     * expression.
     */
    private int wrapLog(int result, String msg) {
        VideoLog.w("videoDebugInfo", msg);
        return result;
    }

    /**
     * Routes a result to the tracker method for its click code type and returns the result
     * unchanged; a type not listed is returned without tracking.
     */
    private int wrapUploadLog(WYAVClickCodeType wyavClickCodeType, String methodName, String jsonString, int result) {
        switch (wyavClickCodeType) {
            case SCCENGINELOUDSPEAKERSTATUS:
                IWYAVTrackerManager.getInstance().selmeLixLoudspeakerStatus(methodName, jsonString, result);
                break;

            case SCCENGINECREATEDESTROY:
                IWYAVTrackerManager.getInstance().createDestroyEngine(methodName, jsonString, result);
                break;

            case SCCENGINEPREVIEW:
                IWYAVTrackerManager.getInstance().selmeLixStartPreview(methodName, jsonString, result);
                break;

            case SCCENGINEAUDIORECORDING:
                IWYAVTrackerManager.getInstance().selmeLixAudioRecoding(methodName, jsonString, result);
                break;
            case SCCENGINEAUDIODUMP:
                IWYAVTrackerManager.getInstance().selmeLixAudioDump(methodName, jsonString, result);
                break;
            case SCCSNAPSHOT:
                IWYAVTrackerManager.getInstance().selmeLixSnapshot(methodName, jsonString, result);
                break;
            case SCCVIDEODEVICEMGRKIT:
                IWYAVTrackerManager.getInstance().deviceMgrKitResultCode(methodName, jsonString, result);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public int accept(WYAVOption option, WYAVBlock block) {
        // Same as the three-argument accept with no member profile to merge into the local user.
        return accept(option, null, block);
    }

    @Override
    public int addOrUpdatePreviewCanvas(ViewGroup canvas, String outDeviceID, WYVideoRenderMode wyVideoRenderMode) {
        // No status check: preview canvases can be set without a call. The engine result is
        // tracked under the preview type and returned.
        VideoLog.d("videoDebugInfo", "addOrUpdatePreviewCanvas2 enter... status =====>" + mStatus);
        WYSccCalledCheckedManager.checkMainThread();
        return wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW, "addOrUpdatePreviewCanvas2", "[canvas:" + canvas + "][outDeviceID:" + outDeviceID + "][renderMode:" + wyVideoRenderMode + "]", mSelmeLix.addOrUpdatePreviewCanvas2(canvas, outDeviceID, wyVideoRenderMode.getValue(), "000000"));
    }

    @Override
    public void appSupplementaryLog(String log) {
        Object roomId;
        // Logs are tied to the room only while a call is active and a session exists; otherwise an
        // empty room id is used.
        if (mStatus != WYAVChatEngine.CallStatus.eCallIdle && mSession != null) {
            roomId = mSession.getRoomId();
        } else {
            roomId = "";
        }
        IWYAVTrackerManager.getInstance().appSupplementaryLog(roomId, log);
    }

    @Override
    public void audioVideoTransform(WYAVChatType chatType, WYAVBlock listener) {
        // Server-side switch between audio and video requested by this user. A null or non-VIDEO
        // chatType is sent as AUDIO.
        AudioVideoTransformDO transformDO = new AudioVideoTransformDO();
        if (chatType == WYAVChatType.VIDEO) {
            transformDO.model = WYAVChatType.VIDEO.getValue();
        } else {
            transformDO.model = WYAVChatType.AUDIO.getValue();
        }
        Long roomId = mSession.getRoomId();
        if (roomId != null) {
            transformDO.roomId = String.valueOf(roomId);
        }
        WDVideoHandlerManager.getInstance().audioVideoTransform(transformDO, new WDCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a response with "f" true changes the session's chat type. A false flag,
                    // bad JSON or a network error leaves the type as it was and sends the same
                    // escaped failure text to the listener.
                    if (jsonObject.has("f") && jsonObject.optBoolean("f")) {
                        mSession.setChatType(chatType);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        if (listener != null) {
                            listener.onException("\u8f6c\u6362\u5931\u8d25");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onException("\u8f6c\u6362\u5931\u8d25");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onException("\u8f6c\u6362\u5931\u8d25");
                }
            }
        });
    }

    @Override
    public void bindLocalVideo(ViewGroup viewGroup, int uid, WYVideoRenderMode renderMode) {
        WYSccCalledCheckedManager.checkMainThread();
        WYSccTrackerManager.getInstance().debugVideo("绑定本地视频", "ViewGroup id:" + (viewGroup == null ? "null" : String.valueOf(viewGroup.getId())) + "uid:" + uid + "renderMode:" + renderMode);
        VideoLog.d("video_status", " bindLocalVideo mStatus===========>>" + mStatus);
        // Returns before storing anything, so a silent call bound with a null view gives
        // videoOnline nothing to replay.
        if (viewGroup == null || renderMode == null) {
            VideoLog.log("video_status", " bindLocalVideo viewGroup == null || renderMode == null ");
            return;
        }
        VideoLog.d("videoDebugInfo", "bindLocalVideo ======> [mWYAVOption.isSilence:" + mWYAVOption.isSilence + "] [uid:" + uid + "] [renderMode:" + renderMode.getValue() + "]");
        if (mWYAVOption != null && !mWYAVOption.isSilence) {
            // Mirroring comes from the config before the canvas is added. The local canvas uses
            // the fixed source id "video-default", and audio capture starts together with video.
            int mirrorDisplay = WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().isPreviewMirrorDisplay ? 1 : 0;
            int setOptionResult = mSelmeLix.setOption(2, mirrorDisplay);
            int addOrUpdateVideoCanvasResult = mSelmeLix.addOrUpdateVideoCanvas(viewGroup, uid, renderMode.getValue(), "#000000", "video-default");
            int startVideoResult = mSelmeLix.startVideo(WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().localVideoProfile);
            TraceManagerBridge.getInstance().startVideo(addOrUpdateVideoCanvasResult, startVideoResult, "");
            startAudio();
            VideoLog.d("videoDebugInfo", "bindLocalVideo ======> [setOptionResult:" + setOptionResult + "] [addOrUpdateVideoCanvasResult:" + addOrUpdateVideoCanvasResult + "] [startVideoResult:" + startVideoResult + "][localVideoProfile:" + WYAVSccVideoConfigManager.getInstance().getSccVideoConfig().localVideoProfile + "]");
            updateParticipantsVideo(mSession.getLocalUser().tbUid, true);
        } else {
            // silent mode: keep the view to bind later
            mLocalVideoView = viewGroup;
            mLocalUserTBUid = uid;
            mRenderMode = renderMode;
        }
    }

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
        // No status check, so a remote view can be bound as soon as onUserVideoStart gives its
        // tbUid and source id. The canvas is added before subscribing with the configured profile.
        WYSccCalledCheckedManager.checkMainThread();
        WYSccTrackerManager.getInstance().debugVideo("绑定对方视频", "ViewGroup id:" + container.getId() + "uid:" + userID + "videoSourceId:" + sourceID + "renderMode:" + wyVideoRenderMode);
        VideoLog.d("video_status", " bindRemoteVideo mStatus===========>>" + mStatus);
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
        // Caller cancels its own outgoing invitation.
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status", "cancel mStatus===========>>" + mStatus);
        // Status goes to idle before the session check, so even the 1001 result leaves the call
        // idle. From Enter or Wait the pair reaches Idle through End.
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);
        if (!checkSession()) {
            VideoLog.log("videoDebugInfo", "cancel session is null ");
            IWYAVTrackerManager.getInstance().specialException("cancel()", "session is null");
            return 1001;
        }
        TraceManagerBridge.getInstance().cancelInvitation(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(), mSession.getSubBizType());

        IWYAVTrackerManager.getInstance().doCancel(mSession.getRoomId());
        IJupiterTrackManager.getInstance().cancelInvitationVideoCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), "取消视频邀请");
        try {
            // The server is told with a reject carrying "cancel"; a failure here is only printed,
            // and local teardown continues.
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
        // Same as the two-argument form with no content view.
        return changeToFloatWindow(intent, null);
    }

    /**
     * 对端取消或拒绝视频
     *
     * @param notify
     */
    @Override
    public void closeInvitation(final VideoOpsNotify notify) {
        // Status is reset to idle up front when there is no session or the room id matches, and
        // again after exitVideo.
        if (!checkSession() || mSession.getRoomId() == notify.roomId) {
            changeStatus(CallStatus.eCallEnd);
            changeStatus(CallStatus.eCallIdle);
        }
        if (checkSession()) {
            TraceManagerBridge.getInstance().receiveCloseInvitation(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(), mSession.getSubBizType());
        }
        // Only the action "close_r_invote" is tracked as a cancellation; any other action is
        // tracked as a refusal.
        if (TextUtils.equals("close_r_invote", notify.action)) {
            IWYAVTrackerManager.getInstance().userCanceledInvitation(mSession.getRoomId(), notify.roomId, notify.msg, notify.action);
        } else {
            IWYAVTrackerManager.getInstance().userRefusedInvitation(mSession.getRoomId(), notify.roomId, notify.msg, notify.action);
        }
        // A close for another room stops after tracking and leaves the current session untouched.
        if (mSession.getRoomId() != notify.roomId) {
            return;
        }
        String code = notify.code;
        String reasonMsg = "";
        // Example: code "busy" sets REMOTEBUSY with its message; an unknown code falls to
        // ERRORDEFAULT.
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
        IWYAVTrackerManager.getInstance().closeVideo(mSession.getRoomId(), notify.roomId, notify.msg);
        if (mSession.getRoomId() != notify.roomId) {
            return;
        }
        IJupiterTrackManager.getInstance().signOutMeetingCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), notify.msg);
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
        // Called when the chat connection drops. The call ends locally with NETDISCONNECT and no
        // server end call, since that connection is gone.
        WYSccCalledCheckedManager.checkMainThread();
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
        // Remote video can be toggled only while the call is established; any other status returns
        // 1002 without touching the view control.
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
        // The CRT_ENGINE message is skipped by sendVideoMessage when there is no session, and this
        // method then returns false.
        sendVideoMessage(CallMessageDO.CallMessageEnum.CRT_ENGINE, CallMessageDO.CallMessageNoticeEnum.CRT_ENGINE, CallMessageDO.CallMessageAlertEnum.NOTALERT);
        if (!checkSession()) {
            VideoLog.log("videoInfo", "createEngine session is null");
            return false;
        }
        SelmeLixConfig selmeLixConfig = new SelmeLixConfig();
        selmeLixConfig.appKey = appKey;
        int selmeLixCreateResult = wrapUploadLog(WYAVClickCodeType.SCCENGINECREATEDESTROY, "create", appKey, mSelmeLix.createWithConfig(this.mContext, selmeLixConfig));
        sendVideoMessage(CallMessageDO.CallMessageEnum.CRT_ENG_RES, CallMessageDO.CallMessageNoticeEnum.CRT_ENG_RES, CallMessageDO.CallMessageAlertEnum.NOTALERT, String.valueOf(selmeLixCreateResult));
        // Both 0 and 8 from createWithConfig count as success. Example: 8 gives flag true, the
        // success trace and no teardown. The flag is stored on the session, and destroyEngine
        // checks it.
        boolean flag = selmeLixCreateResult == 0 || selmeLixCreateResult == 8;
        mSession.setSelmeLixCreate(flag);
        if (flag) {
            TraceManagerBridge.getInstance().createEngine_suc();
        } else {
            TraceManagerBridge.getInstance().createEngine_error("error" + selmeLixCreateResult);
        }
        IWYAVTrackerManager.getInstance().createEngine(mSession.getRoomId(), selmeLixCreateResult, appKey);
        IJupiterTrackManager.getInstance().callTQCreateVideo(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), selmeLixCreateResult, appKey);
        // Failure: delegates are told, the server gets a hangup with the code, and status returns
        // to idle. startSelmeLix and startPreview stop when this returns false.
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
        // Refuses with 1002 while a call is active and its engine was created. Example: idle
        // status, or no session, lets destroy run and returns the tracked result.
        if (mStatus != CallStatus.eCallIdle && mSession != null && mSession.isSelmeLixCreate()) {
            return wrapLog(1002, "当前正在视频状态中，不能销毁视频引擎");
        }
        int selmeLixDestroyResult = wrapUploadLog(WYAVClickCodeType.SCCENGINECREATEDESTROY, "destroy", "", mSelmeLix.destroy());
        return selmeLixDestroyResult;
    }

    @Override
    public int enterExistVideoByRoomId(WYAVOption option, long wdVideoRoomId, CallMemberDO callInfo, WYAVCompleteBlock block) {
        // Same as the activity form with a null activity in the weak reference.
        return enterExistVideoByRoomId(null, option, wdVideoRoomId, callInfo, block);
    }

    @Override
    public int enterExistVideoBySubType(WYAVOption option, String bizType, String subBizType, String wyHospId, CallMemberDO callInfo, WYAVCompleteBlock block) {
        // Same as the activity form with a null activity in the weak reference.
        return enterExistVideoBySubType(null, option, bizType, subBizType, wyHospId, callInfo, block);
    }

    @Override
    public int enterExistVideoBySubTypeSuccess(WYAVOption option, CallMemberDO callInfo, JSONObject obj) {
        if (obj == null) {
            return 1004;
        }
        VideoLog.d("video_status", " enterExistVideoBySubType mStatus===========>>" + mStatus);
        // Requires Idle; status then stays Enter until onJoinRoom moves it to Establish.
        if (!changeStatus(CallStatus.eCallEnter)) {
            VideoLog.log("video_status", " enterExistVideoBySubType mStatus===========>>" + mStatus + "<< wrong status");
            return 1002;
        }
        // The "f" flag decides whether the business side allows entry. When it is false, the
        // status is reset to idle and 1006 is returned.
        if (obj.optBoolean("f")) {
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
            changeStatus(CallStatus.eCallEnd);
            changeStatus(CallStatus.eCallIdle);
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
        // Device id for a source; -1 without a device kit.
        WYSccCalledCheckedManager.checkMainThread();
        SccVideoDeviceMgrKit deviceMgrKit = getDeviceMgrKitInterface();
        if (deviceMgrKit == null) {
            return wrapLog(-1, "deviceMgrKit 为空");
        }
        // The log text is built before the kit call, since Java evaluates arguments left to right,
        // so it shows the buffer's contents from before the call.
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
        // Same pattern as getDevice: the logged buffers show their contents from before the kit
        // call fills them.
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
        // -1 when the engine reference is null; otherwise the kit's count, tracked and returned.
        return wrapUploadLog(WYAVClickCodeType.SCCVIDEODEVICEMGRKIT, "getDevicesCount", "", deviceMgrKit.getDevicesCount());
    }


    @Override
    public void getExistVideoInfo(String bizId, String bizType, String subBizType, WYAVGetExistVideoInfoBlock block) {
        // Asks the server whether a video exists for the business. A code other than 0, or a parse
        // failure, gives the same readable error text.
        new GetExistVideoInfoTask(bizId, bizType, subBizType, new WYAVCompleteBlock() {

            @Override
            public void onException(Exception exception) {
                if (block != null) {
                    block.onException(exception.getMessage());
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                if (result.has("code") && result.optInt("code") == 0) {
                    ExistVideoInfoNotify notify = new ExistVideoInfoNotify();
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
        // Returns the stored map itself, so changes by the caller affect later reads.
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
        // Takes the container from the view control and, from then on, watches app background
        // state. changeToFloatWindow removes that watch.
        VideoLog.d("video_status", " getVideoView mStatus===========>>" + mStatus);
        mVideoContainer = WYAVViewControl.getInstance().getUserViewsContainer();
        setAppStateChangeListener();
        return mVideoContainer;
    }

    @Override
    public WYAVOption getWYAVOption() {
        // Never returns null: a missing option yields a fresh default, which is not stored.
        return mWYAVOption == null ? new WYAVOption() : mWYAVOption;
    }

    @Override
    public WYAVChatSession getmSession() {
        return mSession;
    }

    @Override
    public int halfwayInvite(final Activity activity, final String inviterId, final String reseiveId, final String uName, final String roomName, final String iLogo, List<CallMemberDO> callMemberDOS, final WYAVBlock block) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status", "halfwayInvite mStatus===========>>" + mStatus);
        if (mSession.getRoomType() != WYAVChatRoomType.MULTI) {
            return 1007;
        }
        final WYAVChatType chatType = mSession.getChatType();
        IWYAVTrackerManager.getInstance().sendHalfwayVideoInvitation("scc", WYAVChatRoomType.MULTI.getValue(), inviterId, reseiveId, uName, roomName, iLogo, chatType.getValue());
        IJupiterTrackManager.getInstance().halfwayInvitationVideoCMD(new JupiterEventTagDO(null, chatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), inviterId, reseiveId, uName, roomName, chatType.getValue());
        new HalfwayInvitationTask(new WeakReference<Context>(activity), WDVideoHandlerManager.getInstance().getCurrentUserId(), inviterId, reseiveId, "scc", uName, roomName, iLogo, chatType.getValue(), null, mSession.getRoomId(), new WYAVCompleteBlock() {

            @Override
            public void onSuccess(JSONObject object) {
                VideoLog.d("video_status", "HalfwayInvitationTask mStatus===========>>" + mStatus);
                IWYAVTrackerManager.getInstance().sendHalfwayVideoInvitationSuccess(mSession.getRoomId(), object.toString());
                IJupiterTrackManager.getInstance().halfwayInvitationVideoCMDACK(new JupiterEventTagDO(mSession.getRoomId(), chatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), object.toString());
                // On success the response's new members are merged into the session and the
                // halfway prompt is shown before the caller's block runs.
                addHalfwayInviterToSessionValue(object, chatType, reseiveId);
                if (block != null) {
                    block.onSuccess();
                }
            }

            @Override
            public void onException(Exception e) {
                IWYAVTrackerManager.getInstance().sendHalfwayVideoInvitationFailure(e.getMessage());
                IJupiterTrackManager.getInstance().halfwayInvitationVideoCMDACK(new JupiterEventTagDO(null, chatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), e.getMessage());
                IJupiterTrackManager.getInstance().commitToServer();
                if (block != null) {
                    block.onException(e.getMessage());
                }
            }
        }, callMemberDOS);
        return 0;
    }

    @Override
    public int hangup(final WYAVChatHangupReason mReason) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status", " hangup mStatus===========>>" + mStatus);
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);
        if (!checkSession()) {
            VideoLog.log("videoDebugInfo", "hangup session is null");
            IWYAVTrackerManager.getInstance().specialException("hangup()", "session is null");
            return 1001;
        }
        if (mReason == null) {
            IWYAVTrackerManager.getInstance().specialException("hangup()", "[roomId: " + mSession.getRoomId() + "][session 不为空 reason is null]");
            return 1003;
        }
        // Extra peer messages depend on the reason: REFUSE_HANGUP_VIDEO sends REJECT, and both
        // business error reasons send DROPNET, before the server hangup.
        if (mReason == WYAVChatHangupReason.REFUSE_HANGUP_VIDEO) {
            sendVideoMessage(CallMessageDO.CallMessageEnum.REJECT, CallMessageDO.CallMessageNoticeEnum.REJECT, CallMessageDO.CallMessageAlertEnum.ALERT);
        }

        if (mReason == WYAVChatHangupReason.ERR_BUSINESS ||
                mReason == WYAVChatHangupReason.ERR_BUSINESS_NET) {
            sendVideoMessage(CallMessageDO.CallMessageEnum.DROPNET, CallMessageDO.CallMessageNoticeEnum.DROPNET, CallMessageDO.CallMessageAlertEnum.ALERT);
        }
        // The private hangup always returns 0, so this method returns 0 once the session and
        // reason checks pass.
        int hangupResult = hangup(mReason, "");
        mSession.setEndReason(WYAVChatEndReason.HANGUP);
        mSession.setEndReasonMsg("结束通话");
        WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
        exitVideo();
        IWYAVTrackerManager.getInstance().specialException("hangup()", "[roomId: " + mSession.getRoomId() + "] [session] [业务层挂断 result:" + hangupResult + "]");
        return hangupResult;
    }

    @Override
    public void init(Application mContext) {
        this.mContext = mContext;
        SelmeLix.init(mContext, null);
        if (mSampleRate > 0) {
            SelmeLix.setDefaultSampleRateHz(mSampleRate);
        }
    }

    @Override
    public void invitationVideo(VideoPagePopNotify video) {
        IWYAVTrackerManager.getInstance().videoInvitationInit(video.roomId);
        setSessionValue(video);
    }

    @Override
    public boolean isIdle() {
        return mStatus == WYAVChatEngine.CallStatus.eCallIdle;
    }

    @Override
    public boolean isSetVideoFrameDelegateFlag() {
        return setVideoFrameDelegateFlag;
    }

    @Override
    public void onBadNetQuality() {
        // A POORNET alert goes to peers before local delegates hear about the bad local network.
        VideoLog.i("videoDebugInfo", "onBadNetQuality enter...");
        sendVideoMessage(CallMessageDO.CallMessageEnum.POORNET, CallMessageDO.CallMessageNoticeEnum.POORNET, CallMessageDO.CallMessageAlertEnum.ALERT);
        WYAVChatEngineHelper.getInstance().notifyOnLocalNetQualityBad();
    }

    @Override
    public void onCloseCamera() {
        VideoLog.i("videoDebugInfo", "onCloseCamera enter...");
        WYAVChatEngineHelper.getInstance().notifyDidNeedCloseCamera();
    }

    @Override
    public void onDoctorTimeOut() {
        WYSccCalledCheckedManager.checkMainThread();
        if (checkSession()) {
            TraceManagerBridge.getInstance().onVideoTimeOut();
        }
        IWYAVTrackerManager.getInstance().doctorJoinedTimeOut(mSession.getRoomId(), "close");
        IJupiterTrackManager.getInstance().signOutMeetingCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), "自己加会成功,医生40s 超时入会");
        try {
            WDVideoHandlerManager.getInstance().endCall(CallDOTools.creatEndCallDO(mSession.getRoomId(), "close", "自己加会成功,医生40s 超时入会"), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSession.setEndReason(WYAVChatEndReason.DOCTORJOINEDTIMEOUT);
        mSession.setEndReasonMsg("自己加会成功,医生40s 超时入会");
        WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
        exitVideo();
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);
    }

    @Override
    public void onMediaDataReceiverError() {
        WYAVChatEngineHelper.getInstance().notifyMediaRecvError();
    }

    @Override
    public void onRemoteBadNet() {
        VideoLog.i("videoDebugInfo", "onRemoteBadNet enter...");
        WYAVChatEngineHelper.getInstance().notifyOnRemoteNetQualityBad();
    }

    @Override
    public void onSecondsPassed(int seconds) {
        // Ticks from the time watcher started in onUserJoin go straight to the view control.
        WYAVViewControl.getInstance().onSecondsPassed(seconds);
    }

    @Override
    public int openLocalCamera(boolean isOpened) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status", " openLocalCamera mStatus===========>>" + mStatus);
        // The camera can be toggled only in an established call; otherwise 1002 is returned
        // without tracking.
        if (mStatus != CallStatus.eCallEstablish) {
            VideoLog.d("video_status", " openLocalCamera mStatus===========>>" + mStatus + "<<wrong status");
            return 1002;
        }
        IWYAVTrackerManager.getInstance().operationLocalCamera(mSession.getRoomId(), isOpened);
        WYAVViewControl.getInstance().controlLocalCamera(isOpened);
        return 0;
    }

    @Override
    public void receiveVideoMessage(VideoSendMessageNotify videoMessage) {
        String notice = "";
        // In P2P the text is "对方" followed by the mapped notice.
        if (mSession.getRoomType() == WYAVChatRoomType.P2P) {
            notice = "对方" + jointMsg(videoMessage.notice);
        } else if (mSession.getRoomType() == WYAVChatRoomType.MULTI) {
            // UNJOIN senders are looked up in the invite list, since they never joined; other
            // notices use otherUidMap of joined peers. The sender uid is the part of fromJid
            // before "/".
            if (videoMessage.notice.equals(CallMessageDO.CallMessageEnum.UNJOIN.toString())) {
                ArrayList<WYAVUserInfo> dataList = mSession.getInviteUserList();
                if (dataList != null && dataList.size() > 0) {
                    for (WYAVUserInfo vo : dataList) {
                        // Example: fromJid "u7/pc" matches an invite list entry with uid "u7",
                        // giving that member's shortened name plus the UNJOIN text. With no match
                        // the notice stays empty and is still forwarded.
                        String fromUid = videoMessage.fromJid.substring(0, videoMessage.fromJid.indexOf("/"));
                        if (vo.uid.equals(fromUid)) {
                            notice = StringUtils.subName(vo.name) + jointMsg(videoMessage.notice);
                            break;
                        }
                    }
                }
            } else {
                HashMap<Integer, WYAVUserInfo> dataMap = mSession.getOtherUidMap();
                if (dataMap != null && dataMap.size() > 0) {
                    for (Map.Entry<Integer, WYAVUserInfo> entry : dataMap.entrySet()) {
                        String fromUid = videoMessage.fromJid.substring(0, videoMessage.fromJid.indexOf("/"));
                        if (entry.getValue().uid.equals(fromUid)) {
                            notice = StringUtils.subName(entry.getValue().name) + jointMsg(videoMessage.notice);
                            break;
                        }
                    }
                }
            }
        }
        WYAVChatEngineHelper.getInstance().notifyReceiveVideoMessage(notice);
    }

    @Override
    public void refuse(long roomId) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status", " refuse mStatus===========>>" + mStatus);
        try {
            WDVideoHandlerManager.getInstance().rejectCall(CallDOTools.creatRejectCallDO(roomId, "reject", null), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refuseInvitation(VideoRefuseNotify videoRefuse) {
        IWYAVTrackerManager.getInstance().refuseInvitation(mSession.getRoomId(), videoRefuse.roomId, videoRefuse.jid, videoRefuse.msg);
        if (videoRefuse.roomId == mSession.getRoomId()) {
            ArrayList<WYAVUserInfo> list = mSession.getInviteUserList();
            // LEAVED removes the refusing uid from the participants list before the invite list is
            // searched.
            updateParticipantsStatus(videoRefuse.jid, WYAVUserStatus.LEAVED);
            if (list != null && list.size() > 0) {
                Iterator<WYAVUserInfo> iterator = list.iterator();
                while (iterator.hasNext()) {
                    WYAVUserInfo info = iterator.next();
                    if (TextUtils.equals(videoRefuse.jid, info.uid)) {
                        String msg = null;
                        // "reject", "busy" and "uninstalled" get a named message; any other code
                        // sends a null message with the refusal.
                        if ("reject".equals(videoRefuse.code)) {
                            msg = (StringUtils.subName(info.name) + "已拒绝，请稍后回拨");
                        } else if ("busy".equals(videoRefuse.code)) {
                            msg = (StringUtils.subName(info.name) + "正在通话中");
                        } else if ("uninstalled".equals(videoRefuse.code)) {
                            msg = (StringUtils.subName(info.name) + "未安装flash");
                        }
                        iterator.remove();
                        WYAVChatEngineHelper.getInstance().notifyUserRefusedInvitation(info, msg);
                    }
                }
                // Example: participants were me and A; A refuses, leaving one participant, so the
                // whole call closes with REMOTEREFUSE.
                if (mSession.getParticipantsList().size() <= 1) {
                    mSession.setEndReason(WYAVChatEndReason.REMOTEREFUSE);
                    mSession.setEndReasonMsg(videoRefuse.msg);
                    WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
                    exitVideo();
                    changeStatus(CallStatus.eCallEnd);
                    changeStatus(CallStatus.eCallIdle);
                }
            }
            // A JSTV call closes on any refusal in this room, whatever the list sizes.
            if (mSession.getSubBizType().equals(ResourceType.SUBBIZTYPE_JSTV.toString())) {
                mSession.setEndReason(WYAVChatEndReason.REMOTEREFUSE);
                mSession.setEndReasonMsg(videoRefuse.msg);
                WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
                exitVideo();
                changeStatus(CallStatus.eCallEnd);
                changeStatus(CallStatus.eCallIdle);
            }
        }
    }

    @Override
    public void registerListeners() {
        VideoLog.i("videoDebugInfo", "registerListeners enter...");
        VideoPushManager.getInstance().addPushMessageListener(this);
        PhoneStateManager.getInstance(mContext).registerPhoneListener(this);
        EChatDisconManager.getInstance().registerEChatDisconListener(this);
        WYSccWaitDoctorJoinedWatcher.getInstance().setListener(this);
        WYSccNetQualityWatcher.getInstance().setIWYBadNetQualityListener(this);
        WYMediaReceiverErrorWatcher.getInstance().setIWYMediaDataErrorListener(this);
    }

    @Override
    public void releaseResource() {
        WYSccCalledCheckedManager.checkMainThread();
        mSession.setEndReason(WYAVChatEndReason.ERRORDEFAULT);
        mSession.setEndReasonMsg("结束通话");
        WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);
        exitVideo();
    }

    @Override
    public void releaseSmallWindow() {
        VideoLog.i("videoDebugInfo", "releaseSmallWindow mStatus===========>>" + mStatus);
        // Only the view control's small window is released; the call keeps running.
        WYAVViewControl.getInstance().releaseSmallWindow();
    }

    @Override
    public void removeAudioDelegate(final WYAVChatAudioDelegate mDelegate) {
        WYAVChatEngineHelper.getInstance().removeAudioDelegate(mDelegate);
    }

    @Override
    public void removeAudioDevicesRoutingDelegate(final WYAVAudioDevicesRoutingDelegate mDelegate) {
        WYAVChatEngineHelper.getInstance().removeAudioDevicesRoutingDelegate(mDelegate);
    }

    @Override
    public void removeDelegate(final WYAVChatEngineDelegate mDelegate) {
        WYAVChatEngineHelper.getInstance().removeDelegate(mDelegate);
    }

    @Override
    public void removeDeviceStateDelegate(WYAVDeviceStateDelegate mDelegate) {
        WYAVChatEngineHelper.getInstance().removeVoiceDelegate(mDelegate);
    }

    @Override
    public void removeHeadsetDelegate(WYAVChatHeadsetDelegate mDelegate) {
        WYAVChatEngineHelper.getInstance().removeHeadsetDelegate(mDelegate);
    }

    @Override
    public void removeMediaRecvErrorDelegate(WYAVChatMediaRecvErrorDelegate mDelegate) {
        WYAVChatEngineHelper.getInstance().removeMediaRecvErrorDelegates(mDelegate);
    }

    @Override
    public void removeMediaStatsDelegate(WYAVChatMediaStatsDelegate mDelegate) {
        WYAVChatEngineHelper.getInstance().removeMediaStatsDelegate(mDelegate);
    }

    @Override
    public void removeNetQualityDelegate(WYAVChatNetQualityDelegate mDelegate) {
        WYAVChatEngineHelper.getInstance().removeNetQualityDelegate(mDelegate);
    }

    @Override
    public void removeNetQualityOriginDelegate(final WYAVChatNetQualityOriginDelegate mDelegate) {
        WYAVChatEngineHelper.getInstance().removeNetQualityOriginDelegate(mDelegate);
    }

    @Override
    public void removeOperationDelegate(WYAVChatOperationDelegate mDelegate) {
        WYAVChatEngineHelper.getInstance().removeOperationDelegate(mDelegate);
    }

    @Override
    public int removePreviewCanvas(@NonNull ViewGroup localViewGroup) {
        VideoLog.d("videoDebugInfo", "removePreviewCanvas enter... status =====>" + mStatus);
        WYSccCalledCheckedManager.checkMainThread();
        // No status check; the preview canvas is removed and the engine result tracked.
        return wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW, "removePreviewCanvas", "[canvas:" + localViewGroup + "]", mSelmeLix.removePreviewCanvas(localViewGroup));
    }

    @Override
    public void removeTelRejectDelegate(final WYAVChatTelRejectDelegate mDelegate) {
        // Telephone reject delegates are kept by the push manager, not by WYAVChatEngineHelper
        // like the other delegates.
        VideoPushManager.getInstance().removeWYAVChatTelRejectDelegate(mDelegate);
    }

    // ------------------- 实现接口 ------------------//
    // 远程音频代理
    @Override
    public void setVoiceDelegate(WYAVChatVoiceDelegate voiceDelegate) {
        // Delegates are held by the WYAVChatEngineHelper singleton, and destroyVideo does not
        // remove them, so callers remove their own.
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
        // Adds a general delegate; setDelegateFirst below is the variant that puts it first in the
        // helper.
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
        VideoPushManager.getInstance().setWYAVChatTelRejectDelegate(telRejectDelegate);
    }

    // 悬浮窗
    @Override
    public int replaceToFloatWindow(View floatWindowView) {
        VideoLog.d("video_status"," replaceToFloatWindow1 mStatus===========>>" + mStatus);
        // Always returns 0; the view control swaps in the float window content.
        WYAVViewControl.getInstance().replaceFloatWindow(floatWindowView);
        return 0;
    }

    @Override
    public void sendVideoMessage(CallMessageDO.CallMessageEnum messageType, CallMessageDO.CallMessageNoticeEnum messageStauts){
        // Short form of sending a call message, always without an alert.
        sendVideoMessage(messageType, messageStauts, CallMessageDO.CallMessageAlertEnum.NOTALERT);
    }

    @Override
    public void setAppKey(String appkey) {
        // Read by createEngine, so it must be set before starting a call or a preview.
        appKey = appkey;
    }

    @Override
    public void setAppResource(String res) {
        // Forms the "userId/resource" member id used in enter, left and video notices.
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
        if (mHalfwayInvitationActivityClassMap != null && mHalfwayInvitationActivityClassMap.size() > 0) {
            this.mHalfwayInvitationActivityClassMap = mHalfwayInvitationActivityClassMap;
        }
    }

    @Override
    public int setDevice(String deviceID, String sourceID) {
        WYSccCalledCheckedManager.checkMainThread();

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
        if (mStatus != CallStatus.eCallEstablish) {
            return 1002;
        }

        int result;
        // An unknown uid yields -1, which is passed to the engine as is.
        int tbUid = findTbUidByParticipants(uid);
        result = mSelmeLix.snapshot(tbUid, sourceID);
        return wrapUploadLog(WYAVClickCodeType.SCCSNAPSHOT, "snapshot", "[uid:" + uid + "]" + "[tbUid:" + tbUid + "]" + "[sourceID:" + sourceID + "]", result);
    }

    @Override
    public int setLoudspeakerStatus(boolean isLoudspeaker) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status"," setLoudspeakerStatus enter... mStatus===========>>" +mStatus);
        // No status check, so speaker routing can be set at any time; the engine result is tracked
        // and returned.
        int result = mSelmeLix.setLoudspeakerStatus(isLoudspeaker);
        return wrapUploadLog(WYAVClickCodeType.SCCENGINELOUDSPEAKERSTATUS, "setLoudspeakerStatus", "[isLoudspeaker:" + isLoudspeaker + "]", result);
    }

    @Override
    public void setVideoFrameDelegateFlag(boolean mark) {
        // Read when the engine starts; changing it mid-call does not attach or detach the frame
        // observer.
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
        // Starts an outgoing invitation. Idle moves to Enter, or 1002 is returned. Then 0 is
        // returned while the server request runs.
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status","sponsorChat mStatus===========>>" +mStatus);
        if (!changeStatus(CallStatus.eCallEnter)) {
            VideoLog.log("video_status","sponsorChat mStatus===========>>" +mStatus+ ">>sponsorChat wrong state");
            return 1002;
        }

        IWYAVTrackerManager.getInstance().sendVideoInvitation("scc", type.getValue(), channelId, recvID, bizId, bizType, chatType.getValue());
        IJupiterTrackManager.getInstance().invitationVideoCMD(new JupiterEventTagDO(null, chatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), channelId, recvID, bizId, bizType, chatType.getValue());
        // P2P calls go to one receiver. MULTI uses channelId and the member list. The engine is
        // not started here; it starts when enterVideo arrives for this room.
        if(type == WYAVChatRoomType.P2P){
            new VideoInvitationTask(WDVideoHandlerManager.getInstance().getCurrentUserId(), recvID, "scc", bizId, bizType, subBizType, chatType.getValue(),params, new WYAVCompleteBlock() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // Enter to Wait fails if the status changed during the request. Example:
                    // cancel already made it Idle, so no session is built, and the block gets
                    // ERR_CHANGE_CALLSTATUS.
                    if (changeStatus(CallStatus.eCallWait)) {
                        VideoLog.d("video_status","VideoInvitationTask mStatus===========>>" +mStatus);
                        registerListeners();
                        // Listeners are registered before the session is built, so pushes for this
                        // room are handled once setSessionValue has stored its room id.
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
                    IJupiterTrackManager.getInstance().commitToServer();
                    TraceManagerBridge.getInstance().createCall_fail(bizId, bizType, subBizType, exc.getMessage());
                    // A failed request returns from Enter to Idle through End, so a new call can
                    // start.
                    changeStatus(CallStatus.eCallEnd);
                    changeStatus(CallStatus.eCallIdle);

                    if (null != block) {
                        block.onException(exc.getMessage());
                    }
                }
            });
        }
        else if(type == WYAVChatRoomType.MULTI){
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

    @Override
    public int sponsorChatSuccess(JSONObject jsonObject, String chatType, String recvID){
        if (jsonObject == null || chatType == null) {
            return 1004;
        }
        // Only the exact string "video" selects VIDEO; anything else is AUDIO.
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
            changeStatus(CallStatus.eCallEnd);
            changeStatus(CallStatus.eCallIdle);
            return 1002;
        }
        return 0;
    }

    @Override
    public int sponsorMultiChatSuccess(JSONObject jsonObject, String chatType, String recvID){
        if (jsonObject == null || chatType == null) {
            return 1004;
        }

        if (!changeStatus(CallStatus.eCallEnter)) {
            VideoLog.log("video_status","sponsorChat mStatus===========>>" + mStatus +  ">>sponsorChat wrong state");
            return 1002;
        }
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
        // Starts local audio capture unless silent. A silent call gets it later from videoOnline.
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status"," startAudio mStatus===========>>" + mStatus);

        // Unmute is recorded before the silence check, so a silent call counts as unmuted even
        // though capture has not started.
        mWYAVOption.isMute = false;
        if (mSelmeLix == null || mWYAVOption == null) {
            return;
        }
        if (!mWYAVOption.isSilence) {
            IWYAVTrackerManager.getInstance().startAudio(mSession.getRoomId());
            int result = mSelmeLix.startAudio();
            TraceManagerBridge.getInstance().startAudio(result, "");
            // Marks the local participant's audio as started by its tbUid, which onJoinRoom
            // recorded.
            updateParticipantsAudio(mSession.getLocalUser().tbUid, true);
        }
    }

    @Override
    public int startAudioDump(String filePath, long maxFileSize) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status","debugging startAudioDump enter... mStatus===========>>"+mStatus);
        // Dumping needs an established call; otherwise 1002 without calling the engine.
        if (mStatus != CallStatus.eCallEstablish) {
            return 1002;
        }
        return wrapUploadLog(WYAVClickCodeType.SCCENGINEAUDIODUMP,"startAudioDump","[filePath:" + filePath + "][maxFileSize:" + maxFileSize + "]",mSelmeLix.startAudioDump(filePath, maxFileSize));
    }

    @Override
    public int startAudioRecording(String uid, String filePath, int quality) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("videoDebugInfo", "stopAudioRecording enter... status:" + mStatus);
        // Recording needs an established call. The uid becomes a tbUid through participants, with
        // -1 for an unknown uid.
        if (mStatus != CallStatus.eCallEstablish) {
            return 1002;
        }
        int tbUid = findTbUidByParticipants(uid);
        return wrapUploadLog(WYAVClickCodeType.SCCENGINEAUDIORECORDING,"startAudioRecording","[uid:" + uid + "][filePath:" + filePath + "][quality:" + quality + "][tbUid:" + tbUid + "]",mSelmeLix.startAudioRecording(tbUid, filePath, quality));
    }


    @Override
    public int startPreview(int profile) {
        VideoLog.d("videoDebugInfo", "startPreview enter... status =====>" + mStatus);
        WYSccCalledCheckedManager.checkMainThread();
        if (createEngine()) {
            setVideoFrameObserver();
            return wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW
                    ,"startPreview"
                    ,"[profile:" + profile + "]"
                    ,mSelmeLix.startPreview(profile));
        } else {
            return -2;
        }
    }

    @Override
    public void stopAudio() {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status"," stopAudio mStatus===========>>"+mStatus);
        mWYAVOption.isMute = true;
        if (mSelmeLix != null) {
            IWYAVTrackerManager.getInstance().stopAudio(mSession.getRoomId());
            int stopAudioResult = mSelmeLix.stopAudio();
            TraceManagerBridge.getInstance().stopAudio(stopAudioResult, "");
            updateParticipantsAudio(mSession.getLocalUser().tbUid, false);
        }
    }

    @Override
    public int stopAudioDump() {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status","debugging stopAudioDump enter... mStatus===========>>"+mStatus);
        // Like startAudioDump, only in an established call; exitVideo calls this in debug builds
        // before leaving.
        if (mStatus != CallStatus.eCallEstablish) {
            return 1002;
        }
        return wrapUploadLog(WYAVClickCodeType.SCCENGINEAUDIODUMP,"stopAudioDump","",mSelmeLix.stopAudioDump());
    }

    @Override
    public int stopAudioRecording(String uid) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("videoDebugInfo", "stopAudioRecording enter... status:" + mStatus);
        // Only in an established call; the uid becomes a tbUid the same way as for
        // startAudioRecording.
        if (mStatus != CallStatus.eCallEstablish) {
            return 1002;
        }
        int tbUid = findTbUidByParticipants(uid);
        return wrapUploadLog(WYAVClickCodeType.SCCENGINEAUDIORECORDING,"stopAudioRecording","[uid:" + uid + "][tbUid:" + tbUid + "]",mSelmeLix.stopAudioRecording(tbUid));
    }

    @Override
    public int stopPreview() {
        VideoLog.d("videoDebugInfo", "stopPreview enter... status =====>" + mStatus);
        WYSccCalledCheckedManager.checkMainThread();
        // No status check and no engine creation; the result is tracked and returned.
        return wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW,"stopPreview","",mSelmeLix.stopPreview());
    }

    @Override
    public int switchCamera() {
        WYSccCalledCheckedManager.checkMainThread();
        // true from the engine becomes 0, false becomes 1, and both are traced.
        boolean result = mSelmeLix.switchVideoDevice();
        TraceManagerBridge.getInstance().switchCamera(result);
        if (result) {
            return 0;
        } else {
            return 1;
        }
    }


    @Override
    public void systemPhoneStart() {
        WYSccCalledCheckedManager.checkMainThread();
        IWYAVTrackerManager.getInstance().systemPhoneRing(mSession.getRoomId(), "tel_close");
        IJupiterTrackManager.getInstance().signOutMeetingCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()),"手机接听电话挂断视频");
        try {
            WDVideoHandlerManager.getInstance().endCall(CallDOTools.creatEndCallDO(mSession.getRoomId(), "tel_close", "手机接听电话挂断视频"), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSession.setEndReason(WYAVChatEndReason.TELHANGUP);
        mSession.setEndReasonMsg("手机通话中，视频中断");

        WYAVChatEngineHelper.getInstance().notifySystemPhoneStart(mSession);
        exitVideo();
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);
    }

    @Override
    public int timeoutCancel(String rejectReason) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status","timeoutCancel mStatus===========>>"+mStatus);
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);
        if (!checkSession()) {
            IWYAVTrackerManager.getInstance().specialException("timeoutCancel()", "session is null");
            VideoLog.log("videoDebugInfo", "timeoutCancel session is null ");
            return 1001;
        }
        TraceManagerBridge.getInstance().timeOutCancel(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(), mSession.getSubBizType());
        IWYAVTrackerManager.getInstance().timeoutCancel(mSession.getRoomId());
        IJupiterTrackManager.getInstance().cancelInvitationVideoCMD(new JupiterEventTagDO(Long.valueOf(mSession.getRoomId()),mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()),"60s超时取消视频邀请");
        try {
            WDVideoHandlerManager.getInstance().rejectCall(CallDOTools.creatRejectCallDO(mSession.getRoomId(), rejectReason, null), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSession.setEndReason(WYAVChatEndReason.TIMEOUT_CANCEL);
        mSession.setEndReasonMsg("对方无应答");
        WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
        exitVideo();

        return 0;
    }

    @Override
    public void timeoutRefuse() {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status","timeoutCancel mStatus===========>>"+mStatus);
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);

        if (checkSession()) {
            TraceManagerBridge.getInstance().timeOutCancel(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(), mSession.getSubBizType());
        }

        mSession.setEndReason(WYAVChatEndReason.TIMEOUT_REFUSE);
        mSession.setEndReasonMsg("超时未接听");
        WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
        exitVideo();
    }

    @Override
    public void transformModel(VideoTransformModelNotify notify) {
        String type = notify.model;
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (WYAVChatType.VIDEO.getValue().equals(type)) {
            mSession.setChatType(WYAVChatType.VIDEO);
            WYAVChatEngineHelper.getInstance().transformModel(WYAVChatType.VIDEO);
        } else {
            mSession.setChatType(WYAVChatType.AUDIO);

            WYAVChatEngineHelper.getInstance().transformModel(WYAVChatType.AUDIO);
        }
    }

    @Override
    public void unRegisterListeners() {
        VideoLog.i("videoDebugInfo", "unRegisterListeners enter...");
        VideoPushManager.getInstance().removePushMessageListener(this);
        PhoneStateManager.getInstance(mContext).unregisterPhoneListener(this);
        EChatDisconManager.getInstance().unregisterEChatDisconListener(this);
        WYSccWaitDoctorJoinedWatcher.getInstance().removeListener();
        WYSccNetQualityWatcher.getInstance().destoryWatch();
        WYMediaReceiverErrorWatcher.getInstance().destoryWatch();
        WYSccTimeWatcher.getInstance().removeListener();
    }

    @Override
    public void unbindLocalVideo(ViewGroup view) {
        WYSccCalledCheckedManager.checkMainThread();
        WYSccTrackerManager.getInstance().debugVideo("解除绑定本地视频","ViewGroup id:"+view.getId());
        VideoLog.d("video_status"," unbindLocalVideo mStatus===========>>"+mStatus);
        int stopVideo = mSelmeLix.stopVideo();
        int removeVideoCanvasResult = mSelmeLix.removeVideoCanvas(view);
        TraceManagerBridge.getInstance().stopVideo(stopVideo, removeVideoCanvasResult, "");
        updateParticipantsVideo(mSession.getLocalUser().tbUid, false);
    }

    @Override
    public void unbindRemoteVideo(ViewGroup view, int uid, String account) {
        WYSccCalledCheckedManager.checkMainThread();
        WYSccTrackerManager.getInstance().debugVideo("解除绑定对方视频","ViewGroup id:"+view.getId()+"uid:"+uid+"videoSourceId:"+account);
        VideoLog.d("video_status"," unbindRemoteVideo mStatus===========>>"+mStatus);
        int unsubscribeVideoResult = mSelmeLix.unsubscribeVideo(uid, account);
        int removeVideoCanvasResult = mSelmeLix.removeVideoCanvas(view);
        TraceManagerBridge.getInstance().onUserVideoStop(unsubscribeVideoResult, removeVideoCanvasResult);
        VideoLog.d("dev_tag", "unsubscribeVideoResult ==>" + unsubscribeVideoResult + "   removeVideoCanvasResult ==>" + removeVideoCanvasResult);
    }

    /**
     * LEAVED removes the matching participant; any other status is stored on it. An unknown uid or
     * a null session changes nothing.
     */
    public void updateParticipantsStatus(String uid, WYAVUserStatus status) {
        if (mSession != null) {
            for (WYAVUserInfo user : mSession.getParticipantsList()) {
                if (TextUtils.equals(uid, user.uid)) {
                    if (user != null) {
                        if (status == WYAVUserStatus.LEAVED) {
                            mSession.getParticipantsList().remove(user);
                        } else {
                            user.status = status;
                        }
                    }
                    // Leaving the loop right after a removal stops the enhanced for from calling
                    // next on the changed list, which would throw ConcurrentModificationException.
                    break;
                }
            }
        }

    }

    /**
     * 视频上线
     *
     * @return 建立结果
     */
    @Override
    public int videoOnline() {
        // Marks the local user as video-online. It needs an established call (1002 otherwise) and
        // a session (1001).
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status"," videoOnline mStatus===========>>"+mStatus);
        if (mStatus != CallStatus.eCallEstablish) {
            VideoLog.log("video_status"," videoOnline mStatus===========>>"+mStatus+"<< wrong status");
            return 1002;
        }
        if (!checkSession()) {
            VideoLog.log("videoDebugInfo", "videoOnline session is null");
            IWYAVTrackerManager.getInstance().specialException("videoOnline()", "session is null");
            return 1001;
        }
        try {
            //videoMemberStatusNotice 调用一次告诉对方视频状态改变
            IJupiterTrackManager.getInstance().changeVideoState(new JupiterEventTagDO(mSession.getRoomId(), "", WDVideoHandlerManager.getInstance().getCurrentUserId()), WDVideoHandlerManager.getInstance().getCurrentUserId() + "/" + resource, "video");
            WDVideoHandlerManager.getInstance().videoMemberStatusNotice(CallDOTools.creatVideoMemStatusDO(mSession.getRoomId(), WDVideoHandlerManager.getInstance().getCurrentUserId() + "/" + resource, "video"), null);
        } catch (Exception e) {
            VideoLog.d("videoDebugInfo", "videoOnline() ===> " + e.getMessage());
        }
        // Replays what silence held back: silence is cleared, then a video call binds the stored
        // local view and raises its surface, an audio call starts audio, and both subscribe all
        // joined peers' audio.
        if (mWYAVOption != null && mWYAVOption.isSilence) {
            resetWYAVOption();
            if (mSession.getChatType() == WYAVChatType.VIDEO) {
                bindLocalVideo(mLocalVideoView, mLocalUserTBUid, mRenderMode);
                hideBackgroundView();
            } else {
                startAudio();
            }
            subscribeAllAudio();
        }
        return 0;
    }

    /**
     * Same as the three-argument sender, plus a suffix appended to the notice message. Example:
     * the JOIN_ROOM notice with suffix "0" carries the join result.
     */
    private void sendVideoMessage(CallMessageDO.CallMessageEnum notice, CallMessageDO.CallMessageNoticeEnum noticeMsg, CallMessageDO.CallMessageAlertEnum alert, String msgSuffix) {
        if (mSession == null) {
            WYSccTrackerManager.getInstance().debugVideo("sendVideoMessage", "mSession为空");
            return;
        }
        CallMessageDO cdo = new CallMessageDO();
        cdo.roomId = String.valueOf(mSession.getRoomId());
        cdo.notice = notice.toString();
        cdo.noticeMsg = noticeMsg.toString() + msgSuffix;
        cdo.alert = alert.toString();
        WDVideoHandlerManager.getInstance().sendCallMessage(cdo, new WDCallBack() {
            @Override
            public void onSuccess(String msg) {
                WYSccTrackerManager.getInstance().debugVideo("sendVideoMessage", "onSuccess:" + msg);
            }

            @Override
            public void onError(Throwable errMsg) {
                WYSccTrackerManager.getInstance().debugVideo("sendVideoMessage", "onError");
            }
        });
    }

    /**
     * Reads the room key from an accept response; any parse failure is logged and leaves the
     * previous key for joinRoom.
     */
    private void setRoomKey(JSONObject jsonObject) {
        VideoEntryNotify notify = new VideoEntryNotify();
        try {
            notify.parse(jsonObject.toString());
            mSession.setRoomKey(notify.enterInfo);
        } catch (JSONException e) {
            VideoLog.log("videoDebugInfo", "setRoomKey JSONException " + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            VideoLog.log("videoDebugInfo", "setRoomKey Exception " + e.getMessage());
            e.printStackTrace();
        }
    }

    //被叫接听电话
    @Override
    public int accept(WYAVOption option, CallMemberDO cmdo, WYAVBlock block) {
        // Callee accepts. Idle moves to Incoming, or 1002 is returned. onJoinRoom later moves
        // Incoming to Establish.
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status","accept mStatus===========>>"+mStatus);
        if (!changeStatus(CallStatus.eCallIncoming)) {
            VideoLog.log("video_status","accept mStatus===========>>"+mStatus+"<< wrong state ");
            return 1002;
        }
        if (!checkSession()) {
            VideoLog.log("videoDebugInfo", "accept session is null ");
            IWYAVTrackerManager.getInstance().specialException("accept()", "session is null");
            return 1001;
        }
        if (option != null) {
            mWYAVOption = option;
        }
        if (cmdo != null) {
            updateLocalUserInfo(cmdo);
        }
        String uid = "";
        // The caller id sent to the server is the remote user for P2P and the inviter for MULTI,
        // or an empty string when the session lacks it.
        if (mSession.getRoomType() == WYAVChatRoomType.P2P) {
            WYAVUserInfo user = mSession.getRemoteUser();
            if (user != null) {
                uid = user.uid;
            }
        } else {
            WYAVUserInfo user = mSession.getInviter();
            if (user != null) {
                uid = user.uid;
            }
        }
        String provider = mSession.getProvider();
        long roomId = mSession.getRoomId();
        IWYAVTrackerManager.getInstance().acceptInvitation(roomId, WDVideoHandlerManager.getInstance().getCurrentUserId(), uid, provider);
        IJupiterTrackManager.getInstance().acceptInvitationVideoCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()),uid,provider);

        new VideoAcceptTask(WDVideoHandlerManager.getInstance().getCurrentUserId(), uid, provider, roomId, null, new WYAVCompleteBlock() {
            @Override
            public void onException(Exception e) {
                if (checkSession()) {
                    TraceManagerBridge.getInstance().acceptCall_error(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(), mSession.getSubBizType(), e.getMessage());
                }
                IWYAVTrackerManager.getInstance().acceptInvitationFailure(roomId, e.getMessage());
                IJupiterTrackManager.getInstance().commitToServer();
                // A failed accept returns from Incoming to Idle through End; the session built by
                // invitationVideo is kept.
                changeStatus(CallStatus.eCallEnd);
                changeStatus(CallStatus.eCallIdle);
                if (block != null) {
                    block.onException(e.getMessage());
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (checkSession()) {
                    TraceManagerBridge.getInstance().acceptCall_suc(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(), mSession.getSubBizType());
                }
                IWYAVTrackerManager.getInstance().acceptInvitationSuccess(roomId, jsonObject.toString());
                // The room key must be stored on the session before startSelmeLix runs, since the
                // engine is started right after the server's accept reply.
                setRoomKey(jsonObject);
                startSelmeLix();
                if (block != null) {
                    block.onSuccess();
                }
            }
        });
        return 0;
    }


    @Override
    public int changeToFloatWindow(Intent intent, View view) {
        // Same as the three-argument form with default layout parameters.
        return changeToFloatWindow(intent, view, null);
    }

    /**
     * 根据房间号进入视频
     */
    @Override
    public int enterExistVideoByRoomId(final Activity activity, final WYAVOption wyavOption, final long roomId, final CallMemberDO userInfo, final WYAVCompleteBlock listener) {
        // Joins a running room by id. Idle moves to Enter, or 1002 is returned. The session is
        // built from the server's reply, and the engine starts at once.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d("video_status", " enterExistVideoByRoomId mStatus===========>>" + mStatus);
        if (!changeStatus(CallStatus.eCallEnter)) {
            VideoLog.log("video_status", " enterExistVideoByRoomId mStatus===========>>" + mStatus + "<< wrong status");
            return 1002;
        }

        IWYAVTrackerManager.getInstance().doEnterExistVideo(roomId);
        IJupiterTrackManager.getInstance().addMeetingCMD(new JupiterEventTagDO(null,null, WDVideoHandlerManager.getInstance().getCurrentUserId()), roomId);
        new EnterVideoWithRoomIDTask(new WeakReference<Context>(activity), roomId, new WYAVCompleteBlock() {
            @Override
            public void onSuccess(JSONObject json) {
                if (wyavOption != null) {
                    mWYAVOption = wyavOption;
                }
                registerListeners();
                // Builds a session containing only the local user; other members enter
                // participants as onUserJoin reports them.
                setSessionValue(json, userInfo);
                IWYAVTrackerManager.getInstance().enterExistVideoResult(mSession.getRoomId(), json.toString());
                startSelmeLix();
                if (listener != null) {
                    listener.onSuccess(json);
                }
            }

            @Override
            public void onException(Exception e) {
                IWYAVTrackerManager.getInstance().enterExistVideoResult(roomId, e.getMessage());
                // A failed request returns Enter to Idle through End so another call can start.
                changeStatus(CallStatus.eCallEnd);
                changeStatus(CallStatus.eCallIdle);
                if (listener != null) {
                    listener.onException(e);
                }
            }
        });
        return 0;
    }

    /**
     * 根据子业务方式进入视频
     */
    @Override
    public int enterExistVideoBySubType(final Activity activity, final WYAVOption wyavOption, final String bizType, final String subBizType, final String bizId, final CallMemberDO userInfo, final WYAVCompleteBlock listener) {
        // Joins by business and sub-type; the reply's "f" flag decides whether the call proceeds.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d("video_status", " enterExistVideoBySubType mStatus===========>>" + mStatus);
        if (!changeStatus(CallStatus.eCallEnter)) {
            VideoLog.log("video_status", " enterExistVideoBySubType mStatus===========>>" + mStatus + "<< wrong status");
            return 1002;
        }

        IWYAVTrackerManager.getInstance().doEnterExistVideo(bizType, subBizType, bizId);
        IJupiterTrackManager.getInstance().addMeetingCMD(new JupiterEventTagDO(null, null, WDVideoHandlerManager.getInstance().getCurrentUserId()), bizType, subBizType, bizId);

        new EnterVideoWithSubTypeTask(new WeakReference<Context>(activity), bizType, subBizType, bizId, new WYAVCompleteBlock() {
            @Override
            public void onSuccess(JSONObject json) {
                if(json.optBoolean("f")) {
                    if (wyavOption != null) {
                        mWYAVOption = wyavOption;
                    }
                    registerListeners();
                    setSessionValue(json, userInfo);
                    IWYAVTrackerManager.getInstance().enterExistVideoResult(mSession.getRoomId(), json.toString());
                    startSelmeLix();
                }else {
                    IWYAVTrackerManager.getInstance().enterExistVideoResult(json.toString());
                    changeStatus(CallStatus.eCallEnd);
                    changeStatus(CallStatus.eCallIdle);
                }
                // The listener gets onSuccess with the reply in both branches, so callers must
                // read "f" themselves to know whether the call started.
                if (listener != null) {
                    listener.onSuccess(json);
                }
            }

            @Override
            public void onException(Exception e) {
                IWYAVTrackerManager.getInstance().enterExistVideoResult(e.getMessage());
                changeStatus(CallStatus.eCallEnd);
                changeStatus(CallStatus.eCallIdle);
                if (listener != null) {
                    listener.onException(e);
                }
            }
        });
        return 0;
    }

    @Override
    public int changeToFloatWindow(Intent targetIntent, View contentView, WindowManager.LayoutParams param) {
        // Shows the call in a float window; 1001 without a session.
        VideoLog.d("video_status", " changeToFloatWindow mStatus===========>>" + mStatus);
        if (mSession == null) {
            VideoLog.log("video_status", " changeToFloatWindow session is null ");
            return 1001;
        }

        IWYAVTrackerManager.getInstance().changeToFloatWindow(mSession.getRoomId());
        WYAVViewControl.getInstance().showFloatWindow(targetIntent, contentView, param);

        // 不监听app状态切换
        WYSccBackgroundUtils.getInstance().removeAppStateChangeListener();

        return 0;
    }

    @Override
    public int replaceToFloatWindow(View contentView, Intent targetIntent) {
        VideoLog.d("video_status", " replaceToFloatWindow2 mStatus===========>>" + mStatus);
        // Always 0; the view control replaces the float window content and restore intent.
        WYAVViewControl.getInstance().replaceFloatWindow(contentView, targetIntent);
        return 0;
    }

    @Override
    public int replaceToFloatWindow(View contentView, WindowManager.LayoutParams param, Intent targetIntent) {
        VideoLog.d("video_status", " replaceToFloatWindow3 mStatus===========>>" + mStatus);
        // Same as the two-argument form with explicit layout parameters.
        WYAVViewControl.getInstance().replaceFloatWindow(contentView, param, targetIntent);
        return 0;
    }

    @Override
    public int accept(Activity context, WYAVOption wyavOption, WYAVBlock listener) {
        // Same as the four-argument accept with no member profile.
        return accept(context, wyavOption, null, listener);
    }

    @Override
    public int refuse() {
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d("video_status", " refuse mStatus===========>>" + mStatus);
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);

        if (!checkSession()) {
            VideoLog.log("videoDebugInfo", "refuse session is null");
            IWYAVTrackerManager.getInstance().specialException("refuse()", "session is null");
            return 1001;
        }

        // (发给服务器) 拒绝视频通话
        TraceManagerBridge.getInstance().refuseInvitation(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(),mSession.getSubBizType());
        IWYAVTrackerManager.getInstance().doRefuseInvitation(mSession.getRoomId());
        IJupiterTrackManager.getInstance().rejectInvitationVideoCMD(new JupiterEventTagDO(mSession.getRoomId(),mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()),"拒绝视频邀请");
        try {
            WDVideoHandlerManager.getInstance().rejectCall(CallDOTools.creatRejectCallDO(mSession.getRoomId(), "reject",null), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSession.setEndReason(WYAVChatEndReason.REFUSE);
        mSession.setEndReasonMsg("拒绝邀请");

        WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
        exitVideo();

        return 0;
    }

    @Override
    public int addOrUpdatePreviewCanvas(@NonNull ViewGroup canvas, WYVideoRenderMode renderMode) {
        VideoLog.d("videoDebugInfo", "addOrUpdatePreviewCanvas enter... status =====>" + mStatus);
        WYSccCalledCheckedManager.checkMainThread();

        return wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW, "addOrUpdatePreviewCanvas", "[canvas:" + canvas + "][renderMode:" + renderMode + "]",
                mSelmeLix.addOrUpdatePreviewCanvas(canvas, renderMode.getValue())
        );
    }

    @Override
    public int stopPreview(String outDeviceID) {
        VideoLog.d("videoDebugInfo", "stopPreview2 enter... status =====>" + mStatus);
        WYSccCalledCheckedManager.checkMainThread();

        // Stops preview for one device; no status check.
        return wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW, "stopPreview2", "[outDeviceID:" + outDeviceID + "]",
                mSelmeLix.stopPreview2(outDeviceID)
        );
    }

    @Override
    public int startPreview(String deviceID, int profile) {
        VideoLog.d("videoDebugInfo", "startPreview2 enter... status =====>" + mStatus);
        WYSccCalledCheckedManager.checkMainThread();

        // 注册SccEngine库
        if (!createEngine()) {
            return -2;
        }

        // 设置视频帧回调
        setVideoFrameObserver();

        return wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW, "startPreview2", "[outDeviceID:" + deviceID + "][profile:" + profile + "]",
                mSelmeLix.startPreview2(deviceID, profile)
        );
    }

    /**
     * 发送im消息
     */
    private void sendVideoMessage(CallMessageDO.CallMessageEnum videoQuality, CallMessageDO.CallMessageNoticeEnum emMediaStatus, CallMessageDO.CallMessageAlertEnum emyourStatus) {
        // Sends a call message to peers for the current room; without a session only a debug line
        // is written. Send results are only logged.
        if (mSession == null) {
            WYSccTrackerManager.getInstance().debugVideo("sendVideoMessage", "mSession为空");
            return;
        }
        CallMessageDO callMessageDO = new CallMessageDO();
        callMessageDO.roomId = String.valueOf(mSession.getRoomId());
        callMessageDO.notice = videoQuality.toString();
        callMessageDO.noticeMsg = emMediaStatus.toString();
        callMessageDO.alert = emyourStatus.toString();

        WDVideoHandlerManager.getInstance().sendCallMessage(callMessageDO, new WDCallBack() {
            @Override
            public void onError(Throwable e) {
                WYSccTrackerManager.getInstance().debugVideo("sendVideoMessage", "onError");
            }

            @Override
            public void onSuccess(String msg) {
                WYSccTrackerManager.getInstance().debugVideo("sendVideoMessage", "onSuccess:" + msg);
            }
        });
    }

    /**
     * 发起音视频
     */
    @Override
    public int sponsorChat(final Activity context, final WYAVChatRoomType roomType, final String callOutInfo, final String recID,
                           final String bizId, final String bizType, final String subBizType,
                           final WYAVChatType chatType, List<CallMemberDO> list, final WYAVBlock listener){
        // Activity-bound form of sponsorChat with the same status steps. Idle to Enter, then Wait
        // when the server accepts; the engine starts later from enterVideo.
        WYSccCalledCheckedManager.checkMainThread();

        VideoLog.d("video_status", "sponsorChat mStatus===========>>" + mStatus);
        if (!changeStatus(CallStatus.eCallEnter)) {
            VideoLog.log("video_status", "sponsorChat mStatus===========>>" + mStatus + ">>sponsorChat wrong state");
            return 1002;
        }
        IWYAVTrackerManager.getInstance().sendVideoInvitation("scc",roomType.getValue(), callOutInfo,recID,bizId, bizType,chatType.getValue());
        IJupiterTrackManager.getInstance().invitationVideoCMD(new JupiterEventTagDO(null, chatType.getValue(),WDVideoHandlerManager.getInstance().getCurrentUserId()), callOutInfo,recID,bizId, bizType,chatType.getValue());

        if (roomType == WYAVChatRoomType.P2P) {
            new VideoInvitationTask(new WeakReference<Context>(context), WDVideoHandlerManager.getInstance().getCurrentUserId(), recID, "scc", bizId, bizType, subBizType, chatType.getValue(),list,
                    new WYAVCompleteBlock() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            // Fails if the status changed while the request was pending; the
                            // listener then gets ERR_CHANGE_CALLSTATUS, and status goes back to
                            // idle.
                            if (changeStatus(WYAVChatEngine.CallStatus.eCallWait)) {
                                VideoLog.d("video_status", "VideoInvitationTask mStatus===========>>" + mStatus);
                                registerListeners();
                                setSessionValue(json, chatType, recID);
                                TraceManagerBridge.getInstance().createCall_suc(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(),mSession.getSubBizType());
                                IWYAVTrackerManager.getInstance().sendVideoInvitationSuccess(mSession.getRoomId(), json.toString());
                                IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(mSession.getRoomId(), chatType.getValue(),WDVideoHandlerManager.getInstance().getCurrentUserId()), json.toString());
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            } else {
                                VideoLog.log("video_status", "VideoInvitationTask mStatus===========>>" + mStatus + ">>VideoInvitationTask wrong state");
                                TraceManagerBridge.getInstance().createCall_fail(bizId, bizType,subBizType, mStatus +"VideoInvitationTask wrong state");
                                changeStatus(WYAVChatEngine.CallStatus.eCallEnd);
                                changeStatus(WYAVChatEngine.CallStatus.eCallIdle);
                                if (listener != null) {
                                    listener.onException(WYAVChatHangupReason.ERR_CHANGE_CALLSTATUS.toString());
                                }
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            VideoLog.log("video_status", "VideoInvitationTask onException===========>>" + e.getMessage());
                            IWYAVTrackerManager.getInstance().sendVideoInvitationFailure(e.getMessage());
                            IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(null, chatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), e.getMessage());
                            IJupiterTrackManager.getInstance().commitToServer();
                            TraceManagerBridge.getInstance().createCall_fail(bizId, bizType,subBizType, e.getMessage());
                            // On a request error, Enter returns to Idle through End, and the
                            // listener gets the exception message.
                            changeStatus(WYAVChatEngine.CallStatus.eCallEnd);
                            changeStatus(WYAVChatEngine.CallStatus.eCallIdle);
                            if (listener != null) {
                                listener.onException(e.getMessage());
                            }
                        }
                    });
        }
        else if (roomType == WYAVChatRoomType.MULTI) {
            new VideoMultiInvitationTask(new WeakReference<Context>(context), WDVideoHandlerManager.getInstance().getCurrentUserId(), callOutInfo, recID, "scc", bizId, bizType, subBizType, chatType.getValue(),null,list,
                    new WYAVCompleteBlock() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            if (changeStatus(WYAVChatEngine.CallStatus.eCallWait)) {
                                VideoLog.d("video_status", "VideoMultiInvitationTask mStatus===========>>" + mStatus);
                                registerListeners();
                                setSessionValue(json, chatType, recID);
                                IWYAVTrackerManager.getInstance().sendVideoInvitationSuccess(mSession.getRoomId(), json.toString());
                                IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(mSession.getRoomId(), chatType.getValue(),WDVideoHandlerManager.getInstance().getCurrentUserId()), json.toString());
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            } else {
                                VideoLog.log("video_status", "VideoMultiInvitationTask mStatus===========>>" + mStatus + ">>VideoMultiInvitationTask wrong state");
                                changeStatus(WYAVChatEngine.CallStatus.eCallEnd);
                                changeStatus(WYAVChatEngine.CallStatus.eCallIdle);
                                if (listener != null) {
                                    listener.onException(WYAVChatHangupReason.ERR_CHANGE_CALLSTATUS.toString());
                                }
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            VideoLog.log("video_status", "VideoMultiInvitationTask onException===========>>" + e.getMessage());
                            IWYAVTrackerManager.getInstance().sendVideoInvitationFailure(e.getMessage());
                            IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(null, chatType.getValue(),WDVideoHandlerManager.getInstance().getCurrentUserId()), e.getMessage());
                            IJupiterTrackManager.getInstance().commitToServer();
                            // Same recovery for the multi-party request.
                            changeStatus(WYAVChatEngine.CallStatus.eCallEnd);
                            changeStatus(WYAVChatEngine.CallStatus.eCallIdle);
                            if (listener != null) {
                                listener.onException(e.getMessage());
                            }
                        }
                    });
        }
        return 0;
    }

    /**
     * 主动结束视频
     */
    private int hangup(WYAVChatHangupReason reason, String detail) {
        // Tells the server the call ended. It reads the session's room id and chat type, so it
        // must run before exitVideo clears session data.
        IWYAVTrackerManager.getInstance().doHangup(mSession.getRoomId(), "close", "[" + reason.toString() + "] [" + detail + "]");
        IJupiterTrackManager.getInstance().signOutMeetingCMD(new JupiterEventTagDO(mSession.getRoomId(),mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), "close");

        // Example: a reason that prints as R with detail "5" gives "R:(5)"; an empty detail leaves
        // just R.
        String endContent = reason.toString();
        if (!TextUtils.isEmpty(detail)) {
            endContent = endContent + ":" + "(" + detail + ")";
        }
        // 告诉服务器
        TraceManagerBridge.getInstance().endCall(reason == null ? WYAVChatEndReason.HANGUP.toString() : endContent);

        // A failing end call is tracked with its message; the method returns 0 anyway.
        try {
            WDVideoHandlerManager.getInstance().endCall(CallDOTools.creatEndCallDO(mSession.getRoomId(), "close",endContent), null);
        } catch (Exception e) {
            e.printStackTrace();
            IWYAVTrackerManager.getInstance().doHangup(mSession.getRoomId(), "close", "[" + reason.toString() + "] [" + e.getMessage() + "]");
        }

        return 0;
    }

	@Override
	public int accept(Activity activity, WYAVOption option, CallMemberDO outsideUserInfo, final WYAVBlock block) {
		// 必须在主线程调用
		WYSccCalledCheckedManager.checkMainThread();
		VideoLog.d("video_status","accept mStatus===========>>"+mStatus );
		if (!changeStatus(CallStatus.eCallIncoming)) {
			VideoLog.log("video_status","accept mStatus===========>>"+mStatus +"<< wrong state ");
			return 1002;
		}

		if(!checkSession()) {
			VideoLog.log("videoDebugInfo","accept session is null");
			IWYAVTrackerManager.getInstance().specialException("accept()","session is null");
			return 1001;
		}

		if(option != null) {
			mWYAVOption = option;
		}

		if(outsideUserInfo != null) {
			updateLocalUserInfo(outsideUserInfo);
		}

		String callerId = "";
		if(mSession.getRoomType() == WYAVChatRoomType.P2P) {
			WYAVUserInfo info = mSession.getRemoteUser();
			if(info != null) {
				callerId = info.uid;
			}
		} else {
			WYAVUserInfo sponsor = mSession.getInviter();
			if(sponsor != null) {
				callerId = sponsor.uid;
			}
		}

		// Here the provider is sent as the called id, and the caller id is the P2P remote user or
		// the MULTI inviter.
		String calledId = mSession.getProvider();
		final long roomId = mSession.getRoomId();

		// 同步cmd接听视频
		IWYAVTrackerManager.getInstance().acceptInvitation(roomId, WDVideoHandlerManager.getInstance().getCurrentUserId(), callerId, calledId);
		// 中台接听视频cmd
		IJupiterTrackManager.getInstance().acceptInvitationVideoCMD(new JupiterEventTagDO(mSession.getRoomId(),mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), callerId, calledId);



		new VideoAcceptTask(new WeakReference<Context>(activity),WDVideoHandlerManager.getInstance().getCurrentUserId(), callerId, calledId, roomId, null, new WYAVCompleteBlock() {
			@Override
			public void onSuccess(JSONObject json) {
				if(checkSession()) {
					TraceManagerBridge.getInstance().acceptCall_suc(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(), mSession.getSubBizType());
				}

				IWYAVTrackerManager.getInstance().acceptInvitationSuccess(roomId, json.toString());
				// The room key from the accept response must be set before startSelmeLix, which
				// runs right after it.
				setRoomKey(json);
				// The engine starts only after the server confirms the accept; onJoinRoom then
				// moves Incoming to Establish.
				startSelmeLix();

				if(block != null) {
					// 调用完成任务
					block.onSuccess();
				}
			}

			@Override
			public void onException(Exception e) {
				if(checkSession()) {
					TraceManagerBridge.getInstance().acceptCall_error(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(), mSession.getSubBizType(), e.getMessage());
				}

				IWYAVTrackerManager.getInstance().acceptInvitationFailure(roomId, e.getMessage());
				IJupiterTrackManager.getInstance().commitToServer();

				// A failed accept goes back to Idle through End, and the block gets the exception
				// message.
				changeStatus(CallStatus.eCallEnd);
				changeStatus(CallStatus.eCallIdle);

				if(block != null) {
					// 调用完成任务
					block.onException(e.getMessage());
				}
			}
		});

		return 0;
	}

	@Override
	public void systemPhoneRing() {
	}

	@Override
	public void systemPhoneEnd() {
	}

	/**
	 * 根据邀请通知初始化会话
	 */
	private void setSessionValue(JSONObject outsideUserInfo,WYAVChatType type,String resourceId) {
		// Builds the sponsor's session from the invitation reply. Here the master member is the
		// local user.
		this.mSession = new WYAVChatSession();
		try {
			VideoInfoNotify notify = new VideoInfoNotify();
			notify.parse(outsideUserInfo.toString());
			VideoPushManager.getInstance().setVideoRoomId(notify.roomId);
			this.mSession.setRoomId(notify.roomId);
			this.mSession.setRoomKey(notify.enterInfo);
			this.mSession.setBizType(notify.bizType);
			this.mSession.setBizId(notify.bizId);
			this.mSession.setSubBizType(notify.subBizType);
			this.mSession.setInviteReceiveTime(notify.ts);
			if(resourceId != null){
				// The part before the first "/" becomes the receive id. Example: "u2/pc" gives
				// "u2"; a null resourceId leaves it unset.
				String[] resouerce = resourceId.split("/");
				if(resouerce.length > 0){
					mSession.setReseiveId(resouerce[0]);
				}
			}
			this.mSession.setChatType(type);
			String serverConfig = notify.serverConfig;
			WYAVServerConfig config = new WYAVServerConfig().parseFromJSON(new JSONObject (serverConfig));
			mSession.setServerConfig(config);
			List<WYAVUserInfo> list = removeDuplicatesMember(notify.memberInfos);
			// CONSULT_PLUS with the JSTV sub-type is always handled as P2P, whatever room type the
			// reply carries.
			if(notify.bizType.equals(ResourceType.BIZTYPE_CONSULT_PLUS.toString()) &&
					notify.subBizType.equals(ResourceType.SUBBIZTYPE_JSTV.toString())){
				notify.roomType = WYAVChatRoomType.P2P.getValue();
			}
			// P2P: master becomes local user and sponsor, and each other member overwrites the
			// remote user.
			if(notify.roomType.equals(WYAVChatRoomType.P2P.getValue())) {
				//一对一
				this.mSession.setRoomType(WYAVChatRoomType.P2P);
				if(list != null) {
					for(WYAVUserInfo info:list) {
						if("master".equals(info.role)) {
							this.mSession.setLocalUser(info);
							this.mSession.setSponsor(info);
						} else {
							this.mSession.setRemoteUser(info);
						}
					}
					this.mSession.setParticipantsList(new ArrayList<WYAVUserInfo>(list));
				}
			} else if(notify.roomType.equals(WYAVChatRoomType.MULTI.getValue())) {
				// MULTI: master becomes local user and sponsor, and everyone else goes into the
				// invite list that onUserJoin and refusals shrink.
				this.mSession.setRoomType(WYAVChatRoomType.MULTI);
				if(list != null) {
					ArrayList<WYAVUserInfo> receiverList = new ArrayList<WYAVUserInfo>();
					for(WYAVUserInfo info:list) {
						if("master".equals(info.role)) {
							this.mSession.setLocalUser(info);
							this.mSession.setSponsor(info);
						} else {
							receiverList.add(info);
						}
					}
					this.mSession.setInviteUserList(receiverList);
					this.mSession.setParticipantsList(new ArrayList<WYAVUserInfo>(list));
				}
			}      
			// Runs only when the whole reply parsed; either catch leaves a partly filled session
			// and the view not started.
			startService();
		} catch (JSONException e) {
			e.printStackTrace();
			VideoLog.log("videoDebugInfo", "setSessionValue(JSONObject t, WYAVChatType chatType, String reseiveId) JSONException " + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			VideoLog.log("videoDebugInfo", "setSessionValue(JSONObject t, WYAVChatType chatType, String reseiveId) Exception " + e.getMessage());
		}
	}

	//挂断
	@Override
	public int hangup(Activity activity, final WYAVChatHangupReason reason,
					  final WYAVCompleteBlock block) {
		// 必须在主线程调用
		WYSccCalledCheckedManager.checkMainThread();

		// Status goes to idle before the checks, so the 1001 and 1003 returns still leave the call
		// idle.
		changeStatus(CallStatus.eCallEnd);
		changeStatus(CallStatus.eCallIdle);
		if(!checkSession()) {
			VideoLog.log("videoDebugInfo","hangup session is null");
			IWYAVTrackerManager.getInstance().specialException("hangup()","session is null");
			return 1001;
		}

		if(reason == null) {
			IWYAVTrackerManager.getInstance().specialException("hangup()","[roomId: " + mSession.getRoomId() + "][session 不为空 reason is null]");
			return 1003;
		}

		TraceManagerBridge.getInstance().endCall(reason == null ? WYAVChatEndReason.HANGUP.toString():reason.toString());


		// The server hangup runs asynchronously, and local teardown below does not wait for it.
		// The block gets the server's reply or error later.
		new HangUpTask(new WeakReference<Context>(activity), mSession.getRoomId(), "close",reason.toString(),new WYAVCompleteBlock() {

			@Override
			public void onSuccess(JSONObject json) {
				if(block != null) {
					block.onSuccess(json);
				}
			}

			@Override
			public void onException(Exception e) {
				if(block != null) {
					block.onException(e);
				}
			}
		});
		mSession.setEndReason(WYAVChatEndReason.HANGUP);
		mSession.setEndReasonMsg("结束通话");
		//通知callactivity结束
		WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
		exitVideo();
		return 0;
	}




	/**
	 * Session for joining an existing room. The local user is the current user id with role
	 * "slave", plus any non-empty name and photo from the profile.
	 */
	private void setSessionValue(JSONObject outsideUserInfo,CallMemberDO callProfile) {
		this.mSession = new WYAVChatSession();
		try {
			VideoEntryNotify notify = new VideoEntryNotify();
			notify.parseJSONObject(outsideUserInfo);
			VideoPushManager.getInstance().setVideoRoomId(notify.roomId);
			this.mSession.setRoomId(notify.roomId);
			this.mSession.setRoomKey(notify.enterInfo);
			this.mSession.setProvider(notify.provider);
			this.mSession.setChatType(TextUtils.equals(notify.model, WYAVChatType.VIDEO.getValue()) ? WYAVChatType.VIDEO : WYAVChatType.AUDIO);
			this.mSession.setSubBizType(notify.subBizType);
			this.mSession.setBizId(notify.bizId);
			this.mSession.setInviteReceiveTime(notify.ts);

			String serverConfig = notify.serverConfig;
			WYAVServerConfig config = new WYAVServerConfig().parseFromJSON(new JSONObject (serverConfig));
			mSession.setServerConfig(config);

			WYAVUserInfo info = new WYAVUserInfo();
			info.uid = WDVideoHandlerManager.getInstance().getCurrentUserId();
			info.role = "slave";
			if(callProfile != null) {
				if(!TextUtils.isEmpty(callProfile.name)) {
					info.name = callProfile.name;
				}

				if(!TextUtils.isEmpty(callProfile.photo)) {
					info.photo = callProfile.photo;
				}
			}

			this.mSession.setLocalUser(info);
			// JSTV is treated as P2P, and every other sub-type as MULTI.
			if(notify.subBizType.equals(ResourceType.SUBBIZTYPE_JSTV.toString())){
				this.mSession.setRoomType(WYAVChatRoomType.P2P);
			}else{
				this.mSession.setRoomType(WYAVChatRoomType.MULTI);
			}

			// Participants start with only the local user; peers are added by
			// updateParticipantsMember as they join.
			ArrayList<WYAVUserInfo> list = new ArrayList<WYAVUserInfo>();
			list.add(info);
			this.mSession.setParticipantsList(list);
			startService();
		} catch (JSONException e) {
			e.printStackTrace();
			VideoLog.log("videoDebugInfo", "setSessionValue(JSONObject t, CallMemberDO outsideUserInfo) Exception " + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			VideoLog.log("videoDebugInfo", "setSessionValue(JSONObject t, CallMemberDO outsideUserInfo) Exception " + e.getMessage());
		}
	}
}
