/*
 * Builds the app's notification bean from a JPush NotificationMessage, and carries only a priority
 * field.
 */
package com.tellerel.ydjk.base.message.entity;

import cn.jpush.android.api.NotificationMessage;

/**
 * 项目里使用的自定义的消息通知bean对象，由JPush的NotificationMessage创建
 */
public class NotificationEntity {
	/**
	 * Every entity starts at priority 5, and fromNotification leaves it unchanged.
	 */
	public int priority = 5;

	/**
	 * message must not be null, because its fields are read directly.
	 */
	public static NotificationEntity fromNotification(final NotificationMessage message) {
		NotificationEntity entity = new NotificationEntity();
		// 读取通知的各项数据，未写入entity
		String msgId = message.msgId;
		int notificationId = message.notificationId;
		int notificationType = message.notificationType;
		String notificationTitle = message.notificationTitle;
		String notificationContent = message.notificationContent;
		String extras = message.notificationExtras;

		// Taken from the local clock at conversion time, in epoch milliseconds, rather than from
		// the message.
		long timestamp = System.currentTimeMillis();
		String smallIcon = message.notificationSmallIcon;
		return entity;
	}
}
