/*
 * Builds the WindowManager layout parameters for the floating video and voice call windows; both
 * getters share one builder that differs only in size in dp, and the single shared instance holds
 * no state. Gravity pins the window by its top-left corner, so its right edge lands 10 dp from the
 * screen's right side and its top sits 80 dp down.
 */
package com.talriro.video.base.tool.floatutils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Window parameters of the small call windows shown over other apps.
 */
public class WYVideoFloatUtils {

    private static final WYVideoFloatUtils INSTANCE = new WYVideoFloatUtils();

    public static WYVideoFloatUtils getInstance() {
        return INSTANCE;
    }

    /** the video window: 90 x 160 dp at the top right */
    public WindowManager.LayoutParams getVideoWindowLayoutParams(Context context) {
        return createParams(context, 90, 160);
    }

    /** the voice window: 80 x 80 dp at the top right */
    public WindowManager.LayoutParams getAudioWindowLayoutParams(Context context) {
        return createParams(context, 80, 80);
    }

    private WindowManager.LayoutParams createParams(Context context, int widthDp, int heightDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O on, apps may only add overlay windows of TYPE_APPLICATION_OVERLAY; older
        // releases use TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // Dp are turned into pixels and truncated: at density 3 the video window is 270 x 480 px,
        // and on a 1080 px wide screen x = 1080 - 270 - 30 = 780.
        params.width = (int) (widthDp * metrics.density);
        params.height = (int) (heightDp * metrics.density);
        params.x = metrics.widthPixels - params.width - (int) (10 * metrics.density);
        params.y = (int) (80 * metrics.density);
        return params;
    }
}
