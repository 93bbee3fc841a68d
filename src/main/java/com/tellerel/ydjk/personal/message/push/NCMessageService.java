package com.tellerel.ydjk.personal.message.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.tellerel.ydjk.base.push.PushDispatcher;
import com.tellerel.ydjk.base.message.entity.NotificationEntity;
import com.tellerel.ydjk.message.server.request.MarkMessageReadRequest;
import com.tellerel.ydjk.personal.message.MessageTypeListActivity;
import com.lorlerio.basesdk.base.user.UserSessionManager;

import net.garrobex.ResultCallback;

import org.json.JSONObject;

public class NCMessageService extends JPushMessageService {
    private void markMessageReadOnServer(String internalMessageId) {
        if (!TextUtils.isEmpty(internalMessageId)) {
            if (UserSessionManager.getInstance().isLoggedIn()) {
                new MarkMessageReadRequest(internalMessageId).hideToast().schedule(new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        if (data) {
                            PushDispatcher.getInstance().requestRefresh();
                        }
                    }

                    @Override
                    public void onFailed(Throwable exception) {
                    }
                });
            }
        }
    }

    private void openMessageList(Context context) {
        Intent intent = new Intent(context, MessageTypeListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        super.onAliasOperatorResult(context, message);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        super.onCheckTagOperatorResult(context, message);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage message) {
        Log.e("BMessageService", "[onCommandResult] " + message);
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        Log.e("BMessageService", "[onConnected] " + connected);
    }

    @Override
    public void onMessage(Context context, CustomMessage message) {
        Log.e("BMessageService", "[onMessage] " + message);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        super.onMobileNumberOperatorResult(context, message);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e("BMessageService", "[onMultiActionClicked] 用户点击了通知栏按钮");
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        if (nActionExtra == null) {
            Log.d("BMessageService", "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.e("BMessageService", "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e("BMessageService", "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e("BMessageService", "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e("BMessageService", "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e("BMessageService", "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e("BMessageService", "[onNotifyMessageArrived] " + message + " [thread:" + Thread.currentThread() + "]");
        PushDispatcher.getInstance().postMessage(NotificationEntity.fromNotification(message));
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e("BMessageService", "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e("BMessageService", "[onNotifyMessageOpened] " + message);
        try {
            JPushInterface.setBadgeNumber(this, 0);
            String extras = message.notificationExtras;
            if (!TextUtils.isEmpty(extras)) {
                JSONObject metaData = new JSONObject(extras);

                String tagUrl = metaData.optString("tagUrl");
                String internalMessageId = metaData.optString("internalMessageId");

                markMessageReadOnServer(internalMessageId);

                Log.i("BMessageService", "[onNotifyMessageOpened] tagUrl:" + tagUrl + "][internalMessageId:" + internalMessageId);
            }


            openMessageList(context);
        } catch (Throwable e) {}
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e("BMessageService", "[onRegister] " + registrationId);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage message) {
        super.onTagOperatorResult(context, message);
    }
}
