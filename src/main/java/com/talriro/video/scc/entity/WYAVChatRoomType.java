/*
 * Chat room kinds, each mapped to the lowercase string getValue returns, "p2p" or "multi".
 */
package com.talriro.video.scc.entity;

import java.io.Serializable;

/**
 * 类介绍：视频的类别
 */
public enum WYAVChatRoomType implements Serializable {
    P2P("p2p"),
    MULTI("multi");
    private final String value;

    WYAVChatRoomType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
