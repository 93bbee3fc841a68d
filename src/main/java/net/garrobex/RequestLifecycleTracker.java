/*
 * Tracks in-flight requests per Activity and cancels them when that Activity is destroyed.
 * Requests are registered and unregistered against an Activity in a map, guarded by synchronizing
 * on the map itself. Only onActivityDestroyed acts, and only if this object is registered as the
 * application's lifecycle callback.
 */
package net.garrobex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class RequestLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static RequestLifecycleTracker instance;
    private HashMap<Activity, ArrayList<BaseRequest>> requestsByActivity = new HashMap<>();

    private RequestLifecycleTracker() {
    }

    /**
     * Lazily creates one shared instance on the first call.
     */
    public static RequestLifecycleTracker getInstance() {
        if (instance == null) {
            instance = new RequestLifecycleTracker();
        }
        return instance;
    }

    public void register(Activity activity, BaseRequest request) {
        synchronized (requestsByActivity) {
            if (requestsByActivity.containsKey(activity)) {
                // Each value is an ArrayList, so registering the same request twice stores it
                // twice.
                requestsByActivity.get(activity).add(request);
            }
            else {
                requestsByActivity.put(activity, new ArrayList<>(Collections.singleton(request)));
            }
        }
    }

    public void unregister(Activity activity, BaseRequest request) {
        synchronized (requestsByActivity) {
            if (requestsByActivity.get(activity) != null) {
                requestsByActivity.get(activity).remove(request);
                // Dropping an emptied list removes the Activity key, so the map does not keep a
                // reference to that Activity.
                if (requestsByActivity.get(activity).size() == 0) {
                    requestsByActivity.remove(activity);
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (requestsByActivity) {
            if (requestsByActivity.containsKey(activity)) {
                ArrayList<BaseRequest> list = requestsByActivity.get(activity);

                for (BaseRequest request : list) {
                    // Each stored entry is cancelled, including duplicates, before the Activity
                    // key is removed.
                    request.cancel();
                }
                requestsByActivity.remove(activity);
            }
        }
    }

    /**
     * The remaining lifecycle callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

}
