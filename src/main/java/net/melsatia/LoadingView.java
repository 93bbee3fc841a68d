/*
 * UI hooks the network layer calls for loading dialogs and toasts.
 */
package net.melsatia;

import android.app.Activity;

public interface LoadingView {
    void showToast(String message);

    void dismissLoading();

    void showLoading(Activity activity);

    void onRequestStart();
}
