/*
 * Wraps the Jupiter call SDK for the video module: each call method serializes an entity object to
 * JSON with Gson and forwards the string to a WDCallManager method. Methods taking a WDCallBack
 * hand the result to that callback, while the overloads in the lower section return the SDK's
 * JSONObject directly. The lazily created singleton also supplies the current user id that
 * JupiterManager attaches to its tracking events.
 */
package com.talriro.video.base.jupiter;

import com.google.gson.Gson;
import com.talriro.jupiter.WYIMSDK;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.jupiter.client.WDCallManager;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.response.OnlineUserResponse;
import com.talriro.video.base.entity.AcceptCallDO;
import com.talriro.video.base.entity.AudioVideoTransformDO;
import com.talriro.video.base.entity.CallDO;
import com.talriro.video.base.entity.CallInfoDO;
import com.talriro.video.base.entity.CallMessageDO;
import com.talriro.video.base.entity.EndCallDO;
import com.talriro.video.base.entity.EnterCallDO;
import com.talriro.video.base.entity.GroupCallDO;
import com.talriro.video.base.entity.HalfwayInvitationDO;
import com.talriro.video.base.entity.RejectCallDO;
import com.talriro.video.base.entity.VideoMemStatusDO;
import com.talriro.video.base.tool.VideoLog;

import java.util.Objects;

import org.json.JSONObject;

public class WDVideoHandlerManager {
	private static final String TAG = "WDVideoHandlerManager";

	private static WDVideoHandlerManager sManager;

	private WDVideoHandlerManager() {
	}

	public static WDVideoHandlerManager getInstance() {
		// Double-checked creation: the unsynchronized check skips locking once the instance
		// exists, and the second check inside the lock stops two threads that both saw null from
		// creating two instances.
		if (null == sManager) {
			synchronized (WDVideoHandlerManager.class) {
				if (null == sManager) {
					sManager = new WDVideoHandlerManager();
				}
			}
		}
		return sManager;
	}

	private String toJson(Object obj) {
		// A null entity throws NullPointerException with this message before anything reaches the
		// SDK, so every serializing method below fails fast on null input.
		Objects.requireNonNull(obj, "input param obj is null");
		// A new Gson is built on each call, so no serializer state is shared between calls.
		return new Gson().toJson(obj);
	}

	/**
	 * 获取当前用户的userId
	 *
	 * @return 用户id
	 */
	public String getCurrentUserId() {
		// Reads the id from the SDK's WDManager on every call rather than caching it, so it
		// reflects whatever user the SDK currently holds.
		String userId = WYIMSDK.getWDManager().getCurrentUserId();
		VideoLog.d("videoDebugInfo", "getCurrentUserId =====> [currentUserId:" + userId + "]");
		return userId;
	}

	/**
	 * 创建视频呼叫
	 *
	 * @param cdo
	 */
	public void createCall(CallDO cdo, WDCallBack auibcb) {
		WDCallManager.getInstance().createCall(toJson(cdo), auibcb);
	}

	/**
	 * 创建视频群组呼叫
	 *
	 * @param gcdo
	 */
	public void createGroupCall(GroupCallDO gcdo, WDCallBack auibcb) {
		WDCallManager.getInstance().createGroupCall(toJson(gcdo), auibcb);
	}

	/**
	 * 创建视频电咨呼叫
	 *
	 * @param cd
	 */
	public void createHalfwayInvitation(HalfwayInvitationDO cd, WDCallBack auibcb) {
		WDCallManager.getInstance().createGroupCall(toJson(cd), auibcb);
	}

	/**
	 * 拒绝视频呼叫
	 *
	 * @param rejectCallModel rejectCallModel
	 */
	public void rejectCall(RejectCallDO rejectCallModel, WDCallBack auibcb) {
		WDCallManager.getInstance().rejectCall(toJson(rejectCallModel), auibcb);
	}

	/**
	 * 接听视频通话
	 *
	 * @param acceptCallModel acceptCallModel
	 */
	public void acceptCall(AcceptCallDO acceptCallModel, WDCallBack auibcb) {
		WDCallManager.getInstance().acceptCall(toJson(acceptCallModel), auibcb);
	}

