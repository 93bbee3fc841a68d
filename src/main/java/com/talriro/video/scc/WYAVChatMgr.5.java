package com.talriro.video.scc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import com.talriro.video.base.entity.CallDOTools;
import com.talriro.video.base.entity.CallMemberDO;
import com.talriro.video.base.entity.CallMessageDO;
import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.base.entity.WYAVUserStatus;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.notify.VideoPagePopNotify;
import com.talriro.video.base.notify.VideoRefuseNotify;
import com.talriro.video.base.notify.VideoSendMessageNotify;
import com.talriro.video.base.task.video.HalfwayInvitationTask;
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
import com.talriro.video.scc.delegate.WYAVDeviceStateDelegate;
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.entity.WYAVChatHangupReason;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVChatType;
import com.talriro.video.scc.push.ResourceType;
import com.talriro.video.scc.push.VideoPushManager;
import com.talriro.video.scc.push.VideoUIActionInterface;
import com.talriro.video.scc.tool.EChatDisconManager;
import com.talriro.video.scc.tool.PhoneStateManager;
import com.talriro.video.scc.tool.StringUtils;
import com.talriro.video.scc.tool.WYMediaReceiverErrorWatcher;
import com.talriro.video.scc.tool.WYSccCalledCheckedManager;
import com.talriro.video.scc.tool.WYSccNetQualityWatcher;
import com.talriro.video.scc.tool.WYSccTimeWatcher;
import com.talriro.video.scc.tool.WYSccWaitDoctorJoinedWatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import selmelix.scc.SelmeLix;

public class WYAVChatMgr extends WYAVChatEngine implements VideoUIActionInterface, PhoneStateManager.IPhoneStateListener, EChatDisconManager.IEChatDisconListener, WYSccWaitDoctorJoinedWatcher.IWYWaitDoctorListener, WYSccNetQualityWatcher.IWYBadNetQualityListener, WYSccTimeWatcher.IWY30SecondsListener, WYMediaReceiverErrorWatcher.IWYMediaDataErrorListener {

    /**
     * One shared engine instance is used by every WYAVChatMgr.
     */
    private static SelmeLix mSelmeLix = SelmeLix.shareInstance();

    private Application mContext;

    // 通话session
    private WYAVChatSession mSession = null;

    private int mSampleRate;


    private boolean setVideoFrameDelegateFlag = false;

    @Override
    public WYAVChatSession getmSession() {
        return mSession;
    }

