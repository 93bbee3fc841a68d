/*
 * Uploads one tracking record by building and executing a TrackingRecordRequest on the current
 * thread; any exception is printed and the record is dropped without retry.
 */
package track;

import android.util.Log;

import app.tracking.TrackingRecord;
import app.tracking.TrackingRecordRequest;

public class TrackUploadRunnable implements Runnable{

    private TrackingRecord event;

    public TrackUploadRunnable(TrackingRecord event) {
        this.event = event;
    }

    @Override
    public void run() {
        Log.d("TrackUploadRunnable", "run:" + event.eventKey);
        try {
            TrackingRecordRequest request = new TrackingRecordRequest(event);
            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
