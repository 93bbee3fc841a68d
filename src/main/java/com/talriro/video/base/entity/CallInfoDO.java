package com.talriro.video.base.entity;

/**
 * Holds business identifiers only. All three fields are passed through as given.
 */
public class CallInfoDO {

    /** 业务类型: 惯例动作拨打类型，透传服务端数据，原样返回不解析 */
    public String bizType;
    /** 业务ID */
    public String bizId;
    /** 二级业务类型: 二级端透传业务类型，原样返回不解析 */
    public String subBizType;

}
