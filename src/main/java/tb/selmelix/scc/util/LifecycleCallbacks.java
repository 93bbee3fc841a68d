/*
 * Keeps an ActivityLifeUtil current from the Application's activity callbacks. Created activities
 * join its list and destroyed ones leave it, and the latest resumed activity becomes the current
 * one. A started/stopped counter logs the switch to foreground when it leaves 0 and the switch to
 * background when it returns to 0.
 */
package tb.selmelix.scc.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import tb.selmelix.scc.cpu.SccLogger;

/**
 * Feeds {@link ActivityLifeUtil} from the Application's activity callbacks and logs foreground and
 * background switches.
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    final ActivityLifeUtil owner;

    public LifecycleCallbacks(ActivityLifeUtil owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        owner.activityList.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count, so only the first started activity logs; for
        // example, counts 0→1 log and 1→2 don't.
        if (owner.startedCount++ == 0) {
            SccLogger.info("[appS]app to foreground");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        owner.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The > 0 check keeps the count from going negative on a stop with no recorded start; only
        // the step from 1 to 0 logs.
        if (owner.startedCount > 0 && --owner.startedCount == 0) {
            SccLogger.info("[appS]app to background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        owner.activityList.remove(activity);
        // The current activity is cleared only if it is the destroyed one, so a newer resumed
        // activity stays current.
        if (owner.currentActivity == activity) {
            owner.currentActivity = null;
        }
    }
}
