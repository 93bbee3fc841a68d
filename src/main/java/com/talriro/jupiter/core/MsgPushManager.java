/*
 * Receives chat, system and channel-status callbacks from WDNativeManager and forwards each one to
 * the listener registered for its kind. When no listener is set, or the listener call throws, the
 * same payload goes out as an explicit broadcast to WDPushBroadcast in this app, so it still
 * reaches the receiver side. It also remembers the last channel status and wraps UserInfoUtils for
 * the stored token and user id.
 */
package com.talriro.jupiter.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.talriro.jupiter.IWDChannelStatusListener;
import com.talriro.jupiter.IWDMessageListener;
import com.talriro.jupiter.IWDRoomMessageListener;
import com.talriro.jupiter.IWDSystemMessageListener;
import com.talriro.jupiter._native.WDNativeManager;
import com.talriro.jupiter.callback.OnChannelStatusChangeListener;
import com.talriro.jupiter.callback.OnChatMsgListener;
import com.talriro.jupiter.callback.OnSysMsgListener;
import com.talriro.jupiter.log.Logs;
import com.talriro.jupiter.utils.UserInfoUtils;

public class MsgPushManager implements OnChatMsgListener, OnSysMsgListener, OnChannelStatusChangeListener {

    private IWDMessageListener chatMsgListener;
    private IWDSystemMessageListener sysMsgListener;
    private IWDChannelStatusListener channelStatusListener;
    private IWDRoomMessageListener roomMessageListener;
    private Context context;

    private static final String TAG = "MsgPushManager";

    public static final String KEY_BROADCAST_MSG_TYPE = "key_broadcast_msg_type";
    public static final String KEY_BROADCAST_MSG_CONTENT = "key_broadcast_msg_content";
    public static final String KEY_BROADCAST_CHANNEL_STATUS = "key_broadcast_channel_status";
    public static final String KEY_BROADCAST_CHANNEL_LASTLOGINEDTS = "key_broadcast_channel_lastLoginedTs";

    /**
     * Codes written under KEY_BROADCAST_MSG_TYPE; they are all positive, and the receiver drops an
     * intent whose type reads as -1.
     */
    public enum MsgPushType {
        CHAT_MSG(1),
        SYS_MSG(2),
        CHANNEL_STATUS(3),
        ROOM_MSG(4);

        private int val;

        MsgPushType(int val) {
            this.val = val;
        }

        public int getVal() {
            return val;
        }
    }

    /**
     * Last status seen by onChannelStatus, 0 until the first callback, and updated even when
     * delivery falls back to a broadcast.
     */
    private int currentChannelStatus = 0;

    /**
     * Registers for all three native callbacks at once, so pushes that arrive before any listener
     * is set go straight to the broadcast path.
     */
    public MsgPushManager(Context context) {
        this.context = context;
        WDNativeManager.registerMessageListener(this);
        WDNativeManager.registerSystemMessageListener(this);
        WDNativeManager.registerChannelStatusListener(this);
    }

