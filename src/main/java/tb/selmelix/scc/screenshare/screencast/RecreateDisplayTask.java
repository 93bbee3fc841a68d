/*
 * Replaces the capturer's virtual display by releasing the current one and creating a new one at
 * the capturer's stored width and height.
 */
package tb.selmelix.scc.screenshare.screencast;

final class RecreateDisplayTask implements Runnable {

    final ScreenCapturer capturer;

    RecreateDisplayTask(ScreenCapturer capturer) {
        this.capturer = capturer;
    }

    @Override
    public final void run() {
        this.capturer.virtualDisplay.release();
        this.capturer.createVirtualDisplay();
    }
}
