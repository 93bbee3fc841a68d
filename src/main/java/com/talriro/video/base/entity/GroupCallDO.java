package com.talriro.video.base.entity;

import java.util.List;

/**
 * 群体音视频邀请接口
 */
public class GroupCallDO {
    /** 会话ID */
    public String sid;
    /** 邀请ID */
    public String rid;
    /** 服务商 */
    public String provider;
    /** 业务ID */
    public String bizId;
    /** 业务类型 */
    public String bizType;
    /** 二级业务类型 */
    public String subBizType;
    /** 视频模式:video/audio */
    public String model;
    /** 参与者: 拨打成员列表，包含uid、昵称、头像 */
    public List<CallMemberDO> members;
    /** 策略标识 */
    public String policyMake;
    /** 房间信息: 服务器互动信息 */
    public String roomInfo;

}
