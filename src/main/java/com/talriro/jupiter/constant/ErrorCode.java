/*
 * Defines the negative int codes reported when a local message cannot be created or a file send
 * fails.
 */
package com.talriro.jupiter.constant;

public interface ErrorCode {
    /**
     *本地创建消息失败
     */
    final static int ERROR_CODE_CREATE_MSG_FAILED = -100;
    /**
     *文件发送失败
     */
    final static int ERROR_CODE_SEND_FILE_FAILED = -102;
}
