/*
 * Decides whether the run feature can start: it checks that the device location service is on,
 * requests location (and, from Android Q, activity-recognition) permissions through
 * PermissionHelper, and falls back to dialogs that open app settings or retry the request. The
 * usual path is checkAndRequestLocation or checkLocationReady first; if the location switch is
 * off, the user is sent to the location settings screen with request code 1, and the activity must
 * pass its result to handleSettingsResult to resume the permission request. Success is reported
 * once through PermissionCallback.onComplete; a full denial shows a dialog whose cancel button
 * finishes the activity.
 */
package com.tellerel.ydjk.sportrun.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talvetor.talriro.permission.PermissionHelper;
import com.talvetor.talriro.permission.callback.PermissionResultCallback;
import com.talvetor.talriro.permission.request.PermissionBuilder;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYToastUtils;
import com.talriro.android.utils.system.WYIntentUtils;

import java.util.List;

public class SportRunPermission {

    /**
     * Single success signal; no failure method exists, so denial is handled by dialogs instead of
     * the caller.
     */
    public interface PermissionCallback {
        void onComplete();
    }

    // ---- 权限列表 ----

    public static boolean hasAllPermissions(Context context) {
        // The background-location entry is never allowed to fail this check, so on Android Q and
        // later a user who granted only foreground location still passes, e.g. activity
        // recognition, fine and coarse granted with background denied returns true.
        String[] perms = getRequiredPermissions();
        for (String p : perms) {
            // 后台定位权限不参与检查
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED && !p.contains("ACCESS_BACKGROUND_LOCATION")) {
                WYLogUtils.e("SportRunPermission", "checkHasPermissions: NO " + p);
                return false;
            }
        }
        return true;
    }

    public static boolean hasFineLocationPermission(Context context) {
        // Same loop as hasAllPermissions but over the single fine-location entry, so coarse or
        // activity-recognition state does not matter here.
        String[] perms = getFineLocationPermissions();
        for (String p : perms) {
            // 后台定位权限不参与检查
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED && !p.contains("ACCESS_BACKGROUND_LOCATION")) {
                WYLogUtils.e("SportRunPermission", "checkHasPermissions: NO " + p);
                return false;
            }
        }
        return true;
    }

    public static String[] getFineLocationPermissions() {
        String[] perms;
        perms = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        return perms;
    }

    /**
     * Returns a new array each call. On API 29 (Q) and above it has four entries including
     * background location; below that only fine and coarse location, since activity recognition
     * and background location are not separate runtime permissions there.
     */
    public static String[] getRequiredPermissions() {
        String[] Permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Permissions = new String[]{
                    Manifest.permission.ACTIVITY_RECOGNITION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            };

        } else {
            Permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            };
        }
        return Permissions;
    }

    // ---- 定位开关判断 ----

    private static void showLocationSettingsPrompt(Activity activity) {
        WYToastUtils.show(activity, "检测到未开启定位服务,请开启");
        // ACTION_LOCATION_SOURCE_SETTINGS 会直接进入定位开关页面，而不是系统设置
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Request code 1 must match the check in handleSettingsResult; changing one without the
        // other stops the permission request from resuming after the user returns.
        activity.startActivityForResult(intent, 1);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being on counts as enabled, so network-only location still passes.
        boolean GPSstate = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean NETWORKstate = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return GPSstate || NETWORKstate;
    }

    // ---- 定位检查+自动请求 ----

    public static void checkAndRequestLocation(Activity activity, PermissionCallback callback, String desc) {
        if (isLocationEnabled(activity)) {
            requestAllPermissions(activity, callback, desc);
        } else {
            showLocationSettingsPrompt(activity);
        }
    }

    /**
     * Non-blocking check: returns true only when location is on and all required permissions
     * (background excepted) are held; otherwise it starts the matching prompt and returns false,
     * so callers must retry later.
     */
    public static boolean checkLocationReady(Activity activity, String desc) {
        if (!isLocationEnabled(activity)) {
            showLocationSettingsPrompt(activity);
            return false;
        }
        if (!hasAllPermissions(activity)) {
            showPermissionDialog(activity, desc);
            return false;
        }
        return true;
    }

    // ---- 系统设置回调 ----

    public static void handleSettingsResult(Activity activity, PermissionCallback callback, int requestCode, String desc) {
        if (requestCode == 1) {
            // Returning from settings with location still off does nothing, leaving the screen
            // waiting without a prompt.
            if (isLocationEnabled(activity)) {
                requestAllPermissions(activity, callback, desc);
            }
        }
    }

    /**
     * Any non-granted entry shows the settings dialog; an empty grantResults array counts as all
     * granted and calls onComplete. Unlike the request methods, callback is used without a null
     * check, so it must be non-null here.
     */
    public static void handlePermissionResult(Activity activity, PermissionCallback callback, @NonNull int[] grantResults, String desc) {
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            callback.onComplete();
        } else {
            showPermissionDialog(activity, desc);
        }
    }

    /**
     * Joins the names with newlines; an empty list logs just the prefix. Both outcomes are written
     * at error level.
     */
    private static void logPermissionResult(List<String> permissions, boolean granted) {
        String permission = "";
        for (String p : permissions) {
            permission += p + "\n";
        }
        WYLogUtils.e("SportRunPermission", granted ? "onGranted:授予权限 " + permission : "onDenied:拒绝权限 " + permission);
    }

    /**
     * Requests the full list from getRequiredPermissions; a null callback is allowed and simply
     * skips onComplete.
     */
    public static void requestAllPermissions(Activity activity, PermissionCallback callback, String desc) {
        PermissionBuilder builder = PermissionHelper.fromActivity(activity).permissions(getRequiredPermissions());
        builder.setCallback(new PermissionResultCallback<List<String>>() {
            @Override
            public void onGranted(List<String> permissions) {
                logPermissionResult(permissions, true);
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                logPermissionResult(permissions, false);
                // Denial leads to the settings dialog, whose cancel button finishes the activity.
                showPermissionDialog(activity, desc);
            }
        });
        builder.setSkipCheck(true);
        builder.request();
    }

    /**
     * Variant for fine location only; denial is logged but shows no dialog, so the caller gets no
     * signal at all.
     */
    public static void requestFineLocation(Activity activity, PermissionCallback callback, String desc) {
        PermissionBuilder builder = PermissionHelper.fromActivity(activity).permissions(getFineLocationPermissions());
        builder.setCallback(new PermissionResultCallback<List<String>>() {
            @Override
            public void onGranted(List<String> permissions) {
                logPermissionResult(permissions, true);
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                logPermissionResult(permissions, false);
            }
        });
        builder.setSkipCheck(true);
        builder.request();
    }

    // ---- 弹窗 ----

    public static void showPermissionDialog(final Activity activity, String desc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("权限设置~");
        builder.setMessage(desc);
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                WYIntentUtils.setting(activity);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                activity.finish();
            }
        });
        builder.show();
    }

    /**
     * Softer prompt: "授权" re-requests only fine location with the same callback and text, while
     * "取消" just dismisses and leaves the activity open.
     */
    public static void showAuthorizeDialog(final Activity activity, final PermissionCallback callback, String desc) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("权限设置~");
        builder.setMessage(desc);
        builder.setPositiveButton("授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SportRunPermission.requestFineLocation(activity, callback, desc);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
