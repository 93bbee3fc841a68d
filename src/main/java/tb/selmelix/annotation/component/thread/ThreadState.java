package tb.selmelix.annotation.component.thread;

/**
 * 当前绘制线程的运行状态
 */
final class ThreadState {
    /**
     * 初始状态
     */
    public static final int STATE_RUNNING = 1;
    /**
     * 恢复状态
     */
    public static final int STATE_RESUME = 2;
    /**
     * 暂停状态
     */
    public static final int STATE_PAUSE = 3;
    /**
     * 退出状态
     */
    public static final int STATE_EXIT = 4;
}
