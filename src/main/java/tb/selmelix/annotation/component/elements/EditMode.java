/*
 * Eight annotation editing modes; copyValues returns a clone of values() and sizes both switch-map
 * tables, and valueOfName looks a mode up by exact name.
 */
package tb.selmelix.annotation.component.elements;

/**
 * 1.批注编辑模式的枚举
 */
public enum  EditMode {
    MODE_FREE,
    MODE_PAINT,
    MODE_INSERT_BITMAP_AS_BACKGROUND,
    MODE_INSERT_BITMAP,
    MODE_SCALE_CANVAS,
    MODE_MOVE_CANVAS,
    MODE_DRAGGING_ELEMENT,
    MODE_TRANSFORM_ELEMENT;

    public static EditMode[] copyValues() {
        return (EditMode[])values().clone();
    }

    private static EditMode valueOfName(String name) {
        return Enum.valueOf(EditMode.class, name);
    }
}
