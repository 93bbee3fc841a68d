// Stand-in for JPush's JPushMessageService (JPush is not served): the service that the app subclasses
// and declares under PushChannel.ACTION_MESSAGE. The stand-in push channel (PushChannel) starts it with
// one event and its payload; onStartCommand hands that to the callback the app overrides.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public class JPushMessageService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String event = intent == null ? null : intent.getStringExtra(PushChannel.EXTRA_EVENT);
        if (event != null) {
            Object payload = intent.getSerializableExtra(PushChannel.EXTRA_PAYLOAD);
            switch (event) {
                case PushChannel.EVENT_ARRIVED:
                    onNotifyMessageArrived(this, (NotificationMessage) payload);
                    break;
                case PushChannel.EVENT_OPENED:
                    onNotifyMessageOpened(this, (NotificationMessage) payload);
                    break;
                case PushChannel.EVENT_DISMISSED:
                    onNotifyMessageDismiss(this, (NotificationMessage) payload);
                    break;
                case PushChannel.EVENT_MESSAGE:
                    onMessage(this, (CustomMessage) payload);
                    break;
                case PushChannel.EVENT_ALIAS:
                    onAliasOperatorResult(this, (JPushMessage) payload);
                    break;
                case PushChannel.EVENT_REGISTER:
                    onRegister(this, (String) payload);
                    break;
                case PushChannel.EVENT_CONNECTED:
                    onConnected(this, Boolean.TRUE.equals(payload));
                    break;
                default:
                    break;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }

    public void onConnected(Context context, boolean connected) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }
}
