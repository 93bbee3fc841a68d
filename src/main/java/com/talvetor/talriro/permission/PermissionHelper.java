/*
 * Wraps the caller in a PermissionHost, an ActivityHost or a ContextHost, and starts a new
 * MultiRequest on that host for each permission call. All requests built from one helper therefore
 * share the same host.
 */
package com.talvetor.talriro.permission;

import android.app.Activity;
import android.content.Context;

import com.talvetor.talriro.permission.host.ActivityHost;
import com.talvetor.talriro.permission.host.ContextHost;
import com.talvetor.talriro.permission.host.PermissionHost;
import com.talvetor.talriro.permission.request.MultiRequest;
import com.talvetor.talriro.permission.request.PermissionBuilder;

/**
 * Entry point: PermissionHelper.fromActivity(activity).permission(s)(...).setCallback(...).request().
 * An Activity asks through a headless fragment, any other Context through PermissionActivity.
 */
public class PermissionHelper {

    private final PermissionHost host;

    private PermissionHelper(PermissionHost host) {
        this.host = host;
    }

    public static PermissionHelper fromActivity(Activity activity) {
        return new PermissionHelper(new ActivityHost(activity));
    }

    public static PermissionHelper fromContext(Context context) {
        if (context instanceof Activity) {
            // A Context that is really an Activity is sent to the Activity route and gets an
            // ActivityHost, not a ContextHost.
            return fromActivity((Activity) context);
        }
        return new PermissionHelper(new ContextHost(context));
    }

    public PermissionBuilder permission(String... permissions) {
        // Each call builds a fresh request, so settings from an earlier chain do not carry over.
        return new MultiRequest(host).setPermissions(permissions);
    }

    public PermissionBuilder permissions(String... permissions) {
        // Same as permission, under the plural name.
        return permission(permissions);
    }
}
