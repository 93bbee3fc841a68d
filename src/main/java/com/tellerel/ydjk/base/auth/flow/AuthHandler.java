/*
 * Contract for an authorization flow driven from an Activity: run a step with progress reporting,
 * take activity results, and cancel with a result callback.
 */
package com.tellerel.ydjk.base.auth.flow;

import android.app.Activity;
import android.content.Intent;

public interface AuthHandler {
    public void getStep(final Activity activity, final boolean isForce, final AuthProgressCallback callback);

    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data);

    public void cancelAuthorization(Activity activity, final AuthCallback callback);
}
