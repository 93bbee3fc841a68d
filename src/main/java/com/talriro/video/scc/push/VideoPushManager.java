/*
 * Turns video push events into typed notify objects and fans them out to UI listeners and
 * delegates, from one process-wide singleton. createVideoNotify maps raw codes 7100 to 7301 to
 * notify subclasses carrying an internal videoType. dispatchVideoMessage switches on that internal
 * type: most types are broadcast to every registered VideoUIActionInterface, while invitations go
 * through handlePopMessage, which accepts or rejects them. That decision uses the status manager,
 * the telephony state and mVideoRoomId, which must be kept current through setVideoRoomId.
 * Listeners and the receive delegate must be registered before an invitation arrives, or it is
 * only recorded by the tracker.
 */
package com.talriro.video.scc.push;

import android.content.Context;
import android.text.TextUtils;

import com.talriro.video.base.entity.CallDOTools;
import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.base.jupiter.OnDispatchVideoNotifyListener;
import com.talriro.video.base.jupiter.VideoStatus;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.notify.VideoCloseNotify;
import com.talriro.video.base.notify.VideoEntryNotify;
import com.talriro.video.base.notify.VideoInfoNotify;
import com.talriro.video.base.notify.VideoNotify;
import com.talriro.video.base.notify.VideoOpsNotify;
import com.talriro.video.base.notify.VideoPagePopNotify;
import com.talriro.video.base.notify.VideoRefuseNotify;
import com.talriro.video.base.notify.VideoSendMessageNotify;
import com.talriro.video.base.notify.VideoTransformModelNotify;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.base.tool.WYAVStatusManager;
import com.talriro.video.base.tool.WYVideoUtils;
import com.talriro.video.base.trace.TraceManagerBridge;
import com.talriro.video.base.tracker.IWYAVTrackerManager;
import com.talriro.video.base.tracker.jupiterTracker.IJupiterTrackManager;
import com.talriro.video.base.tracker.jupiterTracker.JupiterEventTagDO;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.WYAVChatSession;
import com.talriro.video.scc.delegate.WYAVChatReceiveDelegate;
import com.talriro.video.scc.delegate.WYAVChatTelRejectDelegate;
import com.talriro.video.scc.entity.WYAVOrderInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPushManager {

    private static final String TAG = "VideoPushManager";
    /**
     * Created lazily on the first getInstance call and never replaced afterwards.
     */
    private static VideoPushManager instance;

    /**
     * Synchronized so that two threads making the first call at the same moment still end up with
     * one instance.
     */
    public static synchronized VideoPushManager getInstance() {
        if (instance == null) {
            instance = new VideoPushManager();
        }

        return instance;
    }

    /**
     * Plain ArrayList with no locking of its own. addPushMessageListener rejects entries that are
     * equal to one already present, and callbacks run in registration order.
     */
    private List<VideoUIActionInterface> pushMessageList = new ArrayList<>();
    /**
     * Room of the current call as last given to setVideoRoomId; it starts at 0. handlePopMessage
     * compares incoming invitation rooms against it when the status manager reports busy.
     */
    private long mVideoRoomId;
    /**
     * The single receiver of order info for accepted invitations. setReceiveDelegate overwrites
     * it; while it is null, accepted invitations are only recorded with noReceiveDelegateImpl.
     */
    private WYAVChatReceiveDelegate receiveDelegate;
    /**
     * Told, via onTelRejectInvitation, whenever an invitation is rejected because the phone line
     * is not idle.
     */
    private List<WYAVChatTelRejectDelegate> mTelRejectDelegateList = new ArrayList<>();

    private VideoPushManager() {}

    /**
     * Broadcasts closeInvitation for internal videoType 3, which createVideoNotify gives to raw
     * code 7102.
     */
    public void closeInvation(final VideoOpsNotify videoOps) {
        if (pushMessageList != null && !pushMessageList.isEmpty()) {
            // Iterating over a copy lets a listener add or remove listeners during its callback
            // without a ConcurrentModificationException on the shared list.
            List<VideoUIActionInterface> listeners = new ArrayList<VideoUIActionInterface>(pushMessageList);
            for (VideoUIActionInterface messageInterface : listeners) {
                VideoLog.d(TAG, messageInterface.getClass().getSimpleName() + "---关闭视频邀请---");
                messageInterface.closeInvitation(videoOps);
            }
            VideoLog.d(TAG, "closeInvation -> size:" + listeners.size());

        } else {
            VideoLog.log("videoInfo", "closeInvation " + "pushMessageList " + "no-listener ");

        }
    }

    public void closeVideo(final VideoCloseNotify videoClose) {
        if (pushMessageList != null && !pushMessageList.isEmpty()) {
            List<VideoUIActionInterface> listeners = new ArrayList<VideoUIActionInterface>(pushMessageList);
            for (VideoUIActionInterface messageInterface : listeners) {
                VideoLog.d(TAG, messageInterface.getClass().getSimpleName() + "---关闭视频---");
                messageInterface.closeVideo(videoClose);
            }
            VideoLog.d(TAG, "closeVideo -> size:" + listeners.size());
        } else {
            VideoLog.log("videoInfo", "closeVideo " + "pushMessageList " + "no-listener ");
        }
    }

    /**
     * The videoType parameter is the raw push code, while the returned notify carries the internal
     * type. For example, 7104 gives a VideoRefuseNotify with videoType 6, and 7301 gives a
     * VideoInfoNotify with videoType 5. Any other code, such as 7200, returns null without reading
     * data. A JSONException from parseJSONObject propagates to the caller.
     */
    public VideoNotify createVideoNotify(String action, JSONObject data, int videoType) throws JSONException {

        VideoNotify videoNotify = null;
        switch (videoType) {
            case 7100://视频弹网页(就是收到的视频请求)
                // Only the invitation notify receives the action string.
                videoNotify = new VideoPagePopNotify(action);
                videoNotify.videoType = 1;
                break;
            case 7101://视频组件切回
                videoNotify = new VideoEntryNotify();
                videoNotify.videoType = 2;
                break;
            case 7102://视频运营banner
                videoNotify = new VideoOpsNotify();
                videoNotify.videoType = 3;
                break;
            case 7103://视频关闭
                videoNotify = new VideoCloseNotify();
                videoNotify.videoType = 4;
                break;
            case 7104://视频拒绝
                videoNotify = new VideoRefuseNotify();
                videoNotify.videoType = 6;
                break;
            case 7301://会话信息变更
                videoNotify = new VideoInfoNotify();
                videoNotify.videoType = 5;
                break;
            default:
                break;
        }
        if (videoNotify != null) {
            videoNotify.parseJSONObject(data);
        }
        return videoNotify;

    }

    /**
     * A null notify is logged and otherwise ignored. Every non-null notify is passed to the
     * tracker before the switch, including types that then match no case, such as 5
     * (VideoInfoNotify), which reaches no listener. Types 7 and 8 are dispatched here but are
     * never built by createVideoNotify.
     */
    public void dispatchVideoMessage(Context context, VideoNotify notify) {
        VideoLog.d("videoDebugInfo", "dispatchVideoMessage =====> [" + "Thread : " + Thread.currentThread().getName() + "]  [" + "notify ：" + (notify == null ? "为空" : notify.toString()) + "]");
        if (notify != null) {
            IWYAVTrackerManager.getInstance().dispatchVideoMessage(notify.roomId, notify.videoType, notify.toString());
            // Each case casts to the subclass that belongs to its type, so a notify whose
            // videoType does not match its class throws ClassCastException.
            switch (notify.videoType) {
                case 7: //透传消息
                    VideoLog.d("videoDebugInfo", "VideoNotify.TYPE_VIDEO_MESSAGE");
                    receiveVideoMessage((VideoSendMessageNotify) notify);
                    break;
                case 1://视频弹网页(就是收到的视频请求)
                    VideoLog.d("videoDebugInfo", "VideoNotify.TYPE_VIDEO_PAGE_POP");
                    handlePopMessage(context, notify);
                    break;
                case 2://进入视频
                    enterVideo((VideoEntryNotify) notify);
                    break;
                case 3://视频运营banner
                    VideoLog.d("videoDebugInfo", "VideoNotify.TYPE_VIDEO_OPS");
                    closeInvation((VideoOpsNotify) notify);
                    break;
                case 4://视频关闭
                    VideoLog.d("videoDebugInfo", "VideoNotify.TYPE_VIDEO_CLOSE");
                    closeVideo((VideoCloseNotify) notify);
                    break;
                case 6://视频拒绝
                    VideoLog.d("videoDebugInfo", "VideoNotify.TYPE_VIDEO_REFUSE");
                    refuseInvation((VideoRefuseNotify) notify);
                    break;
                case 8://多人聊天切换
                    VideoLog.d("videoDebugInfo", "VideoNotify.TYPE_VIDEO_TRANSFORM");
                    transformModel((VideoTransformModelNotify) notify);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns this so that registration calls can be chained. The duplicate check relies on the
     * listener's equals.
     */
    public VideoPushManager addPushMessageListener(VideoUIActionInterface listener) {
        if (!pushMessageList.contains(listener)) {
            pushMessageList.add(listener);
        }
        return this;
    }

    /**
     * Broadcasts refuseInvitation for internal videoType 6 (raw code 7104).
     */
    public void refuseInvation(VideoRefuseNotify videoRefuse) {
        if (pushMessageList != null && !pushMessageList.isEmpty()) {
            List<VideoUIActionInterface> listeners = new ArrayList<VideoUIActionInterface>(pushMessageList);
            for (VideoUIActionInterface messageInterface : listeners) {
                VideoLog.d(TAG, messageInterface.getClass().getSimpleName() + "---多人视频 返回拒绝信息---");
                messageInterface.refuseInvitation(videoRefuse);
            }
            VideoLog.d(TAG, "refuseInvation -> size:" + listeners.size());

        } else {
            VideoLog.d(TAG, "refuseInvation -> " + "no-listener");
        }
    }

    /**
     * Removes the first equal entry; removing a listener that was never added has no effect.
     */
    public VideoPushManager removePushMessageListener(VideoUIActionInterface listener) {
        pushMessageList.remove(listener);
        return this;
    }

    /**
     * Reached only from dispatchVideoMessage, for internal videoType 7.
     */
    private void receiveVideoMessage(VideoSendMessageNotify videoSendNotify) {
        if (pushMessageList != null && !pushMessageList.isEmpty()) {
            List<VideoUIActionInterface> listeners = new ArrayList<VideoUIActionInterface>(pushMessageList);
            for (VideoUIActionInterface messageInterface : listeners) {
                VideoLog.d(TAG, messageInterface.getClass().getSimpleName() + "---接受到透传消息---");
                messageInterface.receiveVideoMessage(videoSendNotify);
            }
            VideoLog.d(TAG, "receiveVideoMessage -> size:" + listeners.size());
        } else {
            VideoLog.d(TAG, "receiveVideoMessage -> " + "no-listener");
        }
    }

    /**
     * Reached only from dispatchVideoMessage, for internal videoType 8; each listener's
     * transformModel receives the notify.
     */
    private void transformModel(VideoTransformModelNotify videoTransformNotify) {
        if (pushMessageList != null && !pushMessageList.isEmpty()) {
            List<VideoUIActionInterface> listeners = new ArrayList<VideoUIActionInterface>(pushMessageList);
            for (VideoUIActionInterface messageInterface : listeners) {
                VideoLog.d(TAG, messageInterface.getClass().getSimpleName() + "---接受到透传消息---");
                messageInterface.transformModel(videoTransformNotify);
            }
            VideoLog.d(TAG, "transformModel -> size:" + listeners.size());
        } else {
            VideoLog.d(TAG, "transformModel -> " + "no-listener");
        }
    }

    /**
     * There are four outcomes. Free with the phone idle: the invitation is opened. Free with the
     * phone busy: it is rejected as tel_reject and the tel-reject delegates are told. Busy for
     * another room: it is rejected as onvideo, citing the current room. Busy for the same room: it
     * is only tracked, with no rejection and no callback. For example, with mVideoRoomId 500, an
     * invitation for room 501 is rejected citing 500, while a repeat invitation for room 500 is
     * merely recorded. Synchronized so that concurrent invitations are judged one at a time.
     */
    private synchronized void handlePopMessage(Context context, VideoNotify notify) {
        // Safe only because dispatchVideoMessage calls this for videoType 1, which
        // createVideoNotify assigns to VideoPagePopNotify alone.
        VideoPagePopNotify popNotify = (VideoPagePopNotify) notify;
        IWYAVTrackerManager.getInstance().checkSubBizType(popNotify.roomId, popNotify.provider, popNotify.subBizType);
        VideoLog.d("videoDebugInfo", "handlePopMessage ====> [" + "isFreeNew : " + WYAVStatusManager.getInstance().isFreeNew(popNotify.bizId) + "]");
        if (WYAVStatusManager.getInstance().isFreeNew(popNotify.bizId)) {
            if (WYVideoUtils.isTelephonyIdle(context)) {
                TraceManagerBridge.getInstance().receiveInvitation_suc(popNotify.bizId, popNotify.roomId, popNotify.bizType, popNotify.subBizType);
                openInvitationView(context, popNotify);
            } else {
                TraceManagerBridge.getInstance().receiveInvitation_tel(popNotify.bizId, popNotify.roomId, popNotify.bizType, popNotify.subBizType);
                // Sends the rejection with a null callback, so its result is not observed here.
                WDVideoHandlerManager.getInstance().rejectCall(CallDOTools.creatRejectCallDO(notify.roomId, "tel_reject", null), null);
                notifyTelRejectInvitationVideo();

                IWYAVTrackerManager.getInstance().systemPhoneBusy(popNotify.roomId, "tel_reject");

                // The event tag uses the incoming room and the invitation's model, since no call
                // is in progress.
                JupiterEventTagDO eventTagDo = new JupiterEventTagDO(notify.roomId, ((VideoPagePopNotify) notify).model, WDVideoHandlerManager.getInstance().getCurrentUserId());
                IJupiterTrackManager.getInstance().systemPhoneBusy(eventTagDo);
            }
        } else {
            if (popNotify.roomId != mVideoRoomId) {//如果当前正在视频，但是推的邀请是新的邀请，则拒绝新的邀请，只允许一个视频
                TraceManagerBridge.getInstance().receiveInvitation_onVideo(popNotify.bizId, popNotify.roomId, popNotify.bizType, popNotify.subBizType);
                // The rejection payload carries the room of the call in progress, alongside the
                // rejected room.
                WDVideoHandlerManager.getInstance().rejectCall(CallDOTools.creatRejectCallDO(notify.roomId, "onvideo", mVideoRoomId), null);

                IWYAVTrackerManager.getInstance().videoBusy(popNotify.roomId, mVideoRoomId);

                // The tag describes the call in progress: its room and the session's chat type, or
                // an empty string when the engine has no session.
                JupiterEventTagDO eventTagDo = new JupiterEventTagDO(mVideoRoomId, WYAVChatEngine.getInstance().getmSession() == null ? "" : WYAVChatEngine.getInstance().getmSession().getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId());
                IJupiterTrackManager.getInstance().judgeVideoState(eventTagDo, notify.roomId, mVideoRoomId);
            } else {
                // No rejectCall here: a repeated push for the current room leaves the running call
                // untouched.
                IWYAVTrackerManager.getInstance().videoBusyWithSameID(popNotify.roomId, mVideoRoomId);

                JupiterEventTagDO eventTagDo = new JupiterEventTagDO(mVideoRoomId, WYAVChatEngine.getInstance().getmSession() == null ? "" : WYAVChatEngine.getInstance().getmSession().getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId());
                IJupiterTrackManager.getInstance().judgeVideoState(eventTagDo, notify.roomId, mVideoRoomId);
            }
        }

    }

    /**
     * 通知监听器有视频进入
     */
    public void enterVideo(VideoEntryNotify enterNotify) {
        if (pushMessageList != null && !pushMessageList.isEmpty()) {
            // A copy, for the same reason as in closeInvation.
            List<VideoUIActionInterface> listeners = new ArrayList<VideoUIActionInterface>(pushMessageList);
            for (VideoUIActionInterface messageInterface : listeners) {
                VideoLog.d(TAG, messageInterface.getClass().getSimpleName() + "---进入视频---");
                messageInterface.enterVideo(enterNotify);
            }
            VideoLog.d(TAG, "enterVideo -> size:" + listeners.size());

        } else {
            VideoLog.log("videoInfo", "enterVideo " + "pushMessageList " + "no-listener ");

        }
    }

    /**
     * 通知监听器来视频邀请，打开视频进行问答：第一种当前处于空闲界面的时候接收到的视频邀请
     */
    private void openInvitationView(Context context, VideoPagePopNotify popNotify) {//这里是收到视频请求的回调
        VideoLog.d("VideoPushManager", "openInvitationView ====> " + "---收到" + (popNotify.provider) + "视频邀请---" + popNotify.toString());
        IWYAVTrackerManager.getInstance().videoInvitation(popNotify.roomId, popNotify.provider);
        VideoLog.log("VideoPushManager", "openInvitationView ====> " + "---收到" + (popNotify.provider) + "视频邀请---" + popNotify.toString());
        // Runs before listeners and the delegate learn of the invitation, so anything they start
        // finds the engine's listeners already registered.
        WYAVChatEngine.getInstance().registerListeners(); //开始接收消息
        notifyInvitationVideo(popNotify);                  //通知消息接收者

        // UI listeners are notified whether or not a delegate is set; only the order info depends
        // on the delegate.
        if (receiveDelegate != null) {
            //根据邀请内容生成订单信息
            final WYAVOrderInfo dataSession = createWyOrderInfo(popNotify);
            receiveDelegate.didReceiveChatInvitation(dataSession);

        } else {
            IWYAVTrackerManager.getInstance().noReceiveDelegateImpl(popNotify.roomId);
        }

    }

    /**
     * Replaces any earlier delegate, and passing null stops order info from being delivered.
     * Returns this for chaining.
     */
    public VideoPushManager setReceiveDelegate(WYAVChatReceiveDelegate receiveDelegate) {
        this.receiveDelegate = receiveDelegate;
        return this;
    }

    /**
     * When no listener is registered, the invitation is recorded with noInvitationImpl and nothing
     * is shown.
     */
    private void notifyInvitationVideo(VideoPagePopNotify popNotify) {
        if (pushMessageList != null && !pushMessageList.isEmpty()) {
            List<VideoUIActionInterface> listeners = new ArrayList<VideoUIActionInterface>(pushMessageList);
            for (VideoUIActionInterface messageInterface : listeners) {
                VideoLog.d(TAG, messageInterface.getClass().getSimpleName() + "---进行scc视频---" + "初始化WYAVChatSession---");
                messageInterface.invitationVideo(popNotify);
            }
            VideoLog.d(TAG, "Scc - InvitationVideo -> size:" + listeners.size());

        } else {
            VideoLog.d(TAG, "Scc - InvitationVideo -> " + "no-listener");
            IWYAVTrackerManager.getInstance().noInvitationImpl(popNotify.roomId);
        }
    }

    /**
     * Copies the ids from the invitation and takes the sponsor fields from the first member whose
     * role is exactly "master". If no member has that role, the sponsor fields keep their
     * defaults. memberInfos must not be null, because the ArrayList copy constructor throws on
     * null.
     */
    private WYAVOrderInfo createWyOrderInfo(VideoPagePopNotify popNotify) {
        WYAVOrderInfo wyOrderDO = new WYAVOrderInfo();
        wyOrderDO.bizId = popNotify.bizId;
        wyOrderDO.bizType = popNotify.bizType;
        wyOrderDO.subBizType = popNotify.subBizType;
        wyOrderDO.roomId = popNotify.roomId;
        List<WYAVUserInfo> arrayList = new ArrayList<>(popNotify.memberInfos);
        for (WYAVUserInfo uidModelData : arrayList) {
            // TextUtils.equals tolerates a null role; such a member is simply skipped.
            if (TextUtils.equals("master", uidModelData.role)) {
                wyOrderDO.sponsorUid = uidModelData.uid;
                wyOrderDO.sponsorName = uidModelData.name;
                wyOrderDO.sponsorPhoto = uidModelData.photo;
                break;
            }
        }
        return wyOrderDO;
    }

    /**
     * The video and voice queries use the same test: a session exists, isSelmeLixCreate is true
     * and the engine is not idle.
     */
    public VideoStatus videoStatus = new VideoStatus() {

        @Override
        public boolean getVideoStatus() {
            return WYAVChatEngine.getInstance().getmSession() != null && WYAVChatEngine.getInstance().getmSession().isSelmeLixCreate() && !WYAVChatEngine.getInstance().isIdle();
        }

        @Override
        public boolean getVoiceStatus() {
            return WYAVChatEngine.getInstance().getmSession() != null && WYAVChatEngine.getInstance().getmSession().isSelmeLixCreate() && !WYAVChatEngine.getInstance().isIdle();
        }

        // Not busy when there is no session, the session's bizId is empty, or its roomId is not
        // positive. Otherwise an active session is busy for its own bizId. For a different bizId,
        // the answer depends on time windows. bizID must not be null, since equals is called on
        // it.
        @Override
        public boolean isVideoBusy(String bizID) {
            WYAVChatSession videoSession = WYAVChatEngine.getInstance().getmSession();
            if(videoSession != null && !TextUtils.isEmpty(videoSession.getBizId()) && videoSession.getRoomId() > 0){

                if (!videoSession.isSelmeLixCreate()) { //如果引擎没有创建，说明的确是空闲
                    return false;
                }

                if (WYAVChatEngine.getInstance().isIdle()) { //如果引擎创建成功,但从没有收到要开始视频的消息,一直保持空闲
                    return false;
                }

                // An invitation for the session's own bizId counts as busy while its call is
                // active, so a repeat push does not open a second invitation.
                if (bizID.equals(videoSession.getBizId())) {
                    return true;
                }

                if(!bizID.equals(videoSession.getBizId())){ //如果不相等，那么利用时间来进行进一步的判断

                    // With the chronometer started, busy lasts up to 7,200,000 ms after
                    // getChroVoiceTime. Otherwise it lasts 60,000 ms after the invitation was
                    // received: an invitation received 45 s ago is busy, one received 61 s ago is
                    // not.
                    if (videoSession.isStartChronometerTime()) {
                        //当前时刻距离开始计时的时间差
                        long voiceTime = System.currentTimeMillis() - videoSession.getChroVoiceTime();
                        return voiceTime <= 1000 * 60 * 60 * 2;  //在2个小时以内的时间都认为在忙。超过2个小时没有结束的视频或者音频电话就认为它是一个问题视频了。
                    } else {
                        long inviteTime = System.currentTimeMillis() - videoSession.getInviteReceiveTime();
                        return inviteTime <= 1000 * 60; //收到邀请60s以内认为在忙，超过60s说明不需要接听这个电话
                    }

                }else {
                    return true;
                }
            }else{
                return false;
            }
        }
    };

    /**
     * Hands each received notify unchanged to dispatchVideoMessage on the caller's thread.
     */
    public OnDispatchVideoNotifyListener mOnDispatchVideoNotifyListener = new OnDispatchVideoNotifyListener() {

        @Override
        public void onReceiveVideoNotify(Context context, VideoNotify videoNotify) {
            VideoLog.d(TAG, "onReceiveVideoNotify =====> " + "getVideoStatus: 收到系统消息 " + videoNotify.toString());
            dispatchVideoMessage(context, videoNotify);
        }
    };

    /**
     * The only writer of mVideoRoomId in this class; the value is read by handlePopMessage's busy
     * branch.
     */
    public void setVideoRoomId(long roomId) {
        this.mVideoRoomId = roomId;
    }

    /**
     * 添加监听器，用于回调手机来电拒绝接听
     */
    public void setWYAVChatTelRejectDelegate(WYAVChatTelRejectDelegate teldelegate){
        VideoLog.i("videoDebugInfo", "setWYAVChatTelRejectDelegate enter...");
        // Equal delegates are kept only once, so a repeated registration does not produce
        // duplicate onTelRejectInvitation calls.
        if (!mTelRejectDelegateList.contains(teldelegate)) {
            mTelRejectDelegateList.add(teldelegate);
        }
    }

    /**
     * Removes the first equal delegate; an unknown one is ignored.
     */
    public void removeWYAVChatTelRejectDelegate(WYAVChatTelRejectDelegate teldelegate) {
        VideoLog.i("videoDebugInfo", "removeWYAVChatTelRejectDelegate enter...");
        mTelRejectDelegateList.remove(teldelegate);
    }

    /**
     * 通知方法,当手机来电时,拒绝视频邀请
     */
    private void notifyTelRejectInvitationVideo() {
        if (mTelRejectDelegateList != null && !mTelRejectDelegateList.isEmpty()) {
            // Iterates over a copy so that a delegate can unregister itself from inside
            // onTelRejectInvitation.
            List<WYAVChatTelRejectDelegate> listeners = new ArrayList<>(mTelRejectDelegateList);
            for (WYAVChatTelRejectDelegate messageInterface : listeners) {
                VideoLog.d(TAG, "notifyTelRejectInvitationVideo" + messageInterface.getClass().getSimpleName());
                messageInterface.onTelRejectInvitation();
            }
            VideoLog.d(TAG, "Scc - notifyTelRejectInvitationVideo -> size:" + listeners.size());
        } else {
            VideoLog.d(TAG, "Scc - notifyTelRejectInvitationVideo -> " + "no-listener");
        }
    }
}
