package com.talriro.video.base.entity;

/**
 * Commit:
 *          example:
 * 	        	{
 *					"sid":"会话ID",
 *					"rid":"邀请ID",
 *					"roomId":"音视频房间号",
 *					"action":"执行动作",
 *					"roomInfo":"房间信息",
 *					"provider":"服务商"
 *				}
 */
public class AcceptCallDO {
	/** 会话ID: 用于关联同列的群体视频和音视频互转 */
	public String sid;
	/** 邀请ID: 用于查找邀请历史 */
	public String rid;
	/** 音视频房间号 */
	public long roomId;
	/** 执行动作 */
	public String action;
	/** 房间信息: 供服务端存放各自的房间信息，提交时不解析，原样提交 */
	public String roomInfo;
	/** 服务商: 服务商 */
	public String provider;
}
