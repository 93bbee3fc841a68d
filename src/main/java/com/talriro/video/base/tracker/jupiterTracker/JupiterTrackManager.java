/*
 * Records each video-call step as a trace event with the current time, a fixed event id, the
 * caller's tag and a JSON string of details. Each event method fills a HashMap, and
 * createJSONObject turns it into a JSON object whose values are all strings. logEventWithTime
 * writes a debug line and passes the fields to WDTraceManager under the LOG_NAME group.
 * commitToServer asks WDTraceManager to send that same group. Every event method calls
 * eventTag.toString(), so a null tag throws NullPointerException and nothing is logged.
 */
package com.talriro.video.base.tracker.jupiterTracker;

import com.talriro.jupiter.client.WDTraceManager;
import com.talriro.video.base.tool.VideoLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 jupiter tracker实现类
 */
public class JupiterTrackManager extends IJupiterTrackManager {

    /**
     * The group name given to WDTraceManager for both logging and committing, so a commit covers
     * the events logged here.
     */
    private static final String LOG_NAME = "1";

    @Override
    public void commitToServer() {
        VideoLog.d(TAG, "commitToServer");
        // Sends events logged under this group; events logged after this call wait for the next
        // commit.
        WDTraceManager.getInstance().commitToServer(LOG_NAME);
    }

    @Override
    public void logEventWithTime(long eventTime, String eventId, String eventTag, String eventInfo) {
        // This string feeds only the local debug log; the trace call below receives the raw
        // fields, not this concatenation.
        String str = "group:" + LOG_NAME + "eventTime:" + eventTime + (",eventId:" + eventId) + ",eventTag:" + eventTag + (",eventInfo:" + eventInfo);
        VideoLog.d("IJupiterTrackManager", str);
        WDTraceManager.getInstance().logEventWithTime(LOG_NAME, eventTime, eventId, eventTag, eventInfo);
    }

