/*
 * Keeps one image placed on a zoomable canvas: its full on-screen rectangle (boundsRect), the part
 * the cached bitmap covers (imageRect), and a stroke whose first two points store the unscaled
 * corners. hitTestHandle records which corner, edge or body a touch hit; dragBy then sends drag
 * deltas to moveBy or resizeByHandle, which shift both rectangles together and rebuild the outline
 * path. Drawing runs in two calls: computeVisibleImageRect stores a visible rectangle and a
 * pending state, and checkBitmapOnCanvasThread later applies them and decides whether
 * generateBitmap must decode again. Bitmaps live in the shared BitmapMemoryCache under imageKey,
 * so the bitmap getters read the cache rather than a field.
 */
package tb.selmelix.annotation.component.editor;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;

import tb.selmelix.annotation.component.util.BitmapMemoryCache;
import tb.selmelix.annotation.component.util.BitmapUtil;
import tb.selmelix.annotation.component.util.PointUtils;
import tb.selmelix.annotation.model.SccPointTrack;
import tb.selmelix.annotation.model.SccStroke;

/**
 * boundsRect and imageRect hold scaled canvas units, while stroke points hold unscaled units.
 * Conversions multiply or divide by scale, so scale must be non-zero before buildPointList runs.
 */
public class StrokeImage {
    private static final String TAG = "d";
    /* ===================== 常量 ===================== */

    public static final boolean USE_SCALED_BITMAP = true;
    /**
     * Passed as the cache-source flag only by renderBitmap; generateBitmap passes true directly in
     * both of its branches.
     */
    public static final boolean USE_CACHE_SOURCE = false;
    public static final boolean LOG_VERBOSE = false;
    /**
     * Fraction used by computeVisibleImageRect to pull an edge that lies past the clip back toward
     * the clip edge.
     */
    public static final float SHRINK_RATIO = 0.6f;   // 可见部分比例
    /**
     * Multiplied by scale in resizeByHandle; a step that would leave the dragged dimension below
     * this size is rejected whole.
     */
    public static final int MIN_SIZE = 100;     // 最小尺寸
    public static final int HANDLE_SIZE = 44;
    /**
     * Multiplied by scale. moveBy uses it as the margin that blocks moving further out past the
     * canvas edge, and resizeByHandle uses it as the margin a dragged edge must keep. At scale 0.5
     * the margin is 150.
     */
    public static final int MIN_SPAN = 300;     // 最小间距
    /**
     * Multiplied by scale and truncated. The constructor and place keep the right and bottom edges
     * this far inside the maximum area, and translate keeps every edge this far inside.
     */
    public static final int EDGE_PADDING = 44;
    public static final int HANDLE_PADDING = 44;
    /**
     * Half the side of the square hit box around each handle. It is not multiplied by scale, so
     * the box stays 100 units wide at any zoom.
     */
    public static final int HANDLE_HIT_RADIUS = 50;
    private static final boolean PRE_COMPUTE = true;
    /**
     * Stored when nothing was hit; dragBy treats it as a no-op through its default branch.
     */
    private static final int HANDLE_NONE = -1;
    private static final int HANDLE_BODY = 0;
    private static final int HANDLE_MOVE = 0;
    /**
     * Corner handles are numbered clockwise from top-left as 1 to 4. Edge-midpoint handles are
     * numbered 5 to 8 in the order top, right, bottom, left.
     */
    private static final int CORNER_TOP_LEFT = 1;
    private static final int CORNER_TOP_RIGHT = 2;
    private static final int CORNER_BOTTOM_RIGHT = 3;
    private static final int CORNER_BOTTOM_LEFT = 4;

    private static final int HANDLE_TOP = 5;
    private static final int HANDLE_RIGHT = 6;
    private static final int HANDLE_BOTTOM = 7;
    private static final int HANDLE_LEFT = 8;
    /**
     * Values taken by imageState and pendingState; CLIPPED means the image lies wholly outside the
     * last clip rectangle.
     */
    public static final int STATE_VISIBLE = 100;
    public static final int STATE_CLIPPED = 101;
    /**
     * Canvas zoom. It multiplies the BitmapUtil maximum size, the paddings and the minimum sizes
     * in every layout method.
     */
    public float scale = 1.0f;
    /**
     * Full rectangle of the image on the canvas, in scaled units.
     */
    public RectF boundsRect = new RectF(0, 0, 0, 0);
    /**
     * Region of boundsRect that the most recently decoded bitmap covers. It equals boundsRect
     * after a full decode or applyStroke, and a cropped region after a partial decode.
     */
    public RectF imageRect = new RectF(0, 0, 0, 0);
    /**
     * Stays true until generateBitmap produces a non-null bitmap. invalidate and memory eviction
     * set it again, and checkBitmapOnCanvasThread regenerates while it is set.
     */
    public boolean dirty = true;
    public SccStroke stroke;
    /**
     * Used both as the size requested from the decoders and as the unscaled image size when place
     * lays the image out.
     */
    public int canvasWidth;
    public int canvasHeight;
    public String imageName;//ImagePath
    /**
     * Built from the path plus creationTime, so two instances for the same path get separate cache
     * entries unless they were created in the same millisecond.
     */
    public String imageKey; // 在bitmapcache中的key
    /**
     * getOutlinePath rebuilds this path only when it is empty, so every change to boundsRect must
     * reset it first or the outline stays stale.
     */
    public Path outlinePath;
    public int imageState = STATE_VISIBLE;
    /**
     * Written by hitTestHandle and read by dragBy and resizeByHandle, so a hit test has to run
     * before a drag.
     */
    public int handleIndex = HANDLE_NONE;
    /**
     * An image wider than this is laid out at this width, and its height is scaled by the same
     * ratio.
     */
    public static final int MAX_CANVAS_WIDTH = 1700;
    /**
     * Lets the first rescale call run even when scale already equals newScale.
     */
    boolean scaleDirty = true;
    /**
     * Set only by the constructor without a position. rescale then resets boundsRect to the origin
     * instead of transforming it.
     */
    boolean initialized = false;
    private long creationTime = System.currentTimeMillis();//标记绘制顺序
    /**
     * Written by computeVisibleImageRect and read by checkBitmapOnCanvasThread. The same object is
     * returned to callers on every call.
     */
    private RectF visibleRect = new RectF(0, 0, 0, 0);   // 预计算结果
    /**
     * Holds the rectangle object last passed to computeVisibleImageRect, not a copy, so later
     * changes by the caller show up in checkBitmapOnCanvasThread.
     */
    private RectF clipRect = new RectF(0, 0, 0, 0);
    /**
     * Result of the last computeVisibleImageRect. It only becomes imageState when
     * checkBitmapOnCanvasThread runs.
     */
    private int pendingState = STATE_VISIBLE;
    /**
     * True after generateBitmap decoded the whole image, and false after a partial decode.
     */
    private boolean cacheMode = false;

