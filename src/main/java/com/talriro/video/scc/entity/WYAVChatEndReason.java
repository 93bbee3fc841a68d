package com.talriro.video.scc.entity;

import java.io.Serializable;

/**
 * 类介绍：视频断开的原因
 */
public enum WYAVChatEndReason implements Serializable {
    /**结束视频:主动取消*/
    CANCEL(0),
    /**结束视频:主动拒绝*/
    REFUSE(1),
    /**结束视频:主动挂断*/
    HANGUP(2),
    /**结束视频:超时被拒*/
    TIMEOUT_REFUSE(3),
    /**结束视频:超时没人接听 或者被主动取消*/
    TIMEOUT_CANCEL(4),
    /**结束视频:出现了错误*/
    ERROR(5),
    /**结束视频:加会失败或异常*/
    JOINROOMFAILED(6),
    /**结束视频:通话中断了*/
    TELHANGUP(7),
    /**结束视频:网络断开*/
    NETDISCONNECT(8),
    /**结束视频:查询视频状态失败*/
    STATUSERROR(9),
    /**结束视频:医生超时未进入房间*/
    DOCTORJOINEDTIMEOUT(10),
    /**结束视频:接受时断开连接*/
    CHATDISCONNECT(11),
    /**结束视频:SDK返回网络断开异常*/
    NETISBROKEN(12),
    /**结束视频:对方主动取消*/
    EMOTECANCEL(100),
    /**结束视频:对方主动拒绝*/
    REMOTEREFUSE(101),
    /**结束视频:对方主动挂断*/
    REMOTEHANGUP(102),
    /**结束视频:对方超时*/
    REMOTETIMEOUT(103),
    /**结束视频:对方未安装Flash支持*/
    REMOTEUNINSTALLFLASH(104),
    /**结束视频:对方正忙*/
    REMOTEBUSY(105),
    /**结束视频:对方出现了错误*/
    REMOTEERROR(106),
    /**结束视频:对方通话中断了*/
    REMOTETELHANGUP(107),
    /**结束视频:默认异常处理,需要主动退出房间*/
    ERRORDEFAULT(108);

    /**
     * Numeric codes are not ordinal values: local reasons run 0 to 12 and remote ones start at 100
     * (EMOTECANCEL 100 up to ERRORDEFAULT 108). Use getValue, not ordinal(), wherever a code is
     * stored or compared.
     */
    private final int value;
    WYAVChatEndReason(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


}
