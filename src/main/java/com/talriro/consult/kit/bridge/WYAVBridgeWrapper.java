/*
 * Starts outgoing video and voice calls. Each public entry first checks camera, microphone and
 * storage permissions. Only when the status manager reports the user free does it record
 * invitation tracking events and run a VideoInvitationTask. That task's callback reads the
 * provider from the reply. For "scc" it tells the chat engine the invitation succeeded and, on a
 * zero result, opens a launch screen. Failures go through makeCallFailure to the trackers and to
 * the caller's block. The int returned is only the synchronous outcome; the call's real result
 * arrives later through the WYAVBlock.
 */
package com.talriro.consult.kit.bridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talriro.consult.kit.video.changevoice.WYVideoKitTransformLaunchActivity;
import com.talriro.consult.kit.video.video.WYVideoKitVideoNewUILaunchActivity;
import com.talriro.consult.kit.video.voice.WYVideoKitAudioNewLaunchActivity;
import com.talriro.video.base.entity.CallMemberDO;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.notify.VideoInfoNotify;
import com.talriro.video.base.task.video.VideoInvitationTask;
import com.talriro.video.base.task.video.WYAVBlock;
import com.talriro.video.base.task.video.WYAVCompleteBlock;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.base.tool.WYAVStatusManager;
import com.talriro.video.base.tool.WYVideoUtils;
import com.talriro.video.base.trace.TraceManagerBridge;
import com.talriro.video.base.tracker.IWYAVTrackerManager;
import com.talriro.video.base.tracker.jupiterTracker.IJupiterTrackManager;
import com.talriro.video.base.tracker.jupiterTracker.JupiterEventTagDO;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.WYAVChatSession;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.push.ResourceType;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and no fields, so calls share state only through the singletons they
 * consult.
 */
public class WYAVBridgeWrapper {

