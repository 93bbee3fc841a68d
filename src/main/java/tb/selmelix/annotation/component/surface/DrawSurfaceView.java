/*
 * Shows a translucent surface, layered above other views, on which a half-transparent gray fill
 * and a green, round-cornered outline of clipRect are drawn, shifted by canvasOffset. Every
 * constructor runs the same setup. That setup registers the view as its own holder callback and
 * installs a DrawCallback on the shared PaintThreadManager singleton, replacing whatever callback
 * it held. Drawing then happens when the paint thread calls drawToSurface, which locks the
 * holder's canvas, draws and posts it.
 */
package tb.selmelix.annotation.component.surface;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

import tb.selmelix.annotation.component.elements.EditMode;
import tb.selmelix.annotation.component.editor.Vector2;
import tb.selmelix.annotation.component.thread.PaintThreadManager;
import tb.selmelix.annotation.component.thread.RedrawFlag;

public class DrawSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Log 标签
     */
    static final String TAG = DrawSurfaceView.class.getSimpleName();
    /**
     * 绘图线程
     */
    private PaintThreadManager paintThread;

    /**
     * 缩放比例
     */
    private float scale = 1.0f;
    /**
     * 线宽
     */
    private float strokeWidth = 5;
    /**
     * 缓存 canvas
     */
    Canvas canvas;
    SurfaceHolder holder;
    /**
     * 绘制的路径
     */
    ArrayList<Path> paths = new ArrayList<>();
    private Path currentPath;
    /**
     * 画布的位置偏移
     */
    Vector2 canvasOffset = new Vector2();
    private Vector2 tempOffset = new Vector2();
    /**
     * 画笔
     */
    Paint paint = new Paint();
    /**
     * 绘制的矩形区域
     */
    Rect clipRect = new Rect(0, 0, 50, 50);
    /**
     * 涂鸦显示状态
     */
    private int drawState = DisplayState.STATE_ON;

    public DrawSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public DrawSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DrawSurfaceView(Context context) {
        super(context);
        initView();
    }

    /**
     * 绘制当前所有的Path
     *
     * @param canvas 目标canvas
     */
    private void drawPaths(Canvas canvas) {
        // Draws the same content as drawToSurface onto a given canvas, without locking or posting.
        // save and restore keep the translation from leaking into later drawing.
        Log.d(TAG, "startDraw --> 绘制当前第" + paths.size() + "个Path");
        try {
            canvas.save();
            canvas.translate(canvasOffset.x, canvasOffset.y);
            canvas.drawColor(0x80818181);
            canvas.drawRect(clipRect, paint);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求绘图线程以画笔模式重绘
     *
     * @param waitExit 绘制后是否挂起绘图线程
     * @param update   是否刷新数据
     */
    private void requestPaint(boolean waitExit, boolean update) {
        // waitExit becomes the pause flag, so the paint thread suspends after the cycle. In
        // MODE_PAINT with REDRAW the cycle calls onCanvasIdle, and update asks for an onRender
        // pass.
        paintThread.startDrawing(EditMode.MODE_PAINT, RedrawFlag.REDRAW, waitExit, update);
    }

    /**
     * 页面初始化
     */
    private void initView() {
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setKeepScreenOn(true);
        this.setZOrderOnTop(true);
        this.setZOrderMediaOverlay(true);
        this.holder = getHolder();
        this.holder.addCallback(this);
        // TRANSLUCENT lets the 0x80 alpha of the fill show the content beneath instead of opaque
        // pixels.
        this.holder.setFormat(PixelFormat.TRANSLUCENT);
        // A corner radius of 50 rounds the corners of the outlined rectangle.
        paint.setPathEffect(new CornerPathEffect(50));
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paintThread = PaintThreadManager.getInstance();
        paintThread.callback = new DrawCallback(this);
    }

    /**
     * 重置画笔
     */
    private void resetPaint() {
        // Puts back the same paint settings that initView applied.
        paint.setPathEffect(new CornerPathEffect(50));
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * 锁定画布，绘制后提交
     */
    void drawToSurface() {//锁定画布
        // lockCanvas returns null when the surface is not ready. In that case canvas.save throws,
        // the exception is printed, and the null check below skips posting.
        canvas = holder.lockCanvas(null);
        Log.d(TAG, "startDraw --> 绘制当前第" + paths.size() + "个Path");
        try {
            canvas.save();
            canvas.translate(canvasOffset.x, canvasOffset.y);
            canvas.drawColor(0x80818181);
            canvas.drawRect(clipRect, paint);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //解锁画布，提交画
        if (canvas != null) {
            // Every successful lock must be paired with this post, which also releases the lock.
            holder.unlockCanvasAndPost(canvas);
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Fills the new surface with the gray background in three separate lock and post rounds.
        for (int i = 0; i < 3; i++) {
            canvas = this.holder.lockCanvas();
            canvas.drawColor(0x80818181);                                          //设定背景颜色
            this.holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed --> ");
    }
}
