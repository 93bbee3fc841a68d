/*
 * Owns four board-sized bitmaps (background, paint, transform, drag) plus the path, stroke and
 * size of a pending image and of a cached image. createBitmapCache2 allocates all four when the
 * board size changes or any one is missing, tracks progress in cacheState (1 idle, 2 creating, 3
 * ready) and reports the new offset and sizes to a CacheListener. clearAllBitmapCache recycles
 * them and returns to idle, so the next create call reallocates; the clear*Bitmap methods only
 * erase pixels. canInsertImage admits a new image only while the shared BitmapMemoryCache is below
 * its size limit.
 */
package tb.selmelix.annotation.component.elements;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.util.Log;

import tb.selmelix.annotation.component.util.BitmapMemoryCache;
import tb.selmelix.annotation.component.util.BitmapUtil;
import tb.selmelix.annotation.component.util.SCCAntLocalLog;
import tb.selmelix.annotation.model.SccStroke;

/**
 * 1.管理当前及所有缓存画布上的数据。
 */
public class BitmapCache {
    public static final int DEFAULT_COLOR = 0;
    public static final int EMPTY_COLOR = -1;
    public static final int BLACK_COLOR = -16777216;
    public static final float DEFAULT_SCALE = 1.0F;
    public static final float UNIT_SCALE = 1.0F;
    public static final boolean ENABLED = true;
    /**
     * ARGB_4444, assigned in the static block, stores 2 bytes per pixel, so each buffer costs
     * width*height*2 bytes.
     */
    public static final Bitmap.Config BITMAP_CONFIG;
    /**
     * 当前画板背景图像
     */
    public Bitmap backgroundBitmap = null;
    /**
     * 当前画板的涂鸦图像
     */
    public Bitmap paintBitmap = null;
    /**
     * Like paintBitmap, these are sized to the board by createBitmapCache2 and are null before it
     * runs or after clearAllBitmapCache.
     */
    public Bitmap transformBitmap = null;
    public Bitmap dragBitmap = null;
    /**
     * Filled by loadImage; clearImage resets the sizes to -1, not to their initial 0.
     */
    public SccStroke stroke;
    public String imagePath;
    public int imageWidth = 0;
    public int imageHeight = 0;
    /**
     * Second image slot filled by setCachedImage; canInsertImage(true) checks cachedPath instead
     * of imagePath.
     */
    public SccStroke cachedStroke;
    public String cachedPath;
    public int cachedWidth = 0;
    public int cachedHeight = 0;
    private static final String TAG = BitmapCache.class.getSimpleName();
    /**
     * createBitmapCache2 refuses to start while cacheState is STATE_CREATING and sets STATE_READY
     * once all four bitmaps exist.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_CREATING = 2;
    private static final int STATE_READY = 3;
    /**
     * Board size the current bitmaps were made for; a different size passed to createBitmapCache2
     * frees and rebuilds them.
     */
    private int boardWidth = 0;
    private int boardHeight = 0;
    private int cacheState = 1;

    private int getCacheState() {
        return this.cacheState;
    }

    private void setBackgroundBitmap(Bitmap bmp) {
        this.backgroundBitmap = bmp;
    }

    /**
     * Erases to transparent (0) and keeps the bitmap; null or recycled bitmaps are skipped because
     * erasing a recycled bitmap throws.
     */
    private void clearBackgroundBitmapInternal() {
        if (this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
            this.backgroundBitmap.eraseColor(0);
        }

    }

    private void setPaintBitmap(Bitmap paintBitmap) {
        this.paintBitmap = paintBitmap;
    }

    /**
     * Returns a new blank bitmap of width*scale by height*scale, each truncated to int, e.g.
     * 800x600 at 0.5 gives 400x300; it holds none of paintBitmap's pixels, and paintBitmap only
     * decides between that and null.
     */
    public final Bitmap getScaledPaintBitmap(int width, int height, float scale) {
        return this.paintBitmap == null ? null : BitmapUtil.createBlankBitmap(BITMAP_CONFIG, 0, (int) ((float) width * scale), (int) ((float) height * scale));
    }

    private void setTransformBitmap(Bitmap transformBitmap) {
        this.transformBitmap = transformBitmap;
    }

    private void setDragBitmap(Bitmap dragBitmap) {
        this.dragBitmap = dragBitmap;
    }

