package com.talriro.video.scc.delegate;

/**
 * 接口介绍：设备状态监听
 */



public interface WYAVDeviceStateDelegate {


    /**
     * 状态改变的设备
     * @param deviceGuid 设备ID
     * @param type 设备类型
     * @param state 设备状态
     */

    void videoDeviceStateChange(String deviceGuid, int type, int state);
}