    /**
     * Places the image at the origin, sized to the whole scaled BitmapUtil maximum area with
     * fractions truncated. imageRect stays empty, and initialized is set, which changes how
     * rescale treats boundsRect.
     */
    public StrokeImage(float scale, int destW, int destH, String path,
                       SccStroke stroke) {
        this.scale = scale;
        this.outlinePath = new Path();
        canvasWidth = destW;
        canvasHeight = destH;
        imageName = path;
        this.stroke = stroke;
        imageKey = (imageName + "_" + creationTime);
        initialized = true;
        int h = (int) (BitmapUtil.MAX_HEIGHT * scale);
        int w = (int) (BitmapUtil.MAX_WIDTH * scale);
        boundsRect.left = 0;
        boundsRect.top = 0;
        boundsRect.right = w;
        boundsRect.bottom = h;
    }

    /**
     * Takes the layout from the stroke when it has points, and otherwise fits the canvas-sized
     * image at pos. imageRect stays empty here.
     */
    public StrokeImage(float scale, Vector2 pos, int destW, int destH, String path,
                       SccStroke stroke) {
        this.scale = scale;
        this.outlinePath = new Path();
        canvasWidth = destW;
        canvasHeight = destH;
        imageName = path;
        this.stroke = stroke;
        imageKey = (imageName + "_" + creationTime);
        // A non-empty list needs at least two points; a single point makes get(1) throw. The
        // points are used as unscaled values, unlike applyStroke, which multiplies them by scale.
        // The absolute differences always extend the rectangle right and down from point 0. For
        // example, (100,50) and (40,80) give left 100, top 50, right 160, bottom 80.
        if (this.stroke.points != null && !this.stroke.points.isEmpty()) {
            ArrayList<SccPointTrack> pts = this.stroke.points;
            int w = Math.abs(pts.get(1).x - pts.get(0).x);
            int h = Math.abs(pts.get(1).y - pts.get(0).y);
            boundsRect.left = pts.get(0).x;
            boundsRect.top = pts.get(0).y;
            boundsRect.right = boundsRect.left + w;
            boundsRect.bottom = boundsRect.top + h;
        } else {
            int maxW = (int) (BitmapUtil.MAX_WIDTH * scale);
            int maxH = (int) (BitmapUtil.MAX_HEIGHT * scale);
            boundsRect.left = pos.x;
            boundsRect.top = pos.y;
            // For example, a 3400 by 2000 canvas at scale 1 gives realH = 2000 * 1700 / 3400 =
            // 1000, so the rectangle is 1700 by 1000. The integer division truncates.
            if (canvasWidth > MAX_CANVAS_WIDTH) {
                int realH = canvasHeight * MAX_CANVAS_WIDTH / canvasWidth;
                boundsRect.right = boundsRect.left + MAX_CANVAS_WIDTH * scale;//考虑scale这个参数
                boundsRect.bottom = boundsRect.top + realH * scale;//考虑scale这个参数
            } else {
                boundsRect.right = boundsRect.left + canvasWidth * scale;//考虑scale这个参数
                boundsRect.bottom = boundsRect.top + canvasHeight * scale;//考虑scale这个参数
            }
            final int padding = (int) (EDGE_PADDING * scale);
            // If the image passes the right limit, the right edge is clamped and the height is
            // multiplied by the width ratio. Example: left 0, width 2000 clamped to 1000 halves
            // the height.
            if (boundsRect.right > (maxW - padding)) {
                // 让整个图片都显示到画布上
                float w0 = boundsRect.width();
                boundsRect.right = maxW - padding;
                float w1 = boundsRect.width();
                boundsRect.bottom = boundsRect.top + boundsRect.height() * (w1 / w0);
            }
            // Runs after the width clamp, so an image too large both ways is shrunk twice. Each
            // shrink keeps the aspect ratio.
            if (boundsRect.bottom > (maxH - padding)) {
                // 让整个图片都显示到画布上
                float h0 = boundsRect.height();
                boundsRect.bottom = maxH - padding;
                float h1 = boundsRect.height();
                boundsRect.right = boundsRect.left + boundsRect.width() * (h1 / h0);
            }
        }
    }

    /**
     * Same corner rule as the stroke branch of the constructor: unscaled values, extending right
     * and down from point 0. imageRect and the outline path are left untouched.
     */
    private void setBoundsFromPoints(ArrayList<SccPointTrack> pointTracks) {
        int w = Math.abs(pointTracks.get(1).x - pointTracks.get(0).x);
        int h = Math.abs(pointTracks.get(1).y - pointTracks.get(0).y);
        boundsRect.left = pointTracks.get(0).x;
        boundsRect.top = pointTracks.get(0).y;
        boundsRect.right = boundsRect.left + w;
        boundsRect.bottom = boundsRect.top + h;
    }

    /**
     * 缓冲区的图片名字
     *
     * @return
     */
    private String getImageName() {
        return imageName;
    }

    private void setStroke(SccStroke stroke) {
        this.stroke = stroke;
    }

    private SccStroke getStroke() {
        return stroke;
    }

    private RectF getBoundsRect() {
        return boundsRect;
    }

    private RectF getImageRect() {
        return imageRect;
    }

    /**
     * 获取保存图片的状态
     *
     * @return
     */
    private int getImageState() {
        return imageState;
    }

    private boolean isDirty() {
        return dirty;
    }

    /**
     * Strokes match by id and uidOwner together. A null on either side gives false.
     */
    private boolean isSameStroke(SccStroke otherStroke) {
        return stroke != null && otherStroke != null
                && stroke.id == otherStroke.id
                && stroke.uidOwner == otherStroke.uidOwner;
    }

