/*
 * Starts audio and video calls and joins existing ones, then opens the matching call screen once
 * the server task reports back. Each public entry point first checks the camera, microphone and
 * storage permissions, and most also check that the user is free before doing any work. It then
 * records tracking events, runs an invitation or enter task, and on success passes the server JSON
 * to the shared chat engine. Only when the engine returns 0 is the call screen started and the
 * caller's block told of success. The integer return value covers only these synchronous checks;
 * the outcome of the server call arrives later through the block.
 */
package myhandler.talriro.com.bridge.scc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talriro.consult.kit.video.video.WYVideoKitVideoNewUILaunchActivity;
import com.talriro.consult.kit.video.voice.WYVideoKitAudioNewLaunchActivity;
import com.talriro.kit_video.newui.WYSccMultiVideoLaunchActivity;
import com.talriro.kit_video.newui.WYSccOnlineEnterMultiVideoActivity;
import com.talriro.kit_video.newui.p2pmeeting.WYSccP2PMeetingLaunchActivity;
import com.talriro.video.base.entity.CallMemberDO;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.notify.VideoInfoNotify;
import com.talriro.video.base.task.video.EnterVideoWithSubTypeTask;
import com.talriro.video.base.task.video.VideoInvitationTask;
import com.talriro.video.base.task.video.VideoMultiInvitationTask;
import com.talriro.video.base.task.video.WYAVBlock;
import com.talriro.video.base.task.video.WYAVCompleteBlock;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.base.tool.WYAVStatusManager;
import com.talriro.video.base.tool.WYVideoUtils;
import com.talriro.video.base.tracker.IWYAVTrackerManager;
import com.talriro.video.base.tracker.jupiterTracker.IJupiterTrackManager;
import com.talriro.video.base.tracker.jupiterTracker.JupiterEventTagDO;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVOption;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static call entry points; every method reads or changes state only through
 * process-wide singletons such as the status manager, the tracker managers and the chat engine.
 */
public class WYAVSccBridgeMgr {

