/*
 * Keeps the board rectangle, the canvas rectangle, a view rectangle and offsetRect, whose left/top
 * hold the lowest and right/bottom the highest allowed board offset. updateSize records board and
 * canvas sizes and setViewSize derives the offset range from them. During a drag clampOffset drops
 * any axis of the move that would leave that range, and setOffset moves boundsRect to the negated
 * offset, so isInsideBounds tests points against where the board currently sits.
 */
package tb.selmelix.annotation.component.elements;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import tb.selmelix.annotation.component.editor.Vector2;

public class CanvasBounds {
    private static final String TAG = "i";
    public static final float MAX_SCALE = 4.0F;
    public static final float MIN_SCALE = 0.25F;
    private static final boolean ENABLE_CLIP = true;
    private static final boolean ENABLE_SNAP = false;
    public RectF boundsRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    RectF canvasRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    RectF viewRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    RectF offsetRect = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    private Path clipPath = new Path();
    private Matrix mMatrix = new Matrix();
    /**
     * Set by updateSize; until then isInsideBounds is false for every point.
     */
    public boolean initialized = false;
    float boardWidth;
    float boardHeight;
    float canvasWidth;
    float canvasHeight;

    /**
     * View rectangle widened by the offset limits, each cast to int, e.g. view (0,0,1000,800) with
     * offsets (-200,0,0,0) gives Rect(-200,0,1000,800).
     */
    private Rect getClipRect() {
        return new Rect((int)this.viewRect.left + (int)this.offsetRect.left, (int)this.viewRect.top + (int)this.offsetRect.top, (int)this.viewRect.right + (int)this.offsetRect.right, (int)this.viewRect.bottom + (int)this.offsetRect.bottom);
    }

    private void updateRects() {
        this.boundsRect.set(0.0F, 0.0F, this.boardWidth, this.boardHeight);
        this.canvasRect.set(0.0F, 0.0F, this.canvasWidth, this.canvasHeight);
        this.setViewSize((int)this.canvasWidth, (int)this.canvasHeight);
    }

    private RectF getBoundsRect() {
        return this.boundsRect;
    }

    private Vector2 getCenterOffset() {
        return new Vector2(this.offsetRect.left / 2.0F - this.offsetRect.right / 2.0F, this.offsetRect.top / 2.0F - this.offsetRect.bottom / 2.0F);
    }

    private Vector2 getHalfOffset() {
        return new Vector2(this.offsetRect.left / 2.0F - this.offsetRect.right / 2.0F, this.offsetRect.top / 2.0F - this.offsetRect.bottom / 2.0F);
    }

    private boolean isInsideBounds(float x, float y) {
        // Points on an edge count as inside.
        return this.initialized ? x >= this.boundsRect.left && x <= this.boundsRect.right && y >= this.boundsRect.top && y <= this.boundsRect.bottom : false;
    }

    /**
     * 当检测到手势移动画板时，改变画板的水平和垂直边界，
     * 返回画板拖动的距离
     */
    public final Vector2 clampOffset(Vector2 boardOffset, Vector2 touchMoveDelta) {
        // An axis whose move would pass a limit is zeroed outright, not trimmed to the edge, e.g.
        // limits -200..0, boardOffset.x -150 and delta.x -80 reach -230, so delta.x becomes 0 and
        // only y moves.
        if (boardOffset.x + touchMoveDelta.x < this.offsetRect.left || boardOffset.x + touchMoveDelta.x > this.offsetRect.right) {
            touchMoveDelta.set(0.0F, touchMoveDelta.y);
        }
        if (boardOffset.y + touchMoveDelta.y < this.offsetRect.top || boardOffset.y + touchMoveDelta.y > this.offsetRect.bottom) {
            touchMoveDelta.set(touchMoveDelta.x, 0.0F);
        }
        // touchMoveDelta is changed in place and returned, so the caller's vector carries the
        // accepted move.
        final Vector2 vec = new Vector2(boardOffset).add(touchMoveDelta);
        this.setOffset(vec);
        return touchMoveDelta;
    }

