/*
 * Fixed set of client-side failures, each pairing a negative code from -1 to -3 with a short text;
 * both are set once per constant and only read through the getters.
 */
package com.talriro.jupiter.constant;

/**
 * Errors the client managers report to ModuleCallBack.onModuleCallBackFailed.
 */
public enum ErrorInfo {
    REQUEST_FAILED(-1, "request failed"),
    REMOTE_CONN_FAILED(-2, "remote service connection failed"),
    JSON_PARSER_EXCEPTION(-3, "json parse failed");

    private final int errorCode;
    private final String errorMsg;

    ErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
