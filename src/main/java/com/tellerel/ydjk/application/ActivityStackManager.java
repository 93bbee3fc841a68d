/*
 * Keeps a process-wide list of live activities: a lifecycle tracker, registered once on the
 * Application, pushes each activity when it is created and removes it when it is destroyed. The
 * list holds weak references, so each walk over it also drops entries whose activity has been
 * collected. finishOtherActivities walks the same list to finish every tracked activity except
 * those of one class. Nothing is tracked until registerLifecycle has run or pushActivity is called
 * directly.
 */
package com.tellerel.ydjk.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.talriro.android.utils.WYLogUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用来管理activity栈
 */

public final class ActivityStackManager {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ActivityStackManager instance;
    /**
     * Created lazily by the first push; until then finishOtherActivities and removeActivity do
     * nothing.
     */
    private Stack<WeakReference<Activity>> activityStack;
    /**
     * Guards registerLifecycle so the tracker is added to the Application at most once.
     */
    private AtomicBoolean callbacksRegistered = new AtomicBoolean(false);
    private ActivityLifecycleTracker lifecycleTracker = new ActivityLifecycleTracker();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                // Second check inside the lock: a thread that waited here must not replace an
                // instance another thread has just created.
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    /**
     * 记录activity
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(new WeakReference<>(activity));//使用弱引用，保证activity销毁时可以被回收
    }

    /**
     * 关闭其他activity
     *
     * @param clazz 保留的activity类
     */
    public void finishOtherActivities(Class<?> clazz) {
        if (activityStack != null) {
            // Iterator.remove lets entries be dropped mid-walk without a
            // ConcurrentModificationException.
            Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> activityRef = iterator.next();
                Activity activity = activityRef.get();
                if (activity == null) {
                    // Cleared reference: the activity was collected, so the entry is pruned.
                    iterator.remove();
                } else if (!activity.getClass().equals(clazz)) {
                    // The class check uses exact equality, so subclasses of clazz are finished
                    // too, every instance of clazz is kept, and a null clazz finishes everything.
                    // The entry is removed before finish(), so when onActivityDestroyed later
                    // calls removeActivity it is already gone.
                    iterator.remove();
                    activity.finish();
                }
            }
        }
    }

    /**
     * 注册声明周期
     */
    public void registerLifecycle(Application application) {

        if (application == null) return;

        // compareAndSet flips false to true for one caller only; every later call just logs.
        if (callbacksRegistered.compareAndSet(false, true)) {
            application.registerActivityLifecycleCallbacks(lifecycleTracker);
        } else {
            WYLogUtils.d("ActivityManagerDefault", "already register ActivityLifecycleCallbacks!!!");
        }
    }

    /**
     * 移除activity
     */
    public void removeActivity(Activity activity) {

        if (activity != null && null != activityStack) {

            Iterator<WeakReference<Activity>> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> activityFef = iterator.next();
                Activity item = activityFef.get();
                if (item == null) {
                    iterator.remove();
                } else {
                    // Identity match rather than equals, so only this exact instance is removed,
                    // and the loop keeps pruning other cleared entries.
                    if (item == activity) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    private static class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Started minus stopped activities, used only in logs; for example A starts (1), B starts
         * (2), A stops (1).
         */
        private int startedCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            WYLogUtils.d("ActivityManagerDefault#Add", activity.getClass().getName());
            // Goes through getInstance because this nested class is static and has no outer
            // instance.
            ActivityStackManager.getInstance().pushActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ++this.startedCount;
            WYLogUtils.d("onActivityStarted", activity.getClass().getName() + ", now mActivityActive -> "
                    + this.startedCount);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            WYLogUtils.d("onActivityResumed", activity.getClass().getName() + ", now mActivityActive -> "
                    + this.startedCount);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            WYLogUtils.d("onActivityPaused", activity.getClass().getName() + ", now mActivityActive -> "
                    + this.startedCount);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            --this.startedCount;
            WYLogUtils.d("onActivityStopped", activity.getClass().getName() + ", now mActivityActive -> "
                    + this.startedCount);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            WYLogUtils.d("ActivityManagerDefault#Remove", activity.getClass().getName());
            ActivityStackManager.getInstance().removeActivity(activity);
        }
    }
}
