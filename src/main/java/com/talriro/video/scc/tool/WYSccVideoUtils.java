package com.talriro.video.scc.tool;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers for the video containers.
 */
public class WYSccVideoUtils {

    /**
     * Detaches the view from its parent so it can be added elsewhere; a null view or a view
     * without a parent is left alone.
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup can remove a child. A view that still has a parent makes a later
        // addView throw IllegalStateException.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
