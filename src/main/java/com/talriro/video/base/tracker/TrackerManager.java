/*
 * Turns video-call lifecycle callbacks into tracking events. Each override builds a fresh map with
 * a fixed "msg" text and its arguments under fixed keys, then passes an event name and that map to
 * the monitor method of the VideoTracker singleton. The class has no fields, so calls share no
 * state and may come in any order; the only shared object is whatever getInstance returns. Keys
 * are filled by argument position, and parameter names often differ from the key they land under.
 * Several methods reuse one event name, so the msg text and the set of keys are what tell those
 * events apart.
 */
package com.talriro.video.base.tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclass of IWYAVTrackerManager in which every override shown reports exactly one event and
 * returns nothing, so callers get no result or status back from any of them.
 */
public class TrackerManager extends IWYAVTrackerManager{
    /**
     * Nothing to set up: instances carry no state, so any number of them behave the same.
     */
    public TrackerManager(){
    }

    @Override
    public void acceptInvitation(Object roomId, Object appKey, Object receiveId, Object data) {
        // A new HashMap per call means one event's payload can never bleed into another's. HashMap
        // accepts null values, so a null argument is recorded as a null entry instead of throwing.
        Map<String,Object> params = new HashMap<>();
        params.put("msg","接受视频邀请");
        params.put("roomId", roomId);
        params.put("localUid", appKey);
        params.put("receiveId", receiveId);
        params.put("provider", data);
        // Nothing here catches exceptions, so anything thrown by getInstance or monitor reaches
        // the caller of acceptInvitation.
        VideoTracker.getInstance().monitor("video_accept", params);
    }

    @Override
    public void acceptInvitationFailure(Object roomId, Object exception) {
        // Shares the event name "video_acceptResult" with acceptInvitationSuccess; the failure
        // payload carries "exception" where the success payload carries "enterInfo".
        Map<String,Object> params = new HashMap<>();
        params.put("msg","接受请求接口异常");
        params.put("roomId", roomId);
        params.put("exception", exception);
        VideoTracker.getInstance().monitor("video_acceptResult", params);
    }

