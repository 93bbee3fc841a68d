/*
 * Repeatedly pushes the view's in-progress stroke to the bridge. The view's stored length makes it
 * send only when the point count has grown, and each run reschedules itself on the view's handler.
 */
package tb.selmelix.annotation;

final class StrokeAppendTask implements Runnable {
    final SccAndroidAntView view;

    StrokeAppendTask(SccAndroidAntView view) {
        this.view = view;
    }

    // sends newly added points of the current stroke every 200 ms
    @Override
    public final void run() {
        // The stored length is updated before sending, so a stroke that stops growing is not sent
        // again; the length is recorded even when no bridge is set.
        if (null != view.nmStrokeToSend && view.nmStrokeToSend.points.size() > view.nmCurrentStrokeLength) {
            view.nmCurrentStrokeLength = view.nmStrokeToSend.points.size();
            if (null != view.mSccAnnotatioinBridge) {
                view.mSccAnnotatioinBridge.appendStroke(view.nmStrokeToSend);
            }
        }
        // Rescheduling is unconditional, so the task repeats on every run whether or not anything
        // was sent.
        view.mHandler.postDelayed(this, 200);
    }
}