    private boolean matchesStroke(int id, int uidOwner) {
        return stroke != null && stroke.id == id && stroke.uidOwner == uidOwner;
    }


    /**
     * 是否是原始大小的bitmap
     *
     * @return
     */
    private boolean isCacheMode() {
        return cacheMode;
    }

    private int getCanvasWidth() {
        return canvasWidth;
    }

    private int getCanvasHeight() {
        return canvasHeight;
    }

    private long getDrawingTime() {
        return creationTime;
    }

    /**
     * Decodes the whole image at canvas size, with the free memory as budget, and stores it under
     * imageKey, replacing any earlier entry. It changes neither dirty nor imageRect.
     */
    private Bitmap renderBitmap() {
        BitmapMemoryCache memoryCache = BitmapMemoryCache.getInstance();
        int reqWidth = canvasWidth;
        int reqHeight = canvasHeight;
        Bitmap bmp = BitmapUtil.loadCompressedBitmap(imageName, USE_CACHE_SOURCE,
                memoryCache.getFreeMemoryMb(), reqWidth, reqHeight);
        memoryCache.addBitmapToMemory(this.imageKey, bmp, USE_CACHE_SOURCE);
        return bmp;
    }

    /**
     * Maps the offset of imageRect inside boundsRect to pixel coordinates of a canvasWidth by
     * canvasHeight source. For example, with bounds top 0 and height 500, image top 100 and
     * canvasHeight 1000, rect.top becomes 200. Sides where imageRect reaches boundsRect stay at
     * the full source edge.
     */
    private Rect computeDirtyRect() {
        RectF rect = new RectF(0, 0, canvasWidth, canvasHeight);
        // Exact float comparison. When both horizontal edges match, only the vertical edges are
        // mapped.
        boolean isHorizontalSame = imageRect.left == boundsRect.left && imageRect.right == boundsRect.right;
        if (isHorizontalSame) {
            if (imageRect.top > boundsRect.top) {
                rect.top = canvasHeight * (imageRect.top - boundsRect.top) / boundsRect.height();
            }
            if (imageRect.bottom < boundsRect.bottom) {
                rect.bottom = canvasHeight * (imageRect.bottom - boundsRect.top) / boundsRect.height();
            }
        } else {
            if (imageRect.left > boundsRect.left) {
                rect.left = canvasWidth * (imageRect.left - boundsRect.left) / boundsRect.width();
            }
            if (imageRect.right < boundsRect.right) {
                rect.right = canvasWidth * (imageRect.right - boundsRect.left) / boundsRect.width();
            }
            if (imageRect.top > boundsRect.top) {
                rect.top = canvasHeight * (imageRect.top - boundsRect.top) / boundsRect.height();
            }
            if (imageRect.bottom < boundsRect.bottom) {
                rect.bottom = canvasHeight * (imageRect.bottom - boundsRect.top) / boundsRect.height();
            }
        }
        // Fractions are truncated toward zero when the float region becomes pixel bounds.
        return new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
    }

    /**
     * 获取图片的原始大小
     *
     * @return
     */
    private float getCachedScale() {
        // Returns the cached bitmap's size in megabytes as BitmapMemoryCache reports it, not a
        // scale factor.
        BitmapMemoryCache memoryCache = BitmapMemoryCache.getInstance();
        float size = memoryCache.getBitmapSizeMb(this.imageKey);
        return size;
    }

    /**
     * May return null once the cache has evicted the entry; checkBitmapOnCanvasThread relies on
     * this to detect eviction.
     */
    public final Bitmap getBitmap() {
        BitmapMemoryCache memoryCache = BitmapMemoryCache.getInstance();
        return memoryCache.getBitmapFromMemory(this.imageKey);
    }

    public final int getHeight() {
        BitmapMemoryCache memoryCache = BitmapMemoryCache.getInstance();
        final Bitmap bmp = memoryCache.getBitmapFromMemory(this.imageKey);
        // Reports 0 instead of failing when no bitmap is cached.
        return bmp != null ? bmp.getHeight() : 0;
    }

    public final int getWidth() {
        BitmapMemoryCache memoryCache = BitmapMemoryCache.getInstance();
        final Bitmap bmp = memoryCache.getBitmapFromMemory(this.imageKey);
        return bmp != null ? bmp.getWidth() : 0;
    }

    private float getLeft() {
        return boundsRect.left;
    }

    /**
     * 根据当前命中的区域移动或缩放图片
     */
    private void dragBy(float dx, float dy) {
        // Corner and edge handles both resize; the return and break lead to the same end.
        // HANDLE_NONE and any other value fall to the default branch and change nothing.
        switch (handleIndex) {
            case HANDLE_BODY:
                moveBy(dx, dy);
                break;
            case CORNER_TOP_LEFT:
            case CORNER_TOP_RIGHT:
            case CORNER_BOTTOM_RIGHT:
            case CORNER_BOTTOM_LEFT:
                resizeByHandle(dx, dy);
                return;
            case HANDLE_TOP:
            case HANDLE_RIGHT:
            case HANDLE_BOTTOM:
            case HANDLE_LEFT:
                resizeByHandle(dx, dy);
                break;
            default:
                break;
        }
    }

    /**
     * Each axis is checked on its own, and a step is cancelled only when it pushes further past a
     * margin. For example, at scale 1 the margin is 300: with right at 320 and dx -50, right would
     * reach 270, so moveX becomes 0, while a rightward step is still allowed. Deltas are truncated
     * to whole units, so a drag smaller than 1 unit does not move the image.
     */
    public final void moveBy(float dx, float dy) {
        int maxW = (int) (BitmapUtil.MAX_WIDTH * scale);
        int maxH = (int) (BitmapUtil.MAX_HEIGHT * scale);
        int moveX = (int) dx;
        int moveY = (int) dy;
        int padding = (int) (MIN_SPAN * scale);
        if (boundsRect.right + moveX < padding) {
            if (moveX < 0) moveX = 0;
        }
        if (boundsRect.left + moveX > (maxW - padding)) {
            if (moveX > 0) moveX = 0;
        }
        if (boundsRect.bottom + moveY < padding) {
            if (moveY < 0) moveY = 0;
        }
        if (boundsRect.top + moveY > (maxH - padding)) {
            if (moveY > 0) moveY = 0;
        }
        boundsRect.left += moveX;
        boundsRect.top += moveY;
        boundsRect.right += moveX;
        boundsRect.bottom += moveY;
        imageRect.left += moveX;
        imageRect.top += moveY;
        imageRect.right += moveX;
        imageRect.bottom += moveY;
        // The path is cleared before getOutlinePath, because that method only rebuilds an empty
        // path.
        outlinePath.reset();
        // Writes the new unscaled corners back into the stroke; a null stroke throws here.
        syncPointsFromBounds();
        getOutlinePath();
    }

