package com.talriro.jupiter.core;

/**
 * 消息类型
 */
public enum MsgType {


    // 文本
    TYPE_TXT(0),

    // 图片
    TYPE_IMG(1),

    // 音频
    TYPE_AUDIO(2),

    // 病例相关
    TYPE_CASE(3),

    // 医生公告
    TYPE_ANNOUNCE(8),

    // 表情
    TYPE_EXPRESSION(9),

    // 绿色询单
    TYPE_CONSULT(10),

    // 分享链接
    TYPE_SHARE_LINK(11),

    // 医生圈
    TYPE_DYNAMICS(13),

    // 群开关相关
    TYPE_GROUP_SYS_TIPS(18),

    // 消息撤回
    TYPE_WITHDRAW(98),

    // 本地通知消息
    TYPE_LOCAL_NOTICE(99),

    // 平台通知消息
    TYPE_NOTICE(100),

    // 本地视频消息
    TYPE_LOCAL_VIDEO(101),

    // 本地音频消息
    TYPE_LOCAL_AUDIO(102),

    // 本地音频多方通话
    TYPE_LOCAL_MULTI_AUDIO(103),

    // 链接消息
    TYPE_LINK_CARD(255);


    private int value;

    MsgType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
