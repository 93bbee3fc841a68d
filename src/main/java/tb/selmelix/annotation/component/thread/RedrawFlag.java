package tb.selmelix.annotation.component.thread;

/**
 * 绘制类型
 */
public final class RedrawFlag {
    /**
     * 按编辑模式重绘
     */
    public static final int REDRAW = 2;
    /**
     * 强制刷新数据并重绘
     */
    public static final int FORCE = 1;
}