    /**
     * Each step is applied whole or not at all. Any limit failure returns before anything changes,
     * and the outline is not rebuilt. Stroke points are not rewritten here; they keep the old
     * corners until syncPointsFromBounds runs.
     */
    public final void resizeByHandle(float dx, float dy) {
        int maxW = (int) (BitmapUtil.MAX_WIDTH * scale);
        int maxH = (int) (BitmapUtil.MAX_HEIGHT * scale);
        float minSize = MIN_SIZE * scale;
        float minSpan = MIN_SPAN * scale;

        float boundsW = boundsRect.right - boundsRect.left;
        float boundsH = boundsRect.bottom - boundsRect.top;
        // Width over height. Corner drags use it to keep the aspect ratio.
        float widthRatio = (boundsRect.right - boundsRect.left) / (boundsRect.bottom - boundsRect.top);
        if (handleIndex == CORNER_TOP_LEFT) {
            // newDy is how far the top moves so the height follows the new width. For example, a
            // 400 by 200 box dragged with dx 40 gives width 360 and height 180, so newDy is 20 and
            // the top moves down by 20.
            float newDy = boundsH - (boundsW - dx) / widthRatio;
            if ((boundsRect.right - (boundsRect.left + dx)) < minSize) {
                return;
            }
            // The left edge must stay at least minSpan inside the scaled maximum width.
            if (dx > 0 && (boundsRect.left + dx) > (maxW - minSpan)) {
                return;
            }
            if (newDy > 0 && (boundsRect.top + newDy) > (maxH - minSpan)) {
                return;
            }
            boundsRect.left += dx;
            boundsRect.top += newDy;
            imageRect.left += dx;
            imageRect.top += newDy;
            // The far edges of imageRect move by the drag scaled by the share of boundsRect that
            // imageRect does not cover, measured after boundsRect changed. When imageRect equals
            // boundsRect, that share is 0 and only the dragged edges move.
            imageRect.bottom += newDy * (boundsRect.height() - imageRect.height()) / boundsRect.height();
            imageRect.right += (boundsRect.width() - imageRect.width()) * dx / boundsRect.width();
        } else if (handleIndex == CORNER_TOP_RIGHT) {
            // The width grows with dx here. For example, 400 by 200 with dx 40 gives width 440,
            // height 220 and newDy -20, so the top moves up by 20.
            float newDy = boundsH - (boundsW + dx) / widthRatio;
            if ((boundsRect.right + dx - boundsRect.left) < minSize) {
                return;
            }
            if (newDy > 0 && (boundsRect.top + newDy) > (maxH - minSpan)) {
                return;
            }
            // The right edge must stay at least minSpan from the canvas origin.
            if (dx < 0 && (boundsRect.right + dx) < minSpan) {
                return;
            }
            boundsRect.right += dx;
            boundsRect.top += newDy;
            imageRect.right += dx;
            imageRect.top += newDy;
            imageRect.bottom += newDy * (boundsRect.height() - imageRect.height()) / boundsRect.height();
            imageRect.left += (boundsRect.width() - imageRect.width()) * dx / boundsRect.width();
        } else if (handleIndex == CORNER_BOTTOM_RIGHT) {
            // With dx 40 on a 400 by 200 box, newDy is -20, so the bottom moves down by 20 as the
            // width reaches 440.
            float newDy = boundsH - (boundsW + dx) / widthRatio;
            if ((boundsRect.right + dx - boundsRect.left) < minSize) {
                return;
            }
            if (dx < 0 && (boundsRect.right + dx) < minSpan) {
                return;
            }
            // The bottom edge must stay at least minSpan below the canvas origin.
            if (newDy > 0 && (boundsRect.bottom - newDy) < minSpan) {
                return;
            }
            boundsRect.right += dx;
            boundsRect.bottom -= newDy;
            imageRect.right += dx;
            imageRect.bottom -= newDy;
            imageRect.top -= newDy * (boundsRect.height() - imageRect.height()) / boundsRect.height();
            imageRect.left += (boundsRect.width() - imageRect.width()) * dx / boundsRect.width();
        } else if (handleIndex == CORNER_BOTTOM_LEFT) {
            // Mirrors top-left: shrinking the width by dx raises the bottom by newDy.
            float newDy = boundsH - (boundsW - dx) / widthRatio;
            if ((boundsRect.right - (boundsRect.left + dx)) < minSize) {
                return;
            }
            if (dx > 0 && (boundsRect.left + dx) > (maxW - minSpan)) {
                return;
            }
            if (newDy > 0 && (boundsRect.bottom - newDy) < minSpan) {
                return;
            }
            boundsRect.left += dx;
            boundsRect.bottom -= newDy;
            imageRect.left += dx;
            imageRect.bottom -= newDy;
            imageRect.top -= newDy * (boundsRect.height() - imageRect.height()) / boundsRect.height();
            imageRect.right += (boundsRect.width() - imageRect.width()) * dx / boundsRect.width();
        } else if (handleIndex == HANDLE_TOP) {
            // Edge handles change only one axis, so the aspect ratio is not kept.
            if ((boundsRect.bottom - (boundsRect.top + dy)) < minSize) {
                return;
            }
            if (dy > 0 && (boundsRect.top + dy) > (maxH - minSpan)) {
                return;
            }

            boundsRect.top += dy;
            imageRect.top += dy;
            imageRect.bottom += dy * (boundsRect.height() - imageRect.height()) / boundsRect.height();
        } else if (handleIndex == HANDLE_RIGHT) {
            if ((boundsRect.right + dx - boundsRect.left) < minSize) {
                return;
            }
            if (dx < 0 && (boundsRect.right + dx) < minSpan) {
                return;
            }
            boundsRect.right += dx;
            imageRect.right += dx;
            imageRect.left += (boundsRect.width() - imageRect.width()) * dx / boundsRect.width();
        } else if (handleIndex == HANDLE_BOTTOM) {
            if ((boundsRect.bottom + dy - boundsRect.top) < minSize) {
                return;
            }
            if (dy < 0 && (boundsRect.bottom + dy) < minSpan) {
                return;
            }

            boundsRect.bottom += dy;
            imageRect.bottom += dy;
            imageRect.top += (boundsRect.height() - imageRect.height()) * dy / boundsRect.height();
        } else if (handleIndex == HANDLE_LEFT) {
            if ((boundsRect.right - (boundsRect.left + dx)) < minSize) {
                return;
            }
            if (dx > 0 && (boundsRect.left + dx) > (maxW - minSpan)) {
                return;
            }

            boundsRect.left += dx;
            imageRect.left += dx;
            imageRect.right += (boundsRect.width() - imageRect.width()) * dx / boundsRect.width();
        }
        // Reached only when the step was accepted.
        outlinePath.reset();
        getOutlinePath();
    }

