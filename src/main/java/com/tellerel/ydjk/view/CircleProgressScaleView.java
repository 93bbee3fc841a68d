/*
 * Draws a gauge: a 270-degree background arc open at the bottom, a progress arc laid over it from
 * the lower left, and bold center text with optional top and bottom lines. Setters store values
 * and invalidate, and onDraw reads them on the next pass. setProgress maps a percentage onto the
 * 270-degree range. Stroke widths, text sizes and diameter are raw pixels, while the text offsets
 * in onDraw are converted from dp.
 */
package com.tellerel.ydjk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.talriro.android.utils.WYDisplayUtils;

public class CircleProgressScaleView extends View {

    private Context context;

    private Paint textPaint;

    private Paint arcPaint;

    //圆，圆环
    private float diameter = 0.0f;//边框的直径，PX为单位

    private String centerText = "";
    private String topText = "";
    private String bottomText = "";

    /**
     * Progress arc sweep in degrees, 0 to 270 when set through setProgress.
     */
    private int sweepAngle = 0;

    private int circleBackgroundColor = 0x4C11AF9C;
    private int progressColor = 0xffffffff;

    private int topTextColor = 0xffff7848;
    private int bottomTextColor = 0xffffffff;
    private int centerTextColor = 0xffffffff;

    private int strokeWidth = 30;
    /**
     * Starts at strokeWidth - 1 = 29; setStrokeWidth keeps it one below the outer width, and
     * setInnerStrokeWidth overrides it.
     */
    private int innerStrokeWidth = strokeWidth - 1;//内部圆弧宽度

    private int centerTextSize = 48;
    private int topTextSize = 32;
    private int bottomTextSize = 26;

    /**
     * Upper bound for the scaled value in setProgresskedu.
     */
    private int maxProgress = 50;

