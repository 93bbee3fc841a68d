/*
 * Turns an exception into display text and decides whether its toast is hidden.
 */
package com.ixverel.ydjk.net.exception;

public interface ExceptionMessageFormatter {
    String formatExceptionMessage(Throwable t);

    /**
     * 是否隐藏toast
     */
    boolean isHideToast(Throwable throwable);
}
