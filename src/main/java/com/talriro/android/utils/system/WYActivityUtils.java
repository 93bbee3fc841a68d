/*
 * Static helpers that inspect running tasks through ActivityManager and check whether an Intent
 * resolves to any activity. Both task checks match a task's top activity against the fixed
 * PKG_NAME and the given class name. They differ only in how many tasks they request: up to 100,
 * or just the most recent one.
 */
package com.talriro.android.utils.system;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * 类名: 启动任务栈相关.
 */
public class WYActivityUtils {
    /**
     * A task counts as a match only when its top activity belongs to this package name and also
     * has the requested class name.
     */
    private static String PKG_NAME = "com.talvetor.talriro";

    /**
     * 判断指定类名的Activity是否位于本应用某个任务栈的顶部
     */
    public static boolean isClsRunning(String cls, Context context) {
        // 6.0获取不到当前的Activity，旧的方法getRunningTasks在5.0以上的机器上存在兼容性问题
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Examines up to 100 tasks, and the class being on top of any one of them gives true.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : tasksInfo) {
            // 只匹配本应用包名下的指定Activity
            if (runningTaskInfo.topActivity.getPackageName().equals(PKG_NAME)
                    && runningTaskInfo.topActivity.getClassName().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same matching as isClsRunning but fetches only the single most recent task, so it
     * is true only when cls is on top of the front task.
     */
    public static boolean isClsRunningOnFirst(String cls, Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : tasksInfo) {
            if (runningTaskInfo.topActivity.getPackageName().equals(PKG_NAME)
                    && runningTaskInfo.topActivity.getClassName().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null context or intent gives false. Otherwise it returns true when PackageManager finds at
     * least one activity that can handle the intent, which is worth checking before startActivity.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        if (list.size() > 0) {
            return true;
        }
        return false;
    }
}
