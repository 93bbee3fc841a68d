package com.talriro.video.base.entity;

/**
 * Unlike the other entities, this one names the second-level type subType.
 */
public class EnterCallDO {
    /** 业务ID: 业务信息ID*/
    public  String bizId;
    /** 业务Type: 业务信息type*/
    public   String bizType ;
    /** 二级业务类型: 业务信息subType*/
    public String subType;
}
