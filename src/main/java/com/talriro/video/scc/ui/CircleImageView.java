/*
 * Draws an ImageView's picture clipped to the largest circle that fits the view, with an optional
 * fill behind it and a ring of the border width around it. The constructor reads the attributes
 * once into the two paints and the border fields. onDraw then works out the circle from the
 * current size on each pass, so a resize needs no extra setup.
 */
package com.talriro.video.scc.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An avatar drawn inside a circle, with an optional border (civ_border_width, civ_border_color,
 * civ_border_overlay) and a fill behind the image (civ_circle_background_color or civ_fill_color).
 * The attributes are read through the R class that aapt writes, whose attr ids match the
 * resource table (the attr ids in com.talriro.video.scc.R are fixed numbers that aapt v1 can't
 * pin).
 */
public class CircleImageView extends ImageView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClip = new Path();
    private int mBorderWidth;
    private boolean mBorderOverlay;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int borderColor = Color.BLACK;
        int fillColor = Color.TRANSPARENT;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.talriro.video.base.R.styleable.CircleImageView, defStyle, 0);
            // The civ_ name is read first and the plain name only when the civ_ one is absent;
            // without either, the width falls back to 0 px and the color to black.
            mBorderWidth = a.getDimensionPixelSize(com.talriro.video.base.R.styleable.CircleImageView_civ_border_width,
                    a.getDimensionPixelSize(com.talriro.video.base.R.styleable.CircleImageView_border_width, 0));
            borderColor = a.getColor(com.talriro.video.base.R.styleable.CircleImageView_civ_border_color,
                    a.getColor(com.talriro.video.base.R.styleable.CircleImageView_border_color, Color.BLACK));
            mBorderOverlay = a.getBoolean(com.talriro.video.base.R.styleable.CircleImageView_civ_border_overlay, false);
            fillColor = a.getColor(com.talriro.video.base.R.styleable.CircleImageView_civ_circle_background_color,
                    a.getColor(com.talriro.video.base.R.styleable.CircleImageView_civ_fill_color, Color.TRANSPARENT));
            a.recycle();
        }
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mFillPaint.setColor(fillColor);
        // CENTER_CROP makes the picture cover the whole view before clipping, so the circle has no
        // empty edges whatever the picture's aspect ratio.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // Example: a 100 x 80 view with a 4 px border gives radius 40. Without overlay the picture
        // is clipped to radius 36, and the ring is stroked at radius 38, so its 4 px width covers
        // 36 to 40 and meets the picture's edge. With overlay the picture keeps radius 40 and the
        // ring lies over its rim.
        float inner = mBorderOverlay ? radius : radius - mBorderWidth;
        if (mFillPaint.getColor() != Color.TRANSPARENT) {
            canvas.drawCircle(cx, cy, inner, mFillPaint);
        }
        mClip.reset();
        mClip.addCircle(cx, cy, inner, Path.Direction.CW);
        // Saving and restoring around the clip confines it to the picture, so the border drawn
        // afterwards is not cut to the inner circle.
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mBorderWidth > 0) {
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
