/*
 * Runs the permission flow from any Context. An Activity answers rationale queries directly, and
 * other contexts fall back to a reflective lookup on the PackageManager. Requests are passed with
 * the stored context to PermissionActivity.requestPermissions.
 */
package com.talvetor.talriro.permission.host;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.talvetor.talriro.permission.PermissionActivity;

import java.lang.reflect.Method;

public class ContextHost extends PermissionHost {

    private final Context context;

    public ContextHost(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion < Build.VERSION_CODES.M) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.shouldShowRequestPermissionRationale(permission);
        } else {
            // A plain Context has no public rationale query, so the method is looked up by name on
            // the runtime PackageManager class; any failure yields false, including a missing
            // method, a non-Boolean result or a null result that fails to unbox.
            try {
                PackageManager pm = context.getPackageManager();
                Method method = pm.getClass().getMethod("shouldShowRequestPermissionRationale", String.class);
                if (!method.isAccessible()) method.setAccessible(true);
                return (Boolean) method.invoke(pm, permission);
            } catch (Exception e) {
                return false;
            }
        }
    }

    @Override
    public void requestPermissions(String[] permissions, PermissionActivity.RequestListener callback) {
        PermissionActivity.requestPermissions(context, permissions, callback);
    }
}
