package com.tellerel.ydjk.event;

/**
 * A payment finished: success true when paid.
 */
public class PayResultEvent {
    /**
     * Fixed when the event is created; false for any unpaid outcome.
     */
    private final boolean success;

    public PayResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
