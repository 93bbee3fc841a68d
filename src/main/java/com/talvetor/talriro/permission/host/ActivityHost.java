/*
 * Binds the permission flow to an Activity: rationale queries go to the Activity itself, and
 * system requests go through a headless fragment attached to it.
 */
package com.talvetor.talriro.permission.host;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.talvetor.talriro.permission.PermissionActivity;
import com.talvetor.talriro.permission.PermissionFragment;

public class ActivityHost extends PermissionHost {

    private final Activity activity;

    public ActivityHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        // Runtime permissions and rationale queries only exist from API 23 (M), so older releases
        // always answer false.
        if (currentApiVersion < Build.VERSION_CODES.M) return false;
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void requestPermissions(String[] permissions, PermissionActivity.RequestListener callback) {
        // getOrAddFragment attaches the fragment synchronously, so it can take the request at
        // once.
        PermissionFragment permissionFragment = getOrAddFragment(activity);
        permissionFragment.requestPermissions2(permissions, callback);
    }
}
