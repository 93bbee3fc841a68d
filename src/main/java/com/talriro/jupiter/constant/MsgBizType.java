package com.talriro.jupiter.constant;

/**
 * 消息业务类型
 */
public class MsgBizType {
    /**
     * 加好友
     */
    public static final String FRIEND = "friend";
}