    @Override
    public void acceptInvitationSuccess(Object roomId, Object response) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","接受请求成功");
        // String.valueOf makes the room id always a String here, and a null id becomes the text
        // "null". The failure path stores the raw object, so one event name can hold differing
        // value types under "roomId".
        params.put("roomId", String.valueOf(roomId));
        params.put("enterInfo", response);
        VideoTracker.getInstance().monitor("video_acceptResult", params);
    }

    @Override
    public void appSupplementaryLog(Object roomKey, Object detailMsg) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","业务层补充说明日志");
        // The first argument, named roomKey, is filed under "roomId", as also happens in
        // changeToFloatWindow and doSelfLeaveRoom.
        params.put("roomId", roomKey);
        // appSupplementaryLog and debugVideo write the same three keys to the same event; only the
        // source of the msg text differs.
        params.put("params", detailMsg);
        VideoTracker.getInstance().monitor("video_app_supplementary_log", params);
    }

    @Override
    public void changeToFloatWindow(Object roomKey) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","切换到小窗");
        // Only the msg text and the room key are recorded for a switch to the float window.
        params.put("roomId", roomKey);
        VideoTracker.getInstance().monitor("video_change_to_floatwindow", params);
    }

    @Override
    public void checkSubBizType(Object roomId, Object provider, Object subBizType) {
        // The raw Map type lets this method put any value without generic checks; the keys are
        // still plain strings like the rest of the class.
        Map params = new HashMap<>();
        params.put("msg","subBizType校验");
        params.put("roomId", roomId);
        params.put("provider", provider);
        // String concatenation turns the value into text with "@" appended, so 12 becomes "12@"
        // and null becomes "null@", and the stored value is always a String.
        params.put("subBizType", subBizType+"@");
        VideoTracker.getInstance().monitor("video_subbiztype", params);
    }

    @Override
    public void closeVideo(Object roomId, Object provider, Object tbUid) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","收到7103挂断视频");
        params.put("roomId", roomId);
        // The second argument (provider) lands under "notify.roomId" and the third (tbUid) under
        // "notify.msg", so these keys follow position, not the parameter names.
        params.put("notify.roomId", provider);
        params.put("notify.msg", tbUid);
        VideoTracker.getInstance().monitor("video_notifyExit", params);
    }

    @Override
    public void createDestroyEngine(Object enterInfo, Object provider, Object result) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","非视频流程 创建销毁 SccEngine操作");
        // Positions map as enterInfo to "method", provider to "appKey" and result to
        // "createDestroyResult"; no room id is recorded for this event.
        params.put("method", enterInfo);
        params.put("appKey", provider);
        params.put("createDestroyResult", result);
        VideoTracker.getInstance().monitor("video_sccenginecreatedestroy_operate", params);
    }

    @Override
    public void createEngine(Object roomKey, Object pcode, Object provider) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","创建SccEngine");
        params.put("roomId", roomKey);
        // The second argument is recorded as "initResult" and the third as "appKey", so a caller
        // passing an engine result must put it second.
        params.put("initResult", pcode);
        params.put("appKey", provider);
        VideoTracker.getInstance().monitor("video_create", params);
    }

    @Override
    public void debugVideo(Object model, String msg, Object data) {
        Map<String, Object> params = new HashMap<>();
        // Unlike the other methods, the msg text comes from the caller; a null msg is stored as a
        // null value.
        params.put("msg", msg);
        params.put("roomId", model);
        params.put("params", data);
        VideoTracker.getInstance().monitor("video_app_supplementary_log",params);
    }

    @Override
    public void deviceMgrKitResultCode(Object enterInfo, Object provider, Object pcode) {
        Map<String,Object> params = new HashMap<>();
        // The device-manager and selmeLix result-code methods below all share the layout
        // "method", "params", "resultCode", each under its own event name. Argument positions map
        // one to one onto those keys.
        params.put("msg","videoDeviceMgrKit result code");
        // The first argument fills "method", the second "params" and the third "resultCode",
        // matching the selmeLix methods further down.
        params.put("method", enterInfo);
        params.put("params", provider);
        params.put("resultCode", pcode);
        VideoTracker.getInstance().monitor("video_sccvideodevicemgrkit_operate", params);
    }

    @Override
    public void dispatchVideoMessage(Object roomId, Object data, Object notifyText) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","echat来消息");
        params.put("roomId", roomId);
        // The second argument goes under "notify.videoType" and the third under "notify.toString".
        params.put("notify.videoType", data);
        params.put("notify.toString", notifyText);
        VideoTracker.getInstance().monitor("video_receiveVideoMsg", params);
    }

    @Override
    public void doCancel(Object roomId) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","取消视频邀请");
        params.put("roomId", roomId);
        // Only the msg text and room id are recorded; there is no reason or result field for a
        // cancel.
        VideoTracker.getInstance().monitor("video_cancel", params);
    }

    @Override
    public void doEnterExistMidWay(Object tbUid, Object leaveReason, Object provider) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","外部 调用中途加入页面");
        // Positions map as tbUid to "provider", leaveReason to "model" and provider to
        // "existVideoInfo"; there is no "roomId" key in this event.
        params.put("provider", tbUid);
        params.put("model", leaveReason);
        params.put("existVideoInfo", provider);
        VideoTracker.getInstance().monitor("video_enter_exist_mid_way", params);
    }

    @Override
    public void doEnterExistVideo(Object roomId) {
        Map<String,Object> params = new HashMap<>();
        // Both doEnterExistVideo overloads emit "video_enter_existvideo". This one carries
        // "roomId", while the three-argument overload carries "bizId", "bizType" and "subType" and
        // has no room id.
        params.put("msg","主动加入已存在视频 7006");
        params.put("roomId", roomId);
        VideoTracker.getInstance().monitor("video_enter_existvideo", params);
    }

    @Override
    public void doHangup(Object roomId, Object result, Object cause) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","主动挂断视频");
        params.put("roomId", roomId);
        // The second argument is recorded as "action" and the third as "reason".
        params.put("action", result);
        params.put("reason", cause);
        VideoTracker.getInstance().monitor("video_handUp", params);
    }

    @Override
    public void doRefuseInvitation(Object roomId) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","拒绝视频邀请");
        params.put("roomId", roomId);
        VideoTracker.getInstance().monitor("video_refuse", params);
    }

    @Override
    public void doSelfJoinRoom(Object roomId, Object result, Object roomKey, Object leaveReason, Object leaveFrom) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","自己开始加入房间");
        params.put("roomId", roomId);
        params.put("result", result);
        params.put("roomKey", roomKey);
        // The fourth and fifth arguments (leaveReason, leaveFrom) land under "userDisplayName" and
        // "userUserData"; the first three keep their own names.
        params.put("userDisplayName", leaveReason);
        params.put("userUserData", leaveFrom);
        VideoTracker.getInstance().monitor("video_joinConf", params);
    }

    @Override
    public void doSelfJoinRoomException(Object roomId, Object leaveFrom) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","加入房间异常");
        params.put("roomId", roomId);
        // Shares "video_joinConf" with doSelfJoinRoom; here the second argument is stored as
        // "exception" and no result or room key is set.
        params.put("exception", leaveFrom);
        VideoTracker.getInstance().monitor("video_joinConf", params);
    }

    @Override
    public void doSelfLeaveRoom(Object roomKey, Object result) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","自己开始离开房间");
        params.put("roomId", roomKey);
        // The leave result sits under "leaveResult", unlike onSelfLeaved, which uses "result" in a
        // different event.
        params.put("leaveResult", result);
        VideoTracker.getInstance().monitor("video_leaveroom", params);
    }

    @Override
    public void doctorJoinedTimeOut(Object roomId, Object jId) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","自己加会成功，医生 40s 仍未入会");
        params.put("roomId", roomId);
        // The second argument goes under "action". "video_sys_closevideo" is also emitted by
        // echatDisconnect and systemPhoneRing, which differ only by msg text and by whether
        // "action" is present.
        params.put("action", jId);
        VideoTracker.getInstance().monitor("video_sys_closevideo", params);
    }

    @Override
    public void echatDisconnect(Object roomId) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","异地重复登录,与服务器断开");
        params.put("roomId", roomId);
        // This close event records the room id alone, with no "action" key.
        VideoTracker.getInstance().monitor("video_sys_closevideo", params);
    }

    @Override
    public void enterExistVideoResult(Object roomId, Object eActionResult) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","加入已存在视频的结果");
        params.put("roomId", roomId);
        // The result of this two-argument form sits under "enterResult"; the one-argument overload
        // at the end records only an exception under the same event name.
        params.put("enterResult", eActionResult);
        VideoTracker.getInstance().monitor("video_enter_existvideo_result", params);
    }

    @Override
    public void enterVideo(Object roomType, Object providerId, Object tbRoomId, Object tbUserId, Object userName, Object userData) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","对方加入视频");
        // All six arguments map by position: roomType to "roomId", providerId to "notify.roomId",
        // tbRoomId to "provider", tbUserId to "enterInfo", userName to "initInfo" and userData to
        // "model".
        params.put("roomId", roomType);
        params.put("notify.roomId", providerId);
        params.put("provider", tbRoomId);
        params.put("enterInfo", tbUserId);
        params.put("initInfo", userName);
        params.put("model", userData);
        VideoTracker.getInstance().monitor("video_notifyEnterVideo", params);
    }

    @Override
    public void noInvitationImpl(Object roomId) {
        Map<String,Object> params = new HashMap<>();
        // noInvitationImpl, noReceiveDelegateImpl and noVideoStatusImpl each report a missing
        // callback with just a room id, under three separate event names.
        params.put("msg","scc视频不存在 对应的InvitationVideo 回调监听");
        params.put("roomId", roomId);
        VideoTracker.getInstance().monitor("video_invitationvideo_is_null", params);
    }

    @Override
    public void noReceiveDelegateImpl(Object roomId) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","项目中未设置视频邀请的 回调监听");
        params.put("roomId", roomId);
        VideoTracker.getInstance().monitor("video_receivedelegate_is_null", params);
    }

    @Override
    public void noVideoStatusImpl(Object roomId) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","未设置当前是否在视频中的 回调监听");
        params.put("roomId", roomId);
        VideoTracker.getInstance().monitor("video_status_is_null", params);
    }

    @Override
    public void onDisconnect(Object roomId, Object state) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","发生错误回调 scc onDisconnect");
        params.put("roomId", roomId);
        // The state argument is stored under "result", while onRoomFailover stores its state under
        // "state".
        params.put("result", state);
        VideoTracker.getInstance().monitor("video_ondisconnect_in_error", params);
    }

    @Override
    public void onRoomFailover(Object roomId, Object state) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","重连状态");
        params.put("roomId", roomId);
        params.put("state", state);
        VideoTracker.getInstance().monitor("video_roomfailover", params);
    }

    @Override
    public void onSelfJoinResult(Object roomId, Object canVideo, Object successRoomId, Object statusCode) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","加入房间Scc结果回调");
        params.put("roomId", roomId);
        // Positions map as canVideo to "tbRoomId", successRoomId to "tbUid" and statusCode to
        // "result".
        params.put("tbRoomId", canVideo);
        params.put("tbUid", successRoomId);
        params.put("result", statusCode);
        VideoTracker.getInstance().monitor("video_onselfjoin_result", params);
    }

    @Override
    public void onSelfLeaved(Object roomId, Object status) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","自己离开房间");
        params.put("roomId", roomId);
        // The status argument is stored under "result" in the "video_onselfleft" event.
        params.put("result", status);
        VideoTracker.getInstance().monitor("video_onselfleft", params);
    }

    @Override
    public void onUserJoined(Object roomId, Object enterInfo, Object tbUid, Object userData) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","对方加入房间");
        params.put("roomId", roomId);
        // The second argument fills "tbUid", the third "userDisplayName" and the fourth
        // "userData".
        params.put("tbUid", enterInfo);
        params.put("userDisplayName", tbUid);
        params.put("userData", userData);
        VideoTracker.getInstance().monitor("video_userJoined", params);
    }

    @Override
    public void onUserLeave(Object roomId, Object tbRoomId, Object tbUid, Object reason) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","对方离开房间");
        params.put("roomId", roomId);
        // The second argument (tbRoomId) is stored as "jid" and the fourth as "cause".
        params.put("jid", tbRoomId);
        params.put("tbUid", tbUid);
        params.put("cause", reason);
        VideoTracker.getInstance().monitor("video_onuserleft", params);
    }

    @Override
    public void onUserVideoStart(Object roomId, Object tbRoomId, Object sourceId) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","对方开启摄像头");
        params.put("roomId", roomId);
        // The second argument is stored as "tbUid"; onUserVideoStop builds the same keys and
        // differs only by msg text and event name.
        params.put("tbUid", tbRoomId);
        params.put("sourceID", sourceId);
        VideoTracker.getInstance().monitor("video_uservideostarted", params);
    }

    @Override
    public void onUserVideoStop(Object roomId, Object tbRoomId, Object sourceId) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","对方关闭摄像头");
        params.put("roomId", roomId);
        params.put("tbUid", tbRoomId);
        params.put("sourceID", sourceId);
        VideoTracker.getInstance().monitor("video_uservideostoped", params);
    }

    @Override
    public void operationLocalCamera(Object status, Object mIsOpenCamera) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","操作本地摄像头");
        // The first argument, named status, is filed as "roomId", and the camera flag as "isOpen".
        params.put("roomId", status);
        params.put("isOpen", mIsOpenCamera);
        VideoTracker.getInstance().monitor("video_operation_localcamera", params);
    }

    @Override
    public void receiveVideoProtocol(Object type, Object data) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","收到视频相关协议消息");
        // This event carries no room id; only the message type and its data are kept.
        params.put("messageType", type);
        params.put("data", data);
        VideoTracker.getInstance().monitor("video_echat_handlemessage", params);
    }

    @Override
    public void refuseInvitation(Object model, Object lineBusyReason, Object roomId, Object notifyMsg) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","多人视频成员拒绝视频邀请");
        // Positions map as model to "roomId", lineBusyReason to "notify.roomId", roomId to "jid"
        // and notifyMsg to "notify.msg". It shares "video_userRefused" with userRefusedInvitation,
        // which has "notify.action" instead of "jid".
        params.put("roomId", model);
        params.put("notify.roomId", lineBusyReason);
        params.put("jid", roomId);
        params.put("notify.msg", notifyMsg);
        VideoTracker.getInstance().monitor("video_userRefused", params);
    }

    @Override
    public void selmeLixAudioDump(Object status, Object isTryLock1v1, Object mCancelTimer) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","selmeLixAudioDump result code");
        // Same "method", "params", "resultCode" layout as the other result-code methods, filled
        // here from status, isTryLock1v1 and mCancelTimer in that order.
        params.put("method", status);
        params.put("params", isTryLock1v1);
        params.put("resultCode", mCancelTimer);
        VideoTracker.getInstance().monitor("video_sccengineaudiodump_operate", params);
    }

    @Override
    public void selmeLixAudioRecoding(Object enterInfo, Object provider, Object pcode) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","selmeLixAudioRecording result code");
        params.put("method", enterInfo);
        params.put("params", provider);
        params.put("resultCode", pcode);
        // The msg spelling and event name are fixed strings, independent of the method name, so
        // renaming the method changes no emitted data.
        VideoTracker.getInstance().monitor("video_sccengineaudiorecording_operate", params);
    }

    @Override
    public void selmeLixLoudspeakerStatus(Object enterInfo, Object provider, Object pcode) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","selmeLixLoudspeakerStatus result code");
        params.put("method", enterInfo);
        params.put("params", provider);
        params.put("resultCode", pcode);
        // Loudspeaker results keep the shared three-key layout under their own event name.
        VideoTracker.getInstance().monitor("video_sccengineloudspeakerstatus_operate", params);
    }

    @Override
    public void selmeLixSnapshot(Object enterInfo, Object provider, Object pcode) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","selmeLixSnapshot result code");
        params.put("method", enterInfo);
        params.put("params", provider);
        params.put("resultCode", pcode);
        // Snapshot results keep the shared three-key layout under their own event name.
        VideoTracker.getInstance().monitor("video_sccenginesnapshot_operate", params);
    }

    @Override
    public void selmeLixStartPreview(Object enterInfo, Object provider, Object pcode) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","selmeLixPreview result code");
        params.put("method", enterInfo);
        params.put("params", provider);
        params.put("resultCode", pcode);
        // Preview results keep the shared three-key layout under their own event name.
        VideoTracker.getInstance().monitor("video_sccenginepreview_operate", params);
    }

    @Override
    public void sendHalfwayVideoInvitation(Object type, Object providerId, Object bizId, Object bizType, Object sessionType, Object data, Object json, Object chatType) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","发起中途邀请");
        // The eight arguments shift against the keys: type to "provider", providerId to
        // "roomType", bizId to "policyMake", bizType to "receiverId", sessionType to "bizId", data
        // to "bizType", json to "subBizType" and chatType to "chatType". The keys match
        // sendVideoInvitation plus "subBizType".
        params.put("provider", type);
        params.put("roomType", providerId);
        params.put("policyMake", bizId);
        params.put("receiverId", bizType);
        params.put("bizId", sessionType);
        params.put("bizType", data);
        params.put("subBizType", json);
        params.put("chatType", chatType);
        VideoTracker.getInstance().monitor("video_sendHalfwayVideoMsg", params);
    }

    @Override
    public void sendHalfwayVideoInvitationFailure(Object exception) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","发起中途邀请失败");
        // Shares "video_sendHalfwayVideoMsg_result" with the success method; a failure carries
        // only "exception" and no room id.
        params.put("exception", exception);
        VideoTracker.getInstance().monitor("video_sendHalfwayVideoMsg_result", params);
    }

    @Override
    public void sendHalfwayVideoInvitationSuccess(Object roomKey, Object response) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","发起中途邀请成功");
        // On success the room key goes under "roomId" and the response under "JSONObject".
        params.put("roomId", roomKey);
        params.put("JSONObject", response);
        VideoTracker.getInstance().monitor("video_sendHalfwayVideoMsg_result", params);
    }

    @Override
    public void sendVideoInvitation(Object roomToken, Object roomType, Object policyMake, Object receiverId, Object videoId, Object jsonObject, Object data) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","发起视频");
        // Positions map as roomToken to "provider", videoId to "bizId", jsonObject to "bizType"
        // and data to "chatType"; the other three keep their own names.
        params.put("provider", roomToken);
        params.put("roomType", roomType);
        params.put("policyMake", policyMake);
        params.put("receiverId", receiverId);
        params.put("bizId", videoId);
        params.put("bizType", jsonObject);
        params.put("chatType", data);
        VideoTracker.getInstance().monitor("video_sendVideoMsg", params);
    }

    @Override
    public void sendVideoInvitationFailure(Object exception) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","发起Scc视频失败");
        // Shares "video_sendVideoMsg_result" with the success method; failure records the
        // exception without a room id.
        params.put("exception", exception);
        VideoTracker.getInstance().monitor("video_sendVideoMsg_result", params);
    }

    @Override
    public void sendVideoInvitationSuccess(Object roomKey, Object response) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","发起Scc视频请求成功");
        params.put("roomId", roomKey);
        params.put("JSONObject", response);
        VideoTracker.getInstance().monitor("video_sendVideoMsg_result", params);
    }

    @Override
    public void specialException(Object msg, Object e) {
        Map<String,Object> params = new HashMap<>();
        // The msg text is fixed; the caller's msg argument is stored under "method" and the error
        // under "errorMsg".
        params.put("msg","session status");
        params.put("method", msg);
        params.put("errorMsg", e);
        VideoTracker.getInstance().monitor("video_specialException", params);
    }

    @Override
    public void startAudio(Object status) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","打开麦克风");
        // startAudio and stopAudio share "video_operation_audio" with the same keys, so only the
        // msg text tells opening from closing.
        params.put("roomId", status);
        VideoTracker.getInstance().monitor("video_operation_audio", params);
    }

    @Override
    public void startRecord(Object fileName, Object result) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","开始录制");
        // The fileName argument is filed under "roomId"; success and failure of a record start go
        // to two separate events.
        params.put("roomId", fileName);
        params.put("startResult", result);
        VideoTracker.getInstance().monitor("video_start_record", params);
    }

    @Override
    public void startRecordFailure(Object fileName, Object e) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","开始录制失败");
        params.put("roomId", fileName);
        params.put("exception", e);
        VideoTracker.getInstance().monitor("video_start_record_failure", params);
    }

    @Override
    public void stopAudio(Object status) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","关闭麦克风");
        params.put("roomId", status);
        VideoTracker.getInstance().monitor("video_operation_audio", params);
    }

    @Override
    public void systemPhoneBusy(Object status, Object errorCode) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","电话中来视频，拒绝视频邀请");
        // The errorCode argument is stored as "action"; this goes to a reject event, while
        // systemPhoneRing uses the close event with the same keys.
        params.put("roomId", status);
        params.put("action", errorCode);
        VideoTracker.getInstance().monitor("video_sys_rejectvideo", params);
    }

    @Override
    public void systemPhoneRing(Object status, Object errorCode) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","手机来电挂断视频");
        params.put("roomId", status);
        params.put("action", errorCode);
        VideoTracker.getInstance().monitor("video_sys_closevideo", params);
    }

    @Override
    public void timeoutCancel(Object status) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","60s超时取消视频邀请");
        // timeoutCancel and timeoutRefuse each record only a room id, under separate event names.
        params.put("roomId", status);
        VideoTracker.getInstance().monitor("video_timeOutCancel", params);
    }

    @Override
    public void timeoutRefuse(Object status) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","60s超时拒绝视频邀请");
        params.put("roomId", status);
        VideoTracker.getInstance().monitor("video_timeOutRefuse", params);
    }

    @Override
    public void userCanceledInvitation(Object status, Object errorCode, Object e, Object action) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","对方取消视频邀请");
        // The four arguments fill "roomId", "notify.roomId", "notify.msg" and "notify.action" in
        // order; userRefusedInvitation uses the same layout under "video_userRefused".
        params.put("roomId", status);
        params.put("notify.roomId", errorCode);
        params.put("notify.msg", e);
        params.put("notify.action", action);
        VideoTracker.getInstance().monitor("video_userCancel", params);
    }

    @Override
    public void userRefusedInvitation(Object status, Object errorCode, Object e, Object action) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","对方拒绝视频邀请");
        params.put("roomId", status);
        params.put("notify.roomId", errorCode);
        params.put("notify.msg", e);
        params.put("notify.action", action);
        VideoTracker.getInstance().monitor("video_userRefused", params);
    }

    @Override
    public void videoBusy(Object status, Object error) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","视频中拒绝");
        params.put("roomId", status);
        // videoBusy and videoBusyWithSameID write identical keys to "video_busy", so the msg text
        // is the only difference between them.
        params.put("busy_roomId", error);
        VideoTracker.getInstance().monitor("video_busy", params);
    }

    @Override
    public void videoBusyWithSameID(Object status, Object error) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","收到同样roomId的7100");
        params.put("roomId", status);
        params.put("busy_roomId", error);
        VideoTracker.getInstance().monitor("video_busy", params);
    }

    @Override
    public void videoInvitation(Object status, Object currentMedieninfoPatient) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","来视频了，视频邀请");
        params.put("roomId", status);
        // The second argument is stored as "provider" next to the room id.
        params.put("provider", currentMedieninfoPatient);
        VideoTracker.getInstance().monitor("video_invitation", params);
    }

    @Override
    public void videoInvitationInit(Object status) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","收到Scc视频邀请,初始化WYAVChatSession");
        // This event, like the two record callbacks below, records only the room id under its own
        // event name.
        params.put("roomId", status);
        VideoTracker.getInstance().monitor("video_invitationvideo_init", params);
    }

    @Override
    public void videoRecordStarted(Object status) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","收到开始录制回调");
        params.put("roomId", status);
        VideoTracker.getInstance().monitor("video_record_started", params);
    }

    @Override
    public void videoRecordStopped(Object status) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","收到结束录制回调");
        params.put("roomId", status);
        VideoTracker.getInstance().monitor("video_record_stoped", params);
    }

    @Override
    public void doEnterExistVideo(Object bizId, Object bizType,Object subType) {
        Map<String,Object> params = new HashMap<>();
        // The three-argument form records business identifiers instead of a room id, under the
        // same event as the one-argument form.
        params.put("msg","主动加入已存在视频 7008");
        params.put("bizId", bizId);
        params.put("bizType", bizType);
        params.put("subType", subType);
        VideoTracker.getInstance().monitor("video_enter_existvideo", params);
    }

    @Override
    public void enterExistVideoResult(Object exception) {
        Map<String,Object> params = new HashMap<>();
        params.put("msg","加入已存在视频的结果 7008 exception");
        // Only an exception is recorded, with no room id, under the same event name as the
        // two-argument result method.
        params.put("exception", exception);
        VideoTracker.getInstance().monitor("video_enter_existvideo_result", params);
    }
}