    /**
     * 创建并返回对应的JSON串
     *
     * @param params 待保存的参数
     */
    @Override
    protected String createJSONObject(Map<String, Object> params) {
        JSONObject jObject = new JSONObject();
        // Null or empty input yields an empty JSON object string rather than null, so eventInfo is
        // never null.
        if (params == null || params.size() == 0) {
            return jObject.toString();
        }
        // The map is a HashMap, so the key order in the resulting JSON is not fixed.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            try {
                // String concatenation turns every value into a string: a Long 42 becomes "42" and
                // a null value becomes "null". A failing entry is printed and skipped, and the
                // loop goes on with the rest.
                jObject.put(entry.getKey(), "" + entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jObject.toString();
    }

    /**
     * 录入问诊 点击服务器发送AddMeeting:7006
     *
     * @param eventTag 事件 eventTag
     */
    public void addMeetingCMD(Object eventTag, Object bizId) {
        // Each call builds a fresh map; no state is shared between events apart from the
        // singleton's constants.
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, "向服务器发送加会请求 7006");
        // The single business id is logged under the key "roomId", unlike the four-argument
        // overload, which uses "bizId".
        params.put("roomId", bizId);
        // The timestamp is taken when the tracking call runs, not when the underlying command was
        // sent.
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_ADDMEETINGCMD, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 向服务器发送AddMeeting:7008
     *
     * @param eventTag 事件 eventTag
     */
    @Override
    public void addMeetingCMD(Object eventTag, Object bizId, Object bizType, Object subType) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, "向服务器发送加会请求 7008");
        params.put("bizId", bizId);
        params.put("bizType", bizType);
        params.put("subType", subType);
        // Both overloads share VIDEO_ADDMEETINGCMD; only the msg text and keys tell the two
        // request kinds apart.
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_ADDMEETINGCMD, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 点击视频聊天,服务端返回 ,发送邀请视频CMD
     *
     * @param eventTag 事件 eventTag
     */
    @Override
    public void invitationVideoCMD(Object eventTag, Object policyMake, Object receiverId, Object bizId, Object bizType, Object chatType) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, "发起视频邀请");
        params.put("policyMake", policyMake);
        params.put("receiverId", receiverId);
        params.put("bizId", bizId);
        params.put("bizType", bizType);
        params.put("chatType", chatType);
        // The caller's arguments are stored under policyMake, receiverId and chatType; the JSON
        // keys follow these parameter names.
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_INVITATIONVIDEOCMD, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 发送邀请视频CMD后，显示邀请界面
     *
     * @param eventTag 事件 eventTag
     */
    @Override
    public void showInvitationView(Object eventTag) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, "客户端弹出邀请页面");
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_SHOWINVITATIONVIEW, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 发送视频邀请ECCMD后的YA回复结果
     *
     * @param eventTag  事件 eventTag
     * @param ackResult 回复的结果
     */
    @Override
    public void invitationVideoCMDACK(Object eventTag, Object ackResult) {
        Map<String, Object> params = new HashMap<>();
        // The ack result takes the place of a fixed description under "msg".
        params.put(KEY_MSG, ackResult);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_INVITATIONVIDEOCMDACK, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 收到对端发来的进入会议的CMD
     *
     * @param eventTag 事件 eventTag
     * @param result   回复的结果
     */
    @Override
    public void receiveEnterMeetingCMD(Object eventTag, Object result) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, "收到EChatServer进会通知");
        // The result argument is logged under the key "rid".
        params.put("rid", result);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_RECVENTERMEETINGCMD, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 收到对端发来的进入会议的通知，显示视频界面
     *
     * @param eventTag 事件 eventTag
     */
    @Override
    public void showVideoView(Object eventTag) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, "自己加会成功，进入通话界面");
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_SHOWVIDEOVIEW, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 点击视频聊天，点击取消，发送视频邀请 CMD，这时可能服务端还没有返回邀请视频ack
     *
     * @param eventTag 事件 eventTag
     * @param msg      进行的操作
     */
    @Override
    public void cancelInvitationVideoCMD(Object eventTag, Object msg) {
        Map<String, Object> params = new HashMap<>();
        // The caller's text is logged as-is under "msg", so its wording determines what the trace
        // shows.
        params.put(KEY_MSG, msg);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_CANCELINVITATIONVIDEOCMD, eventTag.toString(), createJSONObject(params));
    }

    @Override
    public void cancelInvitationVideoCMD(Object eventTag, Object bizId, Object bizType, Object subBizType) {
    }

    /**
     * 点击视频聊天，点击取消，发送视频邀请 CMD，这时服务端已经返回邀请视频ack，点击关闭会议页面，发送中途邀请
     *
     * @param eventTag 事件 eventTag
     */
    @Override
    public void halfwayInvitationVideoCMD(Object eventTag, Object policyMake, Object receiverId, Object bizId, Object bizType, Object chatType) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, "发起中途邀请");
        params.put("policyMake", policyMake);
        params.put("receiverId", receiverId);
        params.put("bizId", bizId);
        params.put("bizType", bizType);
        params.put("chatType", chatType);
        // Same keys as invitationVideoCMD, but a different msg text and event id, so the two
        // invitation kinds stay separable.
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_HALFWAYINVITATIONVIDEOCMD, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 点击视频聊天，点击取消，发送中途邀请CMD后的ack
     *
     * @param eventTag  事件 eventTag
     * @param ackResult ack回调的结果
     */
    @Override
    public void halfwayInvitationVideoCMDACK(Object eventTag, Object ackResult) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, ackResult);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_HALFWAYINVITATIONVIDEOCMDACK, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 收到进入会议的通知后，关闭视频邀请页面
     *
     * @param eventTag 事件 eventTag
     * @param reason   关闭原因
     */
    @Override
    public void receiveCloseInvitationView(Object eventTag, Object reason) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, "关闭邀请页面");
        // The reason is stored under "rid", the same key receiveEnterMeetingCMD uses for its
        // result.
        params.put("rid", reason);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_CLOSEINVITATIONVIEW, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 客户端接受视频请求后,点击添加会议，发送进会CMD
     *
     * @param eventTag 事件 eventTag
     * @param fromTcId 全球唯一ID
     */
    @Override
    public void acceptInvitationVideoCMD(Object eventTag, Object fromId, Object fromTcId) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, "接受视频邀请");
        // fromId is logged as "receiveId" and fromTcId as "provider".
        params.put("receiveId", fromId);
        params.put("provider", fromTcId);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_ACCEPTINVITATIONVIDEOCMD, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 点击拒绝视频邀请，发送拒绝CMD
     *
     * @param eventTag 事件 eventTag
     */
    @Override
    public void rejectInvitationVideoCMD(Object eventTag, Object msg) {
        Map<String, Object> params = new HashMap<>();
        // The second argument is written as the msg value itself, with no fixed description added.
        params.put(KEY_MSG, msg);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_REJECTINVITATIONVIDEOCMD, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 变更视频状态
     *
     * @param eventTag 事件 eventTag
     * @param action   动作
     */
    @Override
    public void changeVideoState(Object eventTag, Object jid, Object action) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, "向服务器发送修改会议视频状态");
        // The second argument goes under "jid" and the third under "action".
        params.put("jid", jid);
        params.put("action", action);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_CHANGEVIDEOSTATE, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 收到CMD中的关闭会议通知
     *
     * @param eventTag 事件 eventTag
     * @param reason   关闭原因
     */
    @Override
    public void receiveCloseMeetingCMD(Object eventTag, Object reason) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, "收到EChatServer关闭会议通知");
        params.put("rid", reason);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_RECVCLOSEMEETINGCMD, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 收到拒绝CMD
     *
     * @param eventTag 事件 eventTag
     * @param bizType  业务类型
     * @param bizId    会议房间
     */
    @Override
    public void receiveRejectCMD(Object eventTag, Object bizType, Object bizId) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, "收到EChatServer对端拒绝通知");
        // Only bizId reaches the JSON, under "jid".
        params.put("jid", bizId);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_RECVREJECTCMD, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 电话中拒绝接听来视频
     *
     * @param eventTag 事件 eventTag
     */
    @Override
    public void systemPhoneBusy(Object eventTag) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, "电话中来视频，拒绝视频邀请");
        // Takes only the tag, so the record holds just the fixed description.
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_TELBUSYREJECTVIDEO, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 通知请求，进行请求的判断，是否正在会议中，或者这个房间是否在会议中
     *
     * @param eventTag  事件 eventTag
     */
    @Override
    public void judgeVideoState(Object eventTag, Object notifyRoomId, Object currRoomId) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, "当前正在视频中");
        // Both room ids are logged side by side, so the trace shows which room the notice named
        // and which room was active.
        params.put("notifyRoomId", notifyRoomId);
        params.put("currRoomId", currRoomId);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_JUDGEVIDEOSTATE, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 收到加会请求CMD，显示被邀请页面
     *
     * @param eventTag  事件 eventTag
     */
    public void showInvitedView(Object eventTag, Object msg) {
        Map<String, Object> params = new HashMap<>();
        // The caller's msg is the whole detail payload; no other keys are added.
        params.put(KEY_MSG, msg);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_SHOWINVITEDVIEW, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 收到ROOM SDK 返回的onSignOut
     *
     * @param eventTag  事件 eventTag
     */
    @Override
    public void signOutMeetingCMD(Object eventTag, Object msg) {
        Map<String, Object> params = new HashMap<>();
        // As with showInvitedView, only the caller's msg is recorded.
        params.put(KEY_MSG, msg);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_SIGNOUTMEETINGCMD, eventTag.toString(), createJSONObject(params));
    }

    /**
     * 初始化塘桥引擎
     *
     * @param eventTag  事件 eventTag
     */
    @Override
    public void callTQCreateVideo(Object eventTag, Object interfaceResult, Object reason) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, "初始化塘桥引擎");
        params.put("initResult", interfaceResult);
        // The reason argument is logged under the key "appKey", so whatever the caller passes as
        // reason appears there.
        params.put("appKey", reason);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_CALLTQCREATEVIDEO, eventTag.toString(), createJSONObject(params));

    }

    /**
     * 关闭唐桥
     *
     * @param eventTag  事件 eventTag
     */
    @Override
    public void callTQCloseVideo(Object eventTag, Object interfaceResult, Object reason) {
        Map<String, Object> params = new HashMap<>();
        params.put(KEY_MSG, "调用唐桥挂断接口->leaveRoom");
        // interfaceResult becomes "leaveResult" and reason becomes "endReasonMsg".
        params.put("leaveResult", interfaceResult);
        params.put("endReasonMsg", reason);
        logEventWithTime(System.currentTimeMillis(), JupiterClickCode.VIDEO_CALLTQCLOSEVIDEO, eventTag.toString(), createJSONObject(params));

    }

}
