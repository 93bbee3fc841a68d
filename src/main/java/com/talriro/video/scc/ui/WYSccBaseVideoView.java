/*
 * Abstract FrameLayout for video tiles that turns raw touches into down, single-tap and double-tap
 * gestures. Each gesture is forwarded, with the view itself, to an optional GestureCallback. Every
 * constructor runs init, which builds the GestureDetector, so onTouchEvent can use it unchecked.
 * Subclasses supply the placeholder and call-loading views.
 */
package com.talriro.video.scc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class WYSccBaseVideoView extends FrameLayout {

    protected Context mContext;
    protected GestureDetector mVideoGesture = null;
    protected GestureCallback mGestureCallback = null;

    /**
     * Bridges detector events to mGestureCallback. With no callback set, each method returns
     * false, so the detector reports the event unhandled and onTouchEvent falls back to
     * FrameLayout handling.
     */
    public class MySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return mGestureCallback != null && mGestureCallback.onDown(e, WYSccBaseVideoView.this);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return mGestureCallback != null && mGestureCallback.onDoubleTap(e, WYSccBaseVideoView.this);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return mGestureCallback != null && mGestureCallback.onSingleTapConfirmed(e, WYSccBaseVideoView.this);
        }
    }

    /**
     * onDown defaults to true so the view keeps receiving the rest of the gesture, which tap
     * detection needs. Double taps go unconsumed unless overridden, and single tap must be
     * implemented.
     */
    public static abstract class GestureCallback {
        public boolean onDown(MotionEvent event, View view) {
            return true;
        }

        public abstract boolean onSingleTapConfirmed(MotionEvent event, View view);

        public boolean onDoubleTap(MotionEvent event, View view) {
            return false;
        }
    }

    public WYSccBaseVideoView(@NonNull Context context) {
        super(context);
        init(context);

    }
    public WYSccBaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WYSccBaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Subclasses may return null when no layout was configured.
     */
    public abstract View getDefaultView();

    public abstract  View getCallLoadingView();

    private void init(Context context){
        mContext = context;
        mVideoGesture  = new GestureDetector(mContext, new MySimpleOnGestureListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees every event first. If it reports handled, the event is
        // consumed; otherwise normal FrameLayout touch handling applies.
        if (mVideoGesture.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Passing null stops forwarding, because each listener method checks the callback on every
     * event.
     */
    public void setGestureCallback(GestureCallback gestureCallback) {
        this.mGestureCallback = gestureCallback;
    }

}
