/*
 * Sets up and runs an annotation drawing surface, and holds one shared paint view, bitmap cache
 * and stroke touch controller in static fields. getInstance builds the singleton, and each later
 * call runs initData again, which creates only the missing pieces and wires the view, cache and
 * controller to each other. setActive attaches the view to a parent layout, setZoom redraws the
 * cached paint bitmap at a new scale, and the insert methods load images into the bitmap cache and
 * turn them into board elements. clearRenderData drops only the view and controller, while clear
 * also drops the cache, shuts down the paint threads and forgets the instance.
 */
package tb.selmelix.annotation.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.ViewGroup;

import java.util.ArrayList;

import tb.selmelix.annotation.component.editor.EditTarget;
import tb.selmelix.annotation.component.editor.StrokeImage;
import tb.selmelix.annotation.component.editor.ToolMode;
import tb.selmelix.annotation.component.editor.Vector2;
import tb.selmelix.annotation.component.elements.BitmapCache;
import tb.selmelix.annotation.component.elements.EditorListener;
import tb.selmelix.annotation.component.elements.ElementManager;
import tb.selmelix.annotation.component.elements.PaintSet;
import tb.selmelix.annotation.component.elements.StrokeTouchController;
import tb.selmelix.annotation.component.surface.SccPaintView;
import tb.selmelix.annotation.component.thread.PaintThreadManager;
import tb.selmelix.annotation.component.thread.RedrawFlag;
import tb.selmelix.annotation.component.util.BitmapUtil;
import tb.selmelix.annotation.component.util.SCCAntLocalLog;
import tb.selmelix.annotation.model.SccPointTrack;
import tb.selmelix.annotation.model.SccStroke;

public class SccPaintToolManager {

    //重点结构体 画板数据管理类
    private static BitmapCache   mBoardBitmapController;
    /**
     * These fields are static, so every caller and the singleton share one view and one
     * controller, and the clear methods reset them for all of them.
     */
    private static SccPaintView  mSccSurfacePaintView;
    private static StrokeTouchController mBoardTouchController;

    /**
     * Refreshed from the context on every getInstance call, not only the first one.
     */
    private static String rootCacheDir;
    /**
     * Read only when a new view is built, so a change takes effect after clearRenderData or clear
     * and the next initData.
     */
    private static boolean mTranslucentBackgroundEnable;

    // 最小 0.25 最大 4 缩放倍速 不可调整
    private static float MIN_ANNOTATION_ZOOM = 0.25F;
    private static float MAX_ANNOTATION_ZOOM = 4.0F;

    private static SccPaintToolManager instance;

    /**
     * The first call builds the instance; a later call reuses it but still runs initData with the
     * new context, so pieces that were cleared are rebuilt.
     */
    public static SccPaintToolManager getInstance(Context context) {
        if (instance == null) {
            if (instance == null) {
                instance = new SccPaintToolManager(context);
            }
        } else {
            instance.initData(context);
        }
        return instance;
    }
    private SccPaintToolManager(Context context){
        initData(context);
    }

    private void initData(Context context) {
        rootCacheDir = context.getExternalFilesDir("").getAbsolutePath();
        if (mSccSurfacePaintView == null) {
            // The translucent flag is read here, so it must be set before this line runs to reach
            // the view.
            mSccSurfacePaintView = new SccPaintView(context,mTranslucentBackgroundEnable);
        }
        if (mBoardBitmapController == null) {
            mBoardBitmapController = new BitmapCache();
        }
        // The wiring sits in this branch and relies on the clear methods nulling the view and
        // controller together, so both are rebuilt and linked in one pass.
        if (mBoardTouchController == null) {
            mBoardTouchController = new StrokeTouchController(context);
            mSccSurfacePaintView.mBitmapCache = mBoardBitmapController;
            mSccSurfacePaintView.mBoardTouchController = mBoardTouchController;
            mBoardTouchController.canvasListener = mSccSurfacePaintView;
        }
    }

    public static String getRootCacheDir() {
        return rootCacheDir;
    }

