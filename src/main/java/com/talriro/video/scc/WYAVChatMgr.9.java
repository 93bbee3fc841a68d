package com.talriro.video.scc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import com.talriro.video.base.entity.CallMemberDO;
import com.talriro.video.base.entity.WYAVServerConfig;
import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.notify.VideoEntryNotify;
import com.talriro.video.base.notify.VideoInfoNotify;
import com.talriro.video.base.task.video.HangUpTask;
import com.talriro.video.base.task.video.VideoAcceptTask;
import com.talriro.video.base.task.video.WYAVBlock;
import com.talriro.video.base.task.video.WYAVCompleteBlock;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.base.trace.TraceManagerBridge;
import com.talriro.video.base.tracker.IWYAVTrackerManager;
import com.talriro.video.base.tracker.jupiterTracker.IJupiterTrackManager;
import com.talriro.video.base.tracker.jupiterTracker.JupiterEventTagDO;
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.entity.WYAVChatHangupReason;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVChatType;
import com.talriro.video.scc.entity.WYAVOption;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * 类描述：管理视频通话引擎的对外接口
 * </pre>
 */
public class WYAVChatMgr extends WYAVChatEngine implements VideoUIActionInterface,PhoneStateManager.IPhoneStateListener,EChatDisconManager.IEChatDisconListener,WYSccWaitDoctorJoinedWatcher.IWYWaitDoctorListener,WYSccNetQualityWatcher.IWYBadNetQualityListener,WYSccTimeWatcher.IWY30SecondsListener,WYMediaReceiverErrorWatcher.IWYMediaDataErrorListener
{
	private WYAVChatSession mSession = null;
	private WYAVOption mWYAVOption = new WYAVOption();
	@Override
	public int accept(Activity activity, WYAVOption option, CallMemberDO outsideUserInfo, final WYAVBlock block) {
		// 必须在主线程调用
		WYSccCalledCheckedManager.checkMainThread();
		VideoLog.d("video_status","accept mStatus===========>>"+mStatus );
		// accept only proceeds when the transition to eCallIncoming succeeds; otherwise it returns
		// 1002 and nothing else changes.
		if (!changeStatus(CallStatus.eCallIncoming)) {
			VideoLog.log("video_status","accept mStatus===========>>"+mStatus +"<< wrong state ");
			return 1002;
		}

		if(!checkSession()) {
			VideoLog.log("videoDebugInfo","accept session is null");
			IWYAVTrackerManager.getInstance().specialException("accept()","session is null");
			return 1001;
		}

		// A null option keeps the option already held, which starts as a default WYAVOption.
		if(option != null) {
			mWYAVOption = option;
		}

		if(outsideUserInfo != null) {
			updateLocalUserInfo(outsideUserInfo);
		}

		// callerId stays empty when no remote user or inviter is known; it is still sent to the
		// trackers and the accept task.
		String callerId = "";
		// In a P2P room the caller is the remote user; in any other room it is the inviter.
		if(mSession.getRoomType() == WYAVChatRoomType.P2P) {
			WYAVUserInfo info = mSession.getRemoteUser();
			if(info != null) {
				callerId = info.uid;
			}
		} else {
			WYAVUserInfo sponsor = mSession.getInviter();
			if(sponsor != null) {
				callerId = sponsor.uid;
			}
		}

		String calledId = mSession.getProvider();
		// roomId is captured here so the callbacks can report it even if mSession is replaced or
		// cleared before they run.
		final long roomId = mSession.getRoomId();

		// 同步cmd接听视频
		IWYAVTrackerManager.getInstance().acceptInvitation(roomId, WDVideoHandlerManager.getInstance().getCurrentUserId(), callerId, calledId);
		// 中台接听视频cmd
		IJupiterTrackManager.getInstance().acceptInvitationVideoCMD(new JupiterEventTagDO(mSession.getRoomId(),mSession.getChatType().getValue(), WDVideoHandlerManager.getInstance().getCurrentUserId()), callerId, calledId);



		new VideoAcceptTask(new WeakReference<Context>(activity),WDVideoHandlerManager.getInstance().getCurrentUserId(), callerId, calledId, roomId, null, new WYAVCompleteBlock() {
			@Override
			public void onSuccess(JSONObject json) {
				// By the time this callback runs the session may be gone, so it is checked again
				// before trace data is read from it.
				if(checkSession()) {
					TraceManagerBridge.getInstance().acceptCall_suc(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(), mSession.getSubBizType());
				}

				IWYAVTrackerManager.getInstance().acceptInvitationSuccess(roomId, json.toString());
				// The room key from the accept response must be set before startSelmeLix, which
				// runs right after it.
				setRoomKey(json);
				startSelmeLix();

				if(block != null) {
					// 调用完成任务
					block.onSuccess();
				}
			}

			@Override
			public void onException(Exception e) {
				if(checkSession()) {
					TraceManagerBridge.getInstance().acceptCall_error(mSession.getBizId(), mSession.getRoomId(), mSession.getBizType(), mSession.getSubBizType(), e.getMessage());
				}

				IWYAVTrackerManager.getInstance().acceptInvitationFailure(roomId, e.getMessage());
				IJupiterTrackManager.getInstance().commitToServer();

				// On a failed accept the status goes through eCallEnd to eCallIdle, the same two
				// steps hangup uses, so another call can be accepted afterwards.
				changeStatus(CallStatus.eCallEnd);
				changeStatus(CallStatus.eCallIdle);

				if(block != null) {
					// 调用完成任务
					block.onException(e.getMessage());
				}
			}
		});

		return 0;
	}

