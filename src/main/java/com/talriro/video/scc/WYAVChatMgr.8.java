package com.talriro.video.scc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.video.base.entity.CallDOTools;
import com.talriro.video.base.entity.CallMemberDO;
import com.talriro.video.base.entity.CallMessageDO;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.task.video.EnterVideoWithRoomIDTask;
import com.talriro.video.base.task.video.EnterVideoWithSubTypeTask;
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
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.entity.WYAVChatHangupReason;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVChatType;
import com.talriro.video.scc.entity.WYAVOption;
import com.talriro.video.scc.entity.WYVideoRenderMode;
import com.talriro.video.scc.push.VideoUIActionInterface;
import com.talriro.video.scc.tool.EChatDisconManager;
import com.talriro.video.scc.tool.PhoneStateManager;
import com.talriro.video.scc.tool.WYMediaReceiverErrorWatcher;
import com.talriro.video.scc.tool.WYSccBackgroundUtils;
import com.talriro.video.scc.tool.WYSccCalledCheckedManager;
import com.talriro.video.scc.tool.WYSccNetQualityWatcher;
import com.talriro.video.scc.tool.WYSccTimeWatcher;
import com.talriro.video.scc.tool.WYSccWaitDoctorJoinedWatcher;
import com.talriro.video.scc.tracker.WYSccTrackerManager;

import java.lang.ref.WeakReference;
import java.util.List;
import org.json.JSONObject;
import selmelix.scc.SelmeLix;

public class WYAVChatMgr extends WYAVChatEngine implements
        VideoUIActionInterface,
        PhoneStateManager.IPhoneStateListener,
        EChatDisconManager.IEChatDisconListener,
        WYSccWaitDoctorJoinedWatcher.IWYWaitDoctorListener,
        WYSccNetQualityWatcher.IWYBadNetQualityListener,
        WYSccTimeWatcher.IWY30SecondsListener,
        WYMediaReceiverErrorWatcher.IWYMediaDataErrorListener {

    private static SelmeLix mSelmeLix = SelmeLix.shareInstance();

    /**
     * 会话信息
     */
    private WYAVChatSession mSession = null;

    /**
     * 视频通话现在的配置
     */
    private WYAVOption mWYAVOption = new WYAVOption();

    /**
     * 根据房间号进入视频
     */
    @Override
    public int enterExistVideoByRoomId(final Activity activity, final WYAVOption wyavOption, final long roomId, final CallMemberDO userInfo, final WYAVCompleteBlock listener) {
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
                }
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
        WYAVViewControl.getInstance().replaceFloatWindow(contentView, targetIntent);
        return 0;
    }

    @Override
    public int replaceToFloatWindow(View contentView, WindowManager.LayoutParams param, Intent targetIntent) {
        VideoLog.d("video_status", " replaceToFloatWindow3 mStatus===========>>" + mStatus);
        WYAVViewControl.getInstance().replaceFloatWindow(contentView, param, targetIntent);
        return 0;
    }

    @Override
    public int accept(Activity context, WYAVOption wyavOption, WYAVBlock listener) {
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
        IWYAVTrackerManager.getInstance().doHangup(mSession.getRoomId(), "close", "[" + reason.toString() + "] [" + detail + "]");
        IJupiterTrackManager.getInstance().signOutMeetingCMD(new JupiterEventTagDO(mSession.getRoomId(),mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), "close");

        String endContent = reason.toString();
        if (!TextUtils.isEmpty(detail)) {
            endContent = endContent + ":" + "(" + detail + ")";
        }
        // 告诉服务器
        TraceManagerBridge.getInstance().endCall(reason == null ? WYAVChatEndReason.HANGUP.toString() : endContent);

        try {
            WDVideoHandlerManager.getInstance().endCall(CallDOTools.creatEndCallDO(mSession.getRoomId(), "close",endContent), null);
        } catch (Exception e) {
            e.printStackTrace();
            IWYAVTrackerManager.getInstance().doHangup(mSession.getRoomId(), "close", "[" + reason.toString() + "] [" + e.getMessage() + "]");
        }

        return 0;
    }

}
