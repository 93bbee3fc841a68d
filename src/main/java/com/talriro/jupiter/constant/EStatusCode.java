/*
 * Holds int codes 1 to 5 for the connecting, connected, logging-in, logged-in and syncing stages,
 * matching the ChannelStatus constants with the same values.
 */
package com.talriro.jupiter.constant;

public interface EStatusCode {

    /**
     * 连接服务器中
     */
    final static int connecting = 1;
    /**
     * 连接成功
     */
    final static int connected = 2;
    /**
     * 登录中
     */
    final static int logining = 3;
    /**
     * 登录成功
     */
    final static int logined = 4;
    /**
     * 同步中
     */
    final static int syncing = 5;


}
