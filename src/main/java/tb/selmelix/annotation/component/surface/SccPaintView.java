/*
 * Renders annotation strokes and images onto a SurfaceView through layer bitmaps held in a
 * BitmapCache: a paint layer of static content, a transform layer for moving or unlocked elements,
 * a drag snapshot and a background layer. A StrokeTouchController supplies elements, translation
 * and touch state; onDraggingChanged hands a copy of the element list to the PaintThreadManager
 * and onEditModeChanged calls its startDrawing. drawCacheToBitmap, drawAllElements and
 * drawSingleElement lock the surface, rebuild or combine layers and post the frame. Their helpers
 * share mSurfaceCanvas and mCacheCanvas, so helpers that touch mSurfaceCanvas must run while it is
 * locked.
 */
package tb.selmelix.annotation.component.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tb.selmelix.annotation.component.elements.BitmapCache;
import tb.selmelix.annotation.component.elements.CanvasCallback;
import tb.selmelix.annotation.component.elements.EditMode;
import tb.selmelix.annotation.component.elements.ElementModeSwitchMap;
import tb.selmelix.annotation.component.editor.ModeMap;
import tb.selmelix.annotation.component.elements.PaintSet;
import tb.selmelix.annotation.component.elements.StrokeTouchController;
import tb.selmelix.annotation.component.editor.EditTarget;
import tb.selmelix.annotation.component.editor.StrokeImage;
import tb.selmelix.annotation.component.editor.StrokePath;
import tb.selmelix.annotation.component.editor.Vector2;
import tb.selmelix.annotation.component.popup.ArrowBubbleLayout;
import tb.selmelix.annotation.component.popup.ArrowPosition;
import tb.selmelix.annotation.component.thread.PaintThreadManager;
import tb.selmelix.annotation.component.thread.RedrawFlag;
import tb.selmelix.annotation.component.util.BitmapMemoryCache;
import tb.selmelix.annotation.component.util.BitmapUtil;
import tb.selmelix.annotation.component.util.DisplayUtils;
import tb.selmelix.annotation.component.util.SCCAntLocalLog;

/**
 * 该类是一个Anotation组件显示视图 这个视图主要用于绘制画笔笔触，图片，以及背景图片
 */
public class SccPaintView extends SurfaceView implements SurfaceHolder.Callback, CanvasCallback {

    /**
     * Values stored in mSurfaceState by surfaceCreated and surfaceDestroyed; the state starts as
     * destroyed until the holder reports a created surface.
     */
    public static final int SURFACE_CREATED = 1;
    public static final int SURFACE_DESTROYED = -1;

    /**
     * When true, these flags enable the matching SCCAntLocalLog messages; DEBUG_TOUCH guards the
     * log in onOffsetMoved and DEBUG_DRAW the surface lifecycle and draw logs.
     */
    private static final boolean DEBUG_TOUCH = true;
    private static final boolean DEBUG_DRAW = true;
    private static final boolean DEBUG_CACHE = true;
    private static final String TAG = SccPaintView.class.getSimpleName();
    private static final int NO_SELECTION = -1;

    /**
     * Container that receives this view in attachToParent and the delete bubble in onPointChanged;
     * it stays null until attachToParent runs, and onPointChanged dereferences it without a check.
     */
    private ViewGroup mParentGroup;
    /**
     * Holds the layer bitmaps (paintBitmap, transformBitmap, dragBitmap, backgroundBitmap) that
     * the drawing methods read or clear. No constructor sets it, so it must be assigned before the
     * first draw or zoom.
     */
    public BitmapCache mBitmapCache;
    public SurfaceHolder mSurfaceHolder;
    /**
     * Created lazily by the first onPointChanged or showDeleteButton call and reused afterwards;
     * hideDeleteButton only hides it and leaves it attached.
     */
    private ArrowBubbleLayout mDeleteButtonLayout;

    /**
     * Starts as a fresh PaintSet from initView and is replaced by setPaintController; it supplies
     * the per-element stroke paints and the outline and handle paints.
     */
    PaintSet mPaintController;
    /**
     * Source of the element list, canvas translation, selection and touch state. No constructor
     * creates it, so it must be assigned before setPaintController, surfaceChanged or any drawing
     * method runs.
     */
    public StrokeTouchController mBoardTouchController;

    /**
     * Taken from PaintThreadManager.getInstance() in initView, which also overwrites its callback
     * field with a ControllerCallback for this view.
     */
    public PaintThreadManager mPaintThreadManager;

    /**
     * Canvas returned by lockCanvas for the current frame; helpers draw into it, so it is usable
     * only until the matching unlockCanvasAndPost.
     */
    public Canvas mSurfaceCanvas;
    /**
     * Rebound by many helpers to a new Canvas over paintBitmap or transformBitmap, so after a
     * helper returns it wraps whichever bitmap that helper used last, possibly with a translation
     * still applied.
     */
    Canvas mCacheCanvas;

    private int mSurfaceState = SURFACE_DESTROYED;
    /**
     * Reset to the surface size in surfaceChanged; for an opaque view applySurfaceScale then
     * replaces it with the save size times the base scale rate, while a transparent view keeps the
     * surface size.
     */
    int mScaledWidth = -1;
    int mScaledHeight = -1;
    public int mSurfaceWidth = -1;
    public int mSurfaceHeight = -1;

    /**
     * Cover-fit scale rates for each orientation from computeScreenBaseScaleRate; they stay -1
     * until that runs.
     */
    private float mBaseScaleLandscape = -1;
    private float mBaseScalePortrait = -1;
    /**
     * setZoom keeps the first scale it receives while mBaseZoom is not positive, and draws the
     * paint layer scaled by mZoomScale / mBaseZoom.
     */
    public float mZoomScale = 1.0f;
    public float mBaseZoom = 0;
    private float mScaleRate = 1.0f;
    private float mLastScaleRate = 1.0f;
    /**
     * Scale rate of the current orientation, set from one of the two base rates in
     * applySurfaceScale; it is also passed to getScaledPaintBitmap when exporting.
     */
    public float mBaseScreenScaleRate = 1.0f;
    /**
     * Set to 2 when the surface is wider than tall and 1 otherwise, in surfaceChanged. It starts
     * at 0, so the first surfaceChanged counts as an orientation change.
     */
    private int mOrientation;

    /**
     * Logical size of the saved image. The initial values are read from the static BitmapUtil
     * limits at construction, so updateCanvasSize also changes the default for views created
     * later.
     */
    public int mSaveCanvasWidth = BitmapUtil.MAX_WIDTH;
    public int mSaveCanvasHeight = BitmapUtil.MAX_HEIGHT;

    /**
     * Set only by the boolean constructor. When true, the surface uses a transparent pixel format,
     * backgrounds are filled with Color.TRANSPARENT and each frame is first wiped with PorterDuff
     * CLEAR. Base scales are not clamped to 1, and the scaled size stays at the surface size.
     */
    public boolean mTransparent = false;
    public boolean mDarkMode = false;

    /**
     * Offset at which layer bitmaps are blitted onto one another and onto the surface; this class
     * never reassigns it.
     */
    Vector2 mOrigin = new Vector2();
    private float mBaseScaleX = 1;
    private float mBaseScaleY = 1;

    private boolean isDarkMode() {
        return mDarkMode;
    }

    private int getSurfaceState() {
        return mSurfaceState;
    }

    /**
     * The button text depends on DisplayUtils.isChineseLanguage; the click is handled by a
     * DeleteClickListener that receives this view.
     */
    private TextView createDeleteButton() {
        TextView mDeleteButton = new TextView(getContext());
        mDeleteButton.setText(DisplayUtils.isChineseLanguage(getContext()) ?
                " 删除 " : " Delete ");
        mDeleteButton.setPadding(10, 10, 10, 10);
        mDeleteButton.setGravity(Gravity.CENTER);
        mDeleteButton.setBackgroundColor(Color.TRANSPARENT);
        mDeleteButton.setTextColor(Color.WHITE);
        mDeleteButton.setOnClickListener(new DeleteClickListener(this));
        return mDeleteButton;
    }

    public static void clearCanvas(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
    }

    /**
     * All four constructors finish with initView; the three private ones leave mTransparent false,
     * so a transparent canvas can come only from the public boolean constructor.
     */
    private SccPaintView(Context context) {
        super(context);
        initView();
    }

    private SccPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private SccPaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * mTransparent must be set before initView because configureView reads it to pick the surface
     * pixel format.
     */
    public SccPaintView(Context context, boolean bCanvasTransparent) {
        super(context);
        mTransparent = bCanvasTransparent;
        initView();
    }

    private void setBoardTouchController(StrokeTouchController strokeTouchController) {
        this.mBoardTouchController = strokeTouchController;
    }

    private void setBitmapCache(BitmapCache cache) {
        this.mBitmapCache = cache;
    }

    /**
     * Copies the paint set's eraseSize, color and paintType into the touch controller, so
     * mBoardTouchController must already be non-null.
     */
    public final void setPaintController(PaintSet paintController) {
        this.mPaintController = paintController;
        mBoardTouchController.strokeWidth = paintController.eraseSize;
        mBoardTouchController.strokeColor = paintController.color;
        mBoardTouchController.setInputLocked(paintController.paintType);
    }

