/*
 * Wraps one editable item, either a freehand StrokePath or a StrokeImage shape, and tags it with a
 * trackId and a mode. The move, scale, rescale, bounds and clear operations each branch on mode
 * first and then null-check the matching object. A target whose mode and stored object disagree is
 * left untouched and reports empty bounds. The public constructors each set only one of path or
 * shape, and mode defaults to MODE_PATH.
 */
package tb.selmelix.annotation.component.editor;

import android.graphics.RectF;

import tb.selmelix.annotation.component.util.BitmapMemoryCache;
import tb.selmelix.annotation.component.util.PointUtils;

public final class EditTarget
{
    public long    trackId;
    /**
     * Decides which of path or shape every branching method reads; the other field is ignored even
     * when it is set.
     */
    public int     mode      = ToolMode.MODE_PATH;
    public boolean selected   = false;
    private boolean locked;

    public StrokePath  path;
    public StrokeImage shape;
    public boolean     moved;

    public int     index    = 0;

    private EditTarget() {
    }

    public EditTarget(long trackId, StrokePath path, int mode) {
        this.trackId = trackId;
        this.path = path;
        this.mode = mode;
    }

    public EditTarget(long trackId, StrokeImage shape, int mode) {
        this.trackId = trackId;
        this.shape = shape;
        this.mode = mode;
    }

    public boolean isSelected() {
        return (this.selected);
    }

    private boolean isMoved() {
        return (this.moved);
    }

    private void markMoved() {
        this.moved = true;
    }

    /**
     * Only the shape modes do any work here, by calling generateBitmap(false) on the shape.
     */
    private void finishEdit()
    {
        if (this.mode == ToolMode.MODE_PATH)
        {
            if (this.path != null)
            {
            }
        }
        else if (this.mode == ToolMode.MODE_SHAPE_ONE ||
                this.mode == ToolMode.MODE_SHAPE_TWO)
        {
            if (this.shape != null)
            {
                this.shape.generateBitmap(false);
            }
        }
    }

    /**
     * For a path, drawPath is offset and then outline is reset before getOutline is called.
     * getOutline only rebuilds an empty outline, so without the reset the padded box would stay at
     * the old position.
     */
    private void moveBy(RectF margin, float dx, float dy) {
        if (this.mode == ToolMode.MODE_PATH)
        {
            if (this.path != null)
            {
                this.path.drawPath.offset(dx, dy);
                this.path.outline.reset();
                this.path.getOutline();
            }
        }
        else if (this.mode == ToolMode.MODE_SHAPE_ONE ||
                this.mode == ToolMode.MODE_SHAPE_TWO)
        {
            if (this.shape != null)
            {
                this.shape.moveBy(dx, dy);
                // The visible image rect is recomputed against margin after every move, so it
                // follows the shape.
                this.shape.computeVisibleImageRect(margin);
            }
        }
    }

    private int getMode() {
        return (this.mode);
    }
    private long getTrackId() {
        return (this.trackId);
    }
    private StrokePath getPath() {
        return (this.path);
    }
    private StrokeImage getShape() {
        return (this.shape);
    }
    private boolean isLocked() {
        return (this.locked);
    }
    private void scaleBy(RectF margin, float dx, float dy)
    {
        if (this.mode == ToolMode.MODE_PATH)
        {
            if (this.path != null)
            {
            }
        }
        else if (this.mode == ToolMode.MODE_SHAPE_ONE ||
                this.mode == ToolMode.MODE_SHAPE_TWO)
        {
            if (this.shape != null)
            {
                // Handles 1 to 8 resize the shape by the drag delta and handle 0 moves the whole
                // shape. Any other index leaves the shape as it is, but the visible rect below is
                // still recomputed.
                switch (this.shape.handleIndex)
                {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        this.shape.resizeByHandle(dx, dy);
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        this.shape.resizeByHandle(dx, dy);
                        break;
                    case 0:
                        this.shape.moveBy(dx, dy);
                        break;
                    default:break;
                }

                this.shape.computeVisibleImageRect(margin);
            }
        }
    }
    private int getIndex() {
        return (this.index);
    }
    private void setSelected(boolean state) {
        this.selected = state;
    }
    private void setLocked(boolean locked) {
        this.locked = locked;
    }
    private void setMode(int mode) {
        this.mode = mode;
    }
    private void setIndex(int index) {
        this.index = index;
    }
    private void setPath(StrokePath path) {
        this.path = path;
    }
    private void setTrackId(long trackId) {
        this.trackId = trackId;
    }
    private void setShape(StrokeImage data) {
        this.shape = data;
    }

