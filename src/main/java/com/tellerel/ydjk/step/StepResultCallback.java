/*
 * Receives the outcome of a step sync. StepManager passes 0 steps whenever ok is false.
 */
package com.tellerel.ydjk.step;

public interface StepResultCallback {

	void onStepResult(boolean ok, int steps);
}
