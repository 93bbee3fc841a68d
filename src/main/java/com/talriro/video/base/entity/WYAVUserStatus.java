/*
 * Three call states for a member, ringing, joined and left, held in WYAVUserInfo.status.
 */
package com.talriro.video.base.entity;

import java.io.Serializable;

public enum WYAVUserStatus implements Serializable {
    /**
     * 标记用户的状态，分别以振铃，加入，退出三种状态
     */
    RINGING,
    JOINED,
    LEAVED
}