	@Override
	public void systemPhoneRing() {
	}

	@Override
	public void systemPhoneEnd() {
	}

	/**
	 * 根据邀请通知初始化会话
	 */
	private void setSessionValue(JSONObject outsideUserInfo,WYAVChatType type,String resourceId) {
		// A new session replaces the old one before parsing, so a parse failure leaves a partly
		// filled session and startService is skipped.
		this.mSession = new WYAVChatSession();
		try {
			VideoInfoNotify notify = new VideoInfoNotify();
			notify.parse(outsideUserInfo.toString());
			VideoPushManager.getInstance().setVideoRoomId(notify.roomId);
			this.mSession.setRoomId(notify.roomId);
			this.mSession.setRoomKey(notify.enterInfo);
			this.mSession.setBizType(notify.bizType);
			this.mSession.setBizId(notify.bizId);
			this.mSession.setSubBizType(notify.subBizType);
			this.mSession.setInviteReceiveTime(notify.ts);
			if(resourceId != null){
				// Only the part of resourceId before the first "/" is kept; for example "abc/def"
				// stores "abc".
				String[] resouerce = resourceId.split("/");
				if(resouerce.length > 0){
					mSession.setReseiveId(resouerce[0]);
				}
			}
			this.mSession.setChatType(type);
			String serverConfig = notify.serverConfig;
			WYAVServerConfig config = new WYAVServerConfig().parseFromJSON(new JSONObject (serverConfig));
			mSession.setServerConfig(config);
			// Duplicate members are removed before roles are assigned, so the participant list
			// holds each member once.
			List<WYAVUserInfo> list = removeDuplicatesMember(notify.memberInfos);
			// This biz type together with this sub biz type is treated as P2P whatever room type
			// the notice carries.
			if(notify.bizType.equals(ResourceType.BIZTYPE_CONSULT_PLUS.toString()) &&
					notify.subBizType.equals(ResourceType.SUBBIZTYPE_JSTV.toString())){
				notify.roomType = WYAVChatRoomType.P2P.getValue();
			}
			// A room type that is neither P2P nor MULTI leaves the room type and the member lists
			// unset.
			if(notify.roomType.equals(WYAVChatRoomType.P2P.getValue())) {
				//一对一
				this.mSession.setRoomType(WYAVChatRoomType.P2P);
				if(list != null) {
					for(WYAVUserInfo info:list) {
						// Members whose role is "master" become both local user and sponsor; if
						// more than one exists, the last one wins.
						if("master".equals(info.role)) {
							this.mSession.setLocalUser(info);
							this.mSession.setSponsor(info);
						} else {
							// In P2P every non-master member overwrites the remote user, so only
							// the last one is kept.
							this.mSession.setRemoteUser(info);
						}
					}
					this.mSession.setParticipantsList(new ArrayList<WYAVUserInfo>(list));
				}
			} else if(notify.roomType.equals(WYAVChatRoomType.MULTI.getValue())) {
				this.mSession.setRoomType(WYAVChatRoomType.MULTI);
				if(list != null) {
					ArrayList<WYAVUserInfo> receiverList = new ArrayList<WYAVUserInfo>();
					for(WYAVUserInfo info:list) {
						if("master".equals(info.role)) {
							this.mSession.setLocalUser(info);
							this.mSession.setSponsor(info);
						} else {
							receiverList.add(info);
						}
					}
					this.mSession.setInviteUserList(receiverList);
					this.mSession.setParticipantsList(new ArrayList<WYAVUserInfo>(list));
				}
			}      
			startService();
		} catch (JSONException e) {
			e.printStackTrace();
			VideoLog.log("videoDebugInfo", "setSessionValue(JSONObject t, WYAVChatType chatType, String reseiveId) JSONException " + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			VideoLog.log("videoDebugInfo", "setSessionValue(JSONObject t, WYAVChatType chatType, String reseiveId) Exception " + e.getMessage());
		}
	}

	//挂断
	@Override
	public int hangup(Activity activity, final WYAVChatHangupReason reason,
					  final WYAVCompleteBlock block) {
		// 必须在主线程调用
		WYSccCalledCheckedManager.checkMainThread();

		// Status is forced through eCallEnd to eCallIdle before the session check, so even a
		// hangup that returns 1001 or 1003 leaves the engine idle.
		changeStatus(CallStatus.eCallEnd);
		changeStatus(CallStatus.eCallIdle);
		if(!checkSession()) {
			VideoLog.log("videoDebugInfo","hangup session is null");
			IWYAVTrackerManager.getInstance().specialException("hangup()","session is null");
			return 1001;
		}

		if(reason == null) {
			IWYAVTrackerManager.getInstance().specialException("hangup()","[roomId: " + mSession.getRoomId() + "][session 不为空 reason is null]");
			return 1003;
		}

		// reason cannot be null here because of the 1003 return above, so this always uses
		// reason.toString().
		TraceManagerBridge.getInstance().endCall(reason == null ? WYAVChatEndReason.HANGUP.toString():reason.toString());


		// The hangup request is sent in the background; the session is marked ended and the close
		// notice goes out without waiting for its result.
		new HangUpTask(new WeakReference<Context>(activity), mSession.getRoomId(), "close",reason.toString(),new WYAVCompleteBlock() {

			@Override
			public void onSuccess(JSONObject json) {
				if(block != null) {
					block.onSuccess(json);
				}
			}

			@Override
			public void onException(Exception e) {
				if(block != null) {
					block.onException(e);
				}
			}
		});
		// Whatever reason was passed to the server, the local session records HANGUP as its end
		// reason.
		mSession.setEndReason(WYAVChatEndReason.HANGUP);
		mSession.setEndReasonMsg("结束通话");
		//通知callactivity结束
		WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
		exitVideo();
		return 0;
	}




	/**
	 * Builds the session for the side that enters a call, where the only participant is the
	 * current user as "slave".
	 */
	private void setSessionValue(JSONObject outsideUserInfo,CallMemberDO callProfile) {
		this.mSession = new WYAVChatSession();
		try {
			VideoEntryNotify notify = new VideoEntryNotify();
			notify.parseJSONObject(outsideUserInfo);
			VideoPushManager.getInstance().setVideoRoomId(notify.roomId);
			this.mSession.setRoomId(notify.roomId);
			this.mSession.setRoomKey(notify.enterInfo);
			this.mSession.setProvider(notify.provider);
			// Any model other than VIDEO is treated as AUDIO.
			this.mSession.setChatType(TextUtils.equals(notify.model, WYAVChatType.VIDEO.getValue()) ? WYAVChatType.VIDEO : WYAVChatType.AUDIO);
			this.mSession.setSubBizType(notify.subBizType);
			this.mSession.setBizId(notify.bizId);
			this.mSession.setInviteReceiveTime(notify.ts);

			String serverConfig = notify.serverConfig;
			WYAVServerConfig config = new WYAVServerConfig().parseFromJSON(new JSONObject (serverConfig));
			mSession.setServerConfig(config);

			WYAVUserInfo info = new WYAVUserInfo();
			info.uid = WDVideoHandlerManager.getInstance().getCurrentUserId();
			info.role = "slave";
			if(callProfile != null) {
				// Empty names or photos from the profile leave the default values on info.
				if(!TextUtils.isEmpty(callProfile.name)) {
					info.name = callProfile.name;
				}

				if(!TextUtils.isEmpty(callProfile.photo)) {
					info.photo = callProfile.photo;
				}
			}

			this.mSession.setLocalUser(info);
			// Only the JSTV sub biz type gives a P2P room here; every other sub biz type becomes
			// MULTI.
			if(notify.subBizType.equals(ResourceType.SUBBIZTYPE_JSTV.toString())){
				this.mSession.setRoomType(WYAVChatRoomType.P2P);
			}else{
				this.mSession.setRoomType(WYAVChatRoomType.MULTI);
			}

			ArrayList<WYAVUserInfo> list = new ArrayList<WYAVUserInfo>();
			list.add(info);
			this.mSession.setParticipantsList(list);
			startService();
		} catch (JSONException e) {
			e.printStackTrace();
			VideoLog.log("videoDebugInfo", "setSessionValue(JSONObject t, CallMemberDO outsideUserInfo) Exception " + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			VideoLog.log("videoDebugInfo", "setSessionValue(JSONObject t, CallMemberDO outsideUserInfo) Exception " + e.getMessage());
		}
	}
}
