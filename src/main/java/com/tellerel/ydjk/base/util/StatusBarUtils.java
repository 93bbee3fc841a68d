/*
 * Sets the status bar's colour and icon shade, and pads title bars so they sit below a transparent
 * status bar. setTranslucent lays content under the bar and clears its colour, so views drawn at
 * the top then need setToolbarPadding, which adds the bar's height taken from the platform
 * dimension. Most of the remaining methods only forward to setStatusBarMode or setToolbarPadding
 * under other names.
 */
package com.tellerel.ydjk.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Status bar colour, text mode and the padding that keeps a title bar below a transparent status bar.
 */
public class StatusBarUtils {

    /**
     * Looks up the platform's status_bar_height dimension by name. When the lookup finds nothing
     * the result is 0, and any padding built on it adds nothing.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 统一activity状态栏：白底深色文字
     */
    public static void applyStatusBar(Activity activity) {
        setStatusBarColor(activity, Color.WHITE);
        setStatusBarMode(activity, true);
    }

    public static void setStatusBar(Activity activity) {
        setTranslucent(activity);
        setStatusBarMode(activity, true);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The window draws the status bar background only with this flag set, and
        // setStatusBarColor needs that to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * Content is laid out under a transparent status bar.
     */
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        // OR-ing into the current value keeps flags already set, such as the light-bar flag, while
        // letting content extend under the status bar.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarColor(activity, Color.TRANSPARENT);
    }

    public static void immersive(Activity activity) {
        setTranslucent(activity);
    }

    /**
     * dark true: dark icons and text on a light status bar.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        // The light status bar flag exists only from API 23, so older devices keep their default
        // icon colour and nothing changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing just this bit leaves every other visibility flag as it was.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        setStatusBarMode(activity, dark);
    }

    public static void setLightStatusBar(Activity activity, boolean dark) {
        setStatusBarMode(activity, dark);
    }

    public static void setDarkMode(Activity activity, boolean dark) {
        setStatusBarMode(activity, dark);
    }

    /**
     * Pads the view's top by the status bar height, growing a fixed height to match.
     */
    public static void setToolbarPadding(Context context, View view) {
        if (view == null) {
            return;
        }
        int height = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed pixel height grows. MATCH_PARENT and WRAP_CONTENT are negative and 0 is
        // skipped too, so those views keep their size and only gain padding. For example, a 48px
        // bar under a 24px status bar becomes 72px with 24px more top padding. Each call adds the
        // height again, so call it once per view.
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(),
                view.getPaddingBottom());
    }

    public static void fitToolbar(Context context, View view) {
        setToolbarPadding(context, view);
    }

    public static void fitTitleBar(Context context, View view) {
        setToolbarPadding(context, view);
    }

    public static void fitStatusBar(Context context, View view) {
        setToolbarPadding(context, view);
    }

    /**
     * Bolds the title through the paint's fake-bold setting instead of a bold typeface. A null
     * view is skipped.
     */
    public static void applyTitleStyle(Context context, TextView title) {
        if (title != null) {
            title.getPaint().setFakeBoldText(true);
        }
    }
}