    /**
     * Pixel-only clear that keeps the bitmap allocated; use clearAllBitmapCache to free memory.
     */
    public final void clearPaintBitmap() {
        if (this.paintBitmap != null && !this.paintBitmap.isRecycled()) {
            this.paintBitmap.eraseColor(0);
        }

    }

    public final void clearTransformBitmap() {
        if (this.transformBitmap != null && !this.transformBitmap.isRecycled()) {
            this.transformBitmap.eraseColor(0);
        }

    }

    public final void clearDragBitmap() {
        if (this.dragBitmap != null && !this.dragBitmap.isRecycled()) {
            this.dragBitmap.eraseColor(0);
        }

    }

    private void clearCachedImage() {
        this.cachedStroke = null;
        this.cachedPath = null;
        this.cachedWidth = -1;
        this.cachedHeight = -1;
    }

    /**
     * Nulling each field matters because createBitmapCache2 reallocates only when a field is null.
     */
    public final void clearAllBitmapCache() {
        SCCAntLocalLog.info("clearAllBitmapCache-->清除缓冲...");
        if (this.paintBitmap != null) {
            this.paintBitmap.recycle();
            this.paintBitmap = null;
        }

        if (this.transformBitmap != null) {
            this.transformBitmap.recycle();
            this.transformBitmap = null;
        }

        if (this.dragBitmap != null) {
            this.dragBitmap.recycle();
            this.dragBitmap = null;
        }

        if (this.backgroundBitmap != null) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }

