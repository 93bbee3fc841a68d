/*
 * FrameLayout that claims every touch for itself by always intercepting, so its children never
 * receive touch events. Touches are then handled by this layout's own onTouchEvent and listeners.
 */
package com.talriro.video.scc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class WYSccInterceptFrameLayout extends FrameLayout {

    public WYSccInterceptFrameLayout(Context context) {
        super(context);
    }

    public WYSccInterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WYSccInterceptFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true already on ACTION_DOWN keeps children from seeing any part of a gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
