/*
 * One-method callback interface with a no-argument onComplete().
 */
package com.tellerel.ydjk.web.bridge;

public interface ActionCallback {
    void onComplete();
}
