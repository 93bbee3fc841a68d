/*
 * Receives Jupiter IM system messages, turns video-related ones into typed VideoNotify objects and
 * hands them to listeners registered per provider key. registerListener must run first: it stores
 * the Application used as the listeners' Context and subscribes to the SDK's channel-status and
 * system-message callbacks. An incoming message flows from handleMessage to handleVideoMessage to
 * createVideoNotify. That method builds the notify from the inner JSON, reports tracking events
 * through reportFlows and then calls dispatchSystemMessage. The listener map is guarded by
 * synchronizing on itself, and the latest channel status is cached for getChannelStatusValue.
 */
package com.talriro.video.base.jupiter;

import android.app.Application;
import android.text.TextUtils;

import com.talriro.jupiter.callback.OnIMChannelStatusListener;
import com.talriro.jupiter.callback.OnIMSystemMessageListener;
import com.talriro.jupiter.client.WDManager;
import com.talriro.jupiter.client.WDSystemMessage;
import com.talriro.jupiter.constant.ChannelStatus;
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
import com.talriro.video.base.tracker.VideoTracker;
import com.talriro.video.base.tracker.jupiterTracker.IJupiterTrackManager;
import com.talriro.video.base.tracker.jupiterTracker.JupiterEventTagDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One enum constant makes the manager a process-wide singleton, so the listener map, channel
 * status and Application below are shared by every caller.
 */
public enum JupiterManager {
	INSTANCE;

	private static final String TAG = "JupiterManager";

	public static String TYPE_TB = "tb";
	public static String TYPE_SCC = "scc";
	public static String TYPE_TX = "tx";

	/** 最新的IM链接状态 */
	private ChannelStatus mChannelStatus;

	/** SystemMessageListener */
	private HashMap<String, OnDispatchVideoNotifyListener> mSystemMessageListeners = new HashMap<>();

	/**
	 * Assigned in registerListener and handed to each listener as its Context; null until that
	 * call.
	 */
	private Application mApplication;

