/*
 * Reports flow progress as completed steps out of a total.
 */
package com.tellerel.ydjk.base.auth.flow;

public interface AuthProgressCallback {

    public void onProgress(int totalSteps, int completedSteps);

}