    /**
     * bfScale is the previous zoom and now is the new one. A path is rescaled on every call. A
     * shape's rectangles are rebuilt only when its scaleDirty flag is set or its stored scale
     * differs from now, but its visible rect is recomputed on every call.
     */
    public final void rescale(RectF boundRect, float bfScale, float now)
    {
        if (this.mode == ToolMode.MODE_PATH)
        {
            if (this.path != null)
            {
                this.path.scale(bfScale, now);
            }
        }
        else if (this.mode == ToolMode.MODE_SHAPE_ONE ||
                this.mode == ToolMode.MODE_SHAPE_TWO)
        {
            if (this.shape != null)
            {
                if(this.shape.scaleDirty || this.shape.scale != now)
                {
                    // The flag is cleared first, so a later call with an unchanged scale skips
                    // this rebuild.
                    this.shape.scaleDirty = false;
                    float sx0 = this.shape.boundsRect.left;
                    float sy0 = this.shape.boundsRect.top;

                    // The ratio is applied to the corners already stored, for example bfScale 1.5
                    // and now 3 give dScale 2. Each corner is passed with origin 0,0 and this
                    // factor.
                    float dScale = now/bfScale;
                    Vector2 topLeft = PointUtils.transformPointByMatrix(sx0, sy0, 0, 0, dScale);
                    Vector2 bottomRight = PointUtils.transformPointByMatrix(this.shape.boundsRect.right, this.shape.boundsRect.bottom, 0, 0, dScale);

                    // An initialized shape takes its bounds from the canvas size times now, so a
                    // 400 by 300 canvas at now 2 becomes (0, 0, 800, 600). That branch ignores the
                    // transformed corners computed above, and only the other branch uses them.
                    if(this.shape.initialized)
                    {
                        this.shape.boundsRect.left = 0;
                        this.shape.boundsRect.top = 0;
                        this.shape.boundsRect.right = this.shape.canvasWidth * now;
                        this.shape.boundsRect.bottom = this.shape.canvasHeight * now;
                    }
                    else
                    {
                        this.shape.boundsRect.left = topLeft.x;
                        this.shape.boundsRect.top = topLeft.y;
                        this.shape.boundsRect.right = bottomRight.x;
                        this.shape.boundsRect.bottom = bottomRight.y;
                    }

                    // RECALCULATE THE IMAGE BOUNDS
                    Vector2 imageTopLeft = PointUtils.transformPointByMatrix(this.shape.imageRect.left, this.shape.imageRect.top, 0, 0, dScale);
                    Vector2 imageBottomRight = PointUtils.transformPointByMatrix(this.shape.imageRect.right, this.shape.imageRect.bottom, 0, 0, dScale);
                    this.shape.imageRect.left = imageTopLeft.x;
                    this.shape.imageRect.top = imageTopLeft.y;
                    this.shape.imageRect.right = imageBottomRight.x;
                    this.shape.imageRect.bottom = imageBottomRight.y;

                    // Clears the outline, which otherwise still traces the rectangles from before
                    // the scale.
                    this.shape.outlinePath.reset();
                }

                this.shape.computeVisibleImageRect(boundRect);
            }
        }
    }

    public final boolean hasShapeOne() {
        return this.mode == ToolMode.MODE_SHAPE_ONE && this.shape != null;
    }
    public final boolean hasShapeTwo()
    {
        return this.mode == ToolMode.MODE_SHAPE_TWO && this.shape != null;
    }
    public final boolean isPathReady()
    {
        // A path counts as ready only once its state equals STATE_DRAWN.
        return this.mode == ToolMode.MODE_PATH && this.path != null && this.path.state == StrokePath.STATE_DRAWN;
    }
    public final RectF getBounds()
    {
        RectF out = new RectF();
        if (this.mode == ToolMode.MODE_PATH && this.path != null)
        {
            // Path corners include StrokePath's 20-unit padding on each side. They are taken from
            // bounds as last computed, not recalculated here.
            out.set(this.path.getTopLeftCorner().x,this.path.getTopLeftCorner().y,this.path.getBottomRightCorner().x,this.path.getBottomRightCorner().y);
        }
        else if (this.mode == ToolMode.MODE_SHAPE_ONE ||
                this.mode == ToolMode.MODE_SHAPE_TWO)
        {
            if (this.shape != null)
            {
                out.set(this.shape.getTopLeftPoint().x,this.shape.getTopLeftPoint().y,this.shape.getBottomRightPoint().x,this.shape.getBottomRightPoint().y);
            }
        }
        // Returns an all-zero RectF when the mode has no matching object.
        return out;
    }

    /**
     * Drops both references. For a shape, its imageKey is first passed to the bitmap cache for
     * removal and the shape is marked dirty, so any other holder of the same StrokeImage sees the
     * flag.
     */
    public final void clear()
    {
        if(this.path != null)
        {
            this.path = null;
        }

        if(this.shape != null)
        {
            BitmapMemoryCache.getInstance().removeBitmapFromMemory(this.shape.imageKey);
            this.shape.dirty = true;
            this.shape = null;
        }
    }
}
