/*
 * Draws one ring progress indicator: a full background circle, a round-capped progress arc from 12
 * o'clock, and percentage text in the center with optional lines above and below. setProgress sets
 * the arc sweep and the center text together, and the other setters store colors, sizes or text
 * and invalidate. onDraw reads all of these fields on the next pass.
 */
package com.tellerel.ydjk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    private Context context;

    private Paint textPaint;

    private Paint arcPaint;

    //圆，圆环
    private float diameter = 200.0f;//边框的直径，PX为单位

    private String centerText = "0%";
    private String topText = "";
    private String bottomText = "";

    private int sweepAngle = 0;

    private int circleBackgroundColor = 0x4C11AF9C;
    private int progressColor = 0xffffffff;

    private int topTextColor = 0xffffffff;
    private int bottomTextColor = 0xffffffff;
    private int centerTextColor = 0xffffffff;

    /**
     * Raw pixels for the background ring; the progress arc uses innerStrokeWidth, which starts one
     * pixel thinner.
     */
    private int strokeWidth = 20;
    private int innerStrokeWidth = strokeWidth - 1;//内部圆弧宽度

    private int centerTextSize = 12;
    //topText与bottomText一样大小
    private int topTextSize = 10;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //设置画笔属性
        //1.绘制背景
        arcPaint.setColor(circleBackgroundColor);
        arcPaint.setStrokeWidth(strokeWidth);

        int measuredWidth = getMeasuredWidth();

        RectF rectF = new RectF();
        rectF.left = (measuredWidth - diameter) / 2;
        rectF.top = diameter * 0.1f;
        rectF.right = (measuredWidth - diameter) / 2 + diameter;
        rectF.bottom = diameter * 0.9f;
        // Squares the box: measured width 300 with diameter 200 gives left 50, right 250, top 20,
        // bottom 180; width 200 exceeds height 160, so dvalue is 20 and the box becomes 70 to 230,
        // a 160 px square.
        if (rectF.right - rectF.left > rectF.bottom - rectF.top) {//高小于宽，宽变弧线
            float dvalue = ((rectF.right - rectF.left) - (rectF.bottom - rectF.top)) / 2.0f;
            rectF.left += dvalue;
            rectF.right -= dvalue;
        }
        // Starting at 270 (12 o'clock) with a 360-degree sweep paints the whole track.
        canvas.drawArc(rectF, 270, 360, false, arcPaint);

        //2.绘制进度
        arcPaint.setColor(progressColor);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(innerStrokeWidth);
        //画圆弧
        canvas.drawArc(rectF, 270, sweepAngle, false, arcPaint);

        //画文本
        int centerX = getMeasuredWidth() / 2;
        // Size is set before measuring so the width and font metrics match the center text.
        textPaint.setTextSize(centerTextSize);
        int textWidth = (int) textPaint.measureText(centerText, 0, centerText.length());
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Baseline for vertically centered text. It uses the metrics of the center text size.
        int centerY = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        int startX = centerX - textWidth / 2;
        //画中间文本
        textPaint.setColor(centerTextColor);
        textPaint.setTextSize(centerTextSize);
        canvas.drawText(centerText, startX, centerY, textPaint);
        if (topText != null && !topText.equals("")) {
            //画顶部文本
            textPaint.setTextSize(topTextSize);
            int topStartX = centerX - (int) textPaint.measureText(topText, 0, topText.length()) / 2;
            textPaint.setColor(topTextColor);
            // Fixed 20 px offsets: the top line sits above the center baseline and the bottom line
            // below it, both at topTextSize.
            canvas.drawText(topText, topStartX, centerY - 20, textPaint);
        }
        if (bottomText != null && !bottomText.equals("")) {
            //画底部文本
            textPaint.setTextSize(topTextSize);
            int bottomStartX = centerX - (int) textPaint.measureText(bottomText, 0, bottomText.length()) / 2;
            textPaint.setColor(bottomTextColor);
            canvas.drawText(bottomText, bottomStartX, centerY + 20, textPaint);
        }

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
        this.bottomTextColor = context.getResources().getColor(bottomTextColor);
        invalidate();
    }

    public void setCircleBackgroundColor(int CircleBackgroundColor) {
        this.circleBackgroundColor = context.getResources().getColor(CircleBackgroundColor);;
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
        // A full turn equals 100. Above 100, neither the arc nor the text changes.
        int sweep = (int) (sweepAngle * 1.0 / 100 * 360);
        if (sweepAngle <= 100) {
            this.sweepAngle = sweep;
            // 33 gives (int)118.8 = 118 degrees and the text "33.0%".
            this.centerText = String.valueOf(sweepAngle) + "%";
        }
        invalidate();
    }

    /**
     * 设置进度颜色
     *
     * @param progressColor
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = context.getResources().getColor(progressColor);;
        invalidate();
    }

    /**
     * 设置宽度
     *
     * @param strokeWidth
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Changes only the background ring; the progress arc keeps innerStrokeWidth.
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
        // Pixels; it also sets the metrics used to center all three lines.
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
        this.diameter = width;
        invalidate();
    }

}
