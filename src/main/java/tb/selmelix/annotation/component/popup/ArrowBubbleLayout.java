/*
 * Draws a rounded speech-bubble background with a triangular arrow on one edge, behind any child
 * views added to it. The constructor prepares two fill paints and a triangle path with its tip at
 * the origin. On every frame, onDraw rebuilds the bubble outline, rotates the triangle onto the
 * edge chosen through setArrowPosition and PositionIndexMap, moves it there, and paints the
 * outline twice. The static sizes are shared by all instances. arrowInset is computed only once,
 * when the class loads, so changing arrowSize or arrowMargin later does not update it.
 */
package tb.selmelix.annotation.component.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class ArrowBubbleLayout extends RelativeLayout {

    public static int arrowSize = 30;// 气泡窗口箭头尺寸
    public static int arrowMargin = 30;// 尖角边距
    public static float strokeWidth = 2;//边缘宽度
    public static float cornerRadius = 8;
    public static int SHADOW_COLOR;
    /**
     * Smallest distance kept between the arrow tip and either end of its edge: 30 + 30 = 60 with
     * the defaults.
     */
    public static float arrowInset;

    private final Path bubblePath;
    private final Path arrowPath;
    private final Paint shadowPaint;
    private Paint borderPaint;
    /**
     * Distance of the arrow tip along its edge, in pixels. onDraw raises it to at least
     * arrowInset, so the initial 0.75 behaves as 60.
     */
    private float arrowOffset;
    /**
     * One of the ArrowPosition constants, used as a 1-based index into
     * PositionIndexMap.indexByPosition. Only values 1 to 5 index that array.
     */
    private int arrowPosition;

    static {
        SHADOW_COLOR = Color.argb(100, 0, 0, 0);
        arrowInset = arrowSize + arrowMargin;
    }

    public ArrowBubbleLayout(Context context) {
        this(context, (byte) 0);
    }

    /**
     * Only forwards to the char overload, which does all the setup.
     */
    private ArrowBubbleLayout(Context context, byte b) {
        this(context, '\0');
    }

    private ArrowBubbleLayout(Context context, char c) {
        super(context, null, 0);
        this.bubblePath = new Path();
        this.arrowPath = new Path();
        this.shadowPaint = new Paint(Paint.DITHER_FLAG);
        this.borderPaint = null;
        this.arrowOffset = 0.75F;
        this.arrowPosition = ArrowPosition.ARROW_RIGHT;
        setLayoutParams(new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        shadowPaint.setColor(SHADOW_COLOR);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setStrokeCap(Paint.Cap.BUTT);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(strokeWidth);
        shadowPaint.setStrokeJoin(Paint.Join.MITER);
        shadowPaint.setPathEffect(new CornerPathEffect(cornerRadius));
        // A software layer is requested because, on hardware-accelerated canvases before API 28,
        // shadow layers are honoured only for text, not for paths.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
        }
        // The copy is made before setShadowLayer is applied below, so only shadowPaint casts the
        // shadow. The gradient runs from black to black, giving a solid black fill.
        borderPaint = new Paint(shadowPaint);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setShader(new LinearGradient(100.0F, 0.0F, 100.0F, 200.0F, Color.BLACK, Color.BLACK, Shader.TileMode.CLAMP));
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
        }
        shadowPaint.setShadowLayer(2.0F, 2.0F, 5.0F, SHADOW_COLOR);
        // Triangle with its tip at the origin and its base 45 px to the right (1.5 × 30), spanning
        // 20 px above and below (30 / 1.5). Unrotated, it points left.
        arrowPath.moveTo(0.0F, 0.0F);
        arrowPath.lineTo(1.5F * arrowSize, -arrowSize / 1.5F);
        arrowPath.lineTo(1.5F * arrowSize, arrowSize / 1.5F);
        arrowPath.close();
        // Padding of arrowSize on all four sides keeps children inside the rounded body, which
        // onDraw insets by arrowSize on every side.
        setPadding(arrowSize, arrowSize, arrowSize, arrowSize);
    }

    /**
     * Repeats the constructor's setup step for step. arrowPath keeps its existing contours and
     * gains another triangle on each call.
     */
    private void initLayout() {
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        shadowPaint.setColor(SHADOW_COLOR);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setStrokeCap(Paint.Cap.BUTT);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(strokeWidth);
        shadowPaint.setStrokeJoin(Paint.Join.MITER);
        shadowPaint.setPathEffect(new CornerPathEffect(cornerRadius));
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
        }
        borderPaint = new Paint(shadowPaint);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setShader(new LinearGradient(100.0F, 0.0F, 100.0F, 200.0F, Color.BLACK, Color.BLACK, Shader.TileMode.CLAMP));
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
        }
        shadowPaint.setShadowLayer(2.0F, 2.0F, 5.0F, SHADOW_COLOR);
        arrowPath.moveTo(0.0F, 0.0F);
        arrowPath.lineTo(1.5F * arrowSize, -arrowSize / 1.5F);
        arrowPath.lineTo(1.5F * arrowSize, arrowSize / 1.5F);
        arrowPath.close();
        setPadding(arrowSize, arrowSize, arrowSize, arrowSize);
    }

    private void buildArrowPath() {
        arrowPath.moveTo(0.0F, 0.0F);
        arrowPath.lineTo(1.5F * arrowSize, -arrowSize / 1.5F);
        arrowPath.lineTo(1.5F * arrowSize, arrowSize / 1.5F);
        arrowPath.close();
    }

    private int measureWidth() {
        // A measure spec of 0 is UNSPECIFIED with size 0, so the result is the view's
        // unconstrained natural size, padding included.
        measure(0, 0);
        return getMeasuredWidth();
    }

    private int getContentHeight() {
        measure(0, 0);
        return getMeasuredHeight();
    }

    /**
     * Applies the same rotation as onDraw but clamps against the supplied extents instead of the
     * canvas size. In cases 2 and 3, the coordinate that is not clamped passes through unchanged,
     * where onDraw moves it to the far edge.
     */
    private Matrix computeArrowMatrix(float pivotX, float pivotY) {
        float offset = Math.max(arrowOffset, arrowInset);
        float clampedY = Math.min(offset, pivotY - arrowInset);
        Matrix matrix = new Matrix();
        switch (PositionIndexMap.indexByPosition[arrowPosition - 1]) {
            case 1: {
                pivotX = Math.min(offset, pivotX - arrowInset);
                matrix.postRotate(90F);
                pivotY = 0.0F;
                break;
            }

            case 2: {
                pivotY = Math.min(offset, pivotY - arrowInset);
                matrix.postRotate(180F);
                break;
            }

            case 3: {
                pivotX = Math.min(offset, pivotX - arrowInset);
                matrix.postRotate(270F);
                break;
            }

            default:
                pivotY = clampedY;
                pivotX = 0.0F;
                break;
        }
        matrix.postTranslate(pivotX, pivotY);
        return matrix;
    }

    /**
     * Only stores the values and requests no redraw, so the change shows at the next onDraw.
     */
    public final void setArrowPosition(int position, float offset) {
        arrowOffset = offset;
        arrowPosition = position;
    }

    @Override
    protected final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        float width = canvas.getWidth();
        float height = canvas.getHeight();
        bubblePath.rewind();
        RectF rect = new RectF(arrowSize, arrowSize, width - arrowSize, height - arrowSize);
        bubblePath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        float offset = Math.max(arrowOffset, arrowInset);
        // Clamping keeps the tip at least arrowInset from each end. With height 200 and offset
        // 150, the tip lands at y = min(150, 140) = 140, and its 20 px half-base stays inside the
        // body, which ends at 170.
        float arrowY = Math.min(offset, height - arrowInset);
        Matrix matrix = new Matrix();
        float arrowX = 0.0F;
        // Case 1 (ARROW_BOTTOM) rotates 90 degrees, putting the tip on the top edge pointing up.
        // Case 2 (ARROW_LEFT) rotates 180, onto the right edge pointing right. Case 3 (ARROW_TOP)
        // rotates 270, onto the bottom edge pointing down. ARROW_RIGHT maps to 0 and takes the
        // default: unrotated, with the tip on the left edge.
        switch (PositionIndexMap.indexByPosition[(arrowPosition - 1)]) {
            case 1:
                arrowX = Math.min(offset, width - arrowInset);
                matrix.postRotate(90.0F);
                arrowY = 0.0F;
                break;
            case 2:
                arrowY = Math.min(offset, height - arrowInset);
                matrix.postRotate(180.0F);
                arrowX = width;
                break;
            case 3:
                arrowX = Math.min(offset, width - arrowInset);
                matrix.postRotate(270.0F);
                arrowY = height;
                break;
            default:
                break;
        }
        matrix.postTranslate(arrowX, arrowY);
        bubblePath.addPath(arrowPath, matrix);
        // The semi-transparent fill with its drop shadow is drawn first. The canvas then shrinks
        // by strokeWidth around its centre (1 px per side) and the black fill is drawn over it,
        // leaving a thin rim of the shadow colour as the visible edge.
        canvas.drawPath(bubblePath, shadowPaint);
        canvas.scale((width - strokeWidth) / width, (height - strokeWidth) / height, width / 2.0F, height / 2.0F);
        canvas.drawPath(bubblePath, borderPaint);
    }
}
