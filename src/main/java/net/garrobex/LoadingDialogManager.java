/*
 * Process-wide forwarder from the network layer to an app-supplied LoadingView. BaseRequest calls
 * it to show and dismiss the loading dialog, to mark a request start and to show error toasts.
 * init can be called again to swap the view.
 */
package net.garrobex;

import android.app.Activity;

import net.melsatia.LoadingView;

public class LoadingDialogManager implements LoadingView {

    private static LoadingDialogManager instance;
    /**
     * Set by init at the app's start; every method here does nothing while it stays null.
     */
    private LoadingView loadingView;

    public void init(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    public static synchronized LoadingDialogManager getInstance() {
        if (instance == null) {
            instance = new LoadingDialogManager();
        }
        return instance;
    }

    @Override
    public void showToast(String message) {
        if (loadingView != null) {
            loadingView.showToast(message);
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.dismissLoading();
        }
    }

    @Override
    public void showLoading(Activity activity) {
        if (loadingView != null) {
            loadingView.showLoading(activity);
        }
    }

    @Override
    public void onRequestStart() {
        if (loadingView != null) {
            loadingView.onRequestStart();
        }
    }
}
