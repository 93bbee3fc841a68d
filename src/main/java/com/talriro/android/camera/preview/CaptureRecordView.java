/*
 * Round shutter button driven by a main-looper Handler. With video on, a press schedules
 * startRecord after 500 ms; lifting before then cancels it, and the lift counts as a click that
 * calls onCapture. Once onRecordStart accepts, tick reports elapsed seconds each second until a
 * lift or cancel stops it. The recording flag also sets the colour of the inner circle.
 */
package com.talriro.android.camera.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round shutter button: a tap takes a photo; with video on, a long press records (duration ticks
 * every second) until the finger lifts.
 */
public class CaptureRecordView extends View {

    public interface CaptureListener {
        void onCapture();
    }

    public interface RecordListener {
        /**
         * Returning false refuses the start: the view never enters recording, and the later lift
         * counts as a tap that takes a photo.
         */
        boolean onRecordStart();

        /**
         * tick passes the whole seconds recorded so far: 1, then 2, then 3.
         */
        void onRecordDuration(long maxDuration);

        void onRecordStop();
    }

    /**
     * Hold time before a press turns into recording; any shorter press is a tap.
     */
    private static final long LONG_PRESS_MS = 500;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaptureListener captureListener;
    private RecordListener recordListener;
    private boolean openTakeVideo;
    private boolean recording;
    private long recordSeconds;

    private final Runnable startRecord = new Runnable() {
        @Override
        public void run() {
            if (recordListener != null && recordListener.onRecordStart()) {
                recording = true;
                // Reset so each recording counts from zero. The first tick, one second later,
                // reports 1.
                recordSeconds = 0;
                handler.postDelayed(tick, 1000);
                invalidate();
            }
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            recordSeconds++;
            if (recordListener != null) recordListener.onRecordDuration(recordSeconds);
            // tick reposts itself, so it repeats every second until stopRecording removes it.
            handler.postDelayed(this, 1000);
        }
    };

    public CaptureRecordView(Context context) {
        this(context, null);
    }

    public CaptureRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setCaptureListener(CaptureListener listener) {
        this.captureListener = listener;
    }

    public void setRecordListener(RecordListener listener) {
        this.recordListener = listener;
    }

    public void setIsOpenTakeVideo(boolean openTakeVideo) {
        this.openTakeVideo = openTakeVideo;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // With video off nothing is scheduled, so every press ends as a tap. Returning
                // true claims the gesture, so this view receives the UP event.
                if (openTakeVideo) handler.postDelayed(startRecord, LONG_PRESS_MS);
                return true;
            case MotionEvent.ACTION_UP:
                // The pending start is removed on every lift: a 300 ms press cancels it before
                // recording begins.
                handler.removeCallbacks(startRecord);
                if (recording) {
                    stopRecording();
                } else {
                    // The click goes through performClick, so the view's click handling runs and
                    // onCapture fires.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel stops a recording but never takes a photo.
                handler.removeCallbacks(startRecord);
                if (recording) stopRecording();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (captureListener != null) captureListener.onCapture();
        return true;
    }

    private void stopRecording() {
        recording = false;
        // Removing tick ends the duration reports. invalidate redraws the inner circle grey.
        handler.removeCallbacks(tick);
        invalidate();
        if (recordListener != null) recordListener.onRecordStop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius comes from the shorter side so the circle fits. The inner disc is 75% of that
        // radius.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        paint.setColor(recording ? Color.RED : Color.LTGRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r * 0.75f, paint);
    }
}
