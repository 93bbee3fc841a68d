package com.talriro.video.scc;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.video.base.entity.CallDOTools;
import com.talriro.video.base.entity.CallMemberDO;
import com.talriro.video.base.entity.CallMessageDO;
import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.base.entity.WYAVUserStatus;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.notify.VideoEntryNotify;
import com.talriro.video.base.notify.VideoTransformModelNotify;
import com.talriro.video.base.task.video.VideoAcceptTask;
import com.talriro.video.base.task.video.WYAVBlock;
import com.talriro.video.base.task.video.WYAVCompleteBlock;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.base.trace.TraceManagerBridge;
import com.talriro.video.base.tracker.IWYAVTrackerManager;
import com.talriro.video.base.tracker.WYAVClickCodeType;
import com.talriro.video.base.tracker.jupiterTracker.IJupiterTrackManager;
import com.talriro.video.base.tracker.jupiterTracker.JupiterEventTagDO;
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVChatType;
import com.talriro.video.scc.entity.WYAVOption;
import com.talriro.video.scc.entity.WYVideoRenderMode;
import com.talriro.video.scc.push.VideoPushManager;
import com.talriro.video.scc.push.VideoUIActionInterface;
import com.talriro.video.scc.tool.EChatDisconManager;
import com.talriro.video.scc.tool.PhoneStateManager;
import com.talriro.video.scc.tool.WYMediaReceiverErrorWatcher;
import com.talriro.video.scc.tool.WYSccCalledCheckedManager;
import com.talriro.video.scc.tool.WYSccNetQualityWatcher;
import com.talriro.video.scc.tool.WYSccTimeWatcher;
import com.talriro.video.scc.tool.WYSccWaitDoctorJoinedWatcher;
import com.talriro.video.scc.tracker.WYSccTrackerManager;

import org.json.JSONException;
import org.json.JSONObject;
import selmelix.scc.SelmeLix;

/**
 * 视频对讲管理类
 */

