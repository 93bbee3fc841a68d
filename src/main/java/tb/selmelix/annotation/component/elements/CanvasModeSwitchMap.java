/*
 * Lookup from EditMode ordinal to a case number: MODE_PAINT 1, MODE_TRANSFORM_ELEMENT 2,
 * MODE_DRAGGING_ELEMENT 3, MODE_MOVE_CANVAS 4; the other four modes keep 0, which matches no case.
 */
package tb.selmelix.annotation.component.elements;

public final class CanvasModeSwitchMap {
    public static final int[] $SwitchMap$tb$selmelix$annotation$component$elements$EditMode = new int[EditMode.copyValues().length];

    static {
        // Each entry has its own NoSuchFieldError catch, so a missing constant only leaves its
        // slot at 0 and the other entries still load.
        try {
            $SwitchMap$tb$selmelix$annotation$component$elements$EditMode[EditMode.MODE_PAINT.ordinal()] = 1;
        } catch (NoSuchFieldError e0) {
            // ignore
        }
        try {
            $SwitchMap$tb$selmelix$annotation$component$elements$EditMode[EditMode.MODE_TRANSFORM_ELEMENT.ordinal()] = 2;
        } catch (NoSuchFieldError e1) {
            // ignore
        }
        try {
            $SwitchMap$tb$selmelix$annotation$component$elements$EditMode[EditMode.MODE_DRAGGING_ELEMENT.ordinal()] = 3;
        } catch (NoSuchFieldError e2) {
            // ignore
        }
        try {
            $SwitchMap$tb$selmelix$annotation$component$elements$EditMode[EditMode.MODE_MOVE_CANVAS.ordinal()] = 4;
        } catch (NoSuchFieldError e3) {
            // ignore
        }
    }
}
