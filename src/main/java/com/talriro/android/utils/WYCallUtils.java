/*
 * Starts a phone call directly with ACTION_CALL, either from a given Uri or from a number prefixed
 * with "tel:". Android requires the CALL_PHONE permission for this intent, and the lint check for
 * it is suppressed here.
 */
package com.talriro.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

public class WYCallUtils {
    /**
     * 直接拨打指定Uri的电话
     */
    @SuppressLint("MissingPermission")
    public static void call(Context context, @NonNull Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_CALL, uri));
    }

    /**
     * 调用拨号意图
     *
     * @param phoneString 电话号码
     */
    @SuppressLint("MissingPermission")
    public static void call(Context context, @NonNull String phoneString) {
        // Returns without starting anything for an empty number, so no bare "tel:" intent is sent.
        if (WYStringUtils.isNull(phoneString)) {
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneString)));
    }
}
