/*
 * Call kinds with the string each carries; AUDIO maps to "voice", not "audio".
 */
package com.talriro.video.scc.entity;

import java.io.Serializable;

/**
 * 类介绍：视频的类型
 */
public enum WYAVChatType implements Serializable {
    VIDEO("video"),
    AUDIO("voice");
    private final String value;

    WYAVChatType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