	/**
	 * create video notify, and send message
	 * 
	 * @param type
	 * @param message
	 */
	private void createVideoNotify(int type, String message) {
		// Called with the inner message type and JSON text; returns quietly on empty text,
		// unparseable JSON or a type with no mapping, logging each case.
		VideoLog.d(TAG, "JupiterManager--createVideoNotify ====> ");
		VideoLog.d(TAG, "msgType ====> " + type);
		VideoLog.d(TAG, "message ====> " + message);
		if (TextUtils.isEmpty(message)) {
			VideoLog.log(TAG, "createVideoNotify message ====> 为空");
			return;
		}
		try {
			// Parsing happens before the type is checked, so malformed JSON is rejected by the
			// catch below even for types that would not be handled.
			JSONObject json = new JSONObject(message);
			VideoNotify videoNotify = null;
			// Each known type picks a notify class and a videoType that reportFlows switches on;
			// for example 7103 gives VideoCloseNotify with videoType 4, which reportFlows reports
			// as receiveCloseMeetingCMD.
			switch (type) {
			case 7101:
				videoNotify = new VideoEntryNotify();
				videoNotify.videoType = 2;
				break;
			case 7102:
				videoNotify = new VideoOpsNotify();
				videoNotify.videoType = 3;
				break;
			case 7103:
				videoNotify = new VideoCloseNotify();
				videoNotify.videoType = 4;
				break;
			case 7100:
				// Only this notify also receives the raw message text in its constructor, in
				// addition to parseJSONObject below.
				videoNotify = new VideoPagePopNotify(message);
				videoNotify.videoType = 1;
				break;
			case 7501:
				videoNotify = new VideoSendMessageNotify();
				videoNotify.videoType = 7;
				break;
			case 7104:
				videoNotify = new VideoRefuseNotify();
				videoNotify.videoType = 6;
				break;
			case 7301:
				videoNotify = new VideoInfoNotify();
				videoNotify.videoType = 5;
				break;
			case 7601:
				videoNotify = new VideoTransformModelNotify();
				videoNotify.videoType = 8;
				break;
			default:
				break;
			}
			if (videoNotify != null) {
				VideoLog.e(TAG, "createVideoNotify ====> [videoNotify ：" + videoNotify.toString() + "]");
				// The notify is given the JSON before reportFlows and dispatch, since those read
				// its fields such as provider, roomId and rid.
				videoNotify.parseJSONObject(json);
				// 上报流程
				reportFlows(videoNotify);
				dispatchSystemMessage(videoNotify);
			} else {
				VideoLog.log(TAG, "createVideoNotify ====> [videoNotify ：为空]");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			VideoLog.log(TAG, "createVideoNotify ====> [message 解析异常：" + e.getMessage() + "]");
		}
	}

	/**
	 * dispatch system message
	 * 
	 * @param videoNotify
	 */
	private void dispatchSystemMessage(VideoNotify videoNotify) {
		VideoLog.d("videoDebugInfo", "dispatchSystemMessage ===> [videoNotify : " + (videoNotify == null ? "为空" : videoNotify.toString()) + "]");
		// The whole lookup and delivery runs under the map's lock, so add, remove and clear from
		// other threads wait until every listener has returned.
		synchronized (mSystemMessageListeners) {
			VideoLog.d(TAG, "JupiterManager --- VideoNotify =====> " + videoNotify);
			if (videoNotify == null) {
				VideoLog.log(TAG, "JupiterManager --- VideoNotify =====> 为空");
				return;
			}
			// 根据provider获取对应的监听器列表
			List<OnDispatchVideoNotifyListener> listeners = listSystemMessageListener(videoNotify.provider);

			// 监听器不为空且容量大于0
			if (listeners != null && listeners.size() > 0) {

				VideoLog.d(TAG, "JupiterManager --- listener size =====> " + listeners.size());

				// 遍历分发消息通知
				for (OnDispatchVideoNotifyListener listener : listeners) {
					VideoLog.d(TAG, "dispatchSystemMessage =====> [listener name : " + listener.getClass().getName() + "]");
					// The list is a fresh copy, so a listener that adds or removes listeners from
					// inside this callback does not disturb the loop; the lock is reentrant on the
					// same thread.
					listener.onReceiveVideoNotify(mApplication, videoNotify);
				}
			}
			// 没有监听器
			else {
				VideoLog.d(TAG, "dispatchSystemMessage ====> OnDispatchVideoNotifyListener of " + videoNotify.provider + " ===> no listener");
			}
		}
	}

	/**
	 * get manager instance
	 * 
	 * @return
	 */
	public static JupiterManager getInstance() {
		return JupiterManager.INSTANCE;
	}

	/**
	 * get SystemMessageListener
	 * 
	 * @param key
	 * @return
	 */
	private OnDispatchVideoNotifyListener getSystemMessageListener(String key) {
		return (!TextUtils.isEmpty(key) && mSystemMessageListeners.containsKey(key)) ? mSystemMessageListeners.get(key) : null;
	}

	/**
	 * handle message from jupiter
	 * 
	 * @param message
	 */
	private void handleMessage(WDSystemMessage message) {
		// Only messages whose type is ServerNotice go on to video handling; a null message is
		// logged as such and then dropped by isVideoMessage.
		VideoLog.d(TAG, "handleMessage ===> [message.type : " + (message == null ? "message 为 空" : message.getSystemMsgType().getValue()) + "]");
		// 判断消息是否为视频消息
		if (JupiterUtil.isVideoMessage(message)) {
			// 处理视频消息
			handleVideoMessage(message);
		}
	}

	/**
	 * handle offline System message
	 * 
	 * @param message
	 *            from jupiter
	 */
	private void handleOfflineSysMessage(WDSystemMessage message) {
		try {
			JupiterMessageContent mc = JupiterMessageContent.getInstance(message.getContent());
			if (mc == null) {
				return;
			}
			JSONObject jMsg = new JSONObject(mc.getMsg());
			JSONArray jList = jMsg.getJSONArray("list");
			for (int i = 0; i < jList.length(); i++) {
				JSONObject jsonObject = jList.getJSONObject(i);
				if (jsonObject != null) {
					int type = jsonObject.optInt("syncMsgType");
					// 判断消息类型是否为视频消息
					if (type >= 7000 && type < 8000) {
						// video notify message
						VideoLog.d("videoDebugInfo", "离线消息，type is " + type + ", content is " + jsonObject.toString());
						isOfflineMessageTimeout(type, jsonObject);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * handle video message
	 * 
	 * @param message
	 */
	private void handleVideoMessage(WDSystemMessage message) {
		// system message content
		JupiterMessageContent messageContent = JupiterMessageContent.getInstance(message.getContent());
		// A content string that is empty or not a JSON object yields null here, and the message is
		// dropped before tracking.
		if (messageContent == null) {
			VideoLog.log(TAG, "handleVideoMessage  [messageContent 为空] ");
			return;
		}

		//埋点
		Map<String,Object> paramsMap = new HashMap<String,Object>();
		// The monitor event records every parsed video message, including types createVideoNotify
		// will later ignore.
		paramsMap.put("messageType", messageContent.getMsgType());
		paramsMap.put("data", messageContent.getMsg());
		VideoTracker.getInstance().monitor("video_echat_handlemessage",paramsMap);


		// create video Notify and dispatch
		createVideoNotify(messageContent.getMsgType(), messageContent.getMsg());
	}

	/**
	 * list SystemMessageListeners together with key is provided as provider
	 * 
	 * @param key
	 * @return
	 */
	private List<OnDispatchVideoNotifyListener> listSystemMessageListener(String key) {
		// Returns a new list on every call: the one listener for a registered non-empty key, every
		// listener when the key is empty, and an empty list for an unregistered key; for example
		// provider "a" with only "b" registered gets no listener, while an empty provider reaches
		// "b".
		ArrayList<OnDispatchVideoNotifyListener> listeners = new ArrayList<>();

		// key 有对应的监听器
		if (!TextUtils.isEmpty(key) && mSystemMessageListeners.containsKey(key)) {
			listeners.add(mSystemMessageListeners.get(key));
		}
		// 空 key
		else if (TextUtils.isEmpty(key)) {
			for (Map.Entry<String, OnDispatchVideoNotifyListener> entry : mSystemMessageListeners.entrySet()) {
				listeners.add(entry.getValue());
			}
		}
		VideoLog.d(TAG, "listSystemMessageListener ===> [list.size : " + listeners.size() + "]");
		return listeners;
	}

	/**
	 * register a ChannelStatusListener for IM channel status call back
	 */
	private void registerChannelStatusListener() {
		// Keeps mChannelStatus equal to the most recent status the SDK reports; the timestamp
		// argument is not used.
		WDManager.getInstance().addChannelStatusListener(new OnIMChannelStatusListener() {
			@Override
			public void onChannelStatus(ChannelStatus channelStatus, long ts) {
				VideoLog.d(TAG, "jupiter received channel status ====> " + channelStatus.getVal());
				mChannelStatus = channelStatus;
			}
		});
	}

	/**
	 * register system message listener,get system messages from Jupiter
	 */
	private void registerSystemMessageListener() {
		WDManager.getInstance().addSystemMessageListener(new OnIMSystemMessageListener() {

			@Override
			public void onSystemMessageReceived(WDSystemMessage message) {
				if (message == null) {
					return;
				}
				// Only the logging is guarded, so an exception thrown while reading the type for
				// the log does not stop handleMessage from running.
				try {
					VideoLog.d(TAG, "jupiter received system message content ====> " + message.getContent());
					VideoLog.d(TAG, "jupiter received system message type ====> " + message.getSystemMsgType().getValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// 不处理离线消息
				handleMessage(message);
			}
		});
	}

	/**
	 * report flows
	 * 
	 * @param notify
	 */
	private void reportFlows(VideoNotify notify) {
		// Only videoType 2, 3, 4 and 6 produce tracking events, each tagged with the room id, the
		// current user id and the notify's rid; other types are dispatched without a report.
		switch (notify.videoType) {
			case 4:
				IJupiterTrackManager.getInstance().receiveCloseMeetingCMD(new JupiterEventTagDO(notify.roomId, null, WDVideoHandlerManager.getInstance().getCurrentUserId()), notify.rid);
				break;
			case 2:
				// The cast relies on createVideoNotify pairing videoType 2 with VideoEntryNotify;
				// likewise 6 is paired with VideoRefuseNotify below.
				IJupiterTrackManager.getInstance().receiveEnterMeetingCMD(new JupiterEventTagDO(notify.roomId, ((VideoEntryNotify) notify).model, WDVideoHandlerManager.getInstance().getCurrentUserId()), notify.rid);
				break;
			case 3:
				IJupiterTrackManager.getInstance().receiveCloseInvitationView(new JupiterEventTagDO(notify.roomId, "", WDVideoHandlerManager.getInstance().getCurrentUserId()), notify.rid);
				break;
			case 6:
				IJupiterTrackManager.getInstance().receiveRejectCMD(new JupiterEventTagDO(notify.roomId, null, WDVideoHandlerManager.getInstance().getCurrentUserId()), notify.rid, ((VideoRefuseNotify) notify).jid);
				break;
		}
	}

	/**
	 * add system message listener
	 * 
	 * @param key
	 * @param listener
	 */
	public void addSystemMessageListener(String key, OnDispatchVideoNotifyListener listener) {
		// One listener per key: registering under an existing key replaces the previous listener,
		// and an empty key or null listener is ignored.
		synchronized (mSystemMessageListeners) {
			// key 不为空且 listener 不为空
			if (!TextUtils.isEmpty(key) && listener != null) {
				mSystemMessageListeners.put(key, listener);
			}
		}
	}

	public int getChannelStatusValue() {
		// Returns UNKNOW's value until the channel-status callback has fired at least once.
		if (mChannelStatus == null) {
			return ChannelStatus.UNKNOW.getVal();
		} else {
			return mChannelStatus.getVal();
		}
	}

	/**
	 * detect offline message is timeout message
	 *
	 * @param type
	 * @param json
	 */
	public void isOfflineMessageTimeout(int type, JSONObject json) {
		if (json == null) {
			return;
		}
		// A missing ts or currTs defaults to the current time, and the notify is built only when
		// currTs minus ts is at most 60000; for example ts 1000 with currTs 61000 passes, while
		// currTs 61001 is dropped.
		long messageTimestamp = json.optLong("ts", System.currentTimeMillis());
		long currTs = json.optLong("currTs", System.currentTimeMillis());
		if ((currTs - messageTimestamp) <= 60000) {
			createVideoNotify(type, json.toString());
		}
	}

	/**
	 * register listeners,ChannelStatusListener for IM channel status call back
	 * SystemMessageListener for handling messages
	 */
	public void registerListener(Application application) {
		VideoLog.d("videoDebugInfo", "registerListener enter...");

		// The Application is stored before subscribing, so a message delivered right after
		// registration already has a Context to pass to listeners.
		this.mApplication = application;
		this.registerChannelStatusListener();
		this.registerSystemMessageListener();
	}

	/**
	 * remove all of the system message listeners
	 */
	public void removeAllSystemMessageListener() {
		synchronized (mSystemMessageListeners) {
			mSystemMessageListeners.clear();
		}
	}

	/**
	 * remove special system message listener
	 * 
	 * @param key
	 */
	public void removeSystemMessageListener(String key) {
		synchronized (mSystemMessageListeners) {
			// key 不为空且包含
			if (!TextUtils.isEmpty(key) && mSystemMessageListeners.containsKey(key)) {
				mSystemMessageListeners.remove(key);
			}
		}
	}
}
