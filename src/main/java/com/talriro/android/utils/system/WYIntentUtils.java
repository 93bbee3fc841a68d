/*
 * Wraps common system intents: placing a call, opening the dialer with a number, composing an SMS
 * and opening system settings. Each method returns silently on a null context, and the call and
 * dial methods also return on an empty number or null URI. Any exception from startActivity is
 * caught and logged, never rethrown, so a missing handler or denied permission shows up only in
 * the log.
 */
package com.talriro.android.utils.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYStringUtils;

/**
 * <p>部分intent封装
 */
public class WYIntentUtils {
    private static final String TAG = "WYIntentUtil";

    /**
     * <p>拨打电话，需在manifest中添加相关权限</p>
     */
    public static void call(Context context, String number) throws SecurityException {
        if (context == null || WYStringUtils.isNull(number)) {
            return;
        }

        try {
            // Without the CALL_PHONE grant startActivity throws SecurityException, which falls
            // into this catch and is only logged.
            context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
        } catch (Exception e) {
            WYLogUtils.WYLogException(TAG, e.getMessage(), e);
        }
    }

    /**
     * <p>拨号</p>
     */
    public static void dialPage(Context context, String number) {
        if (context == null || WYStringUtils.isNull(number)) {
            return;
        }
        try {
            Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            // NEW_TASK lets the dialer start from a non-Activity context. The other methods here
            // do not set it, so from such a context their failure is only logged.
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(in);
        } catch (Exception e) {
            WYLogUtils.WYLogException(TAG, e.getMessage(), e);
        }

    }

    /**
     * <p>发送短信，不指定号码</p>
     */
    public static void sendSMS(Context context, String content) {
        // Passes an empty number, which builds the recipient-less URI "smsto:".
        sendSMS(context, "", content);
    }

    /**
     * <p>系统设置界面</p>
     */
    public static void setting(Context context) {
        if (context == null) {
            return;
        }
        try {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (Exception e) {
            WYLogUtils.WYLogException(TAG, e.getMessage(), e);
        }

    }

    /**
     * <p>发送短信</p>
     */
    public static void sendSMS(Context context, String number, String content) {
        if (context == null) {
            return;
        }
        try {
            // The number is concatenated without encoding, and a null number yields "smsto:null".
            Uri uri = Uri.parse("smsto:" + number);
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            // Messaging apps read the draft text from the "sms_body" extra.
            intent.putExtra("sms_body", content);
            context.startActivity(intent);
        } catch (Exception e) {
            WYLogUtils.WYLogException(TAG, e.getMessage(), e);
        }

    }

    /**
     * The URI is used as given, so it must already carry its scheme, for example tel:.
     */
    public static void call(Context context, Uri uri) throws SecurityException {
        if (context == null || uri == null) {
            return;
        }

        try {
            context.startActivity(new Intent(Intent.ACTION_CALL, uri));
        } catch (Exception e) {
            WYLogUtils.WYLogException(TAG, e.getMessage(), e);

        }
    }

}