public class WYAVChatMgr extends WYAVChatEngine
        implements VideoUIActionInterface,
        PhoneStateManager.IPhoneStateListener,
        EChatDisconManager.IEChatDisconListener,
        WYSccWaitDoctorJoinedWatcher.IWYWaitDoctorListener,
        WYSccNetQualityWatcher.IWYBadNetQualityListener,
        WYSccTimeWatcher.IWY30SecondsListener,
        WYMediaReceiverErrorWatcher.IWYMediaDataErrorListener {

    static private SelmeLix mSelmeLix = SelmeLix.shareInstance();
    private WYAVChatSession mSession = null;
    private WYAVOption mWYAVOption = new WYAVOption();
    private Application mContext;
    private WYVideoRenderMode mRenderMode;
    private int mLocalUserTBUid;
    private ViewGroup mLocalVideoView;
    private String resource;

    @Override
    public int startAudioDump(String filePath, long maxFileSize) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status","debugging startAudioDump enter... mStatus===========>>"+mStatus);
        if (mStatus != CallStatus.eCallEstablish) {
            return 1002;
        }
        return wrapUploadLog(WYAVClickCodeType.SCCENGINEAUDIODUMP,"startAudioDump","[filePath:" + filePath + "][maxFileSize:" + maxFileSize + "]",mSelmeLix.startAudioDump(filePath, maxFileSize));
    }

    @Override
    public int startAudioRecording(String uid, String filePath, int quality) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("videoDebugInfo", "stopAudioRecording enter... status:" + mStatus);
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
        // If the engine cannot be created, -2 is returned and neither the frame observer nor the
        // preview is started.
        if (createEngine()) {
            // The video frame observer is registered before the preview starts, so frames from the
            // first preview are delivered.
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
        // The mute flag is set even when the engine is null, so the option reflects the request
        // while no audio call is made.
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
        if (mStatus != CallStatus.eCallEstablish) {
            return 1002;
        }
        return wrapUploadLog(WYAVClickCodeType.SCCENGINEAUDIODUMP,"stopAudioDump","",mSelmeLix.stopAudioDump());
    }

    @Override
    public int stopAudioRecording(String uid) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("videoDebugInfo", "stopAudioRecording enter... status:" + mStatus);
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
        return wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW,"stopPreview","",mSelmeLix.stopPreview());
    }

    @Override
    public int switchCamera() {
        WYSccCalledCheckedManager.checkMainThread();
        // Converts the boolean camera-switch result to this API's codes: 0 for success, 1 for
        // failure.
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
            // A failure to tell the server that the call ended is only printed; the local teardown
            // below still runs, so a phone call always closes the video locally.
            WDVideoHandlerManager.getInstance().endCall(CallDOTools.creatEndCallDO(mSession.getRoomId(), "tel_close", "手机接听电话挂断视频"), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The end reason is set before the helper is notified, so the notification carries the
        // phone-hangup reason.
        mSession.setEndReason(WYAVChatEndReason.TELHANGUP);
        mSession.setEndReasonMsg("手机通话中，视频中断");

        WYAVChatEngineHelper.getInstance().notifySystemPhoneStart(mSession);
        exitVideo();
        // The two status changes run in this order, end then idle, so listeners see the call end
        // before the manager becomes free for a new call.
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);
    }

    @Override
    public int timeoutCancel(String rejectReason) {
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status","timeoutCancel mStatus===========>>"+mStatus);
        // The status is reset to end and then idle before the session check, so even when the
        // session is missing and 1001 is returned, the manager is back in idle.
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
        // As in timeoutCancel, the state goes to end and then idle first, so the manager is idle
        // whatever happens to the session afterwards.
        changeStatus(CallStatus.eCallEnd);
        changeStatus(CallStatus.eCallIdle);

        if (checkSession()) {
            TraceManagerBridge.getInstance().timeOutCancel(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(), mSession.getSubBizType());
        }

        // Unlike timeoutCancel, mSession is used here whether or not checkSession passed above, so
        // this method assumes a session exists.
        mSession.setEndReason(WYAVChatEndReason.TIMEOUT_REFUSE);
        mSession.setEndReasonMsg("超时未接听");
        WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
        exitVideo();
    }

    @Override
    public void transformModel(VideoTransformModelNotify notify) {
        String type = notify.model;
        // An empty model is ignored. Any value other than the video value switches the session to
        // audio.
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
        // This removes every listener and watcher registered for this manager, so callbacks stop
        // reaching it after the call.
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
        // Local video is stopped before its canvas is removed, and the local user's participant
        // entry is then marked as having video off.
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
        // The remote stream is unsubscribed before its canvas is removed, and both results are
        // passed to the trace.
        int unsubscribeVideoResult = mSelmeLix.unsubscribeVideo(uid, account);
        int removeVideoCanvasResult = mSelmeLix.removeVideoCanvas(view);
        TraceManagerBridge.getInstance().onUserVideoStop(unsubscribeVideoResult, removeVideoCanvasResult);
        VideoLog.d("dev_tag", "unsubscribeVideoResult ==>" + unsubscribeVideoResult + "   removeVideoCanvasResult ==>" + removeVideoCanvasResult);
    }

    public void updateParticipantsStatus(String uid, WYAVUserStatus status) {
        if (mSession != null) {
            // The loop breaks right after removing a user, so changing the list during the
            // for-each cannot throw a concurrent modification error. A LEAVED status removes the
            // user, and any other status is written to the user.
            for (WYAVUserInfo user : mSession.getParticipantsList()) {
                if (TextUtils.equals(uid, user.uid)) {
                    if (user != null) {
                        if (status == WYAVUserStatus.LEAVED) {
                            mSession.getParticipantsList().remove(user);
                        } else {
                            user.status = status;
                        }
                    }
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
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status"," videoOnline mStatus===========>>"+mStatus);
        // Dump, recording and video-online calls only act while the call is established; in any
        // other state they return 1002 and leave the engine untouched.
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
        // When the options mark silence, they are reset and local media is restored: the local
        // video is bound again for a video chat or audio starts for an audio chat, and then all
        // remote audio is subscribed.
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
     * Nothing is sent when there is no session. The message text is the notice text followed by
     * msgSuffix, and the send result is only logged.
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
     * Parse errors are logged and swallowed, and in that case the session's room key is left
     * unchanged.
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
        WYSccCalledCheckedManager.checkMainThread();
        VideoLog.d("video_status","accept mStatus===========>>"+mStatus);
        // Accepting requires the state to move to eCallIncoming; if changeStatus refuses that
        // transition, the accept fails with 1002 before any network or tracker call.
        if (!changeStatus(CallStatus.eCallIncoming)) {
            VideoLog.log("video_status","accept mStatus===========>>"+mStatus+"<< wrong state ");
            return 1002;
        }
        if (!checkSession()) {
            VideoLog.log("videoDebugInfo", "accept session is null ");
            IWYAVTrackerManager.getInstance().specialException("accept()", "session is null");
            return 1001;
        }
        // A null option keeps the current options, and a null member object keeps the current
        // local user info.
        if (option != null) {
            mWYAVOption = option;
        }
        if (cmdo != null) {
            updateLocalUserInfo(cmdo);
        }
        // For a P2P room the peer is the remote user; otherwise the inviter is reported. If that
        // user is null, uid stays an empty string rather than null.
        String uid = "";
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

        // The accept request runs asynchronously and this method returns 0 at once; 0 only means
        // the request was sent. The real outcome comes through block.
        new VideoAcceptTask(WDVideoHandlerManager.getInstance().getCurrentUserId(), uid, provider, roomId, null, new WYAVCompleteBlock() {
            @Override
            public void onException(Exception e) {
                if (checkSession()) {
                    TraceManagerBridge.getInstance().acceptCall_error(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(), mSession.getSubBizType(), e.getMessage());
                }
                IWYAVTrackerManager.getInstance().acceptInvitationFailure(roomId, e.getMessage());
                IJupiterTrackManager.getInstance().commitToServer();
                // On failure the call is moved to end and then idle, so a new incoming call can be
                // accepted again.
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
        return changeToFloatWindow(intent, view, null);
    }


}
