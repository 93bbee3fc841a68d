/*
 * Outgoing editor notifications: touch-mode changes, scale changes with a point plus current and
 * new scale, stroke edits, stroke removal by id and z-order, finger gestures with target and mode,
 * and fast flings.
 */
package tb.selmelix.annotation.component.elements;

import tb.selmelix.annotation.component.editor.EditTarget;
import tb.selmelix.annotation.component.editor.TouchGesture;
import tb.selmelix.annotation.component.editor.Vector2;
import tb.selmelix.annotation.model.SccStroke;

public interface EditorListener {
    void onSendOutTouchModeChanged(EditMode mode);
    void onSendOutScaleChanged(Vector2 vector2, float cur, float scale);
    void onSendOutStrokeModify(SccStroke stroke);
    void onSendOutPathStrokeRemoved(int stroke_id, int stroke_zorder);
    void onSendOutFingerEvent(TouchGesture touchGesture, EditTarget actionDown, EditMode editMode);
    void onSendOutFastFlingForward();
    void onSendOutFastFlingBack();
}
