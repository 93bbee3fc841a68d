/*
 * Holds one shared Paint per drawing role (red pen, translucent highlight, eraser, guide line,
 * gray and white fills) plus the current color, base widths and scale. Pen, highlight and eraser
 * widths are base widths multiplied by scaleRate. getPaintForElement picks a Paint by a
 * StrokePath's state and writes that path's color and scaled width into it, so each call
 * reconfigures the same object and a caller should finish drawing with one result before asking
 * for the next. resetPaints reapplies the constructor's setup to the same objects.
 */
package tb.selmelix.annotation.component.elements;

import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;

import tb.selmelix.annotation.component.editor.StrokePath;
import tb.selmelix.annotation.component.util.ColorUtils;

/**
 * 1.提供批注编辑的Paint集合
 * 2.提供Paint的修改方法
 */
public final class PaintSet {
    public static final int  MIN_PAINT_SIZE      = 10;
    public static final int  DEFAULT_PAINT_SIZE  = 10;
    public static final int  DEFAULT_ERASER_WIDTH = 32;
    public static final int  CORNER_RADIUS        = 100;
    public static final int  TRANSPARENT          = 0;
    public static final int  WHITE                = -1;
    public static final int  GRAY                 = -7829368;
    public static final int  RED_COLOR            = -65536;
    public static final int  GUIDE_COLOR          = -14776323;
    /**
     * Passed as the alpha when ColorUtils builds the highlight color from RED_COLOR.
     */
    private static final int HIGHLIGHT_ALPHA      = 100;
    private static final boolean DEFAULT_ANTI_ALIAS = true;
    private static final boolean DEFAULT_DITHER = false;
    public Paint redPaint = new Paint();
    public Paint guidePaint = new Paint();
    public Paint eraserPaint = new Paint();
    public Paint highlightPaint = new Paint();
    public Paint grayPaint = new Paint();
    public Paint whitePaint = new Paint();
    private PathEffect dashEffect = new DashPathEffect(new float[]{PaintSet.MIN_PAINT_SIZE, 2.0F}, 0.0F);
    /**
     * Base widths before scaling; the Paints hold base * scaleRate, e.g. redWidth 10 at scale 2
     * gives 20.
     */
    public float redWidth = PaintSet.MIN_PAINT_SIZE;
    private float highlightWidth = PaintSet.MIN_PAINT_SIZE;
    private float guideWidth = 3.0F;
    public float eraserWidth = PaintSet.DEFAULT_ERASER_WIDTH;
    public float scaleRate = 1.0F;
    /**
     * color, eraseSize and paintType are only stored and read here; no Paint in this class is
     * updated from them.
     */
    public int color = PaintSet.RED_COLOR;
    public int eraseSize = PaintSet.MIN_PAINT_SIZE;
    public int paintType = 1;

