/*
 * Handles a tap on the delete button. When an element is focused and hasShapeOne is false, it
 * takes that element out of the board's list and fixes the matching per-type count. It then
 * reports the stroke removal to the editor listener, clears focus and asks for a forced redraw.
 * The button is hidden whatever happened, so a tap with nothing deletable just dismisses it.
 */
package tb.selmelix.annotation.component.surface;

import android.view.View;

import tb.selmelix.annotation.component.elements.CanvasCallback;
import tb.selmelix.annotation.component.elements.EditMode;
import tb.selmelix.annotation.component.elements.EditorListener;
import tb.selmelix.annotation.component.elements.ElementManager;
import tb.selmelix.annotation.component.elements.StrokeTouchController;
import tb.selmelix.annotation.component.editor.EditTarget;
import tb.selmelix.annotation.component.editor.ToolMode;
import tb.selmelix.annotation.component.thread.RedrawFlag;
import tb.selmelix.annotation.model.SccStroke;

final class DeleteClickListener implements View.OnClickListener {
    /**
     * 涂鸦板
     */
    final SccPaintView controller;

    DeleteClickListener(final SccPaintView controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        StrokeTouchController touchController = controller.mBoardTouchController;
        EditTarget focus = touchController.focusedElement;
        if (focus != null && !focus.hasShapeOne()) {
            // 从元素列表中移除选中的元素，并通知外部笔迹已删除
            EditTarget selected = touchController.focusedElement;
            if (selected != null) {
                ElementManager elementManager = touchController.drawingBoard;
                if (selected != null) {
                    // The per-type counters must change together with the removal, or strokeCount and
                    // imageCount no longer match the elements.
                    elementManager.elements.remove(selected);
                    if (selected.mode == ToolMode.MODE_PATH) {
                        elementManager.strokeCount--;
                    } else {
                        // Any mode other than MODE_PATH is counted as an image.
                        elementManager.imageCount--;
                    }
                }
                EditorListener editorListener = touchController.eventSender;
                if (editorListener != null) {
                    // This is read before focusedElement is cleared below, because the stroke's
                    // owner uid and id are reached through it.
                    SccStroke stroke = touchController.focusedElement.path.stroke;
                    editorListener.onSendOutPathStrokeRemoved(stroke.uidOwner, stroke.id);
                }
                touchController.focusedElement = null;
            }
            CanvasCallback canvasCallback = touchController.canvasListener;
            if (canvasCallback != null) {
                // Requests a FORCE redraw so the shortened element list is drawn again.
                canvasCallback.onEditModeChanged(touchController.touchMode, RedrawFlag.FORCE, true, true, true);
            }

            //删除之后，如果当前模式是转换模式，则需重置当前的画笔类型为选中的工具的类型
            if (EditMode.MODE_TRANSFORM_ELEMENT == touchController.touchMode) {
                // Reapplying the current brushType restores the paint for the selected tool once
                // the transform target is gone.
                touchController.setBrushTypeAndPaint(true, touchController.brushType);
            }
        }
        controller.hideDeleteButton();
    }
}
