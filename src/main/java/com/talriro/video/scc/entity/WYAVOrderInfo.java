package com.talriro.video.scc.entity;

/**
 * 类介绍:呼叫信息
 */
public class WYAVOrderInfo {
    //发送方
    public String sponsorUid;
    //发送方名字
    public String sponsorName;
    //发送方照片
    public String sponsorPhoto;
    //房间Id
    public long roomId;
    //SCC BizId
    public String bizId;
    //SCC bizType
    public String bizType;
    //SCC subBizType
    public String subBizType;
}