    public PaintSet() {
        this.eraserPaint.setAntiAlias(PaintSet.DEFAULT_ANTI_ALIAS);
        // Alpha 0 with DST_IN multiplies destination pixels by the source alpha, so wherever an
        // eraser stroke lands the layer becomes transparent.
        this.eraserPaint.setAlpha(PaintSet.TRANSPARENT);
        this.eraserPaint.setPathEffect(new CornerPathEffect(PaintSet.CORNER_RADIUS));
        this.eraserPaint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        this.eraserPaint.setDither(PaintSet.DEFAULT_ANTI_ALIAS);
        this.eraserPaint.setStyle(Style.STROKE);
        this.eraserPaint.setStrokeJoin(Join.ROUND);
        this.eraserPaint.setStrokeCap(Cap.ROUND);
        this.eraserPaint.setStrokeWidth(this.eraserWidth * this.scaleRate);
        this.redPaint.setAntiAlias(PaintSet.DEFAULT_ANTI_ALIAS);
        this.redPaint.setStrokeJoin(Join.ROUND);
        this.redPaint.setStrokeCap(Cap.ROUND);
        this.redPaint.setDither(PaintSet.DEFAULT_ANTI_ALIAS);
        // Rounds path corners with radius 100.
        this.redPaint.setPathEffect(new CornerPathEffect(PaintSet.CORNER_RADIUS));
        this.redPaint.setColor(PaintSet.RED_COLOR);
        this.redPaint.setStyle(Style.STROKE);
        this.redPaint.setStrokeWidth(this.redWidth * this.scaleRate);
        this.highlightPaint.setAntiAlias(PaintSet.DEFAULT_ANTI_ALIAS);
        this.highlightPaint.setStrokeJoin(Join.ROUND);
        this.highlightPaint.setStrokeCap(Cap.ROUND);
        this.highlightPaint.setDither(PaintSet.DEFAULT_ANTI_ALIAS);
        this.highlightPaint.setPathEffect(new CornerPathEffect(PaintSet.CORNER_RADIUS));
        // getPaintForElement later overwrites this with each path's full ARGB color.
        this.highlightPaint.setColor(ColorUtils.bgrWithAlphaToArgb(ColorUtils.argbToAbgr(PaintSet.RED_COLOR), HIGHLIGHT_ALPHA));
        this.highlightPaint.setStyle(Style.STROKE);
        this.highlightPaint.setStrokeWidth(this.highlightWidth * this.scaleRate);
        // Guide, gray and white paints use fixed widths that scaleRate never touches.
        this.guidePaint.setDither(PaintSet.DEFAULT_ANTI_ALIAS);
        this.guidePaint.setColor(PaintSet.GUIDE_COLOR);
        this.guidePaint.setStyle(Style.STROKE);
        this.guidePaint.setStrokeWidth(this.guideWidth);
        this.grayPaint.setDither(PaintSet.DEFAULT_ANTI_ALIAS);
        this.grayPaint.setColor(PaintSet.GRAY);
        this.grayPaint.setStyle(Style.FILL_AND_STROKE);
        this.grayPaint.setStrokeWidth(10.0F);
        this.whitePaint.setDither(PaintSet.DEFAULT_ANTI_ALIAS);
        this.whitePaint.setColor(PaintSet.WHITE);
        this.whitePaint.setStyle(Style.FILL_AND_STROKE);
        this.whitePaint.setStrokeWidth(10.0F);
    }

    private Paint getEraserPaint() {
        return this.eraserPaint;
    }

    private Paint getGrayPaint() {
        return this.grayPaint;
    }

    private Paint getWhitePaint() {
        return this.whitePaint;
    }

    public final Paint getPaintForElement(StrokePath path) {
        // State 1 selects the pen, 2 the highlight, 3 the eraser, and any other state returns
        // null, which callers must handle. Pen and highlight take the path's color and
        // width*scaleRate, e.g. width 8 at scale 1.5 gives 12; the eraser keeps its own width
        // whatever the path says.
        switch (path.state) {
            case 1:
                this.redPaint.setColor(path.color);
                this.redPaint.setStrokeWidth(path.strokeWidth * this.scaleRate);
                return this.redPaint;
            case 2:
                this.highlightPaint.setColor(path.color);
                this.highlightPaint.setStrokeWidth(path.strokeWidth * this.scaleRate);
                return this.highlightPaint;
            case 3:
                return this.eraserPaint;
            default:
                return null;
        }
    }

