package tb.selmelix.annotation.component.editor;

/**
 * Element kind by {@link ToolMode} (indexed by mode - 1): 1 a path, 2 and 3 the two image shapes.
 */
public final class ModeMap {
    /**
     * Sized by the number of ToolMode values. Modes not set below stay 0, which means no element
     * kind.
     */
    public static final int[] modeMap = new int[ToolMode.getValues().length];

    static {
        modeMap[ToolMode.MODE_SHAPE_ONE - 1] = 2;
        modeMap[ToolMode.MODE_SHAPE_TWO - 1] = 3;
        modeMap[ToolMode.MODE_PATH - 1] = 1;
    }
}
