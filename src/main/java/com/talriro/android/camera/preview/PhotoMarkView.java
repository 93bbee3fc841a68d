/*
 * Finger drawing layer. Each finger-down starts a new PathPaint with its own Paint built from the
 * current colour, so setColor only affects later strokes. Moves extend the newest path, and an up
 * or cancel ends it. onDraw and getCanvasBitmap draw the same list in order, so later strokes lie
 * over earlier ones. PaintCallback brackets each stroke.
 */
package com.talriro.android.camera.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent layer over the photo for drawing marks with the finger; strokes can be undone, and
 * getCanvasBitmap gives them as a bitmap to merge into the photo.
 */
public class PhotoMarkView extends View {

    public interface PaintCallback {
        void onPaintStop();

        void onPaintStart();
    }

    /**
     * Strokes in drawing order; undo drops the last one.
     */
    private final List<PathPaint> paths = new ArrayList<>();
    private int color = Color.RED;
    /**
     * The stroke being drawn. It is null between gestures, so a MOVE without a DOWN adds nothing.
     */
    private PathPaint current;
    private PaintCallback paintCallback;

    public PhotoMarkView(Context context) {
        this(context, null);
    }

    public PhotoMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaintCallback(PaintCallback paintCallback) {
        this.paintCallback = paintCallback;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The count includes a stroke still in progress, since each stroke is added on ACTION_DOWN.
     */
    public int getPathSize() {
        return paths.size();
    }

    /**
     * On an empty list undo does nothing.
     */
    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            invalidate();
        }
    }

    public void clearPaths() {
        paths.clear();
        invalidate();
    }

    /** The strokes alone, on a transparent bitmap of this view's size. */
    public Bitmap getCanvasBitmap() {
        // Bitmap.createBitmap throws for a zero size, so a view not yet laid out gives a 1x1
        // transparent bitmap instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        drawPaths(new Canvas(bitmap));
        return bitmap;
    }

    private void drawPaths(Canvas canvas) {
        for (PathPaint pathPaint : paths) {
            canvas.drawPath(pathPaint.path, pathPaint.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                // The stroke is 8 dp wide: 24 px on a screen of density 3.
                paint.setStrokeWidth(8f * getResources().getDisplayMetrics().density);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setColor(color);
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                current = new PathPaint(path, paint);
                // A stroke is added on down, so a tap without a move still counts in getPathSize
                // and undo.
                paths.add(current);
                if (paintCallback != null) paintCallback.onPaintStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (current != null) current.path.lineTo(event.getX(), event.getY());
                // The view redraws on each move so the line follows the finger.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the stroke the same way an up does, and the stroke is kept.
                current = null;
                if (paintCallback != null) paintCallback.onPaintStop();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawPaths(canvas);
    }
}
