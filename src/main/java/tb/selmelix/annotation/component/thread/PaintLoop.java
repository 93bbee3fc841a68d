package tb.selmelix.annotation.component.thread;

/**
 * This busy-loops without sleeping while no request is pending; it exits when exitRequested is
 * set or the manager has started another loop.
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
        // A loop that a later startDrawing has replaced ends too, so one thread draws at a time.
        while (!this.paintManager.exitRequested && this.paintManager.drawTask == this) {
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
