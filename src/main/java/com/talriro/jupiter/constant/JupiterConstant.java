/*
 * Holds broadcast action strings; JupiterReceiver registers for the keep-alive action.
 */
package com.talriro.jupiter.constant;

public class JupiterConstant {
    public static final String MSG_PUSH_BROADCAST_ACTION = "com.jupiter.push.msg.action_";
    /**
     * 拉活
     */
    public static final String GRAY_WAKE_ACTION = "com.jupiter.push.keepAlive.action";
}