        this.cacheState = 1;
    }

    public final void clearImage() {
        this.stroke = null;
        this.imagePath = null;
        this.imageWidth = -1;
        this.imageHeight = -1;
    }

    private Bitmap getBackgroundBitmap() {
        return this.backgroundBitmap;
    }

    private Bitmap getPaintBitmap() {
        return this.paintBitmap;
    }

    private Bitmap getTransformBitmap() {
        return this.transformBitmap;
    }

    private Bitmap getDragBitmap() {
        return this.dragBitmap;
    }

    /**
     * Width and height come from the outWidth/outHeight of the options BitmapUtil.decodeOptions
     * returns; no Bitmap is kept here.
     */
    public final void loadImage(String imagePath, SccStroke stroke) {
        Options opts = BitmapUtil.decodeOptions(imagePath);
        this.imageWidth = opts.outWidth;
        this.imageHeight = opts.outHeight;
        this.imagePath = imagePath;
        this.stroke = stroke;
    }

    private void setCachedImage(String path, SccStroke stroke) {
        Options opts = BitmapUtil.decodeOptions(path);
        this.cachedWidth = opts.outWidth;
        this.cachedHeight = opts.outHeight;
        this.cachedPath = path;
        this.cachedStroke = stroke;
    }

    private void setCachedPath(String path) {
        this.cachedPath = path;
    }

    private void setCachedStroke(SccStroke stroke) {
        this.cachedStroke = stroke;
    }

    private int getImageWidth() {
        return this.imageWidth;
    }

    private int getImageHeight() {
        return this.imageHeight;
    }

    private String getImagePath() {
        return this.imagePath;
    }

    private SccStroke getStroke() {
        return this.stroke;
    }

    private String getCachedPath() {
        return this.cachedPath;
    }

    private SccStroke getCachedStroke() {
        return this.cachedStroke;
    }

    private int getCachedWidth() {
        return this.cachedWidth;
    }

    private int getCachedHeight() {
        return this.cachedHeight;
    }

    /**
     * A slot without a path gives false; otherwise the path is only logged and the answer is
     * whether the current size is strictly below the maximum, e.g. 63.9 of 64 MB gives true, 64 of
     * 64 gives false.
     */
    public final boolean canInsertImage(boolean useCache) {
        String imgPath;
        if (useCache) {
            if (this.cachedPath == null) {
                return false;
            }

            imgPath = this.cachedPath;
        } else {
            if (this.imagePath == null) {
                return false;
            }

            imgPath = this.imagePath;
        }

        BitmapMemoryCache memoryCache = BitmapMemoryCache.getInstance();
        float maxSizeMb = memoryCache.getMaxSizeMb();
        memoryCache = BitmapMemoryCache.getInstance();
        float curSizeMb = memoryCache.getSizeMb();
        String log = " 图片占用分配上限：" + maxSizeMb + "MB" + " 插入新图前已占用：" + curSizeMb + "MB";
        if ((double) curSizeMb < (double) maxSizeMb) {
            Log.d(TAG, log + " 插入的新图片路径:" + imgPath);
            return true;
        } else {
            Log.e(TAG, log + " 新图片不可插入，当前图片数量或占用空间已达上限," + "占用上限：" + maxSizeMb + "MB");
            return false;
        }
    }

    /**
     * Synchronized so two callers cannot allocate at once; returns false for any non-positive size
     * or while creation is in progress, and true when the buffers already fit the board or were
     * just built.
     */
    public final synchronized boolean createBitmapCache2(int boardWidth, int boardHeight, int canvasWidth, int canvasHeight, CacheListener cacheListener, float effectiveRatio) {
        if (boardWidth > 0 && boardHeight > 0 && canvasWidth > 0 && canvasHeight > 0) {
            if (this.cacheState == 2) {
                SCCAntLocalLog.info("createBitmapCache()-->缓冲区正在创建...");
                return false;
            }

            // A new board size frees the old bitmaps first, which forces the allocation branch
            // below.
            if (this.boardWidth != boardWidth || this.boardHeight != boardHeight) {
                SCCAntLocalLog.info("SSQQLL --> 刷新缓存. boardWidth = " + boardWidth + "  boardHeight = " + boardHeight + "  mSurfaceCanvasWidth = " + canvasWidth + "  mSurfaceCanvasHeight = " + canvasHeight + "  mCurScaleRate = " + effectiveRatio);
                this.boardWidth = boardWidth;
                this.boardHeight = boardHeight;
                this.clearAllBitmapCache();
            }

            try {
                // If any one bitmap is null, all four are allocated again.
                if (this.paintBitmap == null || this.dragBitmap == null || this.backgroundBitmap == null || this.transformBitmap == null) {
                    SCCAntLocalLog.info("createBitmapCache-->创建缓冲...");
                    this.cacheState = 2;
                    this.paintBitmap = BitmapUtil.createBlankBitmap(BITMAP_CONFIG, 0, (int) (1.0F * this.boardWidth), (int) (1.0F * this.boardHeight));
                    this.dragBitmap = BitmapUtil.createBlankBitmap(BITMAP_CONFIG, 0, (int) (1.0F * this.boardWidth), (int) (1.0F * this.boardHeight));
                    this.backgroundBitmap = BitmapUtil.createBlankBitmap(BITMAP_CONFIG, -1, (int) (1.0F * this.boardWidth), (int) (1.0F * this.boardHeight));
                    // Sized from paintBitmap so transform and paint match pixel for pixel.
                    this.transformBitmap = BitmapUtil.createBlankBitmap(BITMAP_CONFIG, 0, this.paintBitmap.getWidth(), this.paintBitmap.getHeight());
                    // dragBitmap is board-sized, so both values come out 0, e.g. (800 - 800) / 2 =
                    // 0; the int division happens before the float cast.
                    float centerX = (float) ((this.boardWidth - this.dragBitmap.getWidth()) / 2);
                    float centerY = (float) ((this.boardHeight - this.dragBitmap.getHeight()) / 2);
                    // The offset is reported before the sizes, and only when bitmaps were newly
                    // built.
                    if (cacheListener != null) {
                        cacheListener.onCanvasOffsetChanged(centerX, centerY);
                        cacheListener.onCacheSizeChanged(boardWidth, boardHeight, canvasWidth, canvasHeight);
                    }

                    // E.g. a 1000x800 board: 4 x 1000*800*2 bytes = 6,400,000 bytes, about 6.1 MB.
                    float cacheSizeMb = (float) (this.paintBitmap.getByteCount() + this.dragBitmap.getByteCount() + backgroundBitmap.getByteCount() + transformBitmap.getByteCount()) / 1024.0F / 1024.0F;
                    this.cacheState = 3;
                    Log.d(TAG, "createBitmapCache()-->缓冲区创建成功...bitmap缓冲区总占用：" + cacheSizeMb + "M");
                }

                return true;
            } catch (Exception e) {
                Log.e(TAG, "createBitmapCache()-->缓冲区创建失败...");
                e.printStackTrace();
                // If an allocation throws, cacheState returns to idle so a later call can rebuild.
                this.cacheState = 1;
                return false;
            }
        } else {
            SCCAntLocalLog.info("createBitmapCache()-->缓冲区正在创建失败 width and height must be > 0...");
            return false;
        }
    }


    static {
        BITMAP_CONFIG = Bitmap.Config.ARGB_4444;
    }
}
