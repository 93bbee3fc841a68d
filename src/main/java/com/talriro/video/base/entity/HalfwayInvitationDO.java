package com.talriro.video.base.entity;

import java.util.List;

/**
 * Commit:
 *          example:
 * 	        	{
 *					"sid":"20160819030859306324",
 *					"rid":"20160819030859365733",
 *					"provider":"services talriro",
 *					"bizId":"12345",
 *					"bizType":"102",
 *					"subBizType":"0",
 *					"model":"video",
 *					"roomId":12345,
 *					"members":[]
 *	            }
 */
public class HalfwayInvitationDO {

	/** 会话ID: 用于关联同列的群体视频和音视频互转 */
	public String sid;
	/** 策略标识 */
	public String policyMake;
	/** 邀请ID: 用于查找邀请历史 */
	public String rid;
	/** 服务商 */
	public String provider;
	/** 业务ID */
	public String bizId;
	/** 业务类型: 惯例动作拨打类型，透传服务端数据，原样返回不解析 */
	public String bizType;
	/** 二级业务类型: 二级端透传业务类型，原样返回不解析 */
	public String subBizType;
	/** 视频模式: video 为视频||audio 为音频 */
	public String model;
	/** 音视频房间号 */
	public long roomId;
	/** 房间信息: 供服务端存放各自的房间信息，提交时不解析，原样提交 */
	public String roomInfo;

	/** 参与者: 参与者列表 */
	public List<CallMemberDO> members;

}
