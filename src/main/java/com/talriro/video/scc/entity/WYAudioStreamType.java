package com.talriro.video.scc.entity;

/**
 * 类介绍：视频采集音频的类型
 */
public class WYAudioStreamType {

}
