/*
 * Shows a short toast, skipping a null context or empty text, built on the application context
 * rather than the context passed in.
 */
package com.talriro.picture.lib.r;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