    /**
     * Discards colors and widths left by getPaintForElement, recomputing widths from the current
     * base widths and scaleRate.
     */
    private void resetPaints() {
        this.eraserPaint.setAntiAlias(PaintSet.DEFAULT_ANTI_ALIAS);
        this.eraserPaint.setAlpha(PaintSet.TRANSPARENT);
        this.eraserPaint.setPathEffect(new CornerPathEffect(PaintSet.CORNER_RADIUS));
        this.eraserPaint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        this.eraserPaint.setDither(PaintSet.DEFAULT_ANTI_ALIAS);
        this.eraserPaint.setStyle(Style.STROKE);
        this.eraserPaint.setStrokeJoin(Join.ROUND);
        this.eraserPaint.setStrokeCap(Cap.ROUND);
        this.eraserPaint.setStrokeWidth(this.eraserWidth * this.scaleRate);
        this.redPaint.setAntiAlias(PaintSet.DEFAULT_ANTI_ALIAS);
        this.redPaint.setStrokeJoin(Join.ROUND);
        this.redPaint.setStrokeCap(Cap.ROUND);
        this.redPaint.setDither(PaintSet.DEFAULT_ANTI_ALIAS);
        this.redPaint.setPathEffect(new CornerPathEffect(PaintSet.CORNER_RADIUS));
        this.redPaint.setColor(PaintSet.RED_COLOR);
        this.redPaint.setStyle(Style.STROKE);
        this.redPaint.setStrokeWidth(this.redWidth * this.scaleRate);
        this.highlightPaint.setAntiAlias(PaintSet.DEFAULT_ANTI_ALIAS);
        this.highlightPaint.setStrokeJoin(Join.ROUND);
        this.highlightPaint.setStrokeCap(Cap.ROUND);
        this.highlightPaint.setDither(PaintSet.DEFAULT_ANTI_ALIAS);
        this.highlightPaint.setPathEffect(new CornerPathEffect(PaintSet.CORNER_RADIUS));
        this.highlightPaint.setColor(ColorUtils.bgrWithAlphaToArgb(ColorUtils.argbToAbgr(PaintSet.RED_COLOR), PaintSet.HIGHLIGHT_ALPHA));
        this.highlightPaint.setStyle(Style.STROKE);
        this.highlightPaint.setStrokeWidth(this.highlightWidth * this.scaleRate);
        this.guidePaint.setDither(PaintSet.DEFAULT_ANTI_ALIAS);
        this.guidePaint.setColor(PaintSet.GUIDE_COLOR);
        this.guidePaint.setStyle(Style.STROKE);
        this.guidePaint.setStrokeWidth(this.guideWidth);
        this.grayPaint.setDither(PaintSet.DEFAULT_ANTI_ALIAS);
        this.grayPaint.setColor(PaintSet.GRAY);
        this.grayPaint.setStyle(Style.FILL_AND_STROKE);
        this.grayPaint.setStrokeWidth(10.0F);
        this.whitePaint.setDither(PaintSet.DEFAULT_ANTI_ALIAS);
        this.whitePaint.setColor(PaintSet.WHITE);
        this.whitePaint.setStyle(Style.FILL_AND_STROKE);
        this.whitePaint.setStrokeWidth(10.0F);
    }

    private void setEraseSize(int eraseSize) {
        this.eraseSize = eraseSize;
    }

    private void setColor(String color) {
        // Parses a decimal ARGB integer, e.g. "-65536" for RED_COLOR; a hex string such as
        // "#FF0000", or null, throws NumberFormatException.
        this.color = Integer.valueOf(color);
    }

    private void setGuideWidth(float width) {
        this.guideWidth = width;
        this.guidePaint.setStrokeWidth(width);
    }

    private void setEraserWidth(float width) {
        // The Paint gets the raw width; scaleRate is applied again only by setScaleRate or
        // resetPaints.
        this.eraserWidth = width;
        this.eraserPaint.setStrokeWidth(width);
    }

    private int getColor() {
        return this.color;
    }

    private int getEraseSize() {
        return this.eraseSize;
    }

    private int getPaintType() {
        return this.paintType;
    }

    private Paint getRedPaint() {
        return this.redPaint;
    }

    private Paint getHighlightPaint() {
        return this.highlightPaint;
    }

    private Paint getGuidePaint() {
        return this.guidePaint;
    }

    private void setScaleRate(float scale) {
        // E.g. eraserWidth 32 at scale 0.5 gives an eraser stroke of 16.
        this.scaleRate = scale;
        this.eraserPaint.setStrokeWidth(this.eraserWidth * scale);
        this.highlightPaint.setStrokeWidth(this.eraserWidth * this.scaleRate);
        this.redPaint.setStrokeWidth(this.redWidth * this.scaleRate);
    }

    private void setPaintType(int type) {
        this.paintType = type;
    }

    private void setRedWidth(float width) {
        // The Paint gets the raw width until setScaleRate or resetPaints applies scaleRate again.
        this.redWidth = width;
        this.redPaint.setStrokeWidth(width);
    }

    private void setGuideColor(int color) {
        this.guidePaint.setColor(color);
    }
}
