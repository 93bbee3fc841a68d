package com.talriro.video.scc;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.video.base.entity.AudioVideoTransformDO;
import com.talriro.video.base.entity.CallMemberDO;
import com.talriro.video.base.entity.WYAVServerConfig;
import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.base.entity.WYAVUserStatus;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.notify.VideoEntryNotify;
import com.talriro.video.base.notify.VideoPagePopNotify;
import com.talriro.video.base.task.video.WYAVBlock;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.base.trace.TraceManagerBridge;
import com.talriro.video.base.tracker.IWYAVTrackerManager;
import com.talriro.video.base.tracker.WYAVClickCodeType;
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
import com.talriro.video.scc.tool.WYSccCalledCheckedManager;
import com.talriro.video.scc.tool.WYSccNetQualityWatcher;
import com.talriro.video.scc.tool.WYSccTimeWatcher;
import com.talriro.video.scc.tool.WYSccWaitDoctorJoinedWatcher;
import com.talriro.video.scc.tracker.WYSccTrackerManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import selmelix.scc.ISccSvrRecordEvHandler;
import selmelix.scc.SelmeLix;
import selmelix.scc.SccSvrRecordKit;

public class WYAVChatMgr extends WYAVChatEngine implements VideoUIActionInterface, PhoneStateManager.IPhoneStateListener,
        EChatDisconManager.IEChatDisconListener, WYSccWaitDoctorJoinedWatcher.IWYWaitDoctorListener,
        WYSccNetQualityWatcher.IWYBadNetQualityListener, WYSccTimeWatcher.IWY30SecondsListener,
        WYMediaReceiverErrorWatcher.IWYMediaDataErrorListener {

    private static SelmeLix mSelmeLix = SelmeLix.shareInstance();
    private WYAVChatSession mSession = null;
    private WYAVOption mWYAVOption = new WYAVOption();
    private ViewGroup mLocalVideoView;
    private int mLocalUserTBUid;
    private WYVideoRenderMode mRenderMode;

    /**
     * A null entry notify leaves the room key unchanged.
     */
    private void setRoomKey(VideoEntryNotify entryNotify) {
        if (entryNotify != null) {
            mSession.setRoomKey(entryNotify.enterInfo);
        }

    }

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
     * Builds a fresh session for an incoming call. The finally block copies the room id, provider,
     * chat type, biz fields and invite time even when parsing the notify throws partway, so those
     * fields are always set once this returns.
     */
    private void setSessionValue(VideoPagePopNotify notify) {
        mSession = new WYAVChatSession();
        try {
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
            // Overwriting the room type here means the check below always picks the P2P branch for
            // sessions built by this method.
            notify.roomType = WYAVChatRoomType.P2P.getValue();
            // The first "/" segment of sid is used as the receive id. For example, "a/b" gives
            // "a". An empty sid still splits into one empty segment, so the length check passes.
            String[] arrays = notify.sid.split("/");
            if (arrays.length > 0) {
                mSession.setReseiveId(arrays[0]);
            }
            String senderId = null;
            // The sender id is taken only from a non-empty sid, so an empty sid leaves the send
            // uid unset. That also keeps the inviter match in the MULTI branch from running.
            if (!TextUtils.isEmpty(notify.sid)) {
                String[] values = notify.sid.split("/");
                if (values.length > 0) {
                    senderId = values[0];
                    mSession.setSendUid(senderId);
                }
            }
            // A malformed serverConfig throws a JSONException here. The catch below then skips the
            // member setup and startService, leaving only the fields the caller's finally block
            // sets.
            WYAVServerConfig serverConfig = new WYAVServerConfig().parseFromJSON(new JSONObject(notify.serverConfig));
            mSession.setServerConfig(serverConfig);
            // Members are de-duplicated before roles are assigned, so a repeated member cannot be
            // assigned twice.
            List<WYAVUserInfo> userList = removeDuplicatesMember(notify.memberInfos);
            if (notify.roomType.equals(WYAVChatRoomType.P2P.getValue())) {
                mSession.setRoomType(WYAVChatRoomType.P2P);
                if (userList != null) {
                    for (WYAVUserInfo memberInfo : userList) {
                        // In P2P the "master" member becomes both the remote user and the sponsor.
                        // Every other member overwrites the local user, so the last non-master
                        // member in the list wins.
                        if ("master".equals(memberInfo.role)) {
                            mSession.setRemoteUser(memberInfo);
                            mSession.setSponsor(memberInfo);
                        } else {
                            mSession.setLocalUser(memberInfo);
                        }

                    }
                    // Stores a copy, so later additions to the participants list do not change
                    // userList.
                    mSession.setParticipantsList(new ArrayList<>(userList));
                }
            } else if (notify.roomType.equals(WYAVChatRoomType.MULTI.getValue())) {
                mSession.setRoomType(WYAVChatRoomType.MULTI);
                /**
                 * 多对多
                 *获取除去自己的所有人员
                 */
                if (userList != null) {
                    // Collects everyone who is neither the sponsor nor the current user. This
                    // becomes the list of invitees still expected to join.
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
            // Reached only when parsing succeeded, so the video UI is never started for a session
            // without a server config.
            startService();
        } catch (JSONException e) {
            VideoLog.log("videoDebugInfo", "setSessionValue(VideoPagePopNotify notify) JSONException" + e.getMessage());
        }

    }

    private void setStatsObserver() {
        mSelmeLix.setStatsObserver(new WYAVChatMediaStatsObserver());
    }

    private void setVideoFrameObserver() {
        if (isSetVideoFrameDelegateFlag()) {
            mSelmeLix.setVideoFrameObserver(new WYAVChatVideoFrameObserver());
        }

    }

    /**
     * Recording is requested only when the server config sets record to 1. The tracker gets the
     * start result, or a failure report when the record kit is absent.
     */
    private void startRecord() {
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
     * The engine has to exist before any handler or observer is attached. All handlers are
     * registered before joinRoom, so events raised while joining are delivered. If creation fails,
     * nothing else is set up.
     */
    private void startSelmeLix() {
        if (!createEngine()) {
            return;
        }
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
        // Iterates over a copy of the uid map, so changes to the session map during subscription
        // cannot break the loop. Keys are expected to be Integer uids.
        for (Map.Entry entry : new HashMap<>(mSession.getOtherUidMap()).entrySet()) {
            if (entry != null) {
                mSelmeLix.subscribeAudio((Integer) entry.getKey());
            }
        }
    }

    private void updateLocalUserInfo(CallMemberDO cmdo) {
        if (mSession.getLocalUser() != null) {
            if (!TextUtils.isEmpty(cmdo.name)) {
                mSession.getLocalUser().name = cmdo.name;
            }
            if (!TextUtils.isEmpty(cmdo.photo)) {
                mSession.getLocalUser().photo = cmdo.photo;
            }
        }
    }

    /**
     * Only the first participant with this tbUid is updated. An unknown tbUid changes nothing.
     */
    private void updateParticipantsAudio(int tbUid, boolean isAudioStart) {
        for (WYAVUserInfo memberInfo : mSession.getParticipantsList()) {
            if (memberInfo.tbUid == tbUid) {
                memberInfo.isAudioStart = isAudioStart;
                return;
            }
        }
    }

    /**
     * A null member record is ignored. Empty name or photo values keep the existing ones.
     */
    private void updateParticipantsLocalUser(String uid, CallMemberDO cmdo) {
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
     * For the JSTV sub-type, the joining member also becomes the remote user. Every participant
     * with the same uid gets the new tbUid. If none matches, the member is appended. Either way
     * the member is removed from the invite list, since it has now joined.
     */
    private void updateParticipantsMember(int tbUid, WYAVUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (mSession.getSubBizType().equals(ResourceType.SUBBIZTYPE_JSTV.toString())) {
            mSession.setRemoteUser(userInfo);
        }
        boolean found = false;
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
        Iterator<WYAVUserInfo> iterator = mSession.getInviteUserList().iterator();
        while (iterator.hasNext()) {
            WYAVUserInfo memberInfo = iterator.next();
            if (TextUtils.equals(userInfo.uid, memberInfo.uid)) {
                iterator.remove();
            }
        }
    }

    /**
     * Only the first participant with this uid gets the tbUid.
     */
    private void updateParticipantsTbUid(int tbUid, String uid) {
        for (WYAVUserInfo memberInfo : mSession.getParticipantsList()) {
            if (TextUtils.equals(uid, memberInfo.uid)) {
                memberInfo.tbUid = tbUid;
                return;
            }
        }
    }

    /**
     * A timed-out invitee is marked as left and dropped from the invite list of the engine
     * instance's session. Without a session, nothing happens.
     */
    private void updateParticipantsTimeOut(String uid) {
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

    /**
     * Only the first participant with this tbUid is updated. An unknown tbUid changes nothing.
     */
    private void updateParticipantsVideo(int tbUid, boolean isVideoStart) {
        for (WYAVUserInfo memberInfo : mSession.getParticipantsList()) {
            if (memberInfo.tbUid == tbUid) {
                memberInfo.isVideoStart = isVideoStart;
                return;
            }
        }
    }

    /**
     * Logs the message and passes the result through, so callers can log and return in one
     * statement.
     */
    private int wrapLog(int result, String msg) {
        VideoLog.w("videoDebugInfo", msg);
        return result;
    }

    /**
     * Reports the call to the tracker that matches the click type. Other types are not reported.
     * The result is always returned unchanged.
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
        return accept(option, null, block);
    }

    @Override
    public int addOrUpdatePreviewCanvas(ViewGroup canvas, String outDeviceID, WYVideoRenderMode wyVideoRenderMode) {
        VideoLog.d("videoDebugInfo", "addOrUpdatePreviewCanvas2 enter... status =====>" + mStatus);
        WYSccCalledCheckedManager.checkMainThread();
        return wrapUploadLog(WYAVClickCodeType.SCCENGINEPREVIEW, "addOrUpdatePreviewCanvas2", "[canvas:" + canvas + "][outDeviceID:" + outDeviceID + "][renderMode:" + wyVideoRenderMode + "]", mSelmeLix.addOrUpdatePreviewCanvas2(canvas, outDeviceID, wyVideoRenderMode.getValue(), "000000"));
    }

    @Override
    public void appSupplementaryLog(String log) {
        Object roomId;
        // The room id is sent only while a call is active and a session exists. Otherwise an empty
        // string is logged, so logs before or after a call are not tied to a stale room.
        if (mStatus != WYAVChatEngine.CallStatus.eCallIdle && mSession != null) {
            roomId = mSession.getRoomId();
        } else {
            roomId = "";
        }
        IWYAVTrackerManager.getInstance().appSupplementaryLog(roomId, log);
    }

    @Override
    public void audioVideoTransform(WYAVChatType chatType, WYAVBlock listener) {
        AudioVideoTransformDO transformDO = new AudioVideoTransformDO();
        if (chatType == WYAVChatType.VIDEO) {
            transformDO.model = WYAVChatType.VIDEO.getValue();
        } else {
            transformDO.model = WYAVChatType.AUDIO.getValue();
        }
        // The room id is added only when the session has one, so the request may go out without
        // it.
        Long roomId = mSession.getRoomId();
        if (roomId != null) {
            transformDO.roomId = String.valueOf(roomId);
        }
        WDVideoHandlerManager.getInstance().audioVideoTransform(transformDO, new WDCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The switch counts as successful only when the response has "f" set to true.
                    // Only then is the session's chat type changed. Every other outcome, including
                    // a parse error, reports an exception to the listener.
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
        WYSccTrackerManager.getInstance().debugVideo("绑定本地视频", "ViewGroup id:" + viewGroup.getId() + "uid:" + uid + "renderMode:" + renderMode);
        VideoLog.d("video_status", " bindLocalVideo mStatus===========>>" + mStatus);
        if (viewGroup == null || renderMode == null) {
            VideoLog.log("video_status", " bindLocalVideo viewGroup == null || renderMode == null ");
            return;
        }
        VideoLog.d("videoDebugInfo", "bindLocalVideo ======> [mWYAVOption.isSilence:" + mWYAVOption.isSilence + "] [uid:" + uid + "] [renderMode:" + renderMode.getValue() + "]");
        // Outside silent mode, the view is bound and video and audio start at once, and the local
        // user is marked as video-started.
        if (mWYAVOption != null && !mWYAVOption.isSilence) {
            // The mirror flag is passed to the engine as 1 or 0.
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
}
