/*
 * Classifies Jupiter system messages by their SystemMsgType, treating ServerNotice as a video
 * message and OfflineMsgReceived as an offline message; a null message is neither.
 */
package com.talriro.video.base.jupiter;

import com.talriro.jupiter.client.WDSystemMessage;

/**
 * 
 * jupiter 工具类
 * 
 */
public class JupiterUtil {

	/**
	 * 判断是否为离线系统消息
	 * 
	 * @param message
	 *            系统消息
	 * @return
	 */
	public static boolean isOfflineSysMessage(final WDSystemMessage message) {
		if (message == null) {
			return false;
		}
		boolean isOfflineSysMessage = (message.getSystemMsgType() == WDSystemMessage.SystemMsgType.OfflineMsgReceived);
		return isOfflineSysMessage;
	}

	/**
	 * 判断是否为视频消息
	 * 
	 * @param message
	 *            系统消息
	 * @return
	 */
	public static boolean isVideoMessage(final WDSystemMessage message) {
		if (message == null) {
			return false;
		}
		// JupiterManager.handleMessage relies on this check, so only ServerNotice messages reach
		// video parsing.
		boolean isVideoMessage = (message.getSystemMsgType() == WDSystemMessage.SystemMsgType.ServerNotice);
		return isVideoMessage;
	}

}
