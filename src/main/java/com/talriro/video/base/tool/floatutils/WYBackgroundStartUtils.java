/*
 * Helps a video module get the system permission to show UI over other apps and start it from the
 * background. applyPermission chooses a path by API level and ROM, and asks the user first with a
 * confirm dialog. If the user agrees, it opens either the system overlay-permission settings page
 * for this app or a MIUI-specific page. canBackgroundStart checks MIUI's AppOps background-start
 * entry by reflection. A single shared instance holds the one dialog that is currently on screen.
 */
package com.talriro.video.base.tool.floatutils;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class WYBackgroundStartUtils {

    private static final String TAG = "WYBackgroundStartUtils";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static WYBackgroundStartUtils instance;

    /**
     * Holds the most recently shown dialog. showConfirmDialog dismisses it before making a new
     * one, so at most one prompt stays open.
     */
    private Dialog dialog;

    public static WYBackgroundStartUtils getInstance() {
        if (instance == null) {
            synchronized (WYBackgroundStartUtils.class) {
                if (instance == null) {
                    instance = new WYBackgroundStartUtils();
                }
            }
        }
        return instance;
    }

    private void commonROMPermissionApply(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showConfirmDialog(context, new OnConfirmResult() {
                @Override
                public void confirmResult(boolean confirm) {
                    if (confirm) {
                        try {
                            // Reflection errors are logged here rather than thrown out of the
                            // dialog click callback.
                            commonROMPermissionApplyInternal(context);
                        } catch (Exception e) {
                            Log.e(TAG, Log.getStackTraceString(e));
                        }
                    } else {
                        Log.d(TAG, "user manually refuse OVERLAY_PERMISSION");
                    }
                }
            });
        }

    }


    public static void commonROMPermissionApplyInternal(Context context) throws NoSuchFieldException, IllegalAccessException {

        Class clazz = Settings.class;
        // Reads the static constant by reflection; field.get(null) works because the field is
        // static. A missing field raises NoSuchFieldException, which the caller catches.
        Field field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");

        Intent intent = new Intent(field.get(null).toString());
        // NEW_TASK is needed because the context passed in may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A package: URI opens the settings page for this app rather than the full list of apps.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }


    private void miuiROMPermissionApply(final Context context) {
        showConfirmDialog(context, new OnConfirmResult() {
            @Override
            public void confirmResult(boolean confirm) {
                if (confirm) {
                    MiuiUtils.applyMiuiPermission(context);
                } else {
                    Log.e(TAG, "ROM:miui, user manually refuse OVERLAY_PERMISSION");
                }
            }
        });
    }

    private interface OnConfirmResult {
        void confirmResult(boolean confirm);
    }

    private void showConfirmDialog(Context context, OnConfirmResult result) {
        showConfirmDialog(context, "您的手机没有后台弹出界面权限，请开启后再试", result);
    }

    public void applyPermission(Context context) {
        // Below API 23, only MIUI ROMs get a prompt and other ROMs do nothing. From API 23 on, the
        // common settings path is used on every ROM, MIUI included.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomUtils.checkIsMiuiRom()) {
                miuiROMPermissionApply(context);
            }
        } else {
            commonROMPermissionApply(context);
        }
    }

    public boolean canBackgroundStart(Context context) {
        // 在 MIUI 10 及以上通过反射查询 AppOps 的后台启动项（op 10021）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && RomUtils.checkIsMiuiRom()) {
            if (MiuiUtils.getMiuiVersion() >= 10) {
                AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                try {
                    Class<?> clazz = ops.getClass();
                    Method method = clazz.getMethod("checkOpNoThrow", int.class, int.class, String.class);
                    // Calls the int-op overload of checkOpNoThrow (op, uid, package) by
                    // reflection, because that overload is not public API. The boxed Integer
                    // returned by invoke is unboxed by the cast.
                    int result = (int) method.invoke(ops, 10021, android.os.Process.myUid(), context.getPackageName());
                    return result == AppOpsManager.MODE_ALLOWED;
                } catch (Exception e) {
                    Log.e(TAG, "not support", e);
                }
                // On MIUI 10 or later, a failed reflective check counts as not allowed.
                return false;
            }
        }
        return true;
    }

    private void showConfirmDialog(Context context, String content, final OnConfirmResult result) {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // The builder needs a context that can show a window; an application context may not be
        // able to show the dialog.
        dialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle("")
                .setMessage(content)
                .setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs before the dialog closes. Here "dialog" is the
                        // listener's parameter, which hides the field of the same name.
                        result.confirmResult(true);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirmResult(false);
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }
}
