package com.talriro.jupiter.response;

import java.util.List;

/**
 * 在线用户返回数据类
 */

public class OnlineUserResponse {

    /**
     * code : X000/X001/X002
     * success : true/false
     * flag : "网络断开重连"、"用户上线"、"用户离线"
     * onlineUsers: 在线用户列表
     */

    public String code;
    /**
     * flag tells why the list was sent.
     */
    public boolean success;
    public String flag;
    public List<OnlineUser> onlineUsers;
}
