package com.talriro.video.scc;
import android.text.TextUtils;
import com.talriro.video.base.entity.CallDOTools;
import com.talriro.video.base.entity.CallMessageDO;
import com.talriro.video.base.entity.WYAVUserInfo;
import com.talriro.video.base.entity.WYAVUserStatus;
import com.talriro.video.base.jupiter.WDVideoHandlerManager;
import com.talriro.video.base.tool.VideoLog;
import com.talriro.video.base.trace.TraceManagerBridge;
import com.talriro.video.base.tracker.IWYAVTrackerManager;
import com.talriro.video.base.tracker.jupiterTracker.IJupiterTrackManager;
import com.talriro.video.base.tracker.jupiterTracker.JupiterEventTagDO;
import com.talriro.video.scc.entity.WYAVChatEndReason;
import com.talriro.video.scc.entity.WYAVChatHangupReason;
import com.talriro.video.scc.entity.WYAVChatRoomType;
import com.talriro.video.scc.entity.WYAVOption;
import com.talriro.video.scc.push.ResourceType;
import com.talriro.video.scc.push.VideoUIActionInterface;
import com.talriro.video.scc.tool.EChatDisconManager;
import com.talriro.video.scc.tool.PhoneStateManager;
import com.talriro.video.scc.tool.StringUtils;
import com.talriro.video.scc.tool.WYMediaReceiverErrorWatcher;
import com.talriro.video.scc.tool.WYSccNetQualityWatcher;
import com.talriro.video.scc.tool.WYSccTimeWatcher;
import com.talriro.video.scc.tool.WYSccTypeUtils;
import com.talriro.video.scc.tool.WYSccWaitDoctorJoinedWatcher;

import org.json.JSONException;
import org.json.JSONObject;
import selmelix.scc.ISelmeLixEvHandler;
import selmelix.scc.SelmeLix;
import tb.selmelix.scc.dataformat.SccVideoFormat;

/**
 * 全局控制类，任何操作都应在该控制类中
 * 
 */

