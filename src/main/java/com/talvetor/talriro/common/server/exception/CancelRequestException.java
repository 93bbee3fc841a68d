/*
 * Checked exception that carries only a message, used to signal a cancelled request.
 */
package com.talvetor.talriro.common.server.exception;

/**
 * 取消请求的异常
 */
public class CancelRequestException extends Exception {

    public CancelRequestException(String detailMessage) {
        super(detailMessage);
    }
}