    public final Path getOutlinePath() {
        // Builds a closed rectangle through the four corners of boundsRect. The returned path is
        // the shared field, so callers that change it affect later draws.
        if (outlinePath.isEmpty()) {
            outlinePath.moveTo(boundsRect.left - 0, boundsRect.top - 0);
            outlinePath.lineTo(boundsRect.right + 0, boundsRect.top - 0);
            outlinePath.lineTo(boundsRect.right + 0, boundsRect.bottom + 0);
            outlinePath.lineTo(boundsRect.left - 0, boundsRect.bottom + 0);
            outlinePath.lineTo(boundsRect.left - 0, boundsRect.top - 0);
        }
        return outlinePath;
    }

    public final Vector2 getTopLeftPoint() {
        // Each corner getter returns a new Vector2 on every call.
        return new Vector2(boundsRect.left - 0, boundsRect.top - 0);
    }

    public final Vector2 getTopRightPoint() {
        return new Vector2(boundsRect.right + 0, boundsRect.top - 0);
    }

    public final Vector2 getBottomRightPoint() {
        return new Vector2(boundsRect.right + 0, boundsRect.bottom + 0);
    }

    public final Vector2 getBottomLeftPoint() {
        return new Vector2(boundsRect.left - 0, boundsRect.bottom + 0);
    }


    private float getTop() {
        return boundsRect.top;
    }

    private float getRight() {
        return boundsRect.right;
    }

    private float getBottom() {
        return boundsRect.bottom;
    }

    /**
     * Uses the same layout as the positioned constructor, but the clamps scale the absolute right
     * and bottom coordinates. For example, with top 100, bottom 600 and a width ratio of 0.5,
     * bottom becomes 300. imageRect and the outline path are left unchanged.
     */
    private void place(Vector2 pos) {
        int maxW = (int) (BitmapUtil.MAX_WIDTH * scale);
        int maxH = (int) (BitmapUtil.MAX_HEIGHT * scale);
        boundsRect.left = pos.x;
        boundsRect.top = pos.y;
        if (canvasWidth > MAX_CANVAS_WIDTH) {
            int realH = canvasHeight * MAX_CANVAS_WIDTH / canvasWidth;
            boundsRect.right = boundsRect.left + MAX_CANVAS_WIDTH * scale;//考虑scale这个参数
            boundsRect.bottom = boundsRect.top + realH * scale;//考虑scale这个参数
        } else {
            boundsRect.right = boundsRect.left + canvasWidth * scale;//考虑scale这个参数
            boundsRect.bottom = boundsRect.top + canvasHeight * scale;//考虑scale这个参数
        }
        final int padding = (int) (EDGE_PADDING * scale);
        if (boundsRect.right > (maxW - padding)) {
            // 让整个图片都显示到画布上
            float w0 = boundsRect.width();
            boundsRect.right = maxW - padding;
            float w1 = boundsRect.width();
            boundsRect.bottom *= (w1 / w0);
        }
        if (boundsRect.bottom > (maxH - padding)) {
            // 让整个图片都显示到画布上
            float h0 = boundsRect.height();
            boundsRect.bottom = maxH - padding;
            float h1 = boundsRect.height();
            boundsRect.right *= (h1 / h0);
        }
    }

    /**
     * 按笔迹的两个点（未缩放坐标）设置图片位置
     */
    private void applyStroke(SccStroke stroke) {
        // Needs at least two points. Coordinates are multiplied by scale and truncated, and the
        // second point becomes right and bottom directly, so a pair with the second point above or
        // left of the first yields right below left.
        SccPointTrack leftTop = stroke.points.get(0);
        SccPointTrack rightBottom = stroke.points.get(1);
        boundsRect.left = (int) (leftTop.x * scale);
        boundsRect.top = (int) (leftTop.y * scale);
        boundsRect.right = (int) (rightBottom.x * scale);
        boundsRect.bottom = (int) (rightBottom.y * scale);
        // The new placement counts as fully covered by the bitmap.
        imageRect.set(boundsRect);
        outlinePath.reset();
        this.stroke = stroke;
        getOutlinePath();
    }

    public final boolean containsPoint(Vector2 p) {
        // Edges are inclusive, so a point exactly on the border counts as inside.
        return p.x >= boundsRect.left && p.x <= boundsRect.right && p.y >= boundsRect.top && p.y <= boundsRect.bottom;
    }

    private void invalidate() {
        // 清除bitmap缓存
        BitmapMemoryCache memoryCache = BitmapMemoryCache.getInstance();
        // Dropping the entry and setting dirty makes the next checkBitmapOnCanvasThread decode
        // again.
        memoryCache.removeBitmapFromMemory(this.imageKey);
        dirty = true;
    }