public class WYAVChatMgr extends WYAVChatEngine implements
		VideoUIActionInterface, PhoneStateManager.IPhoneStateListener, EChatDisconManager.IEChatDisconListener,
		WYSccWaitDoctorJoinedWatcher.IWYWaitDoctorListener, WYSccNetQualityWatcher.IWYBadNetQualityListener,
		WYSccTimeWatcher.IWY30SecondsListener, WYMediaReceiverErrorWatcher.IWYMediaDataErrorListener {
	/**
	 * One engine instance is shared by every WYAVChatMgr; the handler registered in
	 * setEngineHandler receives the callbacks for whichever session is current.
	 */
	private static SelmeLix mSelmeLix = SelmeLix.shareInstance();

	/**
	 * Every callback in wyavChatSccEH reads this without a null check, so it must be set before
	 * the engine is started and must stay set until onLeaveRoom has run.
	 */
	private WYAVChatSession mSession = null;

	private WYAVOption mWYAVOption = new WYAVOption();

	/**
	 * Set by onJoinRoom whatever the result. onLeaveRoom tears the video down only when this is
	 * true, so a leave that arrives before any join result skips destroyVideo.
	 */
	private boolean mIsOnJoinRoomCallBack;

	/**
	 * Appended after the current user id as "userId/resource" to form the member id reported on
	 * enter and leave.
	 */
	private String resource;

	/**
	 * 设置SCC 回调
	 */
	private void setEngineHandler() {
		VideoLog.d("videoDebugInfo", "startSelmeLix() ====> setEngineHandler" + "  [Thread Name :" + Thread.currentThread().getName() + "]");
		// Registers a new handler object each time. The engine's return value is only logged; a
		// failed registration does not stop startup.
		String result = "[setEngineHandlerResult :" + mSelmeLix.setEngineHandler(new wyavChatSccEH()) + "]";
		VideoLog.d("videoDebugInfo", "startSelmeLix() ====> setEngineHandler  " + result);
	}

	/**
	 * Adapts SCC engine callbacks into session state, call status changes, tracking events and
	 * WYAVChatEngineHelper notifications. Each override calls super before its own work.
	 */
	private class wyavChatSccEH extends ISelmeLixEvHandler {

		@Override
		public void onDisconnect(int errorType) {
			super.onDisconnect(errorType);
			VideoLog.d("videoDebugInfo", "onDisconnect =====> [result: " + errorType + "]");
			TraceManagerBridge.getInstance().onDisconnect(errorType);
			IWYAVTrackerManager.getInstance().onDisconnect(mSession.getRoomId() ,errorType);
			// Error type 300 is reported as a lost network connection; every other type becomes
			// the generic CHATDISCONNECT reason. The raw value is kept in the message.
			if (errorType == 300) {
				mSession.setEndReason(WYAVChatEndReason.NETISBROKEN);
				mSession.setEndReasonMsg("网络异常与服务器断开连接");
			} else {
				mSession.setEndReason(WYAVChatEndReason.CHATDISCONNECT);
				mSession.setEndReasonMsg("音视频 onDisconnect errorType ===> " + errorType);
			}
			// The end reason must be set before this notify call, because listeners receive the
			// session with that reason on it.
			WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
			hangup(WYAVChatHangupReason.ERR_ONDISCONNECT, errorType + "");
			exitVideo();
			// The status goes through eCallEnd and then eCallIdle, so that listeners see the end
			// before the manager becomes idle for the next call. The same pair is used on every
			// teardown path.
			changeStatus(CallStatus.eCallEnd);
			changeStatus(CallStatus.eCallIdle);
		}

		@Override
		public void onJoinRoom(long callID, int uid, int result) {
			super.onJoinRoom(callID, uid, result);
			mIsOnJoinRoomCallBack = true;
			VideoLog.d("videoDebugInfo", "onJoinRoom =====> [roomId: " + callID + "] [tbUid: " + uid + "] [result: " + result + "]");
			IWYAVTrackerManager.getInstance().onSelfJoinResult(mSession.getRoomId(),callID,uid, "[result : " + result + "]" + " [mIsOnJoinRoomCallBack : " + mIsOnJoinRoomCallBack + "]");
			// A nonzero result means the local join failed. The other side is told with an UNJOIN
			// message, the call is torn down, and the failure code is passed to the UI last.
			if (result != 0) {
				TraceManagerBridge.getInstance().onJoinRoom_error(
						result + "");
				sendVideoMessage(CallMessageDO.CallMessageEnum.UNJOIN, CallMessageDO.CallMessageNoticeEnum.UNJOIN, CallMessageDO.CallMessageAlertEnum.ALERT);
				hangup(WYAVChatHangupReason.ERR_JOIN_ROOM, result + "");
				exitVideo();
				changeStatus(CallStatus.eCallEnd);
				changeStatus(CallStatus.eCallIdle);
				WYAVChatEngineHelper.getInstance().notifyChatConnectFailed(result);
			} else {
				TraceManagerBridge.getInstance().onJoinRoom_suc();
				// Setup runs only if the status may move to eCallEstablish. If the move is
				// refused, the join is treated as a status error and the call is hung up.
				if (changeStatus(CallStatus.eCallEstablish)) {
					// JSTV rooms do not start the wait-for-doctor timeout. All other sub-business
					// types do, and onUserJoin stops it. getSubBizType must be non-null here.
					if (!mSession.getSubBizType().equals(ResourceType.SUBBIZTYPE_JSTV.toString())) {
						WYSccWaitDoctorJoinedWatcher.getInstance().startWaitTimeoutGoing();
					}
					// Enter tracking and the member status notice are best effort. Any exception
					// is swallowed, so recording and the connected notice still happen.
					try{
						IJupiterTrackManager.getInstance().changeVideoState(new JupiterEventTagDO(mSession.getRoomId(),"",WDVideoHandlerManager.getInstance().getCurrentUserId() ), WDVideoHandlerManager.getInstance().getCurrentUserId()+"/"+resource, "enter");
						WDVideoHandlerManager.getInstance().videoMemberStatusNotice(CallDOTools.creatVideoMemStatusDO(mSession.getRoomId(), WDVideoHandlerManager.getInstance().getCurrentUserId()+"/"+resource, "enter"), null);
					} catch (Exception e){
					}
					startRecord();
					// Maps the engine uid to the local participant before marking that participant
					// JOINED. Both updates go through the local user's uid.
					updateParticipantsTbUid(uid, mSession.getLocalUser().uid);
					updateParticipantsStatus(mSession.getLocalUser().uid, WYAVUserStatus.JOINED);
					WYAVChatEngineHelper.getInstance().notifyChatConnected(uid);
				} else {
					mSession.setEndReason(WYAVChatEndReason.STATUSERROR);
					mSession.setEndReasonMsg(WYAVChatHangupReason.ERR_CHANGE_CALLSTATUS.toString());
					WYAVChatEngineHelper.getInstance().notifyCloseVideo(mSession);
					hangup(WYAVChatHangupReason.ERR_CHANGE_CALLSTATUS, "当前状态为:" + mStatus);
					exitVideo();
					changeStatus(CallStatus.eCallEnd);
					changeStatus(CallStatus.eCallIdle);
				}
			}
		}

		@Override
		public void onLeaveRoom(int result) {
			super.onLeaveRoom(result);
			VideoLog.i("videoDebugInfo", "onLeaveRoom =====> [result: " + result + "]");
			IWYAVTrackerManager.getInstance().onSelfLeaved(mSession.getRoomId(), result);
			TraceManagerBridge.getInstance().onLeaveRoom();
			try{
				IJupiterTrackManager.getInstance().changeVideoState(new JupiterEventTagDO(mSession.getRoomId(),"",WDVideoHandlerManager.getInstance().getCurrentUserId() ),WDVideoHandlerManager.getInstance().getCurrentUserId()+"/"+resource, "left");
				WDVideoHandlerManager.getInstance().videoMemberStatusNotice(CallDOTools.creatVideoMemStatusDO(mSession.getRoomId(),WDVideoHandlerManager.getInstance().getCurrentUserId()+"/"+resource, "left"),null);
				VideoLog.d("videoDebugInfo", "[videoMemberStatusNotice() ====>]" + "[roomId : " + mSession.getRoomId() + "]" + "  [jid : " + WDVideoHandlerManager.getInstance().getCurrentUserId()+"/"+resource + "]" + "  [action :" + "left" + "]");
			} catch (Exception e){
				e.printStackTrace();
				VideoLog.e("videoDebugInfo", "[videoMemberStatusNotice() == >]" + e.getMessage());
			}
			// onLeaveRoom with no earlier onJoinRoom only logs and tracks; the video is not
			// destroyed.
			if (mIsOnJoinRoomCallBack) {
				destroyVideo();
			}
		}

		@Override
		public void onPlaybackVolumeIndication(int volume) {
			super.onPlaybackVolumeIndication(volume);
			VideoLog.d("videoDebugInfo", "onPlaybackVolumeIndication ====> [volume: " + volume + "]");
			WYAVChatEngineHelper.getInstance().notifyLocalAudioPlayVolume(
					volume);
		}

		@Override
		public void onRecordVolumeIndication(int volume) {
			super.onRecordVolumeIndication(volume);
			VideoLog.d("videoDebugInfo", "onRecordVolumeIndication ====> [volume: " + volume + "]");
			WYAVChatEngineHelper.getInstance().notifyLocalRecordVolume(volume);
		}

		@Override
		public void onUserAudioVolumeIndication(int tbUid, int volume) {
			super.onUserAudioVolumeIndication(tbUid, volume);
			VideoLog.d("videoDebugInfo", "onUserAudioVolumeIndication ====> [tbUid: " + tbUid + "] [volume: " + volume + "]");  
			// The tag says onUserVideoStart, but this is logged from the audio volume callback.
			VideoLog.d("videoDebugInfo", "onUserVideoStart =====> userInfo == "
					+ (mSession.getOtherUidMap().get(tbUid) == null ? "null "
					: mSession.getOtherUidMap().get(tbUid).toJSON().toString()));
			WYAVChatEngineHelper.getInstance().notifyUserAudioVolume(volume,
					tbUid, mSession.getOtherUidMap().get(tbUid));
		}

		@Override
		public void onRoomFailover(int state) {
			super.onRoomFailover(state);
			TraceManagerBridge.getInstance().onRoomFailover(state);
			VideoLog.d("videoDebugInfo",
					"onRoomFailover =====> state == " + state);
			WYAVChatEngineHelper.getInstance().notifyRoomFailover(state);
			IWYAVTrackerManager.getInstance().onRoomFailover(mSession.getRoomId(), state);
		}

		@Override
		public void onUserAudioStart(int tbUid) {
			super.onUserAudioStart(tbUid);
			VideoLog.d("videoDebugInfo", "onUserAudioStart =====> [tbUid: " + tbUid + "]");  
			TraceManagerBridge.getInstance().onUserAudioStart();
			// In silent mode, remote audio is never subscribed. The user is still marked as
			// audio-started and listeners are still told.
			if (mWYAVOption != null && !mWYAVOption.isSilence) {
				mSelmeLix.subscribeAudio(tbUid);
			}
			WYAVUserInfo info = mSession.getOtherUidMap().get(tbUid);
			if (null != info) {
				info.isAudioStart = true;
			}
			VideoLog.d("videoDebugInfo", "onUserAudioStart =====> userInfo == "
							+ (null == info ? "null " : info.toJSON()
									.toString()));
			updateParticipantsAudio(tbUid, true);
			WYAVChatEngineHelper.getInstance().notifyUserAudioStart(tbUid, info);
		}

		@Override
		public void onSnapshot(int tbUid, String sourceId, byte[] data,
				int dataLen, SccVideoFormat format) {
			super.onSnapshot(tbUid, sourceId, data, dataLen, format);
			VideoLog.i("videoDebugInfo", "onSnapshot ====> [tbUid:" + tbUid + "]");  
			WYAVChatEngineHelper.getInstance().notifyOnSnapshot(
					findWyUidByParticipants(tbUid), sourceId, data, dataLen,
					format);
		}

		@Override
		public void onUserAudioStop(int tbUid) {
			super.onUserAudioStop(tbUid);
			VideoLog.d("videoDebugInfo", "onUserAudioStop =====> [tbUid: " + tbUid + "]");  
			TraceManagerBridge.getInstance().onUserAudioStop();
			// Unsubscribes even when the audio was never subscribed because of silent mode.
			mSelmeLix.unsubscribeAudio(tbUid);
			WYAVUserInfo info = mSession.getOtherUidMap().get(tbUid);
			if (null != info) {
				info.isAudioStart = false;
			}
			VideoLog.d("videoDebugInfo", "onUserAudioStop =====> userInfo == "
							+ (null == info ? "null " : info.toJSON()
									.toString()));
			updateParticipantsAudio(tbUid, false);
			WYAVChatEngineHelper.getInstance().notifyUserAudioStop(tbUid, info);
		}

		@Override
		public void onUserFirstVideoFrame(int tbUid, String sourceId,
				int width, int height, int rotation) {
			super.onUserFirstVideoFrame(tbUid, sourceId, width, height,
					rotation);
			VideoLog.i("videoDebugInfo", "onUserFirstVideoFrame ====> [uid:" + tbUid + "]");  
			TraceManagerBridge.getInstance().onUserFirstVideoFrame("");
			WYAVChatEngineHelper.getInstance().notityOnUserFirstVideoFrame(
					tbUid, sourceId, width, height, rotation);
		}

		@Override
		public void onUserVideoSizeChanged(int tbUid, String sourceId,
				int width, int height, int rotation) {
			super.onUserVideoSizeChanged(tbUid, sourceId, width, height,
					rotation);
			VideoLog.i("videoDebugInfo", "onUserVideoSizeChanged ====> [uid:" + tbUid + "]");  
			WYAVChatEngineHelper.getInstance().notityOnUserVideoSizeChanged(
					tbUid, sourceId, width, height, rotation);
		}

		@Override
		public void onUserJoin(int tbUid, String userDisplayName, String userData) {
			super.onUserJoin(tbUid, userDisplayName, userData);
			VideoLog.d("videoDebugInfo", "onUserJoin =====> [tbUid: " + tbUid + "]" + " [userDisplayName: " + userDisplayName + "]" + " [userData: " + userData + "]");  
			TraceManagerBridge.getInstance().onUserJoin();
			// The first remote join of the session stamps the voice timer. Only upmain
			// sub-business types start the 30-second watcher, with this manager as listener.
			if (!mSession.isStartChronometerTime()) {
				mSession.setChroVoiceTime(System.currentTimeMillis());
				if (WYSccTypeUtils.isUpmain(mSession.getSubBizType())) {
					WYSccTimeWatcher.getInstance().setListener(WYAVChatMgr.this);
					WYSccTimeWatcher.getInstance().start();
				}
			}
			IWYAVTrackerManager.getInstance().onUserJoined(mSession.getRoomId(), tbUid, userDisplayName, userData);
			// If userData is empty or not valid JSON, a blank WYAVUserInfo is used, so info is
			// never null after this point. The null checks below never take their null branch.
			WYAVUserInfo info = new WYAVUserInfo();
			try {
				if (!TextUtils.isEmpty(userData)) {
					info = new WYAVUserInfo().parseFromJSON(new JSONObject(userData));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Any remote join counts as the doctor having joined and stops the timeout started in
			// onJoinRoom.
			WYSccWaitDoctorJoinedWatcher.getInstance().stopWaitTimeoutGoing();
			try{
				IJupiterTrackManager.getInstance().changeVideoState(new JupiterEventTagDO(mSession.getRoomId(),"",WDVideoHandlerManager.getInstance().getCurrentUserId() ), info.uid, "enter");
				WDVideoHandlerManager.getInstance().videoMemberStatusNotice(CallDOTools.creatVideoMemStatusDO(mSession.getRoomId(),info.uid, "enter"),null);
			} catch (Exception e){
				VideoLog.e("videoDebugInfo", e.getMessage());
			}
			VideoLog.d("videoDebugInfo", "onUserJoin =====> userInfo == "
							+ (null == info ? "null --> userData =="
									+ userData : info.toJSON().toString()));
			// Replaces any entry already stored for the same tbUid, so a repeated join overwrites
			// the earlier info.
			mSession.getOtherUidMap().put(tbUid, info);
			updateParticipantsMember(tbUid, info);
			if (null != info) {
				updateParticipantsStatus(info.uid, WYAVUserStatus.JOINED);
			}
			WYAVChatEngineHelper.getInstance().notifyUserJoined(tbUid,
					userDisplayName, info);
		}

		@Override
		public void onUserLeave(int tbUid, int reason) {
			super.onUserLeave(tbUid, reason);
			VideoLog.d("videoDebugInfo", "onUserLeave =====> [tbUid: " + tbUid + "]" + "  [cause: " + reason + "]");  
			TraceManagerBridge.getInstance().onUserLeave(tbUid, reason);
			// info is null if this tbUid never joined or has already left. The tracking call
			// inside the try then throws, and the exception is swallowed.
			WYAVUserInfo info = mSession.getOtherUidMap().get(tbUid);
			IWYAVTrackerManager.getInstance().onUserLeave(mSession.getRoomId(),null==info?null:info.uid, tbUid, reason);
			try{
				IJupiterTrackManager.getInstance().changeVideoState(new JupiterEventTagDO(mSession.getRoomId(),"",WDVideoHandlerManager.getInstance().getCurrentUserId() ), info.uid, "left");
				WDVideoHandlerManager.getInstance().videoMemberStatusNotice(CallDOTools.creatVideoMemStatusDO(mSession.getRoomId(),info.uid, "left"),null);
			} catch (Exception e){
					e.printStackTrace();
			}
			VideoLog.d("videoDebugInfo", "onUserAudioStop =====> userInfo == "
							+ (null == info ? "null " : info.toJSON()
									.toString()));
			if (null != info) {
				updateParticipantsStatus(info.uid, WYAVUserStatus.LEAVED);
			}
			// Removed after the LEAVED status update and before the UI notice. Later callbacks for
			// this tbUid will find no info.
			mSession.getOtherUidMap().remove(tbUid);

			WYAVChatEngineHelper.getInstance().notifyUserLeft(tbUid, info);
			String contentStr = "";
			// Reason 1 is treated as a drop: P2P gets a fixed text and MULTI gets the user's name.
			// Any other reason produces text only in MULTI rooms. Otherwise an empty string is
			// still sent to the UI.
			if (reason == 1) {
				if(mSession.getRoomType() == WYAVChatRoomType.P2P ){//一对一
					contentStr = "对方已掉线,请稍后回拨";
				} else if(mSession.getRoomType() == WYAVChatRoomType.MULTI){ //多人
					contentStr = StringUtils.subName(info.name) + "已掉线,请稍后回拨";
				}
			} else if (mSession.getRoomType() == WYAVChatRoomType.MULTI) {
				contentStr = StringUtils.subName(info.name) + "已退出";
			}
			WYAVChatEngineHelper.getInstance().notifyReceiveVideoMessage(contentStr);
		}

		@Override
		public void onUserVideoStart(int tbUid, String sourceId) {
			super.onUserVideoStart(tbUid, sourceId);
			IWYAVTrackerManager.getInstance().onUserVideoStart(mSession.getRoomId(), tbUid, sourceId);
			VideoLog.d("videoDebugInfo", "onUserVideoStart =====> [tbUid: " + tbUid + "]" + " [sourceID: " + sourceId + "]");  
			WYAVUserInfo info = mSession.getOtherUidMap().get(tbUid);
			if (null != info) {
				info.isVideoStart = true;
			}
			updateParticipantsVideo(tbUid, true);
			WYAVChatEngineHelper.getInstance().notifyUserVideoStart(tbUid,
					sourceId, info);
			VideoLog.d("videoDebugInfo", "onUserVideoStart =====> userInfo == "
							+ (null == info ? "null " : info.toJSON()
									.toString()));
		}

		@Override
		public void onUserVideoStop(int tbUid, String sourceId) {
			super.onUserVideoStop(tbUid, sourceId);
			VideoLog.d("videoDebugInfo", "onUserVideoStop =====> [tbUid: " + tbUid + "]" + " [sourceID: " + sourceId + "]");  
			WYAVUserInfo info = mSession.getOtherUidMap().get(tbUid);
			if (null != info) {
				info.isVideoStart = false;
			}
			updateParticipantsVideo(tbUid, false);
			WYAVChatEngineHelper.getInstance().notifyUserVideoStop(tbUid,
					sourceId, info);
			VideoLog.d("videoDebugInfo", "onUserVideoStop =====> userInfo == "
							+ (null == info ? "null " : info.toJSON()
									.toString()));
			IWYAVTrackerManager.getInstance().onUserVideoStop(mSession.getRoomId(), tbUid, sourceId);
		}

		@Override
		public void onNetworkQuality(int sendQuality, int rcvQuality) {
			super.onNetworkQuality(sendQuality, rcvQuality);
			VideoLog.i("videoDebugInfo", "onNetworkQuality ====> [sendQuality:" + sendQuality
					+ "]" + " [recvQuality:" + rcvQuality + "]");
			WYAVChatEngineHelper.getInstance().notifyOnNetworkQuality(
					sendQuality, rcvQuality);
			/**
			 * ############等级############ 4: Best 3: 出现卡顿，可接受 2: 勉强可交流 1: 不能交流
			 * #########################
			 */
			if (sendQuality < 2) { // 异常网络
				VideoLog.i("videoDebugInfo", "onNetworkQuality ====> 网络不佳，开始倒计时");
				WYSccNetQualityWatcher.getInstance().startLocalTimeGoing();
			} else {
				VideoLog.i("videoDebugInfo", "onNetworkQuality ====> 网络好，取消倒计时");
				WYSccNetQualityWatcher.getInstance().stopLocalTimeGoing();
			}

			if (rcvQuality < 2) {
				WYSccNetQualityWatcher.getInstance().startRemoteTimeGoing();
			} else {
				WYSccNetQualityWatcher.getInstance().stopRemoteTimeGoing();
			}

		}

		@Override
		public void onVideoDeviceStateChange(String deviceName,
				int deviceType, int deviceState) {
			super.onVideoDeviceStateChange(deviceName, deviceType, deviceState);
			VideoLog.i("videoDebugInfo", "onVideoDeviceStateChange ====> [deviceID:" + deviceName + "]");  
			WYAVChatEngineHelper.getInstance().notifyVideoDeviceStateChange(
					deviceName, deviceType, deviceState);
		}
	}
}
