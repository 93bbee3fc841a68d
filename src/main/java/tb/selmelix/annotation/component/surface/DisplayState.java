package tb.selmelix.annotation.component.surface;

/**
 * 是否显示涂鸦内容
 */
public final class DisplayState {
    /**
     * 可以显示涂鸦内容
     */
    public static final int STATE_ON = 1;
    /**
     * 不显示涂鸦内容
     */
    public static final int STATE_OFF = 2;
}
