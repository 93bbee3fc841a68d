/*
 * Checked exception for an invalid token. Like OperationFailedException, it holds a code, a flag
 * and the response object. Its constructors chain so the message is always set first, and
 * OperationFailedException can be built from it to copy all four values.
 */
package com.talvetor.talriro.common.server.exception;

import org.json.JSONObject;

/**
 * Token 无效的异常
 */
public class TokenInvalidException extends Exception {

    /**
     * Defaults are code 0 and flag 1, and they hold when only a message is given.
     */
    private int mCode = 0x00;
    private int mFlag = 0x01;
    private JSONObject mResponseObject;

    private String json;

    public TokenInvalidException(String detailMessage) {
        super(detailMessage);
    }

    public TokenInvalidException(String detailMessage, int code, int flag) {
        this(detailMessage);
        mCode = code;
        mFlag = flag;
    }

    public TokenInvalidException(String detailMessage, int code, int flag, JSONObject responseObject) {
        this(detailMessage, code, flag);
        mResponseObject = responseObject;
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
