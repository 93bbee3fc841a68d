/*
 * Holds the three fields of a Jupiter system message's content JSON: a type, an id and an inner
 * msg string that JupiterManager parses again as JSON. Instances come only from getInstance, since
 * the constructor is private.
 */
package com.talriro.video.base.jupiter;

import android.text.TextUtils;

import com.talriro.video.base.tool.VideoLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * jupiter消息内容
 * 
 */
public class JupiterMessageContent {
	/** 消息类型 */
	private int msgType;
	/** 消息id */
	private long messageId;
	/** 消息 */
	private String msg;

	/** 私有构造函数 */
	private JupiterMessageContent(int type, long msgId, String msg) {
		this.msgType = type;
		this.messageId = msgId;
		this.msg = msg;
	}

	/**
	 * get instance
	 * 
	 * @param json
	 */
	public static JupiterMessageContent getInstance(String json) {
		if (TextUtils.isEmpty(json)) {
			VideoLog.e("videoDebugInfo", "json: 为空" + json);
			return null;
		}
		try {
			// Missing fields do not fail here but fall back to 0 for msgType and messageId and an
			// empty string for msg, which createVideoNotify then rejects as empty.
			JSONObject jsonObject = new JSONObject(json);
			int msgType = jsonObject.optInt("msgType");
			long messageId = jsonObject.optLong("messageId");
			String msg = jsonObject.optString("msg");

			return new JupiterMessageContent(msgType, messageId, msg);
		} catch (JSONException e) {
			e.printStackTrace();
			VideoLog.e("videoDebugInfo", "json 解析异常" + e.getMessage());
		}
		return null;
	}

	public long getMessageId() {
		return messageId;
	}

	public String getMsg() {
		return msg;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	@Override
	public String toString() {
		return "JupiterMessageContent{" +
				"msgType=" + msgType +
				", messageId=" + messageId +
				", msg='" + msg + '\'' +
				'}';
	}
}