    /**
     * Registers this view for surface lifecycle callbacks; it runs before configureView, which
     * needs mSurfaceHolder.
     */
    private void bindSurfaceCallback() {
        mSurfaceHolder = this.getHolder();
        mSurfaceHolder.addCallback(this);
    }

    /**
     * setZOrderOnTop puts the surface above the window; together with PixelFormat.TRANSPARENT this
     * lets content beneath a transparent view show through.
     */
    private void configureView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);
        setZOrderOnTop(true);
        if (mTransparent) {
            mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        }
    }

    private void applyTransparency() {
        this.setZOrderOnTop(true);
        if (mTransparent) {
            mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        }
    }

    @Override
    public final void onFlingForward() {
    }

    /**
     * A backward fling dismisses the delete bubble.
     */
    @Override
    public final void onFlingBack() {
        hideDeleteButton();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Order matters: the holder has to be bound before configureView uses it, and the paint thread
     * callback is replaced last.
     */
    private void initView() {
        this.mPaintController = new PaintSet();
        bindSurfaceCallback();
        configureView();
        mPaintThreadManager = PaintThreadManager.getInstance();
        mPaintThreadManager.callback = new ControllerCallback(this);
    }

    /**
     * 设置Canvas的大小
     * @param Width 设置Canvas的宽度
     * @param Height 设置Canvas的高度
     */
    private void updateCanvasSizeAndAttach(int Width, int Height, ViewGroup parentGroup) {
        // Non-positive sizes and an unchanged size both return early, so the view is reattached
        // only when the save size actually changes.
        if (Width <= 0 || Height <= 0) return;
        if (mSaveCanvasWidth == Width && mSaveCanvasHeight == Height) return;

        mSaveCanvasWidth = Width;
        mSaveCanvasHeight = Height;
        this.attachToParent(parentGroup);
    }

    /**
     * Detaches this view from whatever parent it has; mParentGroup and the delete bubble are left
     * as they are.
     */
    public final void clear() {
        if (this.getParent() != null) {
            ((ViewGroup) this.getParent()).removeView(this);
        }
    }

    /**
     * On API 26 and above the surface is locked with a hardware-accelerated canvas. Either call
     * can return null when the surface is not available, and the draw entry points check for that.
     */
    public final Canvas lockCanvas() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return mSurfaceHolder.lockHardwareCanvas();
        } else {
            return mSurfaceHolder.lockCanvas();
        }
    }

    /**
     * Fills and posts the background colour in two consecutive frames. The locked canvas is used
     * without a null check, so this must run while the surface exists, as it does inside
     * surfaceChanged.
     */
    private void refreshSurface() {
        for (int offset = 0; offset < 2; offset++) {
            mSurfaceCanvas = this.lockCanvas();
            fillBackground(mSurfaceCanvas);
            mSurfaceHolder.unlockCanvasAndPost(mSurfaceCanvas);
        }
    }

    /**
     * The base rates must be computed before applySurfaceScale reads them.
     */
    private void recomputeScale() {
        computeScreenBaseScaleRate(mSurfaceWidth, mSurfaceHeight);
        applySurfaceScale();
    }

    private void setZoom(float scale) {
        // The first call made while mBaseZoom is not positive records the base, so that frame is
        // drawn at factor 1. Example: base 2.0 followed by setZoom(3.0) gives f = 1.5, scaling the
        // paint layer about the view centre.
        if (mBaseZoom <= 0) {
            mBaseZoom = scale;
        }

        mZoomScale = scale;
        this.mSurfaceCanvas = this.lockCanvas();

        if (this.mSurfaceCanvas != null) {
            Bitmap bitmap = mBitmapCache.paintBitmap;

            float f = mZoomScale / mBaseZoom;
            if (mTransparent) {
                this.mSurfaceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            this.mSurfaceCanvas.scale(f, f, getWidth() / 2.0f, getHeight() / 2.0f);
            this.mSurfaceCanvas.drawBitmap(bitmap, 0, 0, null);
            mSurfaceHolder.unlockCanvasAndPost(this.mSurfaceCanvas);
        } else {
            SCCAntLocalLog.info("[SccPaintView]:doCanvasDrawingSingleElement -- > mSurfaceCanvas 未创建，为空，终止此次绘制...");
        }
    }

    /**
     * 重新创建绘图层的Canvas，并平移到当前画布位置
     */
    private Canvas createCacheCanvas() {
        // The canvas is pre-translated by the controller's canvas translation, so elements stored
        // in board coordinates land at their panned position on the paint layer.
        this.mCacheCanvas = null;
        this.mCacheCanvas = new Canvas(mBitmapCache.paintBitmap);
        this.mCacheCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
        return mCacheCanvas;
    }

    /**
     * 设置保存Canvas的宽高
     */
    public final void setSaveCanvasSize(int width, int height) {
        // Only stores the size. computeScreenBaseScaleRate and applySurfaceScale must run
        // afterwards, as updateCanvasSize does, for the scale to follow.
        if (width <= 0 || height <= 0) return;
        if (mSaveCanvasWidth == width && mSaveCanvasHeight == height) return;
        this.mSaveCanvasWidth = width;
        this.mSaveCanvasHeight = height;
    }

    public final boolean applySurfaceScale() {
        // Returns false while detached, or before surfaceChanged has supplied a positive surface
        // size.
        if (this.getParent() == null) return false;
        if (mSurfaceWidth <= 0 || mSurfaceHeight <= 0) return false;
        // Both branches first call setScaleWithOrigin with the reciprocal of the previous rate at
        // origin (0,0), then pick the base rate for the current orientation; only that choice
        // differs between them.
        if (mOrientation == 2) {
            this.mBoardTouchController.setScaleWithOrigin(1 / mBaseScreenScaleRate, new Vector2(0.0F, 0.0F));
            mBaseScreenScaleRate = mBaseScaleLandscape;
        } else {
            this.mBoardTouchController.setScaleWithOrigin(1 / mBaseScreenScaleRate, new Vector2(0.0F, 0.0F));
            mBaseScreenScaleRate = mBaseScalePortrait;
        }
        SCCAntLocalLog.info("SSQQLL -->[SccPaintView]: checkSurfaceSizeOnScreen mBaseScreenScaleRate : " + mBaseScreenScaleRate + "  mSaveCanvasWidth = " + mSaveCanvasWidth + "  mSaveCanvasHeight = " + mSaveCanvasHeight);

        // Example: a save size of 1080x2400 with a base rate of 1.5 gives a scaled size of
        // 1620x3600; the int cast truncates any fraction.
        if (!mTransparent) {
            mScaledWidth = (int) (mSaveCanvasWidth * mBaseScreenScaleRate);
            mScaledHeight = (int) (mSaveCanvasHeight * mBaseScreenScaleRate);
        }
        // The controller learns the new surface and scaled cache sizes before the new rate is
        // applied.
        this.mBoardTouchController.onCacheSizeChanged(this.mSurfaceWidth, this.mSurfaceHeight, mScaledWidth, mScaledHeight);
        this.mBoardTouchController.setScaleWithOrigin(mBaseScreenScaleRate, new Vector2(0, 0));
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int surfaceWidth, int surfaceHeight) {
        if (DEBUG_DRAW)
            SCCAntLocalLog.info("[SccPaintView]:SurfaceView --> surfaceChanged()  SurfaceCanvasWidth:" + surfaceWidth + ",SurfaceCanvasHeight:" + surfaceHeight);
        // Width greater than height counts as landscape (2); a square surface counts as portrait
        // (1).
        int newOrientation;
        if (surfaceWidth > surfaceHeight) {
            newOrientation = 2;
        } else {
            newOrientation = 1;
        }

        // The bubble position was computed against the old surface size, so the bubble is hidden
        // when the orientation flips.
        if (mOrientation != newOrientation) this.hideDeleteButton();
        mOrientation = newOrientation;

        // The scaled size starts at the surface size; applySurfaceScale overrides it only for an
        // opaque view.
        this.mSurfaceWidth = surfaceWidth;
        this.mScaledWidth = surfaceWidth;
        this.mSurfaceHeight = surfaceHeight;
        this.mScaledHeight = surfaceHeight;
        this.computeScreenBaseScaleRate(mSurfaceWidth, mSurfaceHeight);
        this.applySurfaceScale();
        this.refreshSurface();

        StrokeTouchController controller = this.mBoardTouchController;
        final int viewWidth = this.mSurfaceWidth;
        final int viewHeight = this.mSurfaceHeight;
        // An empty viewport bounds rectangle is replaced by the full surface rectangle; otherwise
        // the existing bounds are passed back to the controller.
        if (controller.viewport.boundsRect.width() <= 0 || controller.viewport.boundsRect.height() <= 0) {
            controller.updateElementBounds(new RectF(0, 0, viewWidth, viewHeight));
        } else {
            controller.updateElementBounds(controller.viewport.boundsRect);
        }
        // Forces a full redraw with a fresh cache, surface and element snapshot, so the new size
        // and scale take effect.
        this.onEditModeChanged(mBoardTouchController.touchMode, RedrawFlag.FORCE, true, true, true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (DEBUG_DRAW) SCCAntLocalLog.info("[SccPaintView]:SurfaceView --> surfaceCreated()");
        // The state is only recorded here; the draw methods rely on lockCanvas returning null
        // instead of reading it.
        mSurfaceState = SURFACE_CREATED;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (DEBUG_DRAW) SCCAntLocalLog.info("[SccPaintView]:SurfaceView --> surfaceDestroyed()");
        mSurfaceState = SURFACE_DESTROYED;
    }

    /**
     * Transparent takes precedence over dark mode; an opaque view uses black in dark mode and
     * white otherwise.
     */
    public final void fillBackground(Canvas canvas) {
        canvas.drawColor(mTransparent ? Color.TRANSPARENT
                : mDarkMode ? Color.BLACK : Color.WHITE);
    }

    private void setDarkMode(boolean darkmode) {
        mDarkMode = darkmode;
    }

    @Override
    public final void onPointChanged(Vector2 vector) {
        // Built and measured once, so the measured size used for placement reflects the button as
        // created. The arrow is centred horizontally on the top edge.
        if (mDeleteButtonLayout == null) {
            mDeleteButtonLayout = new ArrowBubbleLayout(this.getContext());
            mDeleteButtonLayout.setBackgroundColor(Color.TRANSPARENT);
            mDeleteButtonLayout.addView(createDeleteButton());
            mDeleteButtonLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mDeleteButtonLayout.setArrowPosition(ArrowPosition.ARROW_TOP, mDeleteButtonLayout.getMeasuredWidth() / 2);
        }

        // Places the bubble up and to the left of the point by two thirds of its size, then clamps
        // it to the surface. Example: a 90x60 bubble at point (500, 800) on a 1080x1920 surface
        // gets left 440 and top 760. At x 50 (below 90) left becomes 0, and at x 1050 (above 990)
        // left becomes 990.
        int left = (int) vector.x - mDeleteButtonLayout.getMeasuredWidth() * 2 / 3;
        int top = (int) vector.y - mDeleteButtonLayout.getMeasuredHeight() * 2 / 3;
        if (vector.x < mDeleteButtonLayout.getMeasuredWidth()) {
            left = 0;
        } else if (vector.x > mSurfaceWidth - mDeleteButtonLayout.getMeasuredWidth()) {
            left = mSurfaceWidth - mDeleteButtonLayout.getMeasuredWidth();
        }
        if (vector.y < mDeleteButtonLayout.getMeasuredHeight()) {
            top = 0;
        } else if (vector.y > mSurfaceHeight - mDeleteButtonLayout.getMeasuredHeight()) {
            top = mSurfaceHeight - mDeleteButtonLayout.getMeasuredHeight();
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(left, top, 0, 0);
        // A view can have only one parent, so the bubble is detached from any previous parent
        // before being added to mParentGroup with the new margins.
        if (mDeleteButtonLayout.getParent() != null) {
            ((ViewGroup) mDeleteButtonLayout.getParent()).removeView(mDeleteButtonLayout);
        }
        mDeleteButtonLayout.setVisibility(View.VISIBLE);
        mParentGroup.addView(mDeleteButtonLayout, layoutParams);
    }

    /**
     * Same creation and placement as onPointChanged, taking the point as an argument.
     */
    private void showDeleteButton(Vector2 vector) {
        if (mDeleteButtonLayout == null) {
            mDeleteButtonLayout = new ArrowBubbleLayout(this.getContext());
            mDeleteButtonLayout.setBackgroundColor(Color.TRANSPARENT);
            mDeleteButtonLayout.addView(createDeleteButton());
            mDeleteButtonLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mDeleteButtonLayout.setArrowPosition(ArrowPosition.ARROW_TOP, mDeleteButtonLayout.getMeasuredWidth() / 2);
        }

        int left = (int) vector.x - mDeleteButtonLayout.getMeasuredWidth() * 2 / 3;
        int top = (int) vector.y - mDeleteButtonLayout.getMeasuredHeight() * 2 / 3;
        if (vector.x < mDeleteButtonLayout.getMeasuredWidth()) {
            left = 0;
        } else if (vector.x > mSurfaceWidth - mDeleteButtonLayout.getMeasuredWidth()) {
            left = mSurfaceWidth - mDeleteButtonLayout.getMeasuredWidth();
        }
        if (vector.y < mDeleteButtonLayout.getMeasuredHeight()) {
            top = 0;
        } else if (vector.y > mSurfaceHeight - mDeleteButtonLayout.getMeasuredHeight()) {
            top = mSurfaceHeight - mDeleteButtonLayout.getMeasuredHeight();
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(left, top, 0, 0);
        if (mDeleteButtonLayout.getParent() != null) {
            ((ViewGroup) mDeleteButtonLayout.getParent()).removeView(mDeleteButtonLayout);
        }
        mDeleteButtonLayout.setVisibility(View.VISIBLE);
        mParentGroup.addView(mDeleteButtonLayout, layoutParams);
    }

    /**
     * GONE keeps the bubble attached; the next onPointChanged detaches and re-adds it.
     */
    public final void hideDeleteButton() {
        if (mDeleteButtonLayout == null) return;
        mDeleteButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Uses cover fit: the larger of the width ratio and the height ratio, so the save canvas fills
     * the surface in both directions. The other orientation swaps surface width and height.
     * Example: a 1080x1920 portrait surface with a 1080x2400 save size gives portrait max(1.0,
     * 0.8) = 1.0 and landscape max(1.78, 0.45) ≈ 1.78.
     */
    public final void computeScreenBaseScaleRate(int surfaceSizeWidth, int surfaceSizeHeight) {
        if (mOrientation == 2) {
            float xScaleRate = (float) surfaceSizeWidth / (float) mSaveCanvasWidth;
            float yScaleRate = (float) surfaceSizeHeight / (float) mSaveCanvasHeight;
            mBaseScaleLandscape = xScaleRate > yScaleRate ? xScaleRate : yScaleRate;

            xScaleRate = (float) surfaceSizeHeight / (float) mSaveCanvasWidth;
            yScaleRate = (float) surfaceSizeWidth / (float) mSaveCanvasHeight;
            mBaseScalePortrait = xScaleRate > yScaleRate ? xScaleRate : yScaleRate;
        } else {
            float xScaleRate = (float) surfaceSizeWidth / (float) mSaveCanvasWidth;
            float yScaleRate = (float) surfaceSizeHeight / (float) mSaveCanvasHeight;
            mBaseScalePortrait = xScaleRate > yScaleRate ? xScaleRate : yScaleRate;

            xScaleRate = (float) surfaceSizeHeight / (float) mSaveCanvasWidth;
            yScaleRate = (float) surfaceSizeWidth / (float) mSaveCanvasHeight;
            mBaseScaleLandscape = xScaleRate > yScaleRate ? xScaleRate : yScaleRate;
        }

        // An opaque view never scales below 1, so a save canvas larger than the surface keeps rate
        // 1; a transparent view keeps the raw ratio.
        if (!mTransparent) {
            if (mBaseScalePortrait < 1) {
                mBaseScalePortrait = 1;
            }
            if (mBaseScaleLandscape < 1) {
                mBaseScaleLandscape = 1;
            }
        }
        SCCAntLocalLog.info("SSQQLL -->[SccPaintView]: computeScreenBaseScaleRate mBaseScreenScaleRateLandScape : " + mBaseScaleLandscape + " , mBaseScreenScaleRatePortaint : " + mBaseScalePortrait);
    }

    public final void attachToParent(ViewGroup parent) {
        // Removes SccPaintView children from the previous parent before switching containers.
        if (mParentGroup != null) {
            for (int i = 0; i < mParentGroup.getChildCount(); i++) {
                if (mParentGroup.getChildAt(i) instanceof SccPaintView)
                    mParentGroup.removeViewAt(i);
            }
        }
        mParentGroup = parent;
        // An opaque view paints its new parent black or white to match dark mode; this view is
        // then added to fill the parent.
        if (!mTransparent) parent.setBackgroundColor(mDarkMode ? Color.BLACK : Color.WHITE);
        this.mParentGroup.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Rebuilds dragBitmap for a drag. It draws the background, then the pending element and the
     * leading run of shape-two elements, then the unlocked elements from transformBitmap. Both
     * layers are offset by canvasTranslationStart minus accumulatedTranslation rather than by the
     * current translation.
     */
    private void drawDraggingElements(ArrayList<EditTarget> elements) {
        EditMode mode = EditMode.MODE_DRAGGING_ELEMENT;
        mBitmapCache.clearDragBitmap();
        mBitmapCache.clearTransformBitmap();
        Canvas containerCanvas = new Canvas(mBitmapCache.dragBitmap);
        Canvas transformCanvas = new Canvas(mBitmapCache.transformBitmap);
        this.fillBackground(containerCanvas);
        transformCanvas.drawColor(Color.TRANSPARENT);
        transformCanvas.translate(mBoardTouchController.canvasTranslationStart.x - mBoardTouchController.accumulatedTranslation.x, mBoardTouchController.canvasTranslationStart.y - mBoardTouchController.accumulatedTranslation.y);
        // The pending element and leading shape-two run are drawn only when the controller has a
        // pending selection or stroke. The translation is undone afterwards, so transformBitmap is
        // blitted at mOrigin.
        if (mBoardTouchController.hasPendingSelection() || mBoardTouchController.hasPendingStroke()) {
            containerCanvas.translate(mBoardTouchController.canvasTranslationStart.x - mBoardTouchController.accumulatedTranslation.x, mBoardTouchController.canvasTranslationStart.y - mBoardTouchController.accumulatedTranslation.y);
            drawBaseElement(containerCanvas, mBoardTouchController.getPendingElement());

            drawElementList(containerCanvas, elements, null);

            containerCanvas.translate(-mBoardTouchController.canvasTranslationStart.x + mBoardTouchController.accumulatedTranslation.x, -mBoardTouchController.canvasTranslationStart.y + mBoardTouchController.accumulatedTranslation.y);
        }
        drawUnlockedElements(transformCanvas, elements, null);
        containerCanvas.drawBitmap(mBitmapCache.transformBitmap, mOrigin.x, mOrigin.y, null);
    }

    /**
     * Entry point that rebuilds all layers and posts the paint layer. After posting, a transform
     * mode also calls enterImageEditing, which re-splits the caches around the focused element
     * without posting.
     */
    void drawCacheToBitmap(EditMode mode, ArrayList<EditTarget> sublist) {
        mSurfaceCanvas = this.lockCanvas();
        if (mSurfaceCanvas != null) {
            // PorterDuff CLEAR wipes the locked surface; for a transparent view, fillBackground
            // later paints only Color.TRANSPARENT.
            if (mTransparent) {
                mSurfaceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }

            EditMode oldMode = EditMode.MODE_DRAGGING_ELEMENT;

            //清空资源
            mBitmapCache.clearPaintBitmap();
            mBitmapCache.clearTransformBitmap();
            if (mBitmapCache.backgroundBitmap != null && !mBitmapCache.backgroundBitmap.isRecycled()) {
                mBitmapCache.backgroundBitmap.eraseColor(Color.TRANSPARENT);
            }
            mBitmapCache.clearDragBitmap();
            Canvas dragCanvas = new Canvas(mBitmapCache.dragBitmap);//包含拖拽元素和背景等静态背景画层
            Canvas transformCanvas = new Canvas(mBitmapCache.transformBitmap);//变化画层
            Canvas backgroundCanvas = new Canvas(mBitmapCache.backgroundBitmap);//背景层
            mCacheCanvas = new Canvas(mBitmapCache.paintBitmap);//绘图层
            transformCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);

            fillBackground(mCacheCanvas);
            fillBackground(backgroundCanvas);
            transformCanvas.drawColor(Color.TRANSPARENT);
            // Static content goes into both the background layer and the paint layer.
            // backgroundBitmap therefore serves drawCurrentElement as a base without unlocked
            // elements, while paintBitmap also receives them through the transform layer.
            if (mBoardTouchController.hasPendingSelection() || mBoardTouchController.hasPendingStroke()) {
                backgroundCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
                drawBaseElement(backgroundCanvas, mBoardTouchController.getPendingElement());
                drawElementList(backgroundCanvas, sublist, null);
                backgroundCanvas.translate(-mBoardTouchController.canvasTranslation.x, -mBoardTouchController.canvasTranslation.y);

                mCacheCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
                drawBaseElement(mCacheCanvas, mBoardTouchController.getPendingElement());
                drawElementList(mCacheCanvas, sublist, null);
                mCacheCanvas.translate(-mBoardTouchController.canvasTranslation.x, -mBoardTouchController.canvasTranslation.y);
            }
            // Unlocked (non-shape-two) elements go to the pre-translated transform layer, which is
            // then composited onto the paint layer; dragBitmap receives a copy of the result.
            drawUnlockedElements(transformCanvas, sublist, null);
            mCacheCanvas.drawBitmap(mBitmapCache.transformBitmap, mOrigin.x, mOrigin.y, null);
            dragCanvas.drawBitmap(mBitmapCache.paintBitmap, mOrigin.x, mOrigin.y, null);
            mSurfaceCanvas.drawBitmap(mBitmapCache.paintBitmap, mOrigin.x, mOrigin.y, null);
            mSurfaceHolder.unlockCanvasAndPost(mSurfaceCanvas);
            // enterImageEditing runs after the frame is posted, so the visible frame still shows
            // the full composition.
            if (mode == EditMode.MODE_TRANSFORM_ELEMENT) {
                this.enterImageEditing(sublist);
            }
        } else {
            SCCAntLocalLog.info("[SccPaintView]:doCanvasDrawingCacheToBitmap -- > mSurfaceCanvas 未创建，为空，终止此次绘制...");
        }
    }

    /**
     * Splits the caches around the focused element: afterwards paintBitmap holds the elements
     * after it, and transformBitmap holds the pending element and the elements before it.
     * drawElementPreview then draws the transform layer, the focused element and the paint layer,
     * in that order.
     */
    private void enterImageEditing(ArrayList<EditTarget> sublist) {
        SCCAntLocalLog.info("[SccPaintView]:doCanvasEnterImageEditing-->进入图片编辑状态");
        EditTarget selected = mBoardTouchController.focusedElement;
        mBitmapCache.clearPaintBitmap();
        mBitmapCache.clearTransformBitmap();
        Canvas transformCanvas = new Canvas(mBitmapCache.transformBitmap);
        mCacheCanvas = new Canvas(mBitmapCache.paintBitmap);
        transformCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
        mCacheCanvas.drawColor(Color.TRANSPARENT);
        transformCanvas.drawColor(Color.TRANSPARENT);

        // 选中元素之后的元素才重新绘制，找不到选中元素时不绘制
        int startIndex = sublist.size();
        // Example: in [A, B, S, C, D] with S focused, startIndex is 3, so only C and D count as
        // above. With no match, startIndex stays at the list size and no tail element is drawn,
        // while the later loop, when it runs, draws every element into the transform layer.
        for (int i = 0; i < sublist.size(); i++) {
            if (selected == sublist.get(i)) {
                startIndex = i + 1;
                break;
            }
        }
        // With a pending stroke, the pending element and the leading shape-two run of the tail are
        // drawn onto the paint layer; the loop stops at the first tail element without shape two.
        if (mBoardTouchController.hasPendingStroke()) {
            mCacheCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
            drawBaseElement(mCacheCanvas, mBoardTouchController.getPendingElement());
            for (int i = startIndex; i < sublist.size(); i++) {
                EditTarget element = sublist.get(i);
                if (!element.hasShapeTwo()) break;
                drawBaseElement(mCacheCanvas, element);
            }
            mCacheCanvas.translate(-mBoardTouchController.canvasTranslation.x, -mBoardTouchController.canvasTranslation.y);
        }

        //重新绘制变化层的内容 将 transformCanvas 的内容 再次绘制到 mCacheCanvas 上
        for (int i = startIndex; i < sublist.size(); i++) {
            EditTarget element = sublist.get(i);
            if (element.hasShapeTwo()) continue;
            drawBaseElement(transformCanvas, element);
        }
        mCacheCanvas.drawBitmap(mBitmapCache.transformBitmap, mOrigin.x, mOrigin.y, null);
        transformCanvas = new Canvas(mBitmapCache.transformBitmap);
        mBitmapCache.clearTransformBitmap();

        // Content below the focused element is drawn only when a pending selection or stroke
        // exists, stopping at the focused element.
        if (mBoardTouchController.hasPendingSelection() || mBoardTouchController.hasPendingStroke()) {
            transformCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
            drawBaseElement(transformCanvas, mBoardTouchController.getPendingElement());
            for (int i = 0; i < sublist.size(); i++) {
                EditTarget element = sublist.get(i);
                if (selected == element) break;
                drawBaseElement(transformCanvas, element);
            }
            transformCanvas.translate(-mBoardTouchController.canvasTranslation.x, -mBoardTouchController.canvasTranslation.y);
        }
    }

    /**
     * Takes the save size from the selected element's shape, but only for a non-null element with
     * shape one while dark mode is on.
     */
    private void updateSaveCanvasSize(EditTarget selected) {
        if (selected == null) return;
        if (!selected.hasShapeOne()) return;
        if (!mDarkMode) return;
        StrokeImage accessory = selected.shape;
        mSaveCanvasWidth = accessory.canvasWidth;
        mSaveCanvasHeight = accessory.canvasHeight;
    }

    /**
     * When syncElements is true, a fresh element snapshot is handed to the paint thread before
     * drawing starts.
     */
    @Override
    public final void onEditModeChanged(EditMode mode, int forceFlag, boolean refreshCache, boolean refreshSurface, boolean syncElements) {
        if (syncElements) this.onDraggingChanged(false);
        mPaintThreadManager.startDrawing(mode, forceFlag, refreshCache, refreshSurface);
    }

    @Override
    public final void onOffsetMoved(float offsetX, float offsetY) {
        if (DEBUG_TOUCH)
            SCCAntLocalLog.info("[SccPaintView]:onSendOutScaleChanged-->lastScaleRate" + offsetX + " newScaleRate:" + offsetY);
        mLastScaleRate = offsetX;
        mScaleRate = offsetY;
        mPaintController.scaleRate = offsetY;
        mPaintController.eraserPaint.setStrokeWidth(mPaintController.eraserWidth * mScaleRate);
        mPaintController.highlightPaint.setStrokeWidth(mPaintController.eraserWidth * mPaintController.scaleRate);
        mPaintController.redPaint.setStrokeWidth(mPaintController.redWidth * mPaintController.scaleRate);
    }

    /**
     * Performs the same layer rebuild as drawCacheToBitmap without locking or posting. It ends by
     * drawing to mSurfaceCanvas, so the caller must hold a locked canvas.
     */
    private void redrawCacheLayers(ArrayList<EditTarget> elements) {
        EditMode mode = EditMode.MODE_DRAGGING_ELEMENT;
        //清空资源
        mBitmapCache.clearPaintBitmap();
        mBitmapCache.clearTransformBitmap();
        if (mBitmapCache.backgroundBitmap != null && !mBitmapCache.backgroundBitmap.isRecycled()) {
            mBitmapCache.backgroundBitmap.eraseColor(Color.TRANSPARENT);
        }
        mBitmapCache.clearDragBitmap();
        Canvas dragCanvas = new Canvas(mBitmapCache.dragBitmap);//包含拖拽元素和背景等静态背景画层
        Canvas transformCanvas = new Canvas(mBitmapCache.transformBitmap);//变化画层
        Canvas backgroundCanvas = new Canvas(mBitmapCache.backgroundBitmap);//背景层
        mCacheCanvas = new Canvas(mBitmapCache.paintBitmap);//绘图层
        transformCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
        fillBackground(mCacheCanvas);
        fillBackground(backgroundCanvas);
        transformCanvas.drawColor(Color.TRANSPARENT);
        //绘制静态背景内容
        if (mBoardTouchController.hasPendingSelection() || mBoardTouchController.hasPendingStroke()) {
            backgroundCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
            drawBaseElement(backgroundCanvas, mBoardTouchController.getPendingElement());
            drawElementList(backgroundCanvas, elements, null);
            backgroundCanvas.translate(-mBoardTouchController.canvasTranslation.x, -mBoardTouchController.canvasTranslation.y);

            mCacheCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
            drawBaseElement(mCacheCanvas, mBoardTouchController.getPendingElement());
            drawElementList(mCacheCanvas, elements, null);
            mCacheCanvas.translate(-mBoardTouchController.canvasTranslation.x, -mBoardTouchController.canvasTranslation.y);
        }
        //执行图片内容的绘制
        drawUnlockedElements(transformCanvas, elements, null);
        //重绘画层
        mCacheCanvas.drawBitmap(mBitmapCache.transformBitmap, mOrigin.x, mOrigin.y, null);
        dragCanvas.drawBitmap(mBitmapCache.paintBitmap, mOrigin.x, mOrigin.y, null);
        mSurfaceCanvas.drawBitmap(mBitmapCache.paintBitmap, mOrigin.x, mOrigin.y, null);
    }

    /**
     * Draws, in list order, every element without shape two except pressedElement; null or empty
     * lists draw nothing.
     */
    final void drawUnlockedElements(Canvas canvas, ArrayList<EditTarget> elements, EditTarget pressedElement) {
        if (elements == null) return;
        if (elements.isEmpty()) return;
        EditTarget element;
        for (int i = 0; i < elements.size(); i++) {
            element = elements.get(i);
            if (pressedElement == element) continue;
            if (element.hasShapeTwo()) continue;
            drawBaseElement(canvas, element);
        }
    }

    /**
     * Draws only the leading run of shape-two elements: the loop returns at the first element
     * without shape two, so shape-two elements after it are left out. pressedElement is skipped
     * without ending the run.
     */
    private void drawElementList(Canvas canvas, ArrayList<EditTarget> elements, EditTarget pressedElement) {
        if (canvas == null) return;
        if (elements == null) return;
        if (elements.isEmpty()) return;
        EditTarget element;
        for (int i = 0; i < elements.size(); i++) {
            element = elements.get(i);
            if (!element.hasShapeTwo()) return;
            if (pressedElement == element) continue;
            drawBaseElement(canvas, element);
        }
    }

    private void redrawSelectedElement(EditTarget selected, ArrayList<EditTarget> elements) {
        // On ACTION_DOWN, the paint layer is rebuilt without the selected element and the other
        // elements get bounds outlines. In erase mode, the controller then moves the selection to
        // the front.
        if (mBoardTouchController.lastAction == MotionEvent.ACTION_DOWN) {
            drawCacheExcept(elements, selected);
            for (int i = 0; i < elements.size(); i++) {
                if (selected != elements.get(i))
                    drawElementOutline(mCacheCanvas, elements.get(i), true, false);
            }
            if (mBoardTouchController.eraseModeEnabled) mBoardTouchController.moveSelectedToFront();
        }
        // On each frame, the transform layer becomes the background plus a copy of the paint
        // layer. applyDrag then updates the selection, and the selection is drawn translated with
        // its outline before the layer is shown.
        mCacheCanvas = new Canvas(mBitmapCache.transformBitmap);
        fillBackground(mCacheCanvas);
        //将静态信息拷贝到变化层
        mCacheCanvas.drawBitmap(mBitmapCache.paintBitmap, mOrigin.x, mOrigin.y, null);
        //变换Canvas 矩阵信息
        mCacheCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
        mBoardTouchController.applyDrag();
        //将需要变换的元素信息绘制到变化层
        drawBaseElement(mCacheCanvas, selected);
        drawElementOutline(mCacheCanvas, selected, true, false);
        fillBackground(mSurfaceCanvas);
        mSurfaceCanvas.drawBitmap(mBitmapCache.transformBitmap, mOrigin.x, mOrigin.y, null);
    }

    /**
     * Variant of redrawSelectedElement that skips the transform layer and draws the dragged
     * element straight onto the surface over the paint layer.
     */
    private void redrawFromElement(EditTarget selected, ArrayList<EditTarget> elements) {
        if (mBoardTouchController.lastAction == MotionEvent.ACTION_DOWN) {
            drawCacheExcept(elements, selected);
            for (int i = 0; i < elements.size(); i++) {
                if (selected != elements.get(i))
                    drawElementOutline(mCacheCanvas, elements.get(i), true, false);
            }
            if (mBoardTouchController.eraseModeEnabled) mBoardTouchController.moveSelectedToFront();
        }

        fillBackground(mSurfaceCanvas);
        mSurfaceCanvas.drawBitmap(mBitmapCache.paintBitmap, mOrigin.x, mOrigin.y, null);
        mSurfaceCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
        mBoardTouchController.applyDrag();
        drawBaseElement(mSurfaceCanvas, selected);
        drawElementOutline(mSurfaceCanvas, selected, true, false);
    }

    /**
     * Path-ready selections are composed through the transform layer; others go through
     * redrawFromElement. A null selection draws nothing.
     */
    private void redrawFromElementList(ArrayList<EditTarget> elements, EditTarget selected) {
        if (selected == null) return;
        if (selected.isPathReady()) {
            if (mBoardTouchController.lastAction == MotionEvent.ACTION_DOWN) {
                drawCacheExcept(elements, selected);
                for (int i = 0; i < elements.size(); i++) {
                    if (selected != elements.get(i))
                        drawElementOutline(mCacheCanvas, elements.get(i), true, false);
                }
                if (mBoardTouchController.eraseModeEnabled)
                    mBoardTouchController.moveSelectedToFront();
            }
            //重新获取图层信息
            mCacheCanvas = new Canvas(mBitmapCache.transformBitmap);
            //从绘图层拷贝信息到变化层
            fillBackground(mCacheCanvas);
            mCacheCanvas.drawBitmap(mBitmapCache.paintBitmap, mOrigin.x, mOrigin.y, null);
            mCacheCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
            mBoardTouchController.applyDrag();
            drawBaseElement(mCacheCanvas, selected);
            drawElementOutline(mCacheCanvas, selected, true, false);
            fillBackground(mSurfaceCanvas);
            mSurfaceCanvas.drawBitmap(mBitmapCache.transformBitmap, mOrigin.x, mOrigin.y, null);

        } else {
            this.redrawFromElement(selected, elements);
        }
    }

    /**
     * Rebuilds the paint layer with everything except selected: first the pending element and
     * leading shape-two run, then the unlocked elements via the transform layer. It leaves
     * mCacheCanvas on paintBitmap with no net translation.
     */
    private void drawCacheExcept(ArrayList<EditTarget> sublist, EditTarget selected) {
        //清空资源
        mBitmapCache.clearPaintBitmap();
        mBitmapCache.clearTransformBitmap();
        Canvas transfromCanvas = new Canvas(mBitmapCache.transformBitmap);
        mCacheCanvas = new Canvas(mBitmapCache.paintBitmap);
        transfromCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
        fillBackground(mCacheCanvas);
        transfromCanvas.drawColor(Color.TRANSPARENT);

        if (mBoardTouchController.hasPendingSelection() || mBoardTouchController.hasPendingStroke()) {
            //加载背景图层
            mCacheCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
            drawBaseElement(mCacheCanvas, mBoardTouchController.getPendingElement());
            drawElementList(mCacheCanvas, sublist, selected);
            mCacheCanvas.translate(-mBoardTouchController.canvasTranslation.x, -mBoardTouchController.canvasTranslation.y);
        }
        drawUnlockedElements(transfromCanvas, sublist, selected);
        mCacheCanvas.drawBitmap(mBitmapCache.transformBitmap, mOrigin.x, mOrigin.y, null);
    }

    /**
     * Only the mode whose switch-map entry is 5 draws here; it repeats redrawFromElementList with
     * an extra CLEAR on the transform layer. Other modes post the frame without drawing.
     */
    void drawAllElements(EditMode mode, ArrayList<EditTarget> sublist) {
        mSurfaceCanvas = this.lockCanvas();
        if (mSurfaceCanvas != null) {
            if (mTransparent) {
                mSurfaceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            switch (ElementModeSwitchMap.$SwitchMap$tb$selmelix$annotation$component$elements$EditMode[mode.ordinal()]) {
                case 5:
                    EditTarget selected = mBoardTouchController.selectedElement;
                    if (selected != null) {
                        if (selected.isPathReady()) {
                            if (mBoardTouchController.lastAction == MotionEvent.ACTION_DOWN) {
                                drawCacheExcept(sublist, selected);
                                for (int i = 0; i < sublist.size(); i++) {
                                    if (selected != sublist.get(i))
                                        drawElementOutline(mCacheCanvas, sublist.get(i), true, false);
                                }
                                if (mBoardTouchController.eraseModeEnabled)
                                    mBoardTouchController.moveSelectedToFront();
                            }
                            mCacheCanvas = new Canvas(mBitmapCache.transformBitmap);
                            // CLEAR wipes the previous frame's transform content. This matters for
                            // a transparent view, where fillBackground paints only transparent.
                            mCacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            fillBackground(mCacheCanvas);
                            mCacheCanvas.drawBitmap(mBitmapCache.paintBitmap, mOrigin.x, mOrigin.y, null);
                            mCacheCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
                            mBoardTouchController.applyDrag();
                            drawBaseElement(mCacheCanvas, selected);
                            drawElementOutline(mCacheCanvas, selected, true, false);
                            fillBackground(mSurfaceCanvas);
                            mSurfaceCanvas.drawBitmap(mBitmapCache.transformBitmap, mOrigin.x, mOrigin.y, null);
                        } else {
                            this.redrawFromElement(selected, sublist);
                        }
                    }
                    break;
                default:
                    break;
            }
            mSurfaceHolder.unlockCanvasAndPost(mSurfaceCanvas);
        } else {
            SCCAntLocalLog.info("[SccPaintView]:doCanvasDrawingAllElement -- > mSurfaceCanvas 未创建，为空，终止此次绘制...");
        }
    }

    /**
     * Dispatches by switch-map entry. Entry 1 draws the stroke being pressed, 2 commits the
     * board's focused element to the paint layer, 3 previews the controller's focused element and
     * 4 draws the drag overlay. Other modes post the frame without drawing.
     */
    void drawSingleElement(EditMode mode) {
        mSurfaceCanvas = this.lockCanvas();
        if (mSurfaceCanvas != null) {
            if (mTransparent) {
                mSurfaceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            switch (ElementModeSwitchMap.$SwitchMap$tb$selmelix$annotation$component$elements$EditMode[mode.ordinal()]) {
                case 1:
                    this.drawCurrentElement(mBoardTouchController.drawingBoard.pressedElement);
                    break;
                case 2:
                    this.clearStrokeLayer(mBoardTouchController.drawingBoard.focusedElement);
                    break;
                case 3:
                    this.drawElementPreview(mBoardTouchController.focusedElement);
                    break;
                case 4:
                    this.drawSelectionOverlay();
                    break;
                default:
                    break;
            }
            mSurfaceHolder.unlockCanvasAndPost(mSurfaceCanvas);
        } else {
            SCCAntLocalLog.info("[SccPaintView]:doCanvasDrawingSingleElement -- > mSurfaceCanvas 未创建，为空，终止此次绘制...");
        }
    }

    /**
     * Redraws the paint layer with every controller element, preceded by the pending element when
     * a selection is pending, without splitting layers. It then copies the layer to
     * mSurfaceCanvas, so it needs a locked surface canvas.
     */
    private void redrawAllElements() {
        this.mCacheCanvas = new Canvas(mBitmapCache.paintBitmap);
        this.mCacheCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
        // drawColor fills the whole clip regardless of the translation, so filling after
        // translating still covers the entire bitmap.
        this.fillBackground(mCacheCanvas);
        EditTarget pending = null;
        if (mBoardTouchController.hasPendingSelection()) {
            pending = mBoardTouchController.getPendingElement();
            drawBaseElement(mCacheCanvas, pending);
        }
        EditTarget e;
        for (int i = 0; i < mBoardTouchController.getElementCount(); i++) {
            e = mBoardTouchController.getElementAt(i);
            drawBaseElement(mCacheCanvas, e);
        }
        //重绘 绘图的 画层
        this.fillBackground(mSurfaceCanvas);
        mSurfaceCanvas.drawBitmap(mBitmapCache.paintBitmap, mOrigin.x, mOrigin.y, null);
    }

    /**
     * A null element or canvas is logged and ignored. elem.mode is a 1-based index into
     * ModeMap.modeMap, so a mode below 1 would throw.
     */
    public final void drawBaseElement(Canvas canvas, EditTarget elem) {
        if (elem == null) {
            SCCAntLocalLog.info("[SccPaintView]:drawBaseElementOnCanvas(...):元素为空");
            return;
        }
        if (canvas == null) {
            SCCAntLocalLog.info("[SccPaintView]:drawBaseElementOnCanvas(...):画布为空");
            return;
        }
        switch (ModeMap.modeMap[elem.mode - 1]) {
            case 1:
                StrokePath path = elem.path;
                // A path is drawn only once it has a segment, using the paint chosen for that
                // path.
                if (path.hasSegment) {
                    Paint paint = mPaintController.getPaintForElement(path);
                    canvas.drawPath(path.drawPath, paint);
                }
                break;
            case 2:
            case 3:
                StrokeImage image = elem.shape;
                // A forced redraw first lets the image check its bitmap. The image is drawn only
                // when imageState equals 100 and dirty is false, scaled from its full bitmap into
                // imageRect truncated to ints.
                if (mPaintThreadManager.drawType == RedrawFlag.FORCE) image.checkBitmapOnCanvasThread();
                if (image.imageState == 100 && !image.dirty) {
                    Rect original = new Rect(0, 0, image.getWidth(), image.getHeight());
                    Rect target = new Rect((int) image.imageRect.left, (int) image.imageRect.top,
                            (int) image.imageRect.right, (int) image.imageRect.bottom);
                    canvas.drawBitmap(image.getBitmap(), original, target, null);
                }
                // The focused image also gets its control handles each time it is drawn here.
                if (elem == mBoardTouchController.focusedElement) {
                    drawElementOutline(canvas, elem, false, true);
                }
                break;
            default:
                // 不可识别元素
                break;
        }
    }

    /**
     * boundsMode draws a selection outline and controlMode adds handles. Paths get four circular
     * handles of radius 10, gated by the controller's flags; images get eight square handles at
     * the corners and edge midpoints.
     */
    final void drawElementOutline(Canvas canvas, EditTarget elem, boolean boundsMode, boolean controlMode) {
        if (elem == null || canvas == null) {
            SCCAntLocalLog.info("[SccPaintView]:drawBaseElementRectLineOnCanvas(...):元素为空或者画布为空");
            return;
        }
        PaintSet paintSet = mPaintController;
        Paint boundsPaint = paintSet.guidePaint;
        Paint handlesPaint = paintSet.grayPaint;
        Paint handlesInnerPaint = paintSet.whitePaint;
        switch (ModeMap.modeMap[elem.mode - 1]) {
            case 1:
                StrokePath path = elem.path;
                if (path.hasSegment) {
                    // In bounds mode, the path outline is suppressed while dragEnabled is set; in
                    // control mode, handles are suppressed while hitTestEnabled is set.
                    if (boundsMode && !mBoardTouchController.dragEnabled) {
                        canvas.drawPath(path.getOutline(), boundsPaint);
                    }
                    if (controlMode && !mBoardTouchController.hitTestEnabled) {
                        canvas.drawPath(path.getOutline(), boundsPaint);
                        canvas.drawCircle(path.getTopLeftCorner().x, path.getTopLeftCorner().y, 10.0f, handlesPaint);
                        canvas.drawCircle(path.getTopRightCorner().x, path.getTopRightCorner().y, 10.0f, handlesPaint);
                        canvas.drawCircle(path.getBottomRightCorner().x, path.getBottomRightCorner().y, 10.0f, handlesPaint);
                        canvas.drawCircle(path.getBottomLeftCorner().x, path.getBottomLeftCorner().y, 10.0f, handlesPaint);
                    }
                }
                break;
            case 2:
            case 3:
                StrokeImage image = elem.shape;
                if (boundsMode) canvas.drawPath(image.getOutlinePath(), boundsPaint);
                if (controlMode) {
                    canvas.drawPath(image.getOutlinePath(), boundsPaint);
                    Vector2 topLeft = image.getTopLeftPoint();
                    Vector2 topRight = image.getTopRightPoint();
                    Vector2 bottomRight = image.getBottomRightPoint();
                    Vector2 bottomLeft = image.getBottomLeftPoint();
                    // Each handle is a 20x20 gray square with an 18x18 white square inset by 1.
                    // Example: a corner at (100, 50) gives the gray square 90..110 by 40..60 and
                    // the white one 91..109 by 41..59.
                    final float HALF_HANDLE = 10.0f;
                    final float INSET = 1.0f;

                    canvas.drawRect(topLeft.x - HALF_HANDLE, topLeft.y - HALF_HANDLE, topLeft.x + HALF_HANDLE, topLeft.y + HALF_HANDLE, handlesPaint);
                    canvas.drawRect(topRight.x - HALF_HANDLE, topRight.y - HALF_HANDLE, topRight.x + HALF_HANDLE, topRight.y + HALF_HANDLE, handlesPaint);
                    canvas.drawRect(bottomRight.x - HALF_HANDLE, bottomRight.y - HALF_HANDLE, bottomRight.x + HALF_HANDLE, bottomRight.y + HALF_HANDLE, handlesPaint);
                    canvas.drawRect(bottomLeft.x - HALF_HANDLE, bottomLeft.y - HALF_HANDLE, bottomLeft.x + HALF_HANDLE, bottomLeft.y + HALF_HANDLE, handlesPaint);

                    canvas.drawRect(
                            (topLeft.x - HALF_HANDLE) + INSET, (topLeft.y - HALF_HANDLE) + INSET, (topLeft.x + HALF_HANDLE) - INSET, (topLeft.y + HALF_HANDLE) - INSET,
                            handlesInnerPaint
                    );
                    canvas.drawRect(
                            (topRight.x - HALF_HANDLE) + INSET, (topRight.y - HALF_HANDLE) + INSET, (topRight.x + HALF_HANDLE) - INSET, (topRight.y + HALF_HANDLE) - INSET,
                            handlesInnerPaint
                    );
                    canvas.drawRect(
                            (bottomRight.x - HALF_HANDLE) + INSET, (bottomRight.y - HALF_HANDLE) + INSET, (bottomRight.x + HALF_HANDLE) - INSET, (bottomRight.y + HALF_HANDLE) - INSET,
                            handlesInnerPaint
                    );
                    canvas.drawRect(
                            (bottomLeft.x - HALF_HANDLE) + INSET, (bottomLeft.y - HALF_HANDLE) + INSET, (bottomLeft.x + HALF_HANDLE) - INSET, (bottomLeft.y + HALF_HANDLE) - INSET,
                            handlesInnerPaint
                    );


                    // Edge-midpoint handles: top and bottom average the x of their two corners and
                    // use topLeft.y or bottomRight.y; left and right average the y values and use
                    // topRight.x or bottomLeft.x.
                    canvas.drawRect(((topLeft.x + topRight.x) / 2.0f) - HALF_HANDLE, topLeft.y - HALF_HANDLE, ((topLeft.x + topRight.x) / 2.0f) + HALF_HANDLE, topLeft.y + HALF_HANDLE, handlesPaint);
                    canvas.drawRect(topRight.x - HALF_HANDLE, ((topRight.y + bottomRight.y) / 2.0f) - HALF_HANDLE, topRight.x + HALF_HANDLE, ((topRight.y + bottomRight.y) / 2.0f) + HALF_HANDLE, handlesPaint);
                    canvas.drawRect(((bottomLeft.x + bottomRight.x) / 2.0f) - HALF_HANDLE, bottomRight.y - HALF_HANDLE, ((bottomLeft.x + bottomRight.x) / 2.0f) + HALF_HANDLE, bottomRight.y + HALF_HANDLE, handlesPaint);
                    canvas.drawRect(bottomLeft.x - HALF_HANDLE, ((topLeft.y + bottomLeft.y) / 2.0f) - HALF_HANDLE, bottomLeft.x + HALF_HANDLE, ((topLeft.y + bottomLeft.y) / 2.0f) + HALF_HANDLE, handlesPaint);

                    canvas.drawRect(
                            (((topLeft.x + topRight.x) / 2.0f) - HALF_HANDLE) + INSET, (topLeft.y - HALF_HANDLE) + INSET,
                            (((topLeft.x + topRight.x) / 2.0f) + HALF_HANDLE) - INSET, (topLeft.y + HALF_HANDLE) - INSET,
                            handlesInnerPaint
                    );
                    canvas.drawRect(
                            (topRight.x - HALF_HANDLE) + INSET, (((topRight.y + bottomRight.y) / 2.0f) - HALF_HANDLE) + INSET,
                            (topRight.x + HALF_HANDLE) - INSET, (((topRight.y + bottomRight.y) / 2.0f) + HALF_HANDLE) - INSET,
                            handlesInnerPaint
                    );
                    canvas.drawRect(
                            (((bottomLeft.x + bottomRight.x) / 2.0f) - HALF_HANDLE) + INSET, (bottomRight.y - HALF_HANDLE) + INSET,
                            (((bottomLeft.x + bottomRight.x) / 2.0f) + HALF_HANDLE) - INSET, (bottomRight.y + HALF_HANDLE) - INSET,
                            handlesInnerPaint
                    );
                    canvas.drawRect(
                            (bottomLeft.x - HALF_HANDLE) + INSET, (((topLeft.y + bottomLeft.y) / 2.0f) - HALF_HANDLE) + INSET,
                            (bottomLeft.x + HALF_HANDLE) - INSET, (((topLeft.y + bottomLeft.y) / 2.0f) + HALF_HANDLE) - INSET,
                            handlesInnerPaint
                    );

                }
                break;
            default:
                // 不支持的元素
                break;
        }
    }

    /**
     * Rebuilds the paint layer without the focused element. In erase mode, a focused element
     * without shape one is moved to the end of drawingBoard.elements, so it is drawn last. The
     * paint thread sees the new order only after the next onDraggingChanged snapshot.
     */
    private void refreshEditingElements(ArrayList<EditTarget> elements) {
        SCCAntLocalLog.info("[SccPaintView]:doCanvasEnterImageEditing-->进入图片编辑状态");
        this.drawCacheExcept(elements, mBoardTouchController.focusedElement);
        if (mBoardTouchController.eraseModeEnabled) {
            EditTarget elem = mBoardTouchController.focusedElement;
            if (elem != null && !elem.hasShapeOne()) {
                elem = mBoardTouchController.focusedElement;
                if (elem != null) {
                    // 将选中元素移到列表末尾
                    this.mBoardTouchController.drawingBoard.elements.remove(elem);
                    this.mBoardTouchController.drawingBoard.elements.add(elem);
                    this.mBoardTouchController.drawingBoard.elements.size();
                }
            }
        }
    }

    /**
     * Shows the paint layer with the focused element and its control handles on top. When
     * hitTestEnabled is set, the controller applies its pending transform before the element is
     * drawn, so the frame shows the updated geometry.
     */
    private void drawTransformElementOnCache() {
        SCCAntLocalLog.info("[SccPaintView]:drawTransformElementOnLastCache-->变幻 元素 操作");
        EditTarget selected = mBoardTouchController.focusedElement;
        if (selected == null) return;
        this.fillBackground(mSurfaceCanvas);
        mSurfaceCanvas.drawBitmap(mBitmapCache.paintBitmap, mOrigin.x, mOrigin.y, null);
        mSurfaceCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
        //从BoardTouchController中获取到Selected元素的更新信息 来更新选中元素的状态
        if (mBoardTouchController.hitTestEnabled) mBoardTouchController.applyTransform();
        this.drawBaseElement(mSurfaceCanvas, selected);
        this.drawElementOutline(mSurfaceCanvas, selected, false, true);
    }

    /**
     * Draws dragBitmap shifted by the pointer position plus the accumulated translation, ignoring
     * mOrigin.
     */
    private void drawSelectionOverlay() {
        this.fillBackground(mSurfaceCanvas);
        mSurfaceCanvas.translate(mBoardTouchController.pointerPosition.x + mBoardTouchController.accumulatedTranslation.x,
                mBoardTouchController.pointerPosition.y + mBoardTouchController.accumulatedTranslation.y);
        mSurfaceCanvas.drawBitmap(mBitmapCache.dragBitmap, 0, 0, null);
    }

    /**
     * Composites the transform layer, the focused element with its handles, then the paint layer,
     * matching the below/above split from enterImageEditing. applyTransform runs after drawing, so
     * its update appears in the next frame.
     */
    private void drawElementPreview(EditTarget elem) {
        if (elem == null) return;
        this.fillBackground(mSurfaceCanvas);
        mSurfaceCanvas.drawBitmap(mBitmapCache.transformBitmap, mOrigin.x, mOrigin.y, null);
        mSurfaceCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
        this.drawBaseElement(mSurfaceCanvas, elem);
        this.drawElementOutline(mSurfaceCanvas, elem, false, true);
        mSurfaceCanvas.translate(-mBoardTouchController.canvasTranslation.x, -mBoardTouchController.canvasTranslation.y);
        mSurfaceCanvas.drawBitmap(mBitmapCache.paintBitmap, mOrigin.x, mOrigin.y, null);
        mSurfaceCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
        //从BoardTouchController中获取到Selected元素的更新信息 来更新选中元素的状态
        if (mBoardTouchController.hitTestEnabled) mBoardTouchController.applyTransform();
    }

    /**
     * Handles three cases. A path-ready element without a pending selection or stroke is drawn on
     * a fresh transform layer over the paint layer. With a pending item, it is drawn onto the
     * existing transform layer without clearing it and shown over backgroundBitmap. Otherwise, the
     * path is drawn straight onto the surface over the paint layer.
     */
    private void drawCurrentElement(EditTarget elem) {
        if (elem == null) return;
        if (elem.isPathReady()) {
            if (!mBoardTouchController.hasPendingSelection() && !mBoardTouchController.hasPendingStroke()) {
                mCacheCanvas = new Canvas(mBitmapCache.transformBitmap);
                mCacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                fillBackground(mCacheCanvas);
                mCacheCanvas.drawBitmap(mBitmapCache.paintBitmap, mOrigin.x, mOrigin.y, null);
                mCacheCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
                drawBaseElement(mCacheCanvas, elem);
                fillBackground(mSurfaceCanvas);
                mSurfaceCanvas.drawBitmap(mBitmapCache.transformBitmap, mOrigin.x, mOrigin.y, null);
                return;
            }
            // 有背景时，背景层与变化层叠加显示
            mCacheCanvas = new Canvas(mBitmapCache.transformBitmap);
            mCacheCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
            drawBaseElement(mCacheCanvas, elem);
            mSurfaceCanvas.drawBitmap(mBitmapCache.backgroundBitmap, mOrigin.x, mOrigin.y, null);
            mSurfaceCanvas.drawBitmap(mBitmapCache.transformBitmap, mOrigin.x, mOrigin.y, null);
            return;
        }
        StrokePath path = elem.path;
        fillBackground(mSurfaceCanvas);
        mSurfaceCanvas.drawBitmap(mBitmapCache.paintBitmap, mOrigin.x, mOrigin.y, null);
        mSurfaceCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
        mSurfaceCanvas.drawPath(path.drawPath, mPaintController.getPaintForElement(path));
    }

    /**
     * Produces the same below/above split as enterImageEditing for an explicit selected element:
     * afterwards paintBitmap holds what follows selected and transformBitmap holds what precedes
     * it.
     */
    private void drawCacheFromElement(ArrayList<EditTarget> elements, EditTarget selected) {
        //清空资源
        mBitmapCache.clearPaintBitmap();
        mBitmapCache.clearTransformBitmap();
        Canvas transformCanvas = new Canvas(mBitmapCache.transformBitmap);
        mCacheCanvas = new Canvas(mBitmapCache.paintBitmap);
        transformCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
        mCacheCanvas.drawColor(Color.TRANSPARENT);
        transformCanvas.drawColor(Color.TRANSPARENT);

        int startIndex = elements.size();
        for (int i = 0; i < elements.size(); i++) {
            if (selected == elements.get(i)) {
                startIndex = i + 1;
                break;
            }
        }
        if (mBoardTouchController.hasPendingStroke()) {
            mCacheCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
            drawBaseElement(mCacheCanvas, mBoardTouchController.getPendingElement());
            for (int i = startIndex; i < elements.size(); i++) {
                EditTarget element = elements.get(i);
                if (!element.hasShapeTwo()) break;
                drawBaseElement(mCacheCanvas, element);
            }
            mCacheCanvas.translate(-mBoardTouchController.canvasTranslation.x, -mBoardTouchController.canvasTranslation.y);
        }

        for (int i = startIndex; i < elements.size(); i++) {
            EditTarget element = elements.get(i);
            if (element.hasShapeTwo()) continue;
            drawBaseElement(transformCanvas, element);
        }
        mCacheCanvas.drawBitmap(mBitmapCache.transformBitmap, mOrigin.x, mOrigin.y, null);
        transformCanvas = new Canvas(mBitmapCache.transformBitmap);
        mBitmapCache.clearTransformBitmap();

        if (mBoardTouchController.hasPendingSelection() || mBoardTouchController.hasPendingStroke()) {
            transformCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
            drawBaseElement(transformCanvas, mBoardTouchController.getPendingElement());
            for (int i = 0; i < elements.size(); i++) {
                EditTarget element = elements.get(i);
                if (selected == element) break;
                drawBaseElement(transformCanvas, element);
            }
            transformCanvas.translate(-mBoardTouchController.canvasTranslation.x, -mBoardTouchController.canvasTranslation.y);
        }
    }

    /**
     * Draws elem permanently onto the paint layer at the current translation, clears the board's
     * focused element and copies the paint layer to the surface without filling the background
     * first.
     */
    private void clearStrokeLayer(EditTarget elem) {
        this.mCacheCanvas = null;
        this.mCacheCanvas = new Canvas(mBitmapCache.paintBitmap);
        this.mCacheCanvas.translate(mBoardTouchController.canvasTranslation.x, mBoardTouchController.canvasTranslation.y);
        this.drawBaseElement(mCacheCanvas, elem);
        mBoardTouchController.drawingBoard.focusedElement = null;
        mSurfaceCanvas.drawBitmap(mBitmapCache.paintBitmap, mOrigin.x, mOrigin.y, null);
    }

    @Override
    public final void onDraggingChanged(boolean redraw) {
        PaintThreadManager manager = mPaintThreadManager;
        ArrayList<EditTarget> elements = new ArrayList<>();
        elements.addAll(mBoardTouchController.drawingBoard.elements);
        manager.pendingList = elements;
        manager.dataChanged = true;
        if (redraw) {
            this.onEditModeChanged(mBoardTouchController.touchMode, RedrawFlag.FORCE, true, true, true);
        }
    }

    private void updateCanvasSize(int updateCanvasWidth, int updateCanvasHeight) {
        //更新保存Canvas的宽高
        BitmapUtil.MAX_WIDTH = updateCanvasWidth;
        BitmapUtil.MAX_HEIGHT = updateCanvasHeight;
        this.setSaveCanvasSize(updateCanvasWidth, updateCanvasHeight);
        this.computeScreenBaseScaleRate(mSurfaceWidth, mSurfaceHeight);
        this.applySurfaceScale();
    }

    private int exportCanvasToFile(String imageFilePath) {
        // Creates two bitmaps of the same scaled size: one for strokes on a transparent base and
        // one for the final image. A null from either skips the export and returns 1; otherwise
        // the result of BitmapUtil.saveBitmap is returned.
        Bitmap strokeBitmap = mBitmapCache.getScaledPaintBitmap(mSaveCanvasWidth, mSaveCanvasHeight, mBaseScreenScaleRate);
        Bitmap exportBitmap = mBitmapCache.getScaledPaintBitmap(mSaveCanvasWidth, mSaveCanvasHeight, mBaseScreenScaleRate);
        if (strokeBitmap != null && exportBitmap != null) {
            Canvas strokeCanvas = new Canvas(strokeBitmap);
            Canvas exportCanvas = new Canvas(exportBitmap);
            strokeCanvas.drawColor(Color.TRANSPARENT);

            // With a pending selection that has a shape, its image is loaded at the shape's canvas
            // size, cached under imageKey and stretched over the whole export bitmap; otherwise
            // the background colour is used.
            if (mBoardTouchController.hasPendingSelection() && mBoardTouchController.getPendingElement().shape != null) {
                StrokeImage viewShape = mBoardTouchController.getPendingElement().shape;
                BitmapMemoryCache.getInstance();
                int imageWidth = viewShape.canvasWidth;
                int imageHeight = viewShape.canvasHeight;
                String key = viewShape.imageKey;
                Bitmap backgroundImageBitmap = BitmapUtil.loadCompressedBitmap(viewShape.imageName, false, BitmapMemoryCache.getFreeMemoryMb(), imageWidth, imageHeight);
                BitmapMemoryCache.addBitmapToMemory(key, backgroundImageBitmap, false);
                exportCanvas.drawBitmap(backgroundImageBitmap, new Rect(0, 0, backgroundImageBitmap.getWidth(), backgroundImageBitmap.getHeight()), new Rect(0, 0, exportBitmap.getWidth(), exportBitmap.getHeight()), null);
            } else {
                this.fillBackground(exportCanvas);
            }

            // Shape-two images are drawn at their boundsRect, unlike drawBaseElement, which uses
            // imageRect. All other elements go onto the stroke layer, which is laid on top last at
            // (0, 0), so its content covers the shape-two images.
            for (int i = 0; i < mBoardTouchController.getElementCount(); i++) {
                if (!mBoardTouchController.getElementAt(i).hasShapeTwo()) continue;
                StrokeImage image = mBoardTouchController.getElementAt(i).shape;
                if (this.mPaintThreadManager.drawType == RedrawFlag.FORCE) image.checkBitmapOnCanvasThread();
                if (image.imageState == 100 && !image.dirty) {
                    Rect original = new Rect(0, 0, image.getWidth(), image.getHeight());
                    Rect target = new Rect((int) image.boundsRect.left, (int) image.boundsRect.top,
                            (int) image.boundsRect.right, (int) image.boundsRect.bottom);
                    exportCanvas.drawBitmap(image.getBitmap(), original, target, null);
                }
            }

            for (int i = 0; i < mBoardTouchController.getElementCount(); i++) {
                if (mBoardTouchController.getElementAt(i).hasShapeTwo()) continue;
                this.drawBaseElement(strokeCanvas, mBoardTouchController.getElementAt(i));
            }
            exportCanvas.drawBitmap(strokeBitmap, 0, 0, null);
            return BitmapUtil.saveBitmap(imageFilePath, exportBitmap);
        }
        return 1;
    }

    private static void placeholder() {
    }

}
