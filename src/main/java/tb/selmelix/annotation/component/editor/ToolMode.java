/*
 * Integer codes for the three editing modes that EditTarget branches on.
 */
package tb.selmelix.annotation.component.editor;

public final class ToolMode
{
    public static final int MODE_SHAPE_ONE = 0x01;
    public static final int MODE_SHAPE_TWO = 0x02;
    public static final int MODE_PATH = 0x03;

    private static final int[] VALUES = new int[] {
            MODE_SHAPE_ONE,
            MODE_SHAPE_TWO,
            MODE_PATH
    };

    /**
     * Returns a clone, so callers cannot change VALUES.
     */
    public static int[] getValues() {
        return VALUES.clone();
    }
}
