package com.tellerel.ydjk.order;

import android.app.Activity;
import android.content.Intent;

import com.lorlerio.basesdk.base.user.UserSessionManager;
import com.tellerel.ydjk.base.api.WebUrls;

import java.lang.ref.WeakReference;

/**
 * Where an order starts and ends: the login check before buying, the screen an order flow started
 * from, and the order list (the H5 page WebUrls.transOrderUrl in the web screen).
 */
public final class OrderNavigator {
    /** The web screen and the login screen are opened by name. */
    private static final String WEB_ACTIVITY = "com.tellerel.ydjk.web.WebActivity";
    private static final String LOGIN_ACTIVITY = "com.tellerel.ydjk.personal.login.LoginHomeActivity";

    /** The order waiting for a login, if any. */
    private static OrderCallback current;
    /**
     * Held weakly so a marked screen that finishes is not kept alive; get() then returns null.
     */
    private static WeakReference<Activity> ordersEntry;

    private OrderNavigator() {
    }

    public static void setCurrent(OrderCallback callback) {
        current = callback;
    }

    /** Marks the activity as the screen the user's orders are made from. */
    public static void navigateToOrders(Activity activity) {
        ordersEntry = new WeakReference<>(activity);
    }

    /** Goes on with the order when the user is logged in, else keeps it and opens the login screen. */
    public static void checkLogin(Activity activity, OrderCallback callback) {
        if (UserSessionManager.getInstance().isLoggedIn()) {
            // Drops any order left waiting by an earlier login attempt before this one goes on.
            current = null;
            callback.onSuccess();
            return;
        }
        // Replaces any earlier waiting order; only the latest one is kept.
        current = callback;
        activity.startActivity(new Intent().setClassName(activity, LOGIN_ACTIVITY));
    }

    /** Opens the user's order list. */
    public static void openOrderList(Activity activity) {
        // The web screen finds the page to load under the "url" extra.
        activity.startActivity(new Intent().setClassName(activity, WEB_ACTIVITY)
                .putExtra("url", WebUrls.transOrderUrl()));
    }
}