    /**
     * 把当前位置换算成未缩放的两个点（左上、右下）
     */
    private ArrayList<SccPointTrack> buildPointList() {
        // Reverses applyStroke by dividing by scale and truncating. At scale 2, a left of 101
        // becomes 50, so a round trip can drift by one unscaled unit.
        ArrayList<SccPointTrack> list = new ArrayList<>();
        SccPointTrack leftTop = new SccPointTrack();
        leftTop.x = (int) (boundsRect.left * 1.0f / scale);
        leftTop.y = (int) (boundsRect.top * 1.0f / scale);
        SccPointTrack rightBottom = new SccPointTrack();
        rightBottom.x = (int) (boundsRect.right * 1.0f / scale);
        rightBottom.y = (int) (boundsRect.bottom * 1.0f / scale);
        list.add(leftTop);
        list.add(rightBottom);
        return list;
    }

    public final void syncPointsFromBounds() {
        SccStroke s = this.stroke;
        // Replaces the list with a new two-point list. A null stroke throws.
        s.points = buildPointList();
    }
    /* ===================== 状态判定 ===================== */


    /**
     * 预计算该图片在裁剪区域内的可见范围
     */
    public final RectF computeVisibleImageRect(RectF clipRect) {
        // The rectangle object is kept for checkBitmapOnCanvasThread's crop tests.
        this.clipRect = clipRect;
        // An empty clip means the canvas size is not yet known, so the whole image is treated as
        // visible.
        if (clipRect.width() <= 0 || clipRect.height() <= 0) {
            // 这时还没有canvas的宽和高
            pendingState = STATE_VISIBLE;
            visibleRect.set(boundsRect);
        } else {
            // 计算预减后的 visible 区域 —— 所有绝对坐标系（view / global）
            final float l = boundsRect.left;
            final float r = boundsRect.right;
            final float t = boundsRect.top;
            final float b = boundsRect.bottom;
            final float cl = clipRect.left;
            final float cr = clipRect.right;
            final float ct = clipRect.top;
            final float cb = clipRect.bottom;

            // 完全在内部
            boolean insideVisible = l >= cl && r <= cr && t >= ct && b <= cb;
            if (insideVisible) {
                pendingState = STATE_VISIBLE;
                visibleRect.set(boundsRect);
            } else {
                // No overlap at all. The state becomes CLIPPED, but visibleRect still takes the
                // full bounds.
                boolean outsideClip =
                        r < cl || l > cr || b < ct || t > cb;

                if (outsideClip) {
                    // 完全在外面
                    pendingState = STATE_CLIPPED;
                    visibleRect.set(boundsRect);
                } else {
                    pendingState = STATE_VISIBLE;
                    // Straddling edges move toward the clip edge. With l 0 and cl 100 the left
                    // becomes 60; with t 0 and ct 100 the top becomes 40; with r 1200 and cr 1000
                    // the right becomes 1120. The same 60 percent rule applies to the bottom.
                    visibleRect.left = l < cl
                            ? l + (cl - l) * SHRINK_RATIO
                            : l;
                    visibleRect.right = r < cr
                            ? r
                            : (r - cr) * SHRINK_RATIO + cr;
                    visibleRect.top = t < ct
                            ? ct - (ct - t) * SHRINK_RATIO
                            : t;
                    visibleRect.bottom = b < cb
                            ? b
                            : (b - cb) * SHRINK_RATIO + cb;
                }
            }
        }

        // Logged at debug level on every call, whatever the branch.
        Log.d(TAG, "computeVisibleImageRect--> 更新图片可见范围："
                + visibleRect.left + ", " + visibleRect.top + ", "
                + visibleRect.right + ", " + visibleRect.bottom
                + "  isPreCompute:true");
        // Returns the internal rectangle; changes made by a caller carry into the next
        // checkBitmapOnCanvasThread.
        return visibleRect;
    }

    /**
     * Expects computeVisibleImageRect to have run first; otherwise it applies the previous
     * pendingState and visibleRect.
     */
    public final void checkBitmapOnCanvasThread() {
        // 状态已在预计算阶段决定
        imageState = pendingState;
        // Off-screen images decode nothing. Under memory pressure the bitmap is evicted and dirty
        // is set, so it is decoded again once the image is visible.
        if (imageState == STATE_CLIPPED) {
            Log.d(TAG, "checkBitmapOnCanvasThread-->:checkNeedRemoveBitmap()");
            imageRect.set(visibleRect);
            boolean needRecycle = checkNeedRemoveBitmap();
            dirty = dirty || needRecycle;
            return;
        }
        // A dirty image is always decoded again for the new visible region.
        boolean sizeChanged = dirty;
        if (sizeChanged) {
            // 需要重新生成
            imageRect.set(visibleRect);
            generateBitmap(false);
        } else {
            int checkImgState;//0 = 不需要，1 = 需要重新生成；2 = 检查是否被回收
            // Equal regions (2) only need an eviction check. A region cropped on one side, or on
            // two adjacent sides, is kept (0) while each cropped edge still lies past the clip and
            // the other edges match boundsRect. Anything else (1) is decoded again.
            if (imageRect.left == visibleRect.left
                    && imageRect.right == visibleRect.right
                    && imageRect.top == visibleRect.top
                    && imageRect.bottom == visibleRect.bottom) {
                checkImgState = 2;
            } else if (boundsRect.left < imageRect.left
                    && imageRect.left < clipRect.left
                    && boundsRect.top == imageRect.top
                    && boundsRect.right == imageRect.right
                    && boundsRect.bottom == imageRect.bottom
                ) {
                // 只有左边被裁掉且仍在裁剪区外，其他不变
                checkImgState = 0;
            } else if (boundsRect.top < imageRect.top
                    && imageRect.top < clipRect.top
                    && boundsRect.left == imageRect.left
                    && boundsRect.right == imageRect.right
                    && boundsRect.bottom == imageRect.bottom
                ) {
                // 只有上边被裁掉且仍在裁剪区外，其他不变
                checkImgState = 0;
            } else if (boundsRect.right > imageRect.right
                    && imageRect.right > clipRect.right
                    && boundsRect.left == imageRect.left
                    && boundsRect.top == imageRect.top
                    && boundsRect.bottom == imageRect.bottom
                ) {
                // 只有右边被裁掉且仍在裁剪区外，其他不变
                checkImgState = 0;
            } else if (boundsRect.bottom > imageRect.bottom
                    && imageRect.bottom > clipRect.bottom
                    && boundsRect.left == imageRect.left
                    && boundsRect.top == imageRect.top
                    && boundsRect.right == imageRect.right
                ) {
                // 只有底边被裁掉且仍在裁剪区外，其他不变
                checkImgState = 0;
            } else if (boundsRect.left < imageRect.left
                    && imageRect.left < clipRect.left
                    && boundsRect.top < imageRect.top
                    && imageRect.top < clipRect.top
                    && boundsRect.right == imageRect.right
                    && boundsRect.bottom == imageRect.bottom
                ) {
                // 左边和上边被裁掉
                checkImgState = 0;
            } else if (boundsRect.top < imageRect.top
                    && imageRect.top < clipRect.top
                    && boundsRect.left == imageRect.left
                    && boundsRect.right > imageRect.right
                    && imageRect.right > clipRect.right
                    && boundsRect.bottom == imageRect.bottom
                ) {
                // 上边和右边被裁掉
                checkImgState = 0;
            } else if (boundsRect.right > imageRect.right
                    && imageRect.right > clipRect.right
                    && boundsRect.left == imageRect.left
                    && boundsRect.top == imageRect.top
                    && boundsRect.bottom > imageRect.bottom
                    && imageRect.bottom > clipRect.bottom
                ) {
                // 右边和底边被裁掉
                checkImgState = 0;
            } else if (boundsRect.bottom > imageRect.bottom
                    && imageRect.bottom > clipRect.bottom
                    && boundsRect.left < imageRect.left
                    && imageRect.left < clipRect.left
                    && boundsRect.top == imageRect.top
                    && boundsRect.right == imageRect.right
                ) {
                // 底边和左边被裁掉
                checkImgState = 0;
            } else {
                // For example, an image moved so that a side that used to be cropped now lies
                // inside the clip ends up here.
                checkImgState = 1;
            }
            if (checkImgState == 1) {
                // 需要重新生成
                imageRect.set(visibleRect);
                generateBitmap(false);
            } else if (checkImgState == 2) {
                if (!sizeChanged) {
                    Bitmap cachedBitmap = getBitmap();
                    // A null here means the cache dropped the bitmap. generateBitmap(true) then
                    // decodes the whole image and replaces imageRect with boundsRect, overriding
                    // the line before it.
                    if (cachedBitmap == null) {
                        Log.e(TAG, "checkBitmapOnCanvasThread-->检测到图片被缓冲回收 mImageKey：" + imageKey);
                        //到这里就是所谓的图片内存回收了
                        imageRect.set(visibleRect);
                        generateBitmap(true);
                    }
                }
            }
        }
    }


