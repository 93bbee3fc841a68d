/*
 * Checked exception for a failed certificate check. Its four constructors mirror those of
 * Exception, so callers can attach a message, a cause, both, or neither.
 */
package com.talvetor.talriro.common.server.exception;

/**
 * 证书校验失败的异常
 * <p/>
 * 与 {@link CerFileNotFoundException}
 * 相互区别
 */
public class CerVerifyFailedException extends Exception {
    public CerVerifyFailedException() {
        super();
    }

    public CerVerifyFailedException(String message) {
        super(message);
    }

    public CerVerifyFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public CerVerifyFailedException(Throwable cause) {
        super(cause);
    }
}
