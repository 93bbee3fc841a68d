/*
 * Draws a stack of nested ring progress bars, one per ArcSegment in the list given to setData,
 * with up to three lines of text centered over them. Each setter stores a value and calls
 * invalidate, and onDraw reads those fields on the next pass. setData must be called before the
 * first draw, because onDraw walks the segment list directly. For each segment, onDraw paints a
 * full background ring, then a round-capped progress arc starting at 12 o'clock, shrinking the
 * bounds for each later segment so the rings nest inward.
 */
package com.tellerel.ydjk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public class ArcCircleView extends View {

    /**
     * Kept from the constructor; onDraw and the color setters use it to resolve color resources
     * and to convert dp to px.
     */
    private Context context;

    private Paint textPaint;

    private Paint arcPaint;

    /**
     * Drawn in list order, index 0 as the outermost ring; ownership follows the rule on setData.
     */
    private List<ArcSegment> segments;

    //圆，圆环

    private float diameter = 100.0f;//边框的直径，PX为单位

    private String centerText = "0%";
    private String topText = "";
    private String bottomText = "";

    private int topTextColor = 0xffffffff;
    private int bottomTextColor = 0xffffffff;
    private int centerTextColor = 0xffffffff;

    /**
     * Background ring width in dp, also the unit for the inward step between rings;
     * innerStrokeWidth is the progress arc width in dp.
     */
    private int strokeWidth = 12;
    private int innerStrokeWidth = 12;//内部圆弧宽度

    /**
     * Raw px passed straight to Paint.setTextSize; topTextSize is used for both the top and bottom
     * lines.
     */
    private int centerTextSize = 12;
    //topText与bottomText一样大小
    private int topTextSize = 10;

    public ArcCircleView(Context context, AttributeSet attrs) {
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

    /**
     * //转化dm对应到px
     *
     * @param context
     * @param dp
     * @return
     */
    public int dipToPx(Context context, int dp) {
        // Rounds to the nearest pixel: at density 1.5, 12 dp gives (int)(18.0 + 0.5) = 18; at
        // density 2.0, 12 dp gives 24.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only horizontal centering uses the view size; the rings' vertical position comes from
        // diameter alone.
        int measuredWidth = getMeasuredWidth();

        //作叠加画圆
        for (int i = 0; i < segments.size(); i++) {
            ArcSegment segment = segments.get(i);
            //设置画笔属性

            //1.绘制背景
            arcPaint.setColor(context.getResources().getColor(segment.getBackgroundColorRes()));
            // Width is reset on every pass because the progress step below leaves the inner width
            // on the shared paint.
            arcPaint.setStrokeWidth(dipToPx(context, strokeWidth));

            RectF rectF = new RectF();
            // Inset for ring i is strokeWidth * i * 1.2 dp, truncated before conversion: with
            // strokeWidth 12, ring 1 is inset (int)14.4 = 14 dp on each side and ring 0 is not
            // inset.
            rectF.left = (measuredWidth - diameter) / 2 + dipToPx(context, (int) (strokeWidth * i * 1.2));
            // Before the inset, the box spans 0.1 to 0.9 of diameter vertically, so it is 0.8 *
            // diameter tall.
            rectF.top = diameter * 0.1f + dipToPx(context, (int) (strokeWidth * i * 1.2));
            rectF.right = (measuredWidth - diameter) / 2 + diameter - dipToPx(context, (int) (strokeWidth * i * 1.2));
            rectF.bottom = diameter * 0.9f - dipToPx(context, (int) (strokeWidth * i * 1.2));
            // Narrows a box wider than it is tall into a square so a circle is drawn: width 100
            // and height 80 give dvalue 10, leaving 80 by 80. A box taller than it is wide is left
            // as is.
            if (rectF.right - rectF.left > rectF.bottom - rectF.top) {//高小于宽，宽变弧线
                float dvalue = ((rectF.right - rectF.left) - (rectF.bottom - rectF.top)) / 2.0f;
                rectF.left += dvalue;
                rectF.right -= dvalue;
            }
            // 270 degrees is 12 o'clock, and a 360-degree sweep paints the whole track.
            canvas.drawArc(rectF, 270, 360, false, arcPaint);

            // Segment colors are resource IDs, resolved here on every draw.
            arcPaint.setColor(context.getResources().getColor(segment.getProgressColorRes()));
            arcPaint.setStrokeCap(Paint.Cap.ROUND);
            arcPaint.setStrokeWidth(dipToPx(context, innerStrokeWidth));

            //设置画了多少度
            int sweepAngle = (int) (segment.getProgress() * 1.0 / 100 * 360);
            //画圆弧
            canvas.drawArc(rectF, 270, sweepAngle, false, arcPaint);
        }

        //画文本
        int centerX = getMeasuredWidth() / 2;
        int textWidth = (int) textPaint.measureText(centerText, 0, centerText.length());
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Baseline that centers the text box vertically: height 200, top -40 and bottom 10 give
        // (200 - 10 - 40) / 2 + 40 = 115, so the glyphs span 75 to 125 around the middle at 100.
        int centerY = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        int startX = centerX - textWidth / 2;
        //画中间文本
        textPaint.setColor(centerTextColor);
        textPaint.setTextSize(centerTextSize);
        canvas.drawText(centerText, startX, centerY, textPaint);
        // The top line is drawn only when non-null and non-empty, with its baseline a fixed 20 px
        // above the center baseline.
        if (topText != null && !topText.equals("")) {
            //画顶部文本
            int topStartX = centerX - (int) textPaint.measureText(topText, 0, topText.length()) / 2;
            textPaint.setTextSize(topTextSize);
            textPaint.setColor(topTextColor);
            canvas.drawText(topText, topStartX, centerY - 20, textPaint);
        }
        if (bottomText != null && !bottomText.equals("")) {
            //画底部文本
            int bottomStartX = centerX - (int) textPaint.measureText(bottomText, 0, bottomText.length()) / 2;
            // The bottom line shares topTextSize and sits 20 px below the center baseline.
            textPaint.setTextSize(topTextSize);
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
        // invalidate only schedules a redraw; the new text appears on the next onDraw.
        invalidate();
    }

    /**
     * 设置底部文本颜色
     *
     * @param bottomTextColor
     */
    public void setBottomTextColor(int bottomTextColor) {
        // Takes a color resource ID, not a color value, and stores the resolved color.
        this.bottomTextColor = context.getResources().getColor(bottomTextColor);
        invalidate();
    }

    public void setCircleBackgroundColor(int CircleBackgroundColor) {
        context.getResources().getColor(CircleBackgroundColor);
        invalidate();
    }

    /**
     * The list held so far is emptied before being replaced by another one, so a caller must not
     * keep using a list it passed in earlier; passing the same list again keeps it.
     */
    public void setData(List<ArcSegment> segments) {
        if (this.segments != null && this.segments != segments) {
            this.segments.clear();
        }
        this.segments = segments;
        invalidate();
    }

    /**
     * 设置内圆宽度
     *
     * @param strokeWidth
     */
    public void setInnerStrokeWidth(int strokeWidth) {
        // Value in dp, converted in onDraw.
        this.innerStrokeWidth = strokeWidth;
        invalidate();
    }

    /**
     * 设置进度
     *
     * @param sweepAngle
     */
    public void setProgress(float sweepAngle) {
        // A value above 100 leaves the center text unchanged.
        if (sweepAngle <= 100) {
            // Only the text changes here; ring sweeps come from each segment's getProgress. 12.5
            // gives "12.5%" and 50 gives "50.0%".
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
        context.getResources().getColor(progressColor);
        invalidate();
    }

    /**
     * 设置宽度
     *
     * @param strokeWidth
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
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
        // Pixels, applied without dp conversion.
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
        // Sets both the ring size and its vertical placement, since the top and bottom bounds are
        // fractions of this value.
        this.diameter = width;
        invalidate();
    }

}