    /**
     * Returns 0 when the invitation was started, 1001 or 1002 when the user is already in a video
     * or voice session, and 1003 to 1005 for a missing permission.
     */
    @SuppressLint({"methodArgument", "methodCount"})
    public static int makeCall(Context mContext, String uid, String doctorId, String bizId, String consultBizType,
                               String consultType, String consultCategory, List<CallMemberDO> memberDOList,
                               boolean isP2P, WYAVBlock block) {
        // Permissions are checked before the busy state, so a missing permission wins over a busy
        // code and nothing is tracked or sent.
        int permissionResult = checkPermission(mContext);
        if (permissionResult != 0) {
            return permissionResult;
        }
        // Tracking and the invitation happen only in the free state; any other state falls to the
        // busy checks below.
        if (WYAVStatusManager.getInstance().isFree()) {
            // 埋点统计
            IWYAVTrackerManager.getInstance().sendVideoInvitation(bizId, WYAVChatRoomType.P2P.getValue(),
                    uid, doctorId, consultBizType, consultType, null);
            IJupiterTrackManager.getInstance().invitationVideoCMD(new JupiterEventTagDO(null, null,
                    WDVideoHandlerManager.getInstance().getCurrentUserId()), uid, doctorId, consultBizType, consultType, null);
            // The invited party is uid when it is non-empty, otherwise doctorId; for example uid
            // "" and doctorId "d1" invite "d1".
            String userId = !TextUtils.isEmpty(uid) ? uid : doctorId;
            Context context = mContext;
            // The task gets the context only through a weak reference, and the media type "video"
            // tells it which kind of call to invite.
            new VideoInvitationTask(new WeakReference<Context>(context),
                    WDVideoHandlerManager.getInstance().getCurrentUserId(), userId, bizId, consultBizType, consultType,
                    consultCategory, "video", memberDOList, new WYAVCompleteBlock() {

                @SuppressLint({"ifDetector"})
                @Override
                public void onSuccess(@SuppressLint({"methodCount"}) JSONObject obj) {
                    try {
                        VideoInfoNotify info = new VideoInfoNotify();
                        // The reply is parsed into a VideoInfoNotify only to learn which provider
                        // serves the call.
                        info.parse(obj.toString());
                        // Only the "scc" provider goes through the chat engine and opens a screen;
                        // any other provider reports success to the block straight away.
                        if ("scc".equals(info.provider)) {
                            VideoLog.i("videoDebugInfo", "发起scc视频");
                            // A nonzero result from the engine counts as failure, and the doctorId
                            // is passed so the engine can address the session.
                            int result = WYAVChatEngine.getInstance().sponsorChatSuccess(obj, "video", doctorId);
                            // The session is read after sponsorChatSuccess and may still be null,
                            // so each trace call below is guarded.
                            WYAVChatSession session = WYAVChatEngine.getInstance().getmSession();
                            if (result != 0) {
                                if (null != session) {
                                    TraceManagerBridge.getInstance().createCall_fail(session.getBizId(), session.getBizType(), session.getSubBizType(), "result " + result);
                                }
                                // The failure reason embeds the engine code; for example result 3
                                // is tracked as "[sponsorChatSuccessResult:3]".
                                makeCallFailure("[sponsorChatSuccessResult:" + result + "]");
                                if (null != block) {
                                    block.onException("发起视频失败");
                                }
                            } else {
                                if (null != session) {
                                    TraceManagerBridge.getInstance().createCall_suc(session.getBizId(), session.getRoomId(), session.getBizType(), session.getSubBizType());
                                }
                                // Since && binds tighter than ||, the plain video screen opens
                                // when the category is empty or is neither ailment subtype. A null
                                // category therefore takes this branch, and only the two ailment
                                // subtypes reach the voice-change screen.
                                if (TextUtils.isEmpty(consultCategory) || !consultCategory.equals(ResourceType.SUBBIZTYPE_AILMENT.toString()) && !consultCategory.equals(ResourceType.SUBBIZTYPE_AILMENTHM.toString())) {
                                    // Both branches build the same intent with the same extras, so
                                    // consultType does not change which screen opens.
                                    if (consultType.equals("friend")) {
                                        Intent videoIntent = new Intent(mContext, WYVideoKitVideoNewUILaunchActivity.class);
                                        videoIntent.putExtra("key_video_status", "video_launch");
                                        videoIntent.putExtra("key_video_first_start_status", true);
                                        mContext.startActivity(videoIntent);
                                    } else {
                                        Intent videoIntent = new Intent(mContext, WYVideoKitVideoNewUILaunchActivity.class);
                                        videoIntent.putExtra("key_video_status", "video_launch");
                                        videoIntent.putExtra("key_video_first_start_status", true);
                                        mContext.startActivity(videoIntent);
                                    }
                                } else {
                                    // 变声开启
                                    Intent videoIntent = WYVideoKitTransformLaunchActivity.newIntent(mContext, "video_launch",false ,null);
                                    mContext.startActivity(videoIntent);
                                }
                                // Success is reported only after the screen has been started.
                                if (null != block) {
                                    block.onSuccess();
                                }
                            }
                        } else {
                            if (null != block) {
                                block.onSuccess();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        makeCallFailure(e.getMessage());
                        if (null != block) {
                            block.onException("发起视频失败");
                        }
                    }
                }

                @Override
                public void onException(Exception e) {
                    makeCallFailure(e.getMessage());
                    if (null != block) {
                        block.onException("发起视频失败");
                    }
                }
            });
        } else {
            // Video is checked before voice, so when both are busy the caller gets 1001. A state
            // that is neither free nor busy in any of these four ways returns 0 without sending an
            // invitation.
            if (WYAVStatusManager.getInstance().isSccVideoBusy() || WYAVStatusManager.getInstance().isTbVideoBusy()) {
                return 1001;
            }
            if (WYAVStatusManager.getInstance().isSccVoiceBusy() || WYAVStatusManager.getInstance().isTbVoiceBusy()) {
                return 1002;
            }
        }
        return 0;
    }

    /**
     * Same flow as makeCall, with the media type "voice", the audio screen and no category-based
     * choice of screen.
     */
    @SuppressLint({"methodArgument", "methodCount"})
    public static int makeAudioCall(Context mContext, String uid, String doctorId, String bizId, String consultBizType,
                                    String consultType, String consultCategory, List<CallMemberDO> memberDOList, WYAVBlock block) {
        int permissionResult = checkPermission(mContext);
        if (permissionResult != 0) {
            return permissionResult;
        }
        if (WYAVStatusManager.getInstance().isFree()) {
            // 埋点统计
            IWYAVTrackerManager.getInstance().sendVideoInvitation(bizId, WYAVChatRoomType.P2P.getValue(),
                    uid, doctorId, consultBizType, consultType, null);
            IJupiterTrackManager.getInstance().invitationVideoCMD(new JupiterEventTagDO(null, null,
                    WDVideoHandlerManager.getInstance().getCurrentUserId()), uid, doctorId, consultBizType, consultType, null);
            String userId = !TextUtils.isEmpty(uid) ? uid : doctorId;
            Context context = mContext;
            new VideoInvitationTask(new WeakReference<Context>(context),
                    WDVideoHandlerManager.getInstance().getCurrentUserId(), userId, bizId, consultBizType, consultType,
                    consultCategory, "voice", memberDOList, new WYAVCompleteBlock() {

                @Override
                @SuppressLint({"methodArgument", "ifDetector"})
                public void onSuccess(JSONObject obj) {
                    try {
                        VideoInfoNotify info = new VideoInfoNotify();
                        info.parse(obj.toString());
                        if ("scc".equals(info.provider)) {
                            VideoLog.i("voiceDebugInfo", "发起scc 语音");
                            int result = WYAVChatEngine.getInstance().sponsorChatSuccess(obj, "voice", doctorId);
                            WYAVChatSession session = WYAVChatEngine.getInstance().getmSession();
                            if (result != 0) {
                                if (null != session) {
                                    TraceManagerBridge.getInstance().createCall_fail(session.getBizId(), session.getBizType(), session.getSubBizType(), "result " + result);
                                }
                                makeCallFailure("[sponsorChatSuccessResult:" + result + "]");
                                // The return sits inside the block check. With a null block,
                                // control falls to the later block check, which then does nothing,
                                // so a failed result never reports success either way.
                                if (null != block) {
                                    block.onException("发起语音失败");
                                    return;
                                }
                            } else {
                                if (null != session) {
                                    TraceManagerBridge.getInstance().createCall_suc(session.getBizId(), session.getRoomId(), session.getBizType(), session.getSubBizType());
                                }
                                // Unlike the video path, every successful scc voice call opens the
                                // same audio screen.
                                Intent voiceIntent = new Intent(mContext, WYVideoKitAudioNewLaunchActivity.class);
                                voiceIntent.putExtra("key_video_status", "video_launch");
                                voiceIntent.putExtra("key_video_first_start_status", true);
                                mContext.startActivity(voiceIntent);
                            }
                        }
                        // Reached both for non-scc providers and after a successful scc start, so
                        // both report success here.
                        if (null != block) {
                            block.onSuccess();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        makeCallFailure(e.getMessage());
                        if (null != block) {
                            block.onException("发起语音失败");
                        }
                    }
                }

                @Override
                public void onException(Exception e) {
                    makeCallFailure(e.getMessage());
                    if (null != block) {
                        block.onException("发起语音失败");
                    }
                }
            });
        } else {
            if (WYAVStatusManager.getInstance().isSccVideoBusy() || WYAVStatusManager.getInstance().isTbVideoBusy()) {
                return 1001;
            }
            if (WYAVStatusManager.getInstance().isSccVoiceBusy() || WYAVStatusManager.getInstance().isTbVoiceBusy()) {
                return 1002;
            }
        }
        return 0;
    }

    /**
     * Sends the failure reason to both trackers, then asks the Jupiter tracker to commit its
     * queued events to the server.
     */
    private static void makeCallFailure(Object result) {
        IWYAVTrackerManager.getInstance().sendVideoInvitationFailure(result);
        IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(null, null,
                WDVideoHandlerManager.getInstance().getCurrentUserId()), result);
        IJupiterTrackManager.getInstance().commitToServer();
    }

    /**
     * Reports a provider acknowledgement tagged with the room id and "video". optLong gives 0 when
     * "roomId" is missing.
     */
    private static void makeCallTBSuccess(JSONObject obj) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("msg", "发起Tb视频请求成功");
        properties.put("roomId", obj.optLong("roomId"));
        properties.put("JSONObject", obj.toString());
        IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(obj.optLong("roomId"),
                "video", WDVideoHandlerManager.getInstance().getCurrentUserId()), obj.toString());
    }

    /**
     * Checks camera, then microphone, then storage, and stops at the first one denied. Each check
     * passes its own code, 2001 to 2003, and each denial maps to 1003 to 1005. For example, camera
     * granted and microphone denied returns 1004 without checking storage.
     */
    private static int checkPermission(Context context) {
        if (!WYVideoUtils.checkPermission(context, Manifest.permission.CAMERA, 2001)) {
            return 1003;
        } else if (!WYVideoUtils.checkPermission(context, Manifest.permission.RECORD_AUDIO, 2002)) {
            return 1004;
        } else if (!WYVideoUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2003)) {
            return 1005;
        }
        return 0;
    }

}
