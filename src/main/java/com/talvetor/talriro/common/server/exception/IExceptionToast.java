/*
 * Contract for choosing whether an exception's toast is hidden and what text it displays.
 */
package com.talvetor.talriro.common.server.exception;

/**
 * 控制异常提示是否显示以及提示文字
 */
public interface IExceptionToast {
    boolean isHideToast(Throwable exception);

    String formatExceptionMessage(Throwable exception);
}
