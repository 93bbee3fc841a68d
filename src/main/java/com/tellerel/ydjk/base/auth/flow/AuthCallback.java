/*
 * Callback that reports whether an auth operation succeeded.
 */
package com.tellerel.ydjk.base.auth.flow;

public interface AuthCallback {
    void onResult(boolean isSuccessful);
}
