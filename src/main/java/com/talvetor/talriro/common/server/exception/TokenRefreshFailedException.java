/*
 * ExceptionUtils.isHideToast returns true for this type in both debug and release builds.
 */
package com.talvetor.talriro.common.server.exception;

/**
 * Token 刷新失败的异常
 */
public class TokenRefreshFailedException extends Exception {
    public TokenRefreshFailedException(String message) {
        super(message);
    }
}
