/*
 * Protocol error that holds a response code and detail text in its own mutable fields. The
 * no-argument superclass constructor is used, so getMessage() returns null and callers read
 * getDetailMessage().
 */
package com.talvetor.talriro.common.server.exception;

import java.net.ProtocolException;

public class WYProtocolException extends ProtocolException {

    private int respCode;
    private String detailMessage;

    /**
     * Both values can be replaced later through the setters.
     */
    public WYProtocolException(int respCode, String detailMessage) {
        this.respCode = respCode;
        this.detailMessage = detailMessage;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public int getRespCode() {
        return respCode;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }
}
