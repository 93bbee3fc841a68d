/*
 * Checked exception for a failed server response. It carries an error code, a flag and the parsed
 * response object. The constructors chain from four arguments, to three, to the message-only one,
 * so every path sets the message first. Fields that are not passed keep their defaults.
 */
package com.talvetor.talriro.common.server.exception;

import org.json.JSONObject;

/**
 * 请求后，服务器回应失败的异常
 * <p/>
 * 可携带服务器返回的错误码、标志位和 json 数据
 */
public class OperationFailedException extends Exception {

    private static final long serialVersionUID = -715483855548747866L;

    private String json;
    /**
     * Defaults are code 0 and flag 1. In release builds, a flag of 1 means ExceptionUtils does not
     * hide the toast.
     */
    private int mCode = 0x00;
    private int mFlag = 0x01;
    private JSONObject mResponseObject;

    /**
     * Converts a token failure into an operation failure, copying its message, code, flag and
     * response-object reference.
     */
    public OperationFailedException(TokenInvalidException exception) {
        this(exception.getMessage()
                , exception.getCode()
                , exception.getFlag()
                , exception.getResponseObject());
    }

    public OperationFailedException(String detailMessage) {
        super(detailMessage);
    }

    public OperationFailedException(String detailMessage, int code, int flag) {
        this(detailMessage);
        mCode = code;
        mFlag = flag;
    }

    public OperationFailedException(String detailMessage, int code, int flag, JSONObject object) {
        this(detailMessage, code, flag);
        mResponseObject = object;
    }

    public int getCode() {
        return mCode;
    }

    public int getFlag() {
        return mFlag;
    }

    public JSONObject getResponseObject() {
        return mResponseObject;
    }
}
