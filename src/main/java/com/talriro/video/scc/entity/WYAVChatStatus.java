/*
 * Call progress states, in declaration order from DEFAULT through REQUESTACCEPT, INVITATION and
 * CONNECTING to CONNECTED.
 */
package com.talriro.video.scc.entity;

import java.io.Serializable;

/**
 * 类介绍：视频的状态
 */
public enum WYAVChatStatus implements Serializable {
    DEFAULT,

    // 开始请求视频
    REQUESTACCEPT,

    // 发送视频的请求
    INVITATION,

    // 等待对面接受，并连接SCC
    CONNECTING,

    // 视频通话中
    CONNECTED
}
