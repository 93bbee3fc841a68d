/*
 * Sending states of a message, each carrying the integer code 1, 2 or 3 that getValue returns.
 */
package com.talriro.jupiter.core;

public enum MsgSendingStatus {

    // 发送中
    SENDING(1),

    // 发送成功
    SEND_SUCCESS(2),

    // 发送失败
    SEND_FAILED(3);

    private int value;

    MsgSendingStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