    /**
     * Keeps the bitmap cache, so an image already loaded into it survives a rebuild of the view
     * and controller.
     */
    private void clearCanvasData() {
        if (mSccSurfacePaintView != null) {
            mSccSurfacePaintView.clear();
            mSccSurfacePaintView = null;
        }
        if (mBoardTouchController != null) {
            mBoardTouchController.clear();
            mBoardTouchController = null;
        }
    }

    public static final void clearRenderData() {
        if (instance != null) {
            instance.clearCanvasData();
        }
    }

    /**
     * Unlike clearCanvasData, this also drops the bitmap cache and stops the paint threads.
     */
    private void exitPaint() {
        if (mSccSurfacePaintView != null) {
            mSccSurfacePaintView.clear();
            mSccSurfacePaintView = null;
        }
        if (mBoardBitmapController != null) {
            mBoardBitmapController = null;
        }
        if (mBoardTouchController != null) {
            mBoardTouchController.clear();
            mBoardTouchController = null;
        }
        PaintThreadManager.shutdown();
    }

    /**
     * After this the static getters that read the bitmap cache cannot be used until getInstance
     * runs again.
     */
    public static final void clear() {
        if (instance != null) {
            instance.exitPaint();
            instance = null;
        }
    }

    public SccPaintView getSccSurfacePaintView() {
        return mSccSurfacePaintView;
    }

    public BitmapCache getBoardBitmapController() {
        return mBoardBitmapController;
    }

    public StrokeTouchController getBoardTouchController() {
        return mBoardTouchController;
    }

    // 更新缓存画布的分辨率，不随画板清理而清除
    public static void updateCacheSize(int width, int height) {
        // The limits are stored even when no view exists, so getDefaultInsertPosition and later
        // views use them.
        BitmapUtil.MAX_WIDTH = width;
        BitmapUtil.MAX_HEIGHT = height;
        boolean isInPaint = false;
        // A non-null view means a board is showing, so its saved canvas size and surface scale are
        // recomputed at once.
        if (mSccSurfacePaintView != null) {
            isInPaint = true;
        }
        if (isInPaint) {
            BitmapUtil.MAX_WIDTH = width;
            BitmapUtil.MAX_HEIGHT = height;
            mSccSurfacePaintView.setSaveCanvasSize(width, height);
            mSccSurfacePaintView.computeScreenBaseScaleRate(
                    mSccSurfacePaintView.mSurfaceWidth,
                    mSccSurfacePaintView.mSurfaceHeight);
            mSccSurfacePaintView.applySurfaceScale();
        }
    }


    public static void setTranslucentBackgroundEnable(boolean translucentBackgroundEnable) {
        mTranslucentBackgroundEnable = translucentBackgroundEnable;
    }

    public static void clearBackgroundCache() {
        // Needs an initialized manager; after clear() the cache is null and this call throws.
        mBoardBitmapController.clearImage();
    }

    public static int getBackgroundWidth() {
        return mBoardBitmapController.imageWidth;
    }

    public static int getBackgroundHeight() {
        return mBoardBitmapController.imageHeight;
    }



    public void setActive(ViewGroup viewParent, EditorListener eventListener,
                          ElementManager mBoard,
                          PaintSet paintSet,
                          boolean isDarkMode) {
        // Only a change of the dark mode flag rebuilds the view and controller; the wiring below
        // always runs. The view must already exist, or this line throws.
        if (isDarkMode != mSccSurfacePaintView.mDarkMode) {
            clearRenderData();
        }
        // The old view and controller are released above before initData builds new ones for the
        // new parent context.
        //一开启新工具就初始化
        initData(viewParent.getContext());
        //外部传固定传教给触摸类
        mBoardTouchController.eventSender = eventListener;
        // Offsets and canvas are reset around the new board, so a reused controller does not keep
        // the last session's pan or content.
        mBoardTouchController.resetCanvasOffsets();
        mBoardTouchController.setDrawingBoard(mBoard);
        mBoardTouchController.resetCanvas();

        mSccSurfacePaintView.setPaintController(paintSet);
        mSccSurfacePaintView.mDarkMode = isDarkMode;
        EditTarget et = mBoard.editingElement;
        // In dark mode, an element being edited with a shape-one target makes the view take its
        // saved canvas size from that shape.
        if (et != null && et.hasShapeOne() && mSccSurfacePaintView.mDarkMode) {
            StrokeImage si = et.shape;
            mSccSurfacePaintView.mSaveCanvasWidth = si.canvasWidth;
            mSccSurfacePaintView.mSaveCanvasHeight = si.canvasHeight;
        }
        // Attaching comes last, so the view sees the paint set, the dark mode flag and the canvas
        // size set above.
        mSccSurfacePaintView.attachToParent(viewParent);
    }