    public CircleProgressScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before initPaints; its result is not kept.
        WYDisplayUtils.dip2px(context, 6.0f);
        initPaints(context);
    }


    /**
     * 初始化两支画笔
     *
     * @param context
     */
    private void initPaints(Context context) {

        this.context = context;

        //文本画笔，抗锯齿+去除锯齿
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setLinearText(true);

        //弧线画笔，抗锯齿
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        //设置空心
        arcPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * //转化dm对应到px
     *
     * @param context
     * @param dp
     * @return
     */
    public int dipToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //设置画笔属性
        arcPaint.setColor(circleBackgroundColor);
        // Used directly as pixels, without dipToPx.
        arcPaint.setStrokeWidth(strokeWidth);
        // The round cap applies to both the background track and the progress arc.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        int measuredWidth = getMeasuredWidth();

        RectF rectF = new RectF();
        // The box is diameter wide and diameter tall, shifted down by 0.1 * diameter; with the
        // default diameter of 0 the box is empty until setWidth is called.
        rectF.left = (measuredWidth - diameter) / 2;
        rectF.top = (float) (diameter * 0.1 + 0);
        rectF.right = (measuredWidth - diameter) / 2 + diameter;
        rectF.bottom = (float) (diameter + diameter * 0.1);
        //画背景圆弧
        canvas.drawArc(rectF, 135, 270, false, arcPaint);


        //画文本
        textPaint.setColor(centerTextColor);
        textPaint.setTextSize(centerTextSize);
        // Center text is bold; the top and bottom lines switch the typeface back to DEFAULT, and
        // the next draw sets bold again here.
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);


        int centerX = measuredWidth / 2;
        int textWidth = (int) textPaint.measureText(centerText, 0, centerText.length());
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Baseline that centers the center text vertically, computed from its own size: height
        // 300, top -50, bottom 12 give (300 - 12 - 50) / 2 + 50 = 169.
        int centerY = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        int startX = centerX - textWidth / 2;
        //画中间文本


        Log.e("TAGG", centerText);
        Log.e("TAGG", centerX + "");
        Log.e("TAGG", startX + "");
        Log.e("TAGG", centerY + "");
        canvas.drawText(centerText, startX, centerY - dipToPx(context, 5), textPaint);
        if (topText != null && !topText.equals("")) {
            //画顶部文本
            textPaint.setTextSize(topTextSize);
            textPaint.setColor(topTextColor);
            textPaint.setTypeface(Typeface.DEFAULT);
            // Measured after the size and typeface change so the width matches what is drawn.
            int topStartX = centerX - (int) textPaint.measureText(topText, 0, topText.length()) / 2;
            canvas.drawText(topText, topStartX, centerY - dipToPx(context, 30), textPaint);
        }
        if (bottomText != null && !bottomText.equals("")) {
            //画底部文本
            textPaint.setTextSize(bottomTextSize);
            textPaint.setColor(bottomTextColor);
            textPaint.setTypeface(Typeface.DEFAULT);
            int bottomStartX = centerX - (int) textPaint.measureText(bottomText, 0, bottomText.length()) / 2;
            canvas.drawText(bottomText, bottomStartX, centerY + dipToPx(context, 15), textPaint);
        }

        // The progress arc is drawn last, so it lies over the background arc and any text it
        // crosses.
        arcPaint.setColor(progressColor);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(innerStrokeWidth);
        //画圆弧
        canvas.drawArc(rectF, 135, sweepAngle, false, arcPaint);

    }

    /**
     * 设置底部文本
     *
     * @param bottomText
     */
    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
        invalidate();
    }

    /**
     * 设置底部文本颜色
     *
     * @param bottomTextColor
     */
    public void setBottomTextColor(int bottomTextColor) {
        // Takes a color resource ID and stores the resolved color.
        this.bottomTextColor = context.getResources().getColor(bottomTextColor);
        invalidate();
    }

    public void setBottomTextSize(int bottomTextSize) {
        // Pixels, applied in onDraw when the bottom line is non-empty.
        this.bottomTextSize = bottomTextSize;
        invalidate();
    }

    public void setCircleBackgroundColor(int CircleBackgroundColor) {
        this.circleBackgroundColor = context.getResources().getColor(CircleBackgroundColor);
        invalidate();
    }


    /**
     * 设置内圆宽度
     *
     * @param strokeWidth
     */
    public void setInnerStrokeWidth(int strokeWidth) {
        this.innerStrokeWidth = strokeWidth;
        invalidate();
    }

    /**
     * 设置进度
     *
     * @param sweepAngle
     */
    public void setProgress(float sweepAngle) {
        // The percentage maps onto 270 degrees, so 50 gives 135. Values above 100 keep the
        // previous sweep.
        int sweep = (int) (sweepAngle * 1.0 / 100 * 270);
        if (sweepAngle <= 100) {
            this.sweepAngle = sweep;
        }
        invalidate();
    }

    /**
     * 设置进度颜色
     *
     * @param progressColor
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = context.getResources().getColor(progressColor);
        ;
        invalidate();
    }

    public void setProgresskedu(float progress) {
        // Halves the input and truncates: 80 gives 40, and -1 gives (int)-0.5 = 0, which passes
        // the negative check.
        progress = (int) (progress * 50.0f / 100.0f);

        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (progress <= maxProgress) {
            // postInvalidate can be called off the UI thread, unlike invalidate.
            postInvalidate();
        }
    }

    /**
     * 设置宽度
     *
     * @param strokeWidth
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Keeps the progress arc one pixel thinner than the track: 30 gives 29.
        this.innerStrokeWidth = strokeWidth - 1;
        invalidate();
    }

    /**
     * 设置中间文本
     *
     * @param text
     */
    public void setText(String text) {
        this.centerText = text;
        invalidate();
    }

    /**
     * 设置文本颜色
     *
     * @param resourceId
     */
    public void setTextColor(int resourceId) {
        this.centerTextColor = context.getResources().getColor(resourceId);
        invalidate();
    }

    /**
     * 设置文本大小
     *
     * @param size 像素
     */
    public void setTextSize(int size) {
        // Pixels, for the bold center text only.
        this.centerTextSize = size;
        invalidate();
    }

    /**
     * 设置顶部文本
     *
     * @param topText
     */
    public void setTopText(String topText) {
        this.topText = topText;
        invalidate();
    }

    /**
     * 设置顶部文本颜色
     *
     * @param topTextColor
     */
    public void setTopTextColor(int topTextColor) {
        this.topTextColor = context.getResources().getColor(topTextColor);
        invalidate();
    }

    /**
     * 设置顶部文本大小
     *
     * @param topTextSize 像素
     */
    public void setTopTextSize(int topTextSize) {
        this.topTextSize = topTextSize;
        invalidate();
    }

    /**
     * 设置宽直径
     *
     * @param width 像素
     */
    public void setWidth(float width) {
        // Sets both the gauge size and its vertical placement, because the top offset is 0.1 of
        // this value.
        this.diameter = width;
        invalidate();
    }

}