	/**
	 * 视频音频转换
	 *
	 * @param aUDTOCallModel aUDTOCallModel
	 */
	public void audioVideoTransform(AudioVideoTransformDO aUDTOCallModel, WDCallBack auibcb) {
		WDCallManager.getInstance().audioVideoTransform(toJson(aUDTOCallModel), auibcb);
	}

	/**
	 * 结束视频通话
	 *
	 * @param endCallModel endCallModel
	 */
	public void endCall(EndCallDO endCallModel, WDCallBack auibcb) {
		WDCallManager.getInstance().endCall(toJson(endCallModel), auibcb);
	}

	public void videoMemberStatusNotice(VideoMemStatusDO vmsd, WDCallBack auibcb) {
		WDCallManager.getInstance().videoMemberStatusNotice(toJson(vmsd), auibcb);
	}

	/**
	 * 通话中额外消息下发
	 *
	 * @param cmd cmd
	 */
	public void sendCallMessage(CallMessageDO cmd, WDCallBack auibcb) {
		WDCallManager.getInstance().videoNetStatusNotice(toJson(cmd), auibcb);
	}

	/**
	 * 获取通话详情
	 *
	 * @param cid cid
	 */
	public void getCallInfo(CallInfoDO cid, WDCallBack auibcb) {
		WDCallManager.getInstance().getCallInfo(toJson(cid), auibcb);
	}

	/**
	 * 加入房间
	 *
	 * @param ecd ecd
	 */
	public void joinCall(EnterCallDO ecd, WDCallBack auibcb) {
		WDCallManager.getInstance().joinCall(toJson(ecd), auibcb);
    }

	/**
	 * 通过房间id加入房间
	 *
	 * @param room 房间id
	 */
	public void joinCallByRoomId(long room, WDCallBack auibcb) {
		// The room id is passed through as a number, with no JSON serialization.
		WDCallManager.getInstance().joinCallByRoomId(room, auibcb);
	}

	/**
	 * 获取用户是否在线
	 * @param uid uid
	 * @param uidsource uidsource
	 * @param uidtype uidtype
	 * @param onliueuserresponse onliueuserresponse
	 */
	public void getUserIsOnline(Long uid, String uidsource, String uidtype, ModuleCallBack<OnlineUserResponse> onliueuserresponse) {
		// Unlike the other methods, this goes through WDManager instead of WDCallManager and
		// passes its arguments unchanged to the callback-based lookup.
		WDManager.getInstance().getUserIsOnlineFromHttp(uid, uidsource, uidtype, onliueuserresponse);
	}

//    ----------------同步调用
	/**
	 * 创建视频呼叫
	 *
	 * @param cdo
	 */
	public JSONObject createCall(CallDO cdo) {
		// The synchronous overloads return whatever JSONObject WDCallManager returns and do not
		// inspect it.
		return WDCallManager.getInstance().createCall(toJson(cdo));
	}

	/**
	 * 创建视频群组呼叫
	 *
	 * @param gcdo
	 */
	public JSONObject createGroupCall(GroupCallDO gcdo) {
		return WDCallManager.getInstance().createGroupCall(toJson(gcdo));
	}

	/**
	 * 接听视频通话
	 *
	 * @param acd acd
	 */
	public JSONObject acceptCall(AcceptCallDO acd) {
		return WDCallManager.getInstance().acceptCall(toJson(acd));
	}

	/**
	 * 结束视频通话
	 *
	 * @param ecd ecd
	 */
	public JSONObject endCall(EndCallDO ecd) {
		return WDCallManager.getInstance().endCall(toJson(ecd));
	}

	/**
	 * 获取通话详情
	 *
	 * @return 通话详情json串
	 */
	public JSONObject getCallInfo(CallInfoDO cid) {
		return WDCallManager.getInstance().getCallInfo(toJson(cid));
	}

	/**
	 * 加入房间
	 *
	 * @return 加入房间json返回串
	 */
	public JSONObject joinCall(EnterCallDO ecd) {
		return WDCallManager.getInstance().joinCall(toJson(ecd));
	}

	/**
	 * 通过房间id加入房间的同步调用
	 *
	 * @return 加入房间json返回串
	 */
	public JSONObject joinCallByRoomId(long roomid) {
		// Uses the SDK's separate joinCallByRoomIdSync method rather than an overload of
		// joinCallByRoomId.
		return WDCallManager.getInstance().joinCallByRoomIdSync(roomid);
	}
}
