package com.talriro.video.base.entity;

/**
 * 音视频互转Entity
 */
public class AudioVideoTransformDO {

	/** 音视频房间号 */
	public String roomId;

	/** 视频模式: 取值audio video */
	public String model;


}
