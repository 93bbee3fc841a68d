/*
 * Connects the paint thread to a DrawSurfaceView. Drawing is always allowed, and onPaint is the
 * only hook that does work: it locks and posts the surface through drawToSurface. The pause, exit,
 * idle and render hooks are empty.
 */
package tb.selmelix.annotation.component.surface;

import java.util.ArrayList;

import tb.selmelix.annotation.component.elements.EditMode;
import tb.selmelix.annotation.component.editor.EditTarget;
import tb.selmelix.annotation.component.thread.PaintCallback;

final class DrawCallback implements PaintCallback {
    /**
     * 控件
     */
    final DrawSurfaceView view;
    DrawCallback(DrawSurfaceView view) {
        super();
        this.view = view;
    }

    /**
     * 绘图准备，始终可以绘制
     */
    @Override
    public final boolean tryDraw() {
        return true;
    }

    /**
     * 绘制到 Surface
     */
    @Override
    public final void onPaint(EditMode mode, ArrayList<EditTarget> renderList) {
        // runDrawCycle reaches this only in MODE_DRAGGING_ELEMENT with a REDRAW draw type.
        view.drawToSurface();
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onExit() {
    }

    @Override
    public final void onCanvasIdle(EditMode mode) {
    }

    @Override
    public final void onRender(EditMode mode, ArrayList<EditTarget> renderList) {
    }
}
