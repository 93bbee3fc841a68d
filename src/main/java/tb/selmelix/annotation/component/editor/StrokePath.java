/*
 * Builds a freehand stroke from a moveTo followed by lineTo calls. rawPath keeps each point as
 * received, while drawPath gets the network offset applied when fromNetwork is set. The exact
 * bounds are recomputed after each lineTo. A padded rectangle outline is cached in outline until
 * something resets it. scale and translate change only drawPath and then rebuild the outline,
 * leaving rawPath as it was.
 */
package tb.selmelix.annotation.component.editor;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import tb.selmelix.annotation.component.util.PointUtils;
import tb.selmelix.annotation.model.SccStroke;

public final class StrokePath
{
    /**
     * The state value that EditTarget.isPathReady requires.
     */
    public static final int STATE_DRAWN = 0x03;
    /**
     * Margin added on every side of bounds by the outline and by all four corner getters.
     */
    private static final int PADDING = 20;

    private Path     rawPath;
    public  Path     drawPath;
    public  Path     outline;
    public  RectF    bounds;
    public  SccStroke stroke;

    private Matrix  mMatrix;
    public  Vector2 endPoint;
    private Vector2 startPoint;

    /**
     * Becomes true on the first lineTo. contains refuses every point until then.
     */
    public  boolean hasSegment;
    /**
     * Counts moveTo and lineTo calls together, so one moveTo plus three lineTo calls gives 4.
     */
    public  int     segmentCount = 0;
    public  int     strokeWidth;
    public  int     state;
    public  int     color;

    public StrokePath()
    {
        this.rawPath = new Path();
        this.drawPath = new Path();
        this.outline = new Path();
        this.bounds = new RectF();
        this.mMatrix = new Matrix();
    }

    /**
     * startPoint keeps the offset point used in drawPath. moveTo leaves bounds alone, so they stay
     * as the previous lineTo left them.
     */
    public final void moveTo(boolean fromNetwork, float x, float y, Vector2 offset)
    {
        this.segmentCount++;

        this.rawPath.moveTo(x, y);

        Vector2 pt = new Vector2(x, y);
        if (fromNetwork)
        {
            pt = PointUtils.createOffsetPoint(x, y, offset);
        }

        this.drawPath.moveTo(pt.x, pt.y);
        this.startPoint = new Vector2(pt.x, pt.y);
    }

    public final void lineTo(boolean fromNetwork, float x, float y, Vector2 offset)
    {
        this.segmentCount++;
        this.hasSegment = true;

        //store raw points
        this.rawPath.lineTo(x, y);

        Vector2 pt = new Vector2(x, y);
        if (fromNetwork)
        {
            pt = PointUtils.createOffsetPoint(x, y, offset);
        }

        this.drawPath.lineTo(pt.x, pt.y);
        // Passing true asks for exact bounds, recomputed after every point.
        this.drawPath.computeBounds(this.bounds, true);

        if (this.endPoint == null)
        {
            this.endPoint = new Vector2(x, y);
        }
        else
        {
            //store end point without offset
            this.endPoint.set(x, y);
        }
    }

    /**
     * Returns null until both a moveTo and a lineTo have happened. The rectangle is built only
     * while outline is empty, so bounds of (10, 10, 50, 30) give corners (-10, -10) and (70, 50).
     * Code that changes drawPath must reset outline first, as translate and scale do.
     */
    public final Path getOutline()
    {
        if (this.startPoint == null || this.endPoint == null)
        {
            return null;
        }

        if (this.outline.isEmpty())
        {
            this.drawPath.computeBounds(this.bounds, true);

            this.outline.moveTo(this.bounds.left - PADDING, this.bounds.top - PADDING);
            this.outline.lineTo(this.bounds.right + PADDING, this.bounds.top - PADDING);
            this.outline.lineTo(this.bounds.right + PADDING, this.bounds.bottom + PADDING);
            this.outline.lineTo(this.bounds.left - PADDING, this.bounds.bottom + PADDING);
            this.outline.lineTo(this.bounds.left - PADDING, this.bounds.top - PADDING);
        }

        return this.outline;
    }

    public final Vector2 getTopLeftCorner() {
        return new Vector2(this.bounds.left - PADDING, this.bounds.top - PADDING);
    }

    public final Vector2 getTopRightCorner() {
        return new Vector2(this.bounds.right + PADDING, this.bounds.top - PADDING);
    }

    public final Vector2 getBottomRightCorner() {
        return new Vector2(this.bounds.right + PADDING, this.bounds.bottom + PADDING);
    }

    public final Vector2 getBottomLeftCorner() {
        return new Vector2(this.bounds.left - PADDING, this.bounds.bottom + PADDING);
    }

    public final boolean contains(Vector2 pt)
    {
        // Tests the unpadded bounds with inclusive edges, so a point inside the padding band is
        // outside.
        return this.hasSegment && pt.x >= this.bounds.left && pt.x <= this.bounds.right && pt.y >= this.bounds.top && pt.y <= this.bounds.bottom;
    }

    private int getState() {
        return this.state;
    }

    private void setState(int state) {
        this.state = state;
    }

    private boolean hasSegmentDrawn() {
        return this.hasSegment;
    }

    private Path getRawPath() {
        return this.rawPath;
    }

    private Path getDrawPath() {
        return this.drawPath;
    }

    private Vector2 getStartPoint() {
        return this.startPoint;
    }

    private Vector2 getEndPoint() {
        return this.endPoint;
    }

    private int getColor() {
        return this.color;
    }

    private int getStrokeWidth() {
        return this.strokeWidth;
    }

    private RectF getBounds() {
        return this.bounds;
    }

    private void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    private void setStroke(SccStroke stroke) {
        this.stroke = stroke;
    }

    private SccStroke getStroke() {
        return this.stroke;
    }

    private int getSegmentCount() {
        return this.segmentCount;
    }

    private boolean matches(SccStroke stroke)
    {
        // False when either stroke is null. Otherwise both id and uidOwner must be equal.
        return this.stroke != null && stroke != null && this.stroke.id == stroke.id && this.stroke.uidOwner == stroke.uidOwner;
    }

    private void setDrawPath(Path path) {
        this.drawPath = path;
    }

    private void setRawPath(Path path) {
        this.rawPath = path;
    }

    private void setStartPoint(float x, float y) {
        this.startPoint = new Vector2(x, y);
    }

    private void setEndPoint(float x, float y)
    {
        if (this.endPoint == null)
        {
            this.endPoint = new Vector2(x, y);
        }
        else
        {
            this.endPoint.set(x, y);
        }
    }

    private void setColor(int color) {
        this.color = color;
    }

    private void translate(float dx, float dy)
    {
        this.drawPath.offset(dx, dy);

        this.outline.reset();
        this.getOutline();
    }

    /**
     * bounds, segmentCount, state, color and strokeWidth are kept.
     */
    private void reset()
    {
        this.rawPath.reset();
        this.drawPath.reset();
        this.outline.reset();
        this.startPoint = null;
        this.endPoint = null;
        this.hasSegment = false;
    }

    // scales the drawn path by scaleTarget / scale around the origin
    public final void scale(float scale, float scaleTarget)
    {
        this.mMatrix.reset();
        // For example, scale 2 and scaleTarget 3 give a factor of 1.5.
        this.mMatrix.setScale(scaleTarget/scale, scaleTarget/scale, 0, 0);
        this.drawPath.transform(this.mMatrix);

        this.outline.reset();
        // getOutline also recomputes bounds from the transformed path. If start or end is still
        // null it returns early, and bounds keep their old value.
        this.getOutline();
    }

    private static void noop() {}
}
