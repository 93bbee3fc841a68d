package tb.selmelix.annotation.component.thread;

/**
 * This busy-loops without sleeping while no request is pending; it exits only when exitRequested
 * is set.
 */
final class PaintLoop implements Runnable {
    /**
     * 所属的绘图线程管理器
     */
    final PaintThreadManager paintManager;

    PaintLoop(final PaintThreadManager paintManager) {
        this.paintManager = paintManager;
    }

    @Override
    public final void run() {
        while (!this.paintManager.exitRequested) {
            if (this.paintManager.drawRequested && this.paintManager.callback != null) {
                //表示已经开始绘制
                this.paintManager.drawRequested = false;
                if (this.paintManager.callback.tryDraw()) {
                    this.paintManager.runDrawCycle();
                }
            }
        }
        // onExit runs exactly once each time the loop ends, on the paint thread.
        if (this.paintManager.callback != null) {
            this.paintManager.callback.onExit();
        }
    }
}
