/*
 * Notifications for edit-mode changes with load, scale and drag flags, the touched point, fling
 * back and forward, offset moves and dragging state.
 */
package tb.selmelix.annotation.component.elements;

import tb.selmelix.annotation.component.editor.Vector2;

public interface CanvasCallback {
    void onEditModeChanged(EditMode mode, int value, boolean pictureLoadComplete, boolean scale_enable, boolean drag_enable);

    void onPointChanged(Vector2 point);

    void onFlingBack();

    void onFlingForward();

    void onOffsetMoved(float offsetX, float offsetY);

    void onDraggingChanged(boolean dragging);
}
