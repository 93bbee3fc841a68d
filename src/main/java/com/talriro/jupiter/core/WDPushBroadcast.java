/*
 * Receives the fallback broadcasts sent by MsgPushManager, unpacks type, content, channel status
 * and login timestamp, and hands them to BinderManager.dealPushMsg.
 */
package com.talriro.jupiter.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talriro.jupiter.client.BinderManager;

public class WDPushBroadcast extends BroadcastReceiver {

    private static final String TAG = "WDPushBroadcast";

    @Override
    public void onReceive(Context context, Intent intent) {
        int pushType = intent.getIntExtra(MsgPushManager.KEY_BROADCAST_MSG_TYPE, -1);
        // -1 means the intent carried no type extra, so it is dropped rather than forwarded.
        if (pushType == -1) {
            return;
        }
        String content = intent.getStringExtra(MsgPushManager.KEY_BROADCAST_MSG_CONTENT);
        // These -1 defaults match the values the sender uses for message types that have no
        // status.
        int channelStatus = intent.getIntExtra(MsgPushManager.KEY_BROADCAST_CHANNEL_STATUS, -1);
        long lastLoginedTs = intent.getLongExtra(MsgPushManager.KEY_BROADCAST_CHANNEL_LASTLOGINEDTS, -1);
        BinderManager.getInstance().dealPushMsg(pushType, content, channelStatus, lastLoginedTs);
    }
}
