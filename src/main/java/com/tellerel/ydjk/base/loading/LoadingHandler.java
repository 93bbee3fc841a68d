/*
 * Serves the request layer's loading dialog and toasts. create binds a weakly held activity,
 * showLoading builds or reuses one non-cancelable dialog on it, and dismissLoading closes it.
 * Toasts use the application context, so they do not depend on any activity.
 */
package com.tellerel.ydjk.base.loading;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.talvetor.talriro.common.server.module.ILoadingHandler;

import java.lang.ref.WeakReference;

import net.melsatia.LoadingView;

/**
 * The app's loading dialog and toasts for the request layer: the dialog shows on the activity bound
 * last through create.
 */
public class LoadingHandler implements ILoadingHandler, LoadingView {
    private final Application application;
    /**
     * Held weakly so the handler does not keep a closed activity in memory.
     */
    private WeakReference<Activity> activityRef;
    private ProgressDialog dialog;

    public LoadingHandler(Application application) {
        this.application = application;
    }

    @Override
    public void create(Activity bindLifecycle) {
        // Any dialog on the previously bound activity is closed before rebinding, so it is not
        // left behind.
        dismissLoading();
        activityRef = new WeakReference<>(bindLifecycle);
    }

    @Override
    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void showLoading() {
        Activity activity = activityRef == null ? null : activityRef.get();
        // Does nothing when no activity is bound, it has been collected, or it is finishing, so no
        // dialog is attached to a window that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Repeated showLoading calls reuse the same dialog, not a stacked one.
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            // Back cannot close it. Only dismissLoading does.
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    @Override
    public void showToast(String content) {
        Toast.makeText(application, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(application, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(Activity activity) {
        // create closes the current dialog first, so a new one appears on the given activity.
        create(activity);
        showLoading();
    }

    @Override
    public void onRequestStart() {
    }
}
