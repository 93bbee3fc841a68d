package com.tellerel.ydjk.base.util;

/**
 * Result of the manual step-count input dialog.
 */
public interface OnStepInputListener {
    void onCancel();

    /**
     * Called with the step count the user entered.
     */
    void onInput(int value);
}
