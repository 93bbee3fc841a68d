/*
 * Tracks requests per activity so they can be cancelled together when the activity is destroyed.
 * register adds a request to its activity's list, unregister removes it and drops the list once it
 * is empty, and onActivityDestroyed takes the whole list out and cancels each request. Every other
 * lifecycle callback is empty, and all access to the map holds the map's own lock.
 */
package com.talvetor.talriro.common.server.okhttp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cancels the requests bound to an activity (BaseRequest.bindLifecycle) when it is destroyed; NetClient
 * registers it with the Application. Same shape as net.garrobex.RequestLifecycleTracker, for this
 * layer's BaseRequest.
 */
public class RequestLifecycle implements Application.ActivityLifecycleCallbacks {

    private static final RequestLifecycle instance = new RequestLifecycle();
    /**
     * Activities are held strongly until they are destroyed or until their last request
     * unregisters.
     */
    private final HashMap<Activity, ArrayList<BaseRequest>> requestsByActivity = new HashMap<>();

    public static RequestLifecycle getInstance() {
        return instance;
    }

    public void register(Activity activity, BaseRequest request) {
        synchronized (requestsByActivity) {
            ArrayList<BaseRequest> list = requestsByActivity.get(activity);
            if (list == null) {
                list = new ArrayList<>();
                requestsByActivity.put(activity, list);
            }
            // There is no duplicate check: a request registered twice is listed twice, and each
            // unregister removes one copy.
            list.add(request);
        }
    }

    public void unregister(Activity activity, BaseRequest request) {
        synchronized (requestsByActivity) {
            ArrayList<BaseRequest> list = requestsByActivity.get(activity);
            if (list != null) {
                list.remove(request);
                if (list.isEmpty()) {
                    requestsByActivity.remove(activity);
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ArrayList<BaseRequest> list;
        synchronized (requestsByActivity) {
            // Once the entry is removed under the lock, no register or unregister can reach this
            // list, so cancelling runs outside the lock, and a cancel that calls unregister simply
            // finds no entry.
            list = requestsByActivity.remove(activity);
        }
        if (list != null) {
            for (BaseRequest request : list) {
                request.cancel();
            }
        }
    }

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
