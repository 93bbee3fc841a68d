/*
 * Collects analytics events and hands them to a background uploader. Activities report being shown
 * and destroyed, which keeps per-page referrers and entry times keyed by the Activity's simple
 * class name. Each tracked event is stamped with the app details from init, its page's referrer
 * and the milliseconds since that page was last shown. The single instance and its uploader are
 * created lazily.
 */
package track;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.Map;

import app.tracking.TrackingRecord;

public class TrackManager {

    private static TrackManager instance;
    private TrackUploader uploader;
    private String appId = "";
    private String channel = "";
    private String deviceInfo = "";
    private String appVersion = "";
    private String userId = "";
    private String referrer = "";
    private String currentPage = "";

    private Map<String, String> pageReferrers = new HashMap<>();
    private Map<String, Long> pageEnterTimes = new HashMap<>();

    public static synchronized TrackManager getInstance() {
        if (instance == null) {
            instance = new TrackManager();
        }
        return instance;
    }

    private TrackManager() {
    }

    private synchronized void ensureUploader() {
        if (uploader == null) {
            uploader = new TrackUploader();
        }
    }

    public void init(String appId, String channel, String appVersion, String userId) {
        this.appId = appId;
        this.channel = channel;
        this.appVersion = appVersion;
        this.userId = userId;

        StringBuilder sb = new StringBuilder();
        // Device info is the model, SDK level and display build joined by commas.
        sb.append(Build.MODEL).append(",").append(Build.VERSION.SDK_INT).append(",").append(Build.DISPLAY);
        this.deviceInfo = sb.toString();
        Log.d("NCTrackManager", "init:"  + this.appId + "-" + this.channel + "-" + this.appVersion + "-" + this.userId + "-" +this.deviceInfo);
    }

    public void onPageDestroyed(@NonNull Activity activity) {
        String name = activity.getClass().getSimpleName();
        Log.d("NCTrackManager", "onActivityDestroy:" + name);

        pageReferrers.remove(name);
        pageEnterTimes.remove(name);
    }

    public void onPageShown(@NonNull Activity activity) {
        String name = activity.getClass().getSimpleName();
        Log.d("NCTrackManager", "onActivityShow:"  + name);

        // The referrer is only set the first time a page is shown: after showing A then B, B's
        // referrer is A, and returning to A keeps A's original referrer.
        if (!pageReferrers.containsKey(name)) {
            pageReferrers.put(name, currentPage);
        }

        // The entry time is reset on every show, so durations measure from the latest appearance.
        pageEnterTimes.put(name, System.currentTimeMillis());

        currentPage = name;
    }

    public void trackEvent(Context context, String eventKey) {
        trackEventWithParams(context, eventKey, null);
    }

    public void trackEventWithParams(Context context, String eventKey, Map<String, String> param) {
        String url;
        if (context == null) {
            // A null context files the event under the page name "unknown".
            url = "unknown";
        }
        else {
            url = context.getClass().getSimpleName();
        }

        trackEventForPage(url, eventKey, param);
    }

    public void trackEventForPage(String url, String eventKey, Map<String, String> param) {
        Log.d("NCTrackManager", "trackEvent:" + eventKey + ":" + param);
        ensureUploader();
        TrackingRecord record = new TrackingRecord();
        record.source = appId;
        record.userRef = referrer;

        record.channel = channel;
        record.channelExt = appVersion;
        // The record's deviceId field carries the user id given to init.
        record.deviceId = userId;
        record.deviceName = deviceInfo;

        record.eventKey = eventKey;
        record.privateParams = param;

        record.url = url;
        // For a page never shown or already destroyed, referUrl is null and diffTime is left
        // unset.
        record.referUrl = pageReferrers.get(url);
        Long enterTime = pageEnterTimes.get(url);
        if (enterTime != null) {
            // A page shown at 1000 ms and tracked at 4500 ms gives a diffTime of 3500.
            long diff = System.currentTimeMillis() - enterTime;
            record.diffTime = diff;
        }

        uploader.upload(record);
    }
}
