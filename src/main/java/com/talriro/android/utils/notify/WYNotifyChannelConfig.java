/*
 * Wraps an Android NotificationChannel so callers can configure and register it through chained
 * setters that do nothing below API 26 (Android 8.0). The constructor creates the channel only on
 * API 26 or later and leaves the field null otherwise. Each setter and build() checks that field,
 * so the same call chain runs on every version. build() registers the channel with the
 * NotificationManager and returns it. getChannelId() goes through build(), so asking for the id
 * also registers the channel.
 */
package com.talriro.android.utils.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通知渠道配置，Android 8.0 以下不创建渠道
 */
public class WYNotifyChannelConfig {

    /**
     * 未指定通知重要程度
     */
    public static final int IMPORTANCE_UNSPECIFIED = -1000;

    /**
     * 通知类别为无，App的通知将不显示
     */
    public static final int IMPORTANCE_NONE = NotificationManager.IMPORTANCE_NONE;

    /**
     * 通知类别为最小，不发出声音，状态栏中不显示图标
     */
    public static final int IMPORTANCE_MIN = NotificationManager.IMPORTANCE_MIN;

    /**
     * 通知类别为低，状态栏中显示图标，不发出声音
     */
    public static final int IMPORTANCE_LOW = NotificationManager.IMPORTANCE_LOW;

    /**
     * 通知类别为默认
     */
    public static final int IMPORTANCE_DEFAULT = NotificationManager.IMPORTANCE_DEFAULT;

    /**
     * 通知类别为高，可以横幅形式弹出
     */
    public static final int IMPORTANCE_HIGH = NotificationManager.IMPORTANCE_HIGH;

    /**
     * 通知类别为最高
     */
    public static final int IMPORTANCE_MAX = NotificationManager.IMPORTANCE_MAX;

    /**
     * Lint uses this IntDef to flag importance ints outside these constants; it has SOURCE
     * retention, so nothing is checked at run time.
     */
    @IntDef(value = {IMPORTANCE_UNSPECIFIED, IMPORTANCE_NONE, IMPORTANCE_MIN, IMPORTANCE_LOW, IMPORTANCE_DEFAULT, IMPORTANCE_HIGH, IMPORTANCE_MAX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Importance {
    }

    /**
     * 锁屏显示通知，但隐藏敏感内容
     */
    public static final int VISIBILITY_PRIVATE = Notification.VISIBILITY_PRIVATE;

    /**
     * 锁屏显示完整的通知内容
     */
    public static final int VISIBILITY_PUBLIC = Notification.VISIBILITY_PUBLIC;

    /**
     * 锁屏不显示任何通知
     */
    public static final int VISIBILITY_SECRET = Notification.VISIBILITY_SECRET;

    @IntDef(value = {VISIBILITY_PRIVATE, VISIBILITY_PUBLIC, VISIBILITY_SECRET})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Visibility {

    }

    /**
     * Null whenever the device is below API 26, and each method treats null as "do nothing".
     */
    private NotificationChannel channel;

    public WYNotifyChannelConfig(@NonNull String channelId, @NonNull String name) {
        // Delegates with IMPORTANCE_DEFAULT, so a channel built this way gets the framework's
        // default importance.
        this(channelId, name, IMPORTANCE_DEFAULT);
    }

    public WYNotifyChannelConfig(@NonNull String channelId, @NonNull String name, @Importance int importance) {
        // NotificationChannel exists only from API 26, so this guard keeps the constructor call
        // from running on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = new NotificationChannel(channelId, name, importance);
        } else {
            channel = null;
        }
    }

    /**
     * Registers the channel on every call. The channel is still returned when the manager lookup
     * gives null, even though it was not registered then.
     */
    @Nullable
    public NotificationChannel build(Context context) {
        if (channel != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(channel);
            }
            return channel;
        }
        return null;
    }

    /**
     * Call setters before build() or getChannelId(), because those register the channel with
     * whatever values it holds at that moment.
     */
    public WYNotifyChannelConfig setDesc(String desc) {
        if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.setDescription(desc);
        }
        return this;
    }

    public WYNotifyChannelConfig setLockscreenVisibility(@Visibility int visibility) {
        if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.setLockscreenVisibility(visibility);
        }
        return this;
    }

    public WYNotifyChannelConfig enableVibration(boolean isOpen) {
        if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.enableVibration(isOpen);
        }
        return this;
    }

    /**
     * Registering the channel is a side effect of asking for its id. Returns null below API 26.
     */
    @Nullable
    public String getChannelId(Context context) {
        NotificationChannel channel = build(context);
        if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return channel.getId();
        }
        return null;
    }

}