    /**
     * 内存使用率过高时从缓存中移除图片
     */
    private boolean checkNeedRemoveBitmap() {
        // Evicts only when cache usage is above 80 percent, and reports whether it evicted.
        boolean ret = false;
        BitmapMemoryCache memoryCache = BitmapMemoryCache.getInstance();
        String key = this.imageKey;
        Log.d(BitmapMemoryCache.TAG, "checkNeedRemoveBitmap-->key:" + key);
        if (memoryCache.getUsageRatio() > 0.8f) {
            memoryCache.removeBitmapFromMemory(key);
            ret = true;
        }
        return ret;
    }

    /* ===================== 状态更新 ===================== */

    /**
     * 生成bitmap
     *
     * @param isBigger 是否是大的 保持当前缩放比例
     */
    public final void generateBitmap(boolean isBigger) {
        // True decodes the whole image at canvas size with the free memory as budget. False
        // decodes only the source region matching imageRect. Both store the result under imageKey,
        // replacing the previous entry.
        cacheMode = isBigger;
        Bitmap bmp;
        if (isBigger) {
            // 用缓存大图
            BitmapMemoryCache memoryCache = BitmapMemoryCache.getInstance();
            int reqWidth = canvasWidth;
            int reqHeight = canvasHeight;
            bmp = BitmapUtil.loadCompressedBitmap(imageName, true,
                    memoryCache.getFreeMemoryMb(), reqWidth, reqHeight);
            memoryCache.addBitmapToMemory(this.imageKey, bmp, true);
            // After a full decode the bitmap covers the whole placement.
            imageRect.set(boundsRect);
        } else {
            // For example, a width of 500 on a 1000 by 800 canvas gives 500 / 1000 * 1000 * 800 =
            // 400000. This value is passed as the limit to loadPartOfBitmap.
            int maxMb = (int) (boundsRect.width() / canvasWidth * canvasWidth * canvasHeight);
            RectF rect = new RectF(0, 0, canvasWidth, canvasHeight);
            // Same mapping as computeDirtyRect: imageRect's offset inside boundsRect becomes
            // source pixel coordinates.
            boolean isHorizontalSame = imageRect.left == boundsRect.left && imageRect.right == boundsRect.right;
            if (isHorizontalSame) {
                if (imageRect.top > boundsRect.top) {
                    rect.top = canvasHeight * (imageRect.top - boundsRect.top) / boundsRect.height();
                }
                if (imageRect.bottom < boundsRect.bottom) {
                    rect.bottom = canvasHeight * (imageRect.bottom - boundsRect.top) / boundsRect.height();
                }
            } else {
                if (imageRect.left > boundsRect.left) {
                    rect.left = canvasWidth * (imageRect.left - boundsRect.left) / boundsRect.width();
                }
                if (imageRect.right < boundsRect.right) {
                    rect.right = canvasWidth * (imageRect.right - boundsRect.left) / boundsRect.width();
                }
                if (imageRect.top > boundsRect.top) {
                    rect.top = canvasHeight * (imageRect.top - boundsRect.top) / boundsRect.height();
                }
                if (imageRect.bottom < boundsRect.bottom) {
                    rect.bottom = canvasHeight * (imageRect.bottom - boundsRect.top) / boundsRect.height();
                }
            }
            Rect dirtyRect = new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            BitmapMemoryCache memoryCache = BitmapMemoryCache.getInstance();
            int reqWidth = canvasWidth;
            int reqHeight = canvasHeight;
            bmp = BitmapUtil.loadPartOfBitmap(imageName, dirtyRect, maxMb, reqWidth, reqHeight);
            memoryCache.addBitmapToMemory(this.imageKey, bmp, true);
        }

        // A null decode keeps dirty set, so the next canvas pass tries again.
        dirty = (bmp == null);
    }

    /* ===================== 运行期判定 ===================== */

