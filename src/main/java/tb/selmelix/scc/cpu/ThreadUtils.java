/*
 * Runs the task inline when the caller is already on the handler's looper, since posting and
 * waiting would block that thread on itself. Otherwise it posts the task at the front of the queue
 * and blocks on a latch that is counted down in finally, so the caller wakes even if the task
 * throws on the handler thread.
 */
package tb.selmelix.scc.cpu;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Runs a task on a handler's thread ahead of its queue and waits for it, ignoring interrupts.
 */
public final class ThreadUtils {
    public static void invokeAtFrontUninterruptibly(Handler handler, Runnable task) {
        if (handler.getLooper() == Looper.myLooper()) {
            task.run();
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        handler.postAtFrontOfQueue(() -> {
            try {
                task.run();
            } finally {
                done.countDown();
            }
        });
        boolean interrupted = false;
        while (true) {
            try {
                done.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        // Interrupts caught during the wait are set again once the task is done, so the caller
        // still sees them.
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
