// Stand-in for the JPush push service and cloud (JPush is not served): the side that brings a push to
// the device. A notification sent to the alias that this device set (JPushInterface.setAlias) is shown
// in the status bar, and the app's JPushMessageService (the service that the manifest declares under
// ACTION_MESSAGE) is started with the "arrived" event; tapping the notification starts it with
// "opened". Not a JPush API: the stand-in server calls it to push.
package cn.jpush.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import java.io.Serializable;
import java.util.List;

public class PushChannel {
    public static final String ACTION_MESSAGE = "cn.jpush.android.intent.SERVICE_MESSAGE";
    static final String EXTRA_EVENT = "jpush.standin.event";
    static final String EXTRA_PAYLOAD = "jpush.standin.payload";
    static final String EVENT_ARRIVED = "arrived";
    static final String EVENT_OPENED = "opened";
    static final String EVENT_DISMISSED = "dismissed";
    static final String EVENT_MESSAGE = "message";
    public static final String EVENT_ALIAS = "alias";
    static final String EVENT_REGISTER = "register";
    static final String EVENT_CONNECTED = "connected";
    private static final String CHANNEL_ID = "jpush_standin";

    /**
     * Pushes a notification to the devices with this alias: true when it reached this one (the push
     * client is started and its alias matches).
     */
    public static boolean pushNotification(String alias, NotificationMessage message) {
        Context context = JPushInterface.getContext();
        if (context == null || alias == null || !alias.equals(JPushInterface.getAlias())) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opened = serviceIntent(context, EVENT_OPENED, message);
        if (manager != null && opened != null) {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(message.notificationTitle)
                    .setContentText(message.notificationContent)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getService(context, message.notificationId, opened,
                            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
            manager.notify(message.notificationId, builder.build());
        }
        return deliver(context, EVENT_ARRIVED, message);
    }

    /** Hands one event to the app's declared JPushMessageService; false when none is declared. */
    public static boolean deliver(Context context, String event, Serializable payload) {
        Intent intent = serviceIntent(context, event, payload);
        if (intent == null) {
            return false;
        }
        context.startService(intent);
        return true;
    }

    private static Intent serviceIntent(Context context, String event, Serializable payload) {
        Intent query = new Intent(ACTION_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(query, 0);
        if (found == null || found.isEmpty()) {
            return null;
        }
        return new Intent(ACTION_MESSAGE)
                .setComponent(new ComponentName(context.getPackageName(), found.get(0).serviceInfo.name))
                .putExtra(EXTRA_EVENT, event)
                .putExtra(EXTRA_PAYLOAD, payload);
    }
}
