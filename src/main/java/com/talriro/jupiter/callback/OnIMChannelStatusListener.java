package com.talriro.jupiter.callback;

import com.talriro.jupiter.constant.ChannelStatus;

/**
 * Channel state listener that gets the int already mapped to ChannelStatus; BinderManager calls it
 * on the main thread.
 */
public interface OnIMChannelStatusListener {

    /**
     * 通道状态监听
     * @param channelStatus 通道连接状态
     * @param lastLoginedTs 上次连接成功的时间戳
     */
    public void onChannelStatus(ChannelStatus channelStatus, long lastLoginedTs);
}
