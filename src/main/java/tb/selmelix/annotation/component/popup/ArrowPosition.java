/*
 * Int constants for the four arrow sides, numbered 1 to 4, plus COUNT = 5. values() returns a
 * clone, so callers cannot alter the shared array.
 */
package tb.selmelix.annotation.component.popup;

/**
 * 气泡窗口箭头方向
 */
public final class ArrowPosition {

    public static final int COUNT;
    public static final int ARROW_BOTTOM;// 底部
    public static final int ARROW_LEFT;// 左侧
    public static final int ARROW_RIGHT;// 右侧
    public static final int ARROW_TOP;// 顶部
    private static final int[] VALUES;

    static {
        ARROW_BOTTOM = 1;
        ARROW_RIGHT = 2;
        ARROW_LEFT = 3;
        ARROW_TOP = 4;
        COUNT = 5;
        VALUES = (new int[]{
                ARROW_BOTTOM, ARROW_RIGHT, ARROW_LEFT, ARROW_TOP, 5
        });
    }

    private ArrowPosition(String s, int i)
    {

    }

    public static int[] values()
    {
        return (int[])VALUES.clone();
    }

}
