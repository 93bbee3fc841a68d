/*
 * Queues tracking uploads onto a fixed pool of three threads, so at most three uploads run at once
 * and the rest wait.
 */
package track;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tracking.TrackingRecord;

public class TrackUploader {

    private ExecutorService executor;

    public TrackUploader() {
        executor = Executors.newFixedThreadPool(3);
    }

    public void upload(TrackingRecord event) {
        executor.execute(new TrackUploadRunnable(event));
    }
}