    /**
     * Returns 5 for a zoom outside 0.25 to 4 (the ends are allowed), 6 when there is no view, and
     * 0 otherwise, even if the canvas could not be locked.
     */
    public int setZoom(float zoom) {
        if (zoom < MIN_ANNOTATION_ZOOM || zoom > MAX_ANNOTATION_ZOOM) {
            return 5;
        }
        SccPaintView paintView = mSccSurfacePaintView;
        if (paintView == null) {
            return 6;
        }
        // The first accepted zoom becomes the base, and later zooms are drawn relative to it.
        if (paintView.mBaseZoom <= 0) {
            paintView.mBaseZoom = zoom;
        }
        paintView.mZoomScale = zoom;
        paintView.mSurfaceCanvas = paintView.lockCanvas();
        if (paintView.mSurfaceCanvas != null) {
            Bitmap bmp = paintView.mBitmapCache.paintBitmap;
            // For example, base 0.5 and zoom 2.0 give zs = 4, so the cached bitmap is drawn four
            // times larger about the view centre.
            float zs = paintView.mZoomScale / paintView.mBaseZoom;
            if (paintView.mTransparent) {
                // On a transparent surface the old frame is cleared first, or the earlier drawing
                // would show under the scaled bitmap.
                paintView.mSurfaceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            paintView.mSurfaceCanvas.scale(zs, zs, paintView.getWidth() / 2.0F, paintView.getHeight() / 2.0F);
            paintView.mSurfaceCanvas.drawBitmap(bmp, 0, 0, null);
            paintView.mSurfaceHolder.unlockCanvasAndPost(paintView.mSurfaceCanvas);
        } else {
            SCCAntLocalLog.info("[SccPaintView]:doCanvasDrawingSingleElement -- > mSurfaceCanvas 未创建，为空，终止此次绘制...");
        }
        return 0;
    }

    /**
     * Reattaches the existing view with a new dark mode flag, without rebuilding it.
     */
    public void updateSccPaintParentView(ViewGroup viewParent,boolean isDarkMode,EditTarget et) {
        mSccSurfacePaintView.mDarkMode = isDarkMode;
        mSccSurfacePaintView.attachToParent(viewParent);
    }


    public void insertBackground(String imagePath,ViewGroup viewParent) {
        SccStroke image = new SccStroke();
        image.text = imagePath;
        // The image goes into the cache's load slot, and canInsertImage(false) then decides
        // whether it may be used.
        mBoardBitmapController.loadImage(imagePath, image);
        if (mBoardBitmapController.canInsertImage(false)) {
            StrokeTouchController mBoardTouchController = this.mBoardTouchController;
            BitmapCache mBoardBitmapController = this.mBoardBitmapController;
            int width = mBoardBitmapController.imageWidth;
            int height = mBoardBitmapController.imageHeight;
            String path = mBoardBitmapController.imagePath;
            SccStroke stroke = mBoardBitmapController.stroke;
            // Drag state is reset before the new element is built, so that element does not pick
            // up a drag already in progress.
            mBoardTouchController.resetDrag(true, false);
            //填充元素
            StrokeImage shape = new StrokeImage(mBoardTouchController.scale, width, height, path, stroke);
            // 构建一个新的编辑中的元素
            EditTarget et = new EditTarget(System.currentTimeMillis(), shape, ToolMode.MODE_SHAPE_ONE);
            // The visible part of the image is computed against the current viewport bounds.
            et.shape.computeVisibleImageRect(mBoardTouchController.viewport.boundsRect);
            //画板
            ElementManager bf = mBoardTouchController.drawingBoard;
            // 是否被选中，是否被移动过
            et.selected = true;
            et.moved = true;
            bf.editingElement = et;
            // A forced redraw makes the new background show at once.
            mBoardTouchController.canvasListener.onEditModeChanged(mBoardTouchController.touchMode, RedrawFlag.FORCE, true, true, true);
            SccPaintView sccPaintView = mSccSurfacePaintView;
            BitmapCache bitmapCache = this.mBoardBitmapController;
            int imageWidth = bitmapCache.imageWidth;
            int imageHeight = bitmapCache.imageHeight;
            // If the image size differs from the saved canvas size, for example a 1920x1080 image
            // on a 1280x720 canvas, the canvas takes the image size and the view is reattached so
            // it is rebuilt at that size.
            if (imageWidth > 0 && imageHeight > 0) {
                if (sccPaintView.mSaveCanvasWidth != imageWidth
                        || sccPaintView.mSaveCanvasHeight != imageHeight) {
                    //插入图片的分辨率和缓存的分辨率不一致时更新画布尺寸
                    sccPaintView.mSaveCanvasWidth = imageWidth;
                    sccPaintView.mSaveCanvasHeight = imageHeight;
                    sccPaintView.attachToParent(viewParent);
                }
            }
        }
    }

    /*--------------------------------------------------------图片-------------------------------------------------------*/

    public ArrayList<SccPointTrack> insertLocalImage(String iamgePath,SccStroke stroke) {
        mBoardBitmapController.loadImage(iamgePath, stroke);
        // The position is computed before the insert check, so callers get the two corner points
        // even when the image is refused.
        ArrayList<SccPointTrack> osParams = getDefaultInsertPosition(mBoardBitmapController.imageWidth, mBoardBitmapController.imageHeight);
        if (mBoardBitmapController.canInsertImage(false)) {
            EditTarget et = mBoardTouchController.addStrokeToBoard(true, mBoardBitmapController.imageWidth,
                    mBoardBitmapController.imageHeight, mBoardBitmapController.imagePath,
                    mBoardBitmapController.stroke);
            //清理缓存
            mBoardBitmapController.clearImage();
            // The new element is added to the board and focused, and the redo list is cleared
            // because a new action ends the redo history.
            ElementManager bf = mBoardTouchController.drawingBoard;
            bf.focusedElement = et;
            bf.addElement(true, et);
            mBoardTouchController.drawingBoard.clearRedoList();
        }
        return osParams;
    }

    public EditTarget insertRemoteImage(SccStroke image,boolean remoteInsert) {
        EditTarget et = null;
        BitmapCache mBoardBitmapController = this.mBoardBitmapController;
        String s = image.text;
        // Only the decoded width and height are read here; they go into the cache's separate
        // cached slots, not the load slot that loadImage uses.
        BitmapFactory.Options options = BitmapUtil.decodeOptions(s);
        mBoardBitmapController.cachedWidth = options.outWidth;
        mBoardBitmapController.cachedHeight = options.outHeight;
        mBoardBitmapController.cachedPath = s;
        mBoardBitmapController.cachedStroke = image;

        // When the check fails, the cached slots keep their values and null is returned.
        if (mBoardBitmapController.canInsertImage(true)) {
            if(remoteInsert){
                // The remote branch builds the element through the controller and returns it
                // without adding it to the board in this method.
                et = mBoardTouchController.addStrokeToBoard(false,
                        mBoardBitmapController.cachedWidth,
                        mBoardBitmapController.cachedHeight,
                        mBoardBitmapController.cachedPath,
                        mBoardBitmapController.cachedStroke);
            }else {
                SccStroke newStroke = mBoardBitmapController.cachedStroke;
                // 将传入的点坐标按当前缩放比例换算到画布
                if (newStroke.points != null) {
                    // Points are scaled in place, so the caller's stroke is changed as well; for
                    // example, at scale 0.5 a point (200, 100) becomes (100, 50).
                    for (int i = 0; i < newStroke.points.size(); i++) {
                        newStroke.points.get(i).x *= mBoardTouchController.scale;
                        newStroke.points.get(i).y *= mBoardTouchController.scale;
                    }
                }
                Vector2 point = mBoardTouchController.createCenterPoint();
                StrokeImage shape = new StrokeImage(
                        mBoardTouchController.scale,
                        point,
                        mBoardBitmapController.cachedWidth,
                        mBoardBitmapController.cachedHeight,
                        mBoardBitmapController.cachedPath,
                        newStroke);
                // The stroke timestamp is used as the element id, which links the element to the
                // stroke it came from.
                et = new EditTarget(newStroke.timestamp, shape, ToolMode.MODE_SHAPE_TWO);
                et.shape.computeVisibleImageRect(mBoardTouchController.viewport.boundsRect);
            }
            //清理缓存
            mBoardBitmapController.cachedStroke = null;
            mBoardBitmapController.cachedPath = null;
            mBoardBitmapController.cachedWidth = -1;
            mBoardBitmapController.cachedHeight = -1;
        }
        return et;
    }


    public ArrayList<SccPointTrack> getDefaultInsertPosition(int width,int  height) {
        //获取当前x y
        Vector2 cp = mBoardTouchController.createCenterPoint();
        // The rectangle's top-left corner is the controller's centre point, and its size is the
        // image size times the current scale.
        RectF rf = new RectF();
        float l, t, r, b;
        rf.left = l = cp.x;
        rf.top = t = cp.y;
        // Wide images are capped at 1700 with the height kept in proportion by integer division;
        // for example, 3400x2000 becomes 1700x1000.
        if (width > 1700) {
            height = 1700 * height / width;
            width = 1700;
            r = l + mBoardTouchController.scale * width;
            b = t + mBoardTouchController.scale * height;
            rf.right = r;
            rf.bottom = b;
        } else {
            r = l + mBoardTouchController.scale * width;
            b = t + mBoardTouchController.scale * height;
            rf.right = r;
            rf.bottom = b;
        }

        // The canvas limits are in scaled units, with a margin of 44 scaled units kept at the
        // right and bottom edges.
        int cw = (int) (BitmapUtil.MAX_WIDTH * mBoardTouchController.scale);
        int ch = (int) (BitmapUtil.MAX_HEIGHT * mBoardTouchController.scale);
        int t_gap = (int) (44 * mBoardTouchController.scale);
        if (r > cw - t_gap) {
            float rfw = rf.width();
            r = cw - t_gap;
            rf.right = r;
            // When the right edge is clamped, the height is scaled by the same width
            // ratio.
            rf.bottom = rf.top + rf.width() / rfw * rf.height();
        }
        if (rf.bottom > ch - t_gap) {
            float rfh = rf.height();
            b = ch - t_gap;
            rf.bottom = b;
            // When the bottom edge is clamped, the width is scaled by the same height
            // ratio. This can pull the right edge back in after the first clamp.
            rf.right = rf.left + rf.height() / rfh * rf.width();
        }

        // Dividing by scale turns the corners back into unscaled canvas units, cut to int. For
        // example, at scale 1 with the centre at (100, 100), a 1700x1000 size and a 1920x1080
        // limit, the bottom is clamped to 1036 and the right edge becomes 1691.2, which gives
        // (100, 100) and (1691, 1036).
        SccPointTrack os1 = new SccPointTrack();
        os1.x = (int) (rf.left * 1f / mBoardTouchController.scale);
        os1.y = (int) (rf.top * 1f / mBoardTouchController.scale);
        SccPointTrack os2 = new SccPointTrack();
        os2.x = (int) (rf.right * 1f / mBoardTouchController.scale);
        os2.y = (int) (rf.bottom * 1f / mBoardTouchController.scale);

        ArrayList<SccPointTrack> params = new ArrayList<>();
        params.add(os1);
        params.add(os2);
        return params;
    }

}
