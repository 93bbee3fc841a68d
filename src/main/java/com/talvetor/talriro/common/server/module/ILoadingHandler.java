/*
 * Contract for a loading indicator and toast messages tied to the Activity that create receives.
 */
package com.talvetor.talriro.common.server.module;

import android.app.Activity;

public interface ILoadingHandler {
    void create(Activity bindLifecycle);

    void dismissLoading();

    void showLoading();

    void showToast(String content);

    void showToast(int resId);
}