    @Override
    public int halfwayInvite(final Activity activity, final String inviterId, final String reseiveId, final String uName, final String roomName, final String iLogo, List<CallMemberDO> callMemberDOS, final WYAVBlock block) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status", "halfwayInvite mStatus===========>>" + mStatus);
        // Mid-call invites need a MULTI room; any other room type returns 1007 and nothing is sent
        // or tracked. mSession must not be null.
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
                // Only on success are the new invitee's details added to the session. On failure
                // the session stays as it was.
                addHalfwayInviterToSessionValue(object, chatType, reseiveId);
                if (block != null) {
                    block.onSuccess();
                }
            }

            @Override
            public void onException(Exception e) {
                IWYAVTrackerManager.getInstance().sendHalfwayVideoInvitationFailure(e.getMessage());
                IJupiterTrackManager.getInstance().halfwayInvitationVideoCMDACK(new JupiterEventTagDO(null, chatType.getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), e.getMessage());
                // On failure the tracking data is sent to the server at once, which the success
                // path does not do.
                IJupiterTrackManager.getInstance().commitToServer();
                if (block != null) {
                    block.onException(e.getMessage());
                }
            }
        }, callMemberDOS);
        // A return of 0 means only that the request was queued. The outcome arrives later through
        // block, which may be null.
        return 0;
    }

    @Override
    public int hangup(final WYAVChatHangupReason mReason) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status", " hangup mStatus===========>>" + mStatus);
        // Status goes to end and then idle before the session checks, so a hangup that returns
        // 1001 or 1003 still leaves the engine idle.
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
        if (mReason == WYAVChatHangupReason.REFUSE_HANGUP_VIDEO) {
            sendVideoMessage(CallMessageDO.CallMessageEnum.REJECT, CallMessageDO.CallMessageNoticeEnum.REJECT, CallMessageDO.CallMessageAlertEnum.ALERT);
        }

        if (mReason == WYAVChatHangupReason.ERR_BUSINESS ||
                mReason == WYAVChatHangupReason.ERR_BUSINESS_NET) {
            sendVideoMessage(CallMessageDO.CallMessageEnum.DROPNET, CallMessageDO.CallMessageNoticeEnum.DROPNET, CallMessageDO.CallMessageAlertEnum.ALERT);
        }
        // The two-argument hangup is called with an empty string. Its result is what this method
        // returns, and the end reason, close notification and exitVideo follow whatever it
        // returns.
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
        // The engine is initialised before the sample rate is applied, so a rate of 0 or less
        // keeps the engine default.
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
        // Only eCallIdle counts as idle. Ending a call moves status through eCallEnd to eCallIdle,
        // so after any teardown here this returns true.
        return mStatus == WYAVChatEngine.CallStatus.eCallIdle;
    }

    @Override
    public boolean isSetVideoFrameDelegateFlag() {
        return setVideoFrameDelegateFlag;
    }

    @Override
    public void onBadNetQuality() {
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
        // The trace call depends on checkSession, but the lines after it call mSession directly. A
        // null session therefore throws here instead of being skipped.
        if (checkSession()) {
            TraceManagerBridge.getInstance().onVideoTimeOut();
        }
        IWYAVTrackerManager.getInstance().doctorJoinedTimeOut(mSession.getRoomId(), "close");
        IJupiterTrackManager.getInstance().signOutMeetingCMD(new JupiterEventTagDO(mSession.getRoomId(), mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), "自己加会成功,医生40s 超时入会");
        try {
            // A failure to send the end-call request is only printed. The local teardown below
            // still runs, so the call ends on this side either way.
            WDVideoHandlerManager.getInstance().endCall(CallDOTools.creatEndCallDO(mSession.getRoomId(), "close", "自己加会成功,医生40s 超时入会"), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSession.setEndReason(WYAVChatEndReason.DOCTORJOINEDTIMEOUT);
        mSession.setEndReasonMsg("自己加会成功,医生40s 超时入会");
        WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
        exitVideo();
        // Here status changes come after exitVideo, the reverse of the order in hangup. Listeners
        // that read status during teardown still see the earlier value.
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
        WYAVViewControl.getInstance().onSecondsPassed(seconds);
    }

    @Override
    public int openLocalCamera(boolean isOpened) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status", " openLocalCamera mStatus===========>>" + mStatus);
        // The camera can be toggled only while the call is established; in any other state this
        // returns 1002 and changes nothing.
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
        // In P2P rooms the sender is fixed to the other party, so the notice uses "对方" and needs
        // no name lookup.
        if (mSession.getRoomType() == WYAVChatRoomType.P2P) {
            notice = "对方" + jointMsg(videoMessage.notice);
        } else if (mSession.getRoomType() == WYAVChatRoomType.MULTI) {
            // UNJOIN senders are looked up among invited users, who may never have joined. Other
            // notices are looked up in the map of joined remote uids.
            if (videoMessage.notice.equals(CallMessageDO.CallMessageEnum.UNJOIN.toString())) {
                ArrayList<WYAVUserInfo> dataList = mSession.getInviteUserList();
                if (dataList != null && dataList.size() > 0) {
                    for (WYAVUserInfo vo : dataList) {
                        // The fromJid must contain "/"; without it indexOf returns -1 and
                        // substring throws StringIndexOutOfBoundsException. Only the part before
                        // the first "/" is compared with a uid.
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
        // If no sender matches, or the room is neither P2P nor MULTI, an empty notice is still
        // delivered.
        WYAVChatEngineHelper.getInstance().notifyReceiveVideoMessage(notice);
    }

    @Override
    public void refuse(long roomId) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status", " refuse mStatus===========>>" + mStatus);
        try {
            // The reject request is sent only to the server for the given roomId. Local session
            // and status are left unchanged.
            WDVideoHandlerManager.getInstance().rejectCall(CallDOTools.creatRejectCallDO(roomId, "reject", null), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refuseInvitation(VideoRefuseNotify videoRefuse) {
        IWYAVTrackerManager.getInstance().refuseInvitation(mSession.getRoomId(), videoRefuse.roomId, videoRefuse.jid, videoRefuse.msg);
        // Refusals for any other room are only tracked and change nothing in the current session.
        if (videoRefuse.roomId == mSession.getRoomId()) {
            ArrayList<WYAVUserInfo> list = mSession.getInviteUserList();
            // The participant is marked LEAVED even when the invite list is null or empty.
            updateParticipantsStatus(videoRefuse.jid, WYAVUserStatus.LEAVED);
            if (list != null && list.size() > 0) {
                Iterator<WYAVUserInfo> iterator = list.iterator();
                while (iterator.hasNext()) {
                    WYAVUserInfo info = iterator.next();
                    if (TextUtils.equals(videoRefuse.jid, info.uid)) {
                        String msg = null;
                        // Only "reject", "busy" and "uninstalled" get a message. Any other code
                        // leaves msg null, and the listener is still notified.
                        if ("reject".equals(videoRefuse.code)) {
                            msg = (StringUtils.subName(info.name) + "已拒绝，请稍后回拨");
                        } else if ("busy".equals(videoRefuse.code)) {
                            msg = (StringUtils.subName(info.name) + "正在通话中");
                        } else if ("uninstalled".equals(videoRefuse.code)) {
                            msg = (StringUtils.subName(info.name) + "未安装flash");
                        }
                        // Removal goes through the iterator, so the invite list can shrink during
                        // the loop without a ConcurrentModificationException. Every entry whose
                        // uid matches is removed and reported.
                        iterator.remove();
                        WYAVChatEngineHelper.getInstance().notifyUserRefusedInvitation(info, msg);
                    }
                }
                // The call closes once one participant or none is left, meaning no remote party
                // remains. This check runs only when the invite list was non-empty.
                if (mSession.getParticipantsList().size() <= 1) {
                    mSession.setEndReason(WYAVChatEndReason.REMOTEREFUSE);
                    mSession.setEndReasonMsg(videoRefuse.msg);
                    WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
                    exitVideo();
                    changeStatus(CallStatus.eCallEnd);
                    changeStatus(CallStatus.eCallIdle);
                }
            }
            // For the JSTV sub-business type, any refusal for this room ends the call, however
            // many participants remain. If the check above has already closed the call, closing
            // runs a second time. getSubBizType must not be null here.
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
        // Every manager registers this same instance. The last three use setters, so each keeps a
        // single listener, and a later registration replaces this one.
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
        // The end reason is set before notifyCloseVideo so that listeners read ERRORDEFAULT, not a
        // reason left from an earlier call.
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
        // Device-state delegates are kept in the helper's voice delegate collection, so they are
        // removed from there.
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
        // The engine call runs first, and its return code goes to wrapUploadLog along with the
        // canvas description.
        return wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW, "removePreviewCanvas", "[canvas:" + localViewGroup + "]", mSelmeLix.removePreviewCanvas(localViewGroup));
    }

    @Override
    public void removeTelRejectDelegate(final WYAVChatTelRejectDelegate mDelegate) {
        // Tel-reject delegates live in VideoPushManager, not in WYAVChatEngineHelper like the
        // other delegates.
        VideoPushManager.getInstance().removeWYAVChatTelRejectDelegate(mDelegate);
    }


}