    public final void setOffset(Vector2 offset) {
        // E.g. offset (-150, 0) on an 800x600 board gives boundsRect (150, 0, 950, 600).
        this.boundsRect.set(-offset.x, -offset.y, -offset.x + this.boardWidth, -offset.y + this.boardHeight);
    }

    /**
     * 初始化无边界的画板边界，即最大边界是整个View
     */
    final void setViewSize(int view_width, int view_height) {
        this.viewRect.set(0.0F, 0.0F, (float)view_width, (float)view_height);
        this.clipPath.moveTo(this.viewRect.left, this.viewRect.top);
        this.clipPath.lineTo(this.viewRect.right, this.viewRect.top);
        this.clipPath.lineTo(this.viewRect.right, this.viewRect.bottom);
        this.clipPath.lineTo(this.viewRect.left, this.viewRect.bottom);
        this.clipPath.moveTo(this.viewRect.left, this.viewRect.top);
        // Only a board smaller than the canvas may move: board 800 in canvas 1000 gives range
        // -200..0, board 1200 gives 0..0; right and bottom reset to 0.
        float maxMoveX = this.boardWidth > this.canvasWidth ? 0.0F : this.boardWidth - this.canvasWidth;
        float maxMoveY = this.boardHeight > this.canvasHeight ? 0.0F : this.boardHeight - this.canvasHeight;
        this.offsetRect.set(maxMoveX, maxMoveY, 0.0F, 0.0F);
    }

    /**
     * 布局画板的边界
     */
    final void clampToView(float x, float y) {
        // A point on or past an edge widens viewRect to it and shifts the opposite offset limit by
        // the overshoot, e.g. view left 0 and x -50 raise offsetRect.right by 50; a point exactly
        // on the edge changes nothing.
        if (x <= this.viewRect.left) {
            this.offsetRect.right -= x - this.viewRect.left;
            this.viewRect.left = x;
        }

        if (x >= this.viewRect.right) {
            this.offsetRect.left -= x - this.viewRect.right;
            this.viewRect.right = x;
        }

        if (y <= this.viewRect.top) {
            this.offsetRect.bottom -= y - this.viewRect.top;
            this.viewRect.top = y;
        }

        if (y >= this.viewRect.bottom) {
            this.offsetRect.top -= y - this.viewRect.bottom;
            this.viewRect.bottom = y;
        }

    }

    private void updateSize(int bodardWidth, int bodardHeight, int canvasWidth, int canvasHeight) {
        // After the first call only a changed canvas size is applied; a new board size with the
        // same canvas size is ignored.
        if (this.initialized) {
            if (this.canvasWidth != (float)canvasWidth || this.canvasHeight != (float)canvasHeight) {
                this.boardWidth = (float)bodardWidth;
                this.boardHeight = (float)bodardHeight;
                this.canvasWidth = (float)canvasWidth;
                this.canvasHeight = (float)canvasHeight;
                this.boundsRect.set(0.0F, 0.0F, this.boardWidth, this.boardHeight);
                this.canvasRect.set(0.0F, 0.0F, this.canvasWidth, this.canvasHeight);
                // Rebuilding viewRect also resets the offset range.
                if (this.viewRect.width() != this.canvasWidth || this.viewRect.height() != this.canvasHeight) {
                    this.setViewSize(canvasWidth, canvasHeight);
                }

                this.clampToView(this.viewRect.left, this.viewRect.top);
                this.clampToView(this.viewRect.right, this.viewRect.bottom);
            }
        } else {
            this.boardWidth = (float)bodardWidth;
            this.boardHeight = (float)bodardHeight;
            this.canvasWidth = (float)canvasWidth;
            this.canvasHeight = (float)canvasHeight;
            this.boundsRect.set(0.0F, 0.0F, this.boardWidth, this.boardHeight);
            this.canvasRect.set(0.0F, 0.0F, this.canvasWidth, this.canvasHeight);
            this.setViewSize(canvasWidth, canvasHeight);
        }

        this.initialized = true;
    }

    public static void init() {
    }

    private static void destroy() {
    }

    public static void release() {
    }
}
