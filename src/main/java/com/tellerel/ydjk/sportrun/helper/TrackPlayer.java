/*
 * Replays a list of map points at a fixed pace: run() walks the list on the calling thread,
 * sleeping intervalMs after each point, and hands every point to a Handler bound to the main
 * looper, so listener callbacks always arrive on the UI thread. After the last point an end
 * message triggers onFinished, unless stop() was called, which ends the loop early and suppresses
 * onFinished. For example, 5 points at 200 ms give five onPoint calls about 200 ms apart, then
 * onFinished roughly 1 s after start. Because run() sleeps, it is meant to run on a worker thread.
 */
package com.tellerel.ydjk.sportrun.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.maps.model.LatLng;

import java.lang.ref.WeakReference;
import java.util.List;

public class TrackPlayer implements Runnable {
    private List<LatLng> points;
    private int intervalMs;
    /**
     * Read by run() at each loop step and before sending the end message; setting it from stop()
     * takes effect after the current sleep.
     */
    private boolean stopped = false;
    private PlaybackListener listener;
    private PlaybackHandler handler;

    public interface PlaybackListener {
        void onPoint(LatLng point);
        void onFinished();
    }

    public TrackPlayer(List<LatLng> points, int intervalMs, PlaybackListener listener) {
        this.points = points;
        this.intervalMs = intervalMs;
        this.listener = listener;
        this.handler = new PlaybackHandler(this);
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        if (points == null) return;
        for (int i = 0; i < points.size() && !stopped; i++) {
            LatLng point = points.get(i);
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = point;
            handler.sendMessage(msg);
            try {
                Thread.sleep(intervalMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Skipped after stop(), so a stopped playback never reports onFinished.
        if (!stopped) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    /**
     * Static and holding the player weakly so queued messages do not keep the TrackPlayer alive;
     * messages arriving after it is collected are dropped.
     */
    static class PlaybackHandler extends Handler {
        WeakReference<TrackPlayer> playerRef;

        public PlaybackHandler(TrackPlayer player) {
            super(Looper.getMainLooper());
            playerRef = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TrackPlayer player = playerRef.get();
            if (player == null) return;
            switch (msg.what) {
                // what 1 carries a LatLng in obj; what 2 has no payload and signals the end.
                case 1:
                    LatLng point = (LatLng) msg.obj;
                    if (player.listener != null) {
                        player.listener.onPoint(point);
                    }
                    break;
                case 2:
                    if (player.listener != null) {
                        player.listener.onFinished();
                    }
                    break;
            }
        }
    }
}
