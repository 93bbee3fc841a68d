package tb.selmelix.scc.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the app's activities while an engine exists: the live ones, the one in front and how
 * many are started (0 = the app is in the background).
 */
public final class ActivityLifeUtil {
    public Context mContext;
    public LifecycleCallbacks lifecycleCallbacks;
    public Activity currentActivity;
    public int startedCount;
    public final List<Activity> activityList = new ArrayList<>();

    /**
     * Counts activities that have started and not yet stopped. Zero means background, including
     * the time before any activity starts.
     */
    public boolean isForeground() {
        return startedCount > 0;
    }
}
