/*
 * Hangup causes, each carrying a text label that toString returns in place of the constant name.
 */
package com.talriro.video.scc.entity;

/**
 * 类介绍：视频挂断的原因
 */
public enum WYAVChatHangupReason {

    HANGUP_VIDEO(""),

    HANGUP_VIDEO_WITHOUT_IM("im连接断了"),

    //用户主动挂断视频
    USER_HANGUP_VIDEO("close,用户关闭"),
    //接受页面，用户拒绝视频
    REFUSE_HANGUP_VIDEO("reject,用户拒绝"),
    //接受页面既不点拒绝也不点同意，超时退出
    TIMEOUT_HANGUP_VIDEO("timeout,接受页面用户无操作,超时主动退出"),
    LAUNCH_VIDEO_AGAIN("视频未正常结束，医生再次发起视频"),
    BIZID_IS_NULL("close,bizId为空"),


    ERR_CREATE_SELMELIX("创建scc引擎失败"),
    ERR_JOIN_ROOM("JoinRoom加会失败"),
    ERR_CHANGE_CALLSTATUS("视频状态出错"),
    ERR_JOINROOM_CALLSTATUS("视频加会异常"),
    /**
     * Unlike the other labels, this one ends in "result:" with nothing after it.
     */
    ERR_ONDISCONNECT("视频连接断了onDisconnect,result:"),
    ERR_BUSINESS("业务流程异常挂断视频"),
    ERR_BUSINESS_NET("客户端网络异常挂断视频");


    private String mStr;

    WYAVChatHangupReason(String str) {
        this.mStr = str;
    }

    @Override
    public String toString() {
        // String.valueOf gives "null" rather than throwing if the label were null.
        return String.valueOf(mStr);
    }

}
