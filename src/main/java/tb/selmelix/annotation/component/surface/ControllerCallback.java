/*
 * Forwards the shared paint thread's callbacks to an SccPaintView. onPaint, onCanvasIdle and
 * onRender each go straight to one drawing method of the view. tryDraw and onExit both lock the
 * view's bitmap cache, so building the cache and clearing it never run at once.
 */
package tb.selmelix.annotation.component.surface;

import java.util.ArrayList;

import tb.selmelix.annotation.component.elements.EditMode;
import tb.selmelix.annotation.component.editor.EditTarget;
import tb.selmelix.annotation.component.thread.PaintCallback;

final class ControllerCallback implements PaintCallback {
    /**
     * 涂鸦板
     */
    final SccPaintView controller;

    ControllerCallback(SccPaintView controller) {
        super();
        this.controller = controller;
    }

    /**
     * 拖动元素模式下进行绘制
     *
     * @param mode       当前编辑模式
     * @param renderList 绘制所用的数据
     */
    @Override
    public final void onPaint(EditMode mode, ArrayList<EditTarget> renderList) {
        controller.drawAllElements(mode, renderList);
    }

    /**
     * 其他编辑模式下的重绘通知
     *
     * @param mode 当前编辑模式
     */
    @Override
    public final void onCanvasIdle(EditMode mode) {
        controller.drawSingleElement(mode);
    }

    /**
     * 绘图准备，返回是否可以绘制
     */
    @Override
    public final boolean tryDraw() {
        synchronized (controller.mBitmapCache) {
            // Builds or checks the cache from the surface size, the scaled size, the touch
            // controller and the base scale rate. A false result makes the paint loop skip this
            // draw cycle.
            boolean canvasValid = controller.mBitmapCache.createBitmapCache2(controller.mSurfaceWidth, controller.mSurfaceHeight, controller.mScaledWidth, controller.mScaledHeight, controller.mBoardTouchController, controller.mBaseScreenScaleRate);
            return canvasValid;
        }
    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void onExit() {
        synchronized (controller.mBitmapCache) {
            //释放canvas
            controller.mBitmapCache.clearAllBitmapCache();
        }
    }

    /**
     * Called with the render list after any pending data has been copied into it.
     */
    @Override
    public final void onRender(EditMode mode, ArrayList<EditTarget> renderList) {
        controller.drawCacheToBitmap(mode, renderList);
    }
}