    /**
     * 以 (xCanvas, yCanvas) 为中心按新旧比例变换图片位置
     */
    private void rescale(float xCanvas, float yCanvas, float oldScale, float newScale) {
        // The check compares against the scale field, which this method does not change; setScale
        // does. Without that, every call with an unchanged field repeats the transform.
        if (!scaleDirty && scale == newScale) return;
        scaleDirty = false;
        // Zooms points around (xCanvas, yCanvas) by newScale over oldScale. For example, going
        // from scale 1 to scale 2 doubles each point's distance from that center.
        float scaleRatio = newScale / oldScale;
        Vector2 lt = PointUtils.transformPointByMatrix(boundsRect.left, boundsRect.top, xCanvas, yCanvas, scaleRatio);
        Vector2 rb = PointUtils.transformPointByMatrix(boundsRect.right, boundsRect.bottom, xCanvas, yCanvas, scaleRatio);
        // Instances from the positioned constructor transform boundsRect. The constructor without
        // a position resets it to the origin at canvas size times newScale. imageRect is
        // transformed in both cases.
        if (!initialized) {
            boundsRect.left = lt.x;
            boundsRect.top = lt.y;
            boundsRect.right = rb.x;
            boundsRect.bottom = rb.y;
        } else {
            boundsRect.left = 0;
            boundsRect.top = 0;
            boundsRect.right = canvasWidth * newScale;
            boundsRect.bottom = canvasHeight * newScale;
        }
        Vector2 lt2 = PointUtils.transformPointByMatrix(imageRect.left, imageRect.top, xCanvas, yCanvas, scaleRatio);
        Vector2 rb2 = PointUtils.transformPointByMatrix(imageRect.right, imageRect.bottom, xCanvas, yCanvas, scaleRatio);
        imageRect.left = lt2.x;
        imageRect.top = lt2.y;
        imageRect.right = rb2.x;
        imageRect.bottom = rb2.y;
        // The path is only cleared here; the next getOutlinePath rebuilds it from the new bounds.
        outlinePath.reset();
    }

    private void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Order decides overlaps: corners first, then edge midpoints, then the body. For bounds
     * (0,0,400,200), the point (30,30) picks top-left and (210,5) picks the top handle, because
     * midX is 200. On a box narrower than 200 units, a corner box can cover the edge midpoint, and
     * the corner wins.
     */
    private boolean hitTestHandle(Vector2 point) {
        float x = point.x;
        float y = point.y;
        float lb = boundsRect.left - HANDLE_HIT_RADIUS, lA = boundsRect.left + HANDLE_HIT_RADIUS;
        float tb = boundsRect.top - HANDLE_HIT_RADIUS, tA = boundsRect.top + HANDLE_HIT_RADIUS;
        float rb = boundsRect.right - HANDLE_HIT_RADIUS, rA = boundsRect.right + HANDLE_HIT_RADIUS;
        float bb = boundsRect.bottom - HANDLE_HIT_RADIUS, bA = boundsRect.bottom + HANDLE_HIT_RADIUS;
        float midX = (boundsRect.left + boundsRect.right) / 2;
        float midY = (boundsRect.top + boundsRect.bottom) / 2;
        if (x >= lb && x <= lA && y >= tb && y <= tA) {
            handleIndex = CORNER_TOP_LEFT;
            return true;
        }
        if (x >= rb && x <= rA && y >= tb && y <= tA) {
            handleIndex = CORNER_TOP_RIGHT;
            return true;
        }
        if (x >= rb && x <= rA && y >= bb && y <= bA) {
            handleIndex = CORNER_BOTTOM_RIGHT;
            return true;
        }
        if (x >= lb && x <= lA && y >= bb && y <= bA) {
            handleIndex = CORNER_BOTTOM_LEFT;
            return true;
        }
        if (x >= midX - HANDLE_HIT_RADIUS && x <= midX + HANDLE_HIT_RADIUS && y >= tb && y <= tA) {
            handleIndex = HANDLE_TOP;
            return true;
        }
        if (x >= rb && x <= rA && y >= midY - HANDLE_HIT_RADIUS && y <= midY + HANDLE_HIT_RADIUS) {
            handleIndex = HANDLE_RIGHT;
            return true;
        }
        if (x >= midX - HANDLE_HIT_RADIUS && x <= midX + HANDLE_HIT_RADIUS && y >= bb && y <= bA) {
            handleIndex = HANDLE_BOTTOM;
            return true;
        }
        if (x >= lb && x <= lA && y >= midY - HANDLE_HIT_RADIUS && y <= midY + HANDLE_HIT_RADIUS) {
            handleIndex = HANDLE_LEFT;
            return true;
        }
        // Inside the box but away from every handle, the drag moves the image.
        if (containsPoint(point)) {
            handleIndex = HANDLE_BODY;
            return true;
        }

        handleIndex = HANDLE_NONE;
        return false;
    }

    /**
     * Stricter than moveBy: an axis step is cancelled whenever it would leave any edge outside the
     * padded area, even if it moves inward. With a padding of 44 and left at 10, a step of +20
     * still lands at 30 and is cancelled. Deltas are truncated to whole units, and stroke points
     * and the outline are updated afterwards.
     */
    private void translate(float dx, float dy) {
        int maxW = (int) (BitmapUtil.MAX_WIDTH * scale);
        int maxH = (int) (BitmapUtil.MAX_HEIGHT * scale);
        int moveX = (int) dx;
        int moveY = (int) dy;
        int padding = (int) (EDGE_PADDING * scale);
        if (boundsRect.left + moveX < padding) {
            moveX = 0;
        }
        if (boundsRect.right + moveX > (maxW - padding)) {
            moveX = 0;
        }
        if (boundsRect.top + moveY < padding) {
            moveY = 0;
        }
        if (boundsRect.bottom + moveY > (maxH - padding)) {
            moveY = 0;
        }
        boundsRect.left += moveX;
        boundsRect.top += moveY;
        boundsRect.right += moveX;
        boundsRect.bottom += moveY;
        imageRect.left += moveX;
        imageRect.top += moveY;
        imageRect.right += moveX;
        imageRect.bottom += moveY;
        outlinePath.reset();
        syncPointsFromBounds();
        getOutlinePath();
    }
}