    /**
     * Checks permissions in a fixed order and returns a code for the first one missing, or 0 when
     * all three are granted. Example: with both camera and microphone denied the result is 1003,
     * because the camera is tested first.
     */
    private static int checkPermission(Context context) {
        // The second argument to the helper (2001, 2002, 2003) differs for each permission, so
        // each check is told apart from the others.
        if (!WYVideoUtils.checkPermission(context, Manifest.permission.CAMERA, 2001)) {
            return 1003;
        } else if (!WYVideoUtils.checkPermission(context, Manifest.permission.RECORD_AUDIO, 2002)) {
            return 1004;
        } else if (!WYVideoUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2003)) {
            return 1005;
        }
        return 0;
    }

    /**
     * Reports a failed join of an existing call to the tracker. It is used both when the enter
     * task fails and when the engine rejects the server reply.
     */
    private static void enterCallFailure(Object reason) {
        IWYAVTrackerManager.getInstance().enterExistVideoResult(reason);
    }

    /**
     * Joins an existing room identified by rid, policy and subBizType. It returns a permission
     * code at once if one is missing, otherwise 0, and the join result comes later through block.
     * Unlike the invitation methods, it does not check whether the user is already busy.
     */
    public static int enterExistCallBySubType(final Activity context, final WYAVOption wyavOption,
                                              final CallMemberDO useInfo, String rid,
                                              String policy, String subBizType,
                                              final WYAVBlock block) {
        // A nonzero permission code returns before any tracking event is sent or any task is
        // created.
        int result = checkPermission(context);
        if (result != 0) return result;
        final IWYAVTrackerManager trackerManager = IWYAVTrackerManager.getInstance();
        // The tracking events go out before the task starts, so a join attempt is recorded even if
        // the task later fails.
        trackerManager.doEnterExistVideo(rid, policy, subBizType);
        IJupiterTrackManager.getInstance().addMeetingCMD(new JupiterEventTagDO(null, null, WDVideoHandlerManager.getInstance().getCurrentUserId()), rid, policy, subBizType);

        final Context ctx = context;
        // The task holds the context only through a weak reference; the callbacks below still use
        // the strong context captured from the method parameters to start the screen.
        new EnterVideoWithSubTypeTask(new WeakReference<Context>(ctx), rid, policy, subBizType, new WYAVCompleteBlock() {
            @Override
            public void onSuccess(JSONObject json) {
                //noinspection ConstantConditions
                int enterResult = WYAVChatEngine.getInstance().enterExistVideoBySubTypeSuccess(wyavOption, useInfo, json);
                // The engine stores the room, option and member data from the reply; 0 means it
                // accepted them, and only then is the multi-video screen opened.
                if (enterResult == 0) {
                    // The two extras tell the launched screen that this user is joining an ongoing
                    // call and that this is its first start.
                    Intent _intent = new Intent(context, WYSccMultiVideoLaunchActivity.class);
                    _intent.putExtra("key_video_status",
                            "video_online_by_receive");
                    _intent.putExtra("key_video_first_start_status", true);
                    context.startActivity(_intent);
                    if (null != block) block.onSuccess();
                } else {
                    // The engine's nonzero code is put into the tracked reason, for example
                    // "[enterExistVideoBySubTypeSuccess:3]" for a result of 3.
                    enterCallFailure("[enterExistVideoBySubTypeSuccess:" + enterResult + "]");
                    if (null != block) block.onException("加入视频失败");
                }
            }

            @Override
            public void onException(Exception e) {
                // A failed task is tracked with the exception message, and the caller gets the
                // same generic join-failure text as when the engine rejects the reply.
                enterCallFailure(e.getMessage());
                if (null != block) block.onException("加入视频失败");
            }
        });

        // 0 here only means the permission checks passed and the request was sent, not that the
        // join worked.
        return 0;
    }

    /**
     * Tracks a mid-call join and opens the online-entry screen, but only when providers equals
     * "scc". For any other provider, or when providers is null, nothing is launched and the method
     * still returns 0.
     */
    public static int enterExistCallMidWay(final Activity activity,
                                           String providers,
                                           String rid,
                                           String policy) {
        int result = checkPermission(activity);
        if (result != 0) return result;
        IWYAVTrackerManager.getInstance().doEnterExistMidWay(providers, rid, policy);
        if (TextUtils.equals(providers, "scc")) {
            activity.startActivity(WYSccOnlineEnterMultiVideoActivity.newIntent(activity, policy));
        }
        return 0;
    }

    /**
     * Starts a one-to-one video call. It returns a permission code, 1001 or 1002 when the user is
     * busy, or 0. Success or failure of the invitation itself reaches the caller through block.
     */
    public static int makeCall(final Context context, final String inviter, final String receiver,
                               final String appId, final String bizId, final String bizType,
                               final String businessType,
                               List<CallMemberDO> userInfos,
                               final WYAVBlock block) {
        int result = checkPermission(context);
        if (result != 0) return result;
        // The busy check uses bizId, so the status manager decides whether a new call for this
        // business is allowed.
        if (WYAVStatusManager.getInstance().isFreeNew(bizId)) {
            IWYAVTrackerManager centralMgr = IWYAVTrackerManager.getInstance();
            // The invitation is tracked with the P2P room type before the request is sent.
            centralMgr.sendVideoInvitation(appId, WYAVChatRoomType.P2P.getValue(), inviter, receiver, bizId, bizType, null);
            IJupiterTrackManager.getInstance().invitationVideoCMD(new JupiterEventTagDO(null, null, WDVideoHandlerManager.getInstance().getCurrentUserId()), inviter, receiver, bizId, bizType, null);
            String invitee;
            // The invitation task is given the inviter when it is non-empty, otherwise the
            // receiver. Example: inviter "" and receiver "u2" give invitee "u2".
            if (!TextUtils.isEmpty(inviter)) {
                invitee = inviter;
            } else invitee = receiver;
            new VideoInvitationTask(new WeakReference<Context>(context),
                    WDVideoHandlerManager.getInstance().getCurrentUserId(),
                    invitee, appId, bizId, bizType, businessType, "video", userInfos, new WYAVCompleteBlock() {
                @Override
                public void onSuccess(JSONObject json) {
                    try {
                        VideoInfoNotify sccInfo = new VideoInfoNotify();
                        // The reply is re-parsed through its string form into VideoInfoNotify so
                        // its provider field can be read; a parse error lands in the JSONException
                        // branch below.
                        sccInfo.parse(json.toString());
                        // Only an "scc" provider starts the engine and the screen. Any other
                        // provider skips straight to block.onSuccess with no screen opened.
                        if ("scc".equals(sccInfo.provider)) {
                            VideoLog.i("videoDebugInfo", "发起scc视频");
                            // The engine gets the raw reply, the media kind and the receiver; a
                            // nonzero result means it did not set up the call.
                            int sponsorChatSuccessResult = WYAVChatEngine.getInstance().sponsorChatSuccess(json, "video", receiver);
                            if (sponsorChatSuccessResult != 0) {
                                makeCallFailure("[sponsorChatSuccessResult:" + sponsorChatSuccessResult + "]");
                                // The early return sits inside the null check. With a null block,
                                // control falls through to the success line, which does nothing
                                // because block is null.
                                if (null != block) {
                                    block.onException("发起视频失败");
                                    return;
                                }
                            } else {
                                // The extras mark this side as the caller starting the call and
                                // flag the first start of the video screen.
                                Intent _intent = new Intent(context, WYVideoKitVideoNewUILaunchActivity.class);
                                _intent.putExtra("key_video_status",
                                        "video_launch");
                                _intent.putExtra("key_video_first_start_status", true);
                                context.startActivity(_intent);
                            }
                        }
                        if (null != block) block.onSuccess();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure is tracked and reported like a failed invitation.
                        makeCallFailure(e.getMessage());
                        if (null != block) block.onException("发起视频失败");
                    }
                }

                @Override
                public void onException(Exception e) {
                    // A failed invitation task is tracked with its exception message before the
                    // caller is told.
                    makeCallFailure(e.getMessage());
                    if (null != block) block.onException("发起视频失败");
                }
            });
        } else {
            // Video busy is tested before voice busy, so a user busy with both gets 1001. If the
            // user is not free but none of the four flags is set, the method returns 0 without
            // sending anything.
            if (WYAVStatusManager.getInstance().isSccVideoBusy() || WYAVStatusManager.getInstance().isTbVideoBusy()) {
                return 1001;
            } else if (WYAVStatusManager.getInstance().isSccVoiceBusy() || WYAVStatusManager.getInstance().isTbVoiceBusy()) {
                return 1002;
            }
        }
        return 0;
    }

    /**
     * Records an invitation failure with both trackers and then asks the Jupiter tracker to send
     * its events to the server at once. Every failure path in the invitation flows runs through
     * here.
     */
    private static void makeCallFailure(Object reason) {
        IWYAVTrackerManager.getInstance().sendVideoInvitationFailure(reason);
        IJupiterTrackManager.getInstance().invitationVideoCMDACK(new JupiterEventTagDO(null, null, WDVideoHandlerManager.getInstance().getCurrentUserId()), reason);
        IJupiterTrackManager.getInstance().commitToServer();
    }

    /**
     * Same flow as makeCall, but it asks for "voice", hands "voice" to the engine and opens the
     * audio launch screen instead of the video one.
     */
    public static int makeAudio(final Context context, final String inviter, final String receiver,
                                final String appId, final String bizId, final String bizType,
                                final String businessType,
                                List<CallMemberDO> userInfos,
                                final WYAVBlock block) {
        int result = checkPermission(context);
        if (result != 0) return result;
        // The same bizId-based free check and the same busy codes as the video call apply to
        // voice.
        if (WYAVStatusManager.getInstance().isFreeNew(bizId)) {
            IWYAVTrackerManager centralMgr = IWYAVTrackerManager.getInstance();
            centralMgr.sendVideoInvitation(appId, WYAVChatRoomType.P2P.getValue(), inviter, receiver, bizId, bizType, null);
            IJupiterTrackManager.getInstance().invitationVideoCMD(new JupiterEventTagDO(null, null, WDVideoHandlerManager.getInstance().getCurrentUserId()), inviter, receiver, bizId, bizType, null);
            String invitee;
            if (!TextUtils.isEmpty(inviter)) {
                invitee = inviter;
            } else invitee = receiver;
            // Same invitee choice as makeCall: the inviter when non-empty, otherwise the receiver.
            new VideoInvitationTask(new WeakReference<Context>(context),
                    WDVideoHandlerManager.getInstance().getCurrentUserId(),
                    invitee, appId, bizId, bizType, businessType, "voice", userInfos, new WYAVCompleteBlock() {
                @Override
                public void onSuccess(JSONObject json) {
                    try {
                        VideoInfoNotify sccInfo = new VideoInfoNotify();
                        sccInfo.parse(json.toString());
                        if ("scc".equals(sccInfo.provider)) {
                            VideoLog.i("videoDebugInfo", "发起scc语音");
                            // The media kind passed to the engine must match the "voice" sent in
                            // the invitation.
                            int sponsorChatSuccessResult = WYAVChatEngine.getInstance().sponsorChatSuccess(json, "voice", receiver);
                            if (sponsorChatSuccessResult != 0) {
                                makeCallFailure("[sponsorChatSuccessResult:" + sponsorChatSuccessResult + "]");
                                if (null != block) {
                                    block.onException("发起语音失败");
                                    return;
                                }
                            } else {
                                // Only the audio screen is opened here; the status extras are the
                                // same as for a video call.
                                Intent _intent = new Intent(context, WYVideoKitAudioNewLaunchActivity.class);
                                _intent.putExtra("key_video_status",
                                        "video_launch");
                                _intent.putExtra("key_video_first_start_status", true);
                                context.startActivity(_intent);
                            }
                        }
                        if (null != block) block.onSuccess();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        makeCallFailure(e.getMessage());
                        if (null != block) block.onException("发起语音失败");
                    }
                }

                @Override
                public void onException(Exception e) {
                    makeCallFailure(e.getMessage());
                    if (null != block) block.onException("发起语音失败");
                }
            });
        } else {
            // Busy codes match makeCall: 1001 for video busy, checked first, then 1002 for voice
            // busy.
            if (WYAVStatusManager.getInstance().isSccVideoBusy() || WYAVStatusManager.getInstance().isTbVideoBusy()) {
                return 1001;
            } else if (WYAVStatusManager.getInstance().isSccVoiceBusy() || WYAVStatusManager.getInstance().isTbVoiceBusy()) {
                return 1002;
            }
        }
        return 0;
    }

    /**
     * Starts a multi-party video call. It tracks the MULTI room type, uses the multi-invitation
     * task, and on an "scc" reply opens the multi-video screen.
     */
    public static int makeMutiCall(final Activity context, final String inviter, final String receiver,
                                   final String appId, final String bizId, final String bizType,
                                   final String businessType,
                                   final String mDoctorId,
                                   List<CallMemberDO> userInfos,
                                   final WYAVBlock block) {
        int result = checkPermission(context);
        if (result != 0) return result;
        if (WYAVStatusManager.getInstance().isFreeNew(bizId)) {
            IWYAVTrackerManager centralMgr = IWYAVTrackerManager.getInstance();
            centralMgr.sendVideoInvitation(appId, WYAVChatRoomType.MULTI.getValue(), inviter, receiver, bizId, bizType, null);
            IJupiterTrackManager.getInstance().invitationVideoCMD(new JupiterEventTagDO(null, null, WDVideoHandlerManager.getInstance().getCurrentUserId()), inviter, receiver, bizId, bizType, null);
            // Unlike the one-to-one task, this one receives both inviter and receiver plus
            // mDoctorId, so no invitee is chosen here.
            new VideoMultiInvitationTask(new WeakReference<Context>(context),
                    WDVideoHandlerManager.getInstance().getCurrentUserId(),
                    inviter, receiver, appId, bizId, bizType, businessType, mDoctorId, "video", userInfos, new WYAVCompleteBlock() {
                @Override
                public void onSuccess(JSONObject json) {
                    try {
                        VideoInfoNotify sccInfo = new VideoInfoNotify();
                        sccInfo.parse(json.toString());
                        if ("scc".equals(sccInfo.provider)) {
                            VideoLog.i("videoDebugInfo", "发起scc视频");
                            // The multi-party engine call is used here; its nonzero result takes
                            // the same failure path as in the one-to-one flows.
                            int sponsorChatSuccessResult = WYAVChatEngine.getInstance().sponsorMultiChatSuccess(json, "video", receiver);
                            if (sponsorChatSuccessResult != 0) {
                                makeCallFailure("[sponsorChatSuccessResult:" + sponsorChatSuccessResult + "]");
                                if (null != block) {
                                    block.onException("发起视频失败");
                                    return;
                                }
                            } else {
                                // The same multi-video screen as the join path, but marked
                                // "video_launch" because this user started the call.
                                Intent _intent = new Intent(context, WYSccMultiVideoLaunchActivity.class);
                                _intent.putExtra("key_video_status",
                                        "video_launch");
                                _intent.putExtra("key_video_first_start_status", true);
                                context.startActivity(_intent);
                            }
                        }
                        if (null != block) block.onSuccess();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        makeCallFailure(e.getMessage());
                        if (null != block) block.onException("发起视频失败");
                    }
                }

                @Override
                public void onException(Exception e) {
                    makeCallFailure(e.getMessage());
                    if (null != block) block.onException("发起视频失败");
                }
            });
        } else {
            // Same busy handling as the other invitation methods.
            if (WYAVStatusManager.getInstance().isSccVideoBusy() || WYAVStatusManager.getInstance().isTbVideoBusy()) {
                return 1001;
            } else if (WYAVStatusManager.getInstance().isSccVoiceBusy() || WYAVStatusManager.getInstance().isTbVoiceBusy()) {
                return 1002;
            }
        }
        return 0;
    }

    /**
     * Opens a two-person meeting. It first tries to join an existing room for this business, and
     * only if that task fails does it send a fresh multi-party invitation. Both paths open the P2P
     * meeting screen with the portrait flag.
     */
    public static int makeP2PMeetingCall(final Activity context, final String inviter, final String receiver,
                                         final String appId, final String bizId, final String bizType,
                                         final String businessType,
                                         final String mDoctorId,
                                         List<CallMemberDO> userInfos,
                                         final boolean isPortrait,
                                         final WYAVBlock block) {

        //检查是否拥有权限
        int result = checkPermission(context);
        if (result != 0) return result;

        //判断自己当前是否忙
        if (WYAVStatusManager.getInstance().isFreeNew(bizId)) {

            IWYAVTrackerManager centralMgr = IWYAVTrackerManager.getInstance();
            centralMgr.sendVideoInvitation(appId, WYAVChatRoomType.MULTI.getValue(), inviter, receiver, bizId, bizType, null);
            IJupiterTrackManager.getInstance().invitationVideoCMD(new JupiterEventTagDO(null, null, WDVideoHandlerManager.getInstance().getCurrentUserId()), inviter, receiver, bizId, bizType, null);
            // The join attempt reuses bizId, bizType and businessType in the rid, policy and
            // subBizType positions of the enter task.
            new EnterVideoWithSubTypeTask(new WeakReference<Context>(context), bizId, bizType, businessType, new WYAVCompleteBlock() {
                @Override
                public void onSuccess(JSONObject json) {
                    //noinspection ConstantConditions
                    int enterResult = WYAVChatEngine.getInstance().enterExistVideoBySubTypeSuccess(null, null, json);
                    // No option or member info is given to the engine on this path; nonzero again
                    // means the join was rejected.
                    if (enterResult == 0) {
                        // This path marks the screen "video_online_by_launch", while the fallback
                        // path below uses "video_launch". Both pass isPortrait under the
                        // video_is_portrait key.
                        Intent _intent = new Intent(context, WYSccP2PMeetingLaunchActivity.class);
                        _intent.putExtra("key_video_status",
                                "video_online_by_launch");
                        _intent.putExtra("video_is_portrait", isPortrait);
                        context.startActivity(_intent);
                        if (null != block) block.onSuccess();
                    } else {
                        // A rejected reply is treated as final: it is tracked as a join failure
                        // and does not fall back to a new invitation.
                        enterCallFailure("[enterExistVideoBySubTypeSuccess:" + enterResult + "]");
                        if (null != block) block.onException("加入视频失败");
                    }
                }

                @Override
                public void onException(Exception e) {
                    // entering the existing meeting failed, start a new invitation instead
                    new VideoMultiInvitationTask(new WeakReference<Context>(context),
                            WDVideoHandlerManager.getInstance().getCurrentUserId(),
                            inviter, receiver, appId, bizId, bizType, businessType, mDoctorId, "video", userInfos, new WYAVCompleteBlock() {
                        // The fallback's reply handling matches makeMutiCall except for the screen
                        // it opens; its failures are tracked as invitation failures, not join
                        // failures.
                        @Override
                        public void onSuccess(JSONObject json) {
                            try {
                                VideoInfoNotify sccInfo = new VideoInfoNotify();
                                sccInfo.parse(json.toString());
                                if ("scc".equals(sccInfo.provider)) {
                                    VideoLog.i("videoDebugInfo", "发起scc视频");
                                    // Sent only when the fallback invitation reply names the "scc"
                                    // provider.
                                    int sponsorChatSuccessResult = WYAVChatEngine.getInstance().sponsorMultiChatSuccess(json, "video", receiver);
                                    if (sponsorChatSuccessResult != 0) {
                                        makeCallFailure("[sponsorChatSuccessResult:" + sponsorChatSuccessResult + "]");
                                        if (null != block) {
                                            block.onException("发起视频失败");
                                            return;
                                        }
                                    } else {
                                        // Only the status extra differs from the join path; the
                                        // portrait flag is passed the same way.
                                        Intent _intent = new Intent(context, WYSccP2PMeetingLaunchActivity.class);
                                        _intent.putExtra("key_video_status",
                                                "video_launch");
                                        _intent.putExtra("video_is_portrait", isPortrait);
                                        context.startActivity(_intent);
                                    }
                                }
                                if (null != block) block.onSuccess();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                makeCallFailure(e.getMessage());
                                if (null != block) block.onException("发起视频失败");
                            }
                        }

                        @Override
                        public void onException(Exception e) {
                            // If the fallback invitation also fails, only this invitation failure
                            // is tracked and reported to the caller.
                            makeCallFailure(e.getMessage());
                            if (null != block) block.onException("发起视频失败");
                        }
                    });
                }
            });
        } else {
            // Busy handling matches the other invitation methods: 1001 for video, then 1002 for
            // voice.
            if (WYAVStatusManager.getInstance().isSccVideoBusy() || WYAVStatusManager.getInstance().isTbVideoBusy()) {
                return 1001;
            } else if (WYAVStatusManager.getInstance().isSccVoiceBusy() || WYAVStatusManager.getInstance().isTbVoiceBusy()) {
                return 1002;
            }
        }
        // As in every entry point, 0 means only that the request was sent; the meeting outcome
        // arrives through block.
        return 0;
    }
}
