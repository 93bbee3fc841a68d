/*
 * Unchecked exception carrying a message, so callers need not declare it.
 */
package com.talvetor.talriro.common.server.exception;

/**
 * 实例为空时抛出的异常
 */
public class EmptyInstanceException extends RuntimeException {

    public EmptyInstanceException(String detailMessage) {
        super(detailMessage);
    }
}