    /**
     * The explicit component plus setPackage keep the broadcast inside this app. Message types
     * pass -1 for status and timestamp, and channel status passes null content, so the receiver
     * always reads the same four extras.
     */
    private void sendBroadcastMsgWhenAIDLFailed(int pushType, String content, int channelStatus, long lastLoginedTs) {
        String action = "com.jupiter.push.msg.action_" + context.getPackageName();
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(this.context, WDPushBroadcast.class));
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_BROADCAST_MSG_TYPE, pushType);
        intent.putExtra(KEY_BROADCAST_MSG_CONTENT, content);
        intent.putExtra(KEY_BROADCAST_CHANNEL_STATUS, channelStatus);
        intent.putExtra(KEY_BROADCAST_CHANNEL_LASTLOGINEDTS, lastLoginedTs);
        this.context.sendBroadcast(intent);
    }

    public void registerChatMessageListener(IWDMessageListener listener) {
        this.chatMsgListener = listener;
    }

    /**
     * Besides clearing the field this calls WDNativeManager.unRegisterMessageListener, while the
     * register method only sets the field.
     */
    public void unRegisterChatMessageListener() {
        this.chatMsgListener = null;
        WDNativeManager.unRegisterMessageListener();
    }

    public void registerSystemMessageListener(IWDSystemMessageListener systemMessageListener) {
        this.sysMsgListener = systemMessageListener;
    }

    public void unRegisterSystemMessageListener() {
        this.sysMsgListener = null;
        WDNativeManager.unRegisterSystemMessageListener();
    }

    public void registerChannelStatusListener(IWDChannelStatusListener statusListener) {
        this.channelStatusListener = statusListener;
    }

    public void unRegisterChannelStatusListener() {
        this.channelStatusListener = null;
        WDNativeManager.unRegisterChannelStatusListener();
    }

    public void registerRoomMessageListener(IWDRoomMessageListener roomMessageListener) {
        this.roomMessageListener = roomMessageListener;
    }

    /**
     * Only clears the field; unlike the other unregister methods it makes no WDNativeManager call.
     */
    public void unRegisterRoomMessageListener() {
        this.roomMessageListener = null;
    }

    /**
     * Example: with chatMsgListener null, data "x" is broadcast as type 1 with status -1 and
     * timestamp -1; if the listener throws, the same broadcast follows the stack trace.
     */
    @Override
    public void onMessageReceived(String data) {
        if (this.chatMsgListener != null) {
            try {
                this.chatMsgListener.onMessageReceived(data);
            } catch (Exception e) {
                e.printStackTrace();
                sendBroadcastMsgWhenAIDLFailed(MsgPushType.CHAT_MSG.getVal(), data, -1, -1);
                Logs.logError(TAG, "onMessageReceived", "onMessageReceived >>> RemoteException");
            }
        } else {
            sendBroadcastMsgWhenAIDLFailed(MsgPushType.CHAT_MSG.getVal(), data, -1, -1);
        }
    }

    @Override
    public void onSystemMessageReceived(String msgContent) {
        if (this.sysMsgListener != null) {
            try {
                this.sysMsgListener.onSystemMessageReceived(msgContent);
            } catch (Exception e) {
                e.printStackTrace();
                sendBroadcastMsgWhenAIDLFailed(MsgPushType.SYS_MSG.getVal(), msgContent, -1, -1);
                Logs.logError(TAG, "onSystemMessageReceived", "onSystemMessageReceived >>> RemoteException");
            }
        } else {
            sendBroadcastMsgWhenAIDLFailed(MsgPushType.SYS_MSG.getVal(), msgContent, -1, -1);
        }

    }

    @Override
    public void onChannelStatus(int channelStatus, long lastLoginedTs) {
        // Stored before delivery, so getCurrentChannelStatus reflects it even when the listener
        // fails.
        currentChannelStatus = channelStatus;
        if (this.channelStatusListener != null) {
            try {
                this.channelStatusListener.onChannelStatus(channelStatus, lastLoginedTs);
            } catch (Exception e) {
                e.printStackTrace();
                sendBroadcastMsgWhenAIDLFailed(MsgPushType.CHANNEL_STATUS.getVal(), null, channelStatus, lastLoginedTs);
                Logs.logError(TAG, "onChannelStatus", "onChannelStatus >>> RemoteException");
            }
        } else {
            sendBroadcastMsgWhenAIDLFailed(MsgPushType.CHANNEL_STATUS.getVal(), null, channelStatus, lastLoginedTs);
        }
    }

    /**
     * Persisted through UserInfoUtils with this manager's context, which is the service when
     * WDService creates the manager.
     */
    public void saveCurrentToken(String token) {
        UserInfoUtils.updateToken(this.context, token);
    }

    public void saveCurrentLoginUserId(String userId) {
        UserInfoUtils.updateUserId(this.context, userId);
    }

    public void clearCurrentUserInfo() {
        UserInfoUtils.removeUserInfo(this.context);
    }

    public Context getCurrentContext() {
        return context;
    }

    public String getCurrentUserToken() {
        return UserInfoUtils.getToken(this.context);
    }

    public String getCurrentUserId() {
        return UserInfoUtils.getUserId(this.context);
    }

    public int getCurrentChannelStatus() {
        return currentChannelStatus;
    }

}
