/*
 * Because it subclasses OperationFailedException, ExceptionUtils shows its message and applies the
 * same code and flag rules to it.
 */
package com.talvetor.talriro.common.server.exception;

public class LoginTokenErrorException extends OperationFailedException {
    private static final long serialVersionUID = -3195062298288422820L;

    public LoginTokenErrorException(String detailMessage) {
        super(detailMessage);
    }

    public LoginTokenErrorException(String detailMessage, int code, int flag) {
        super(detailMessage, code, flag);
    }
}
