/*
 * Holds one audio/video operation message as strings, and defines three enums whose toString
 * returns their text: an alert flag of "1" or "0", event codes such as "poorNet", and Chinese
 * notice texts. CallMessageEnum and CallMessageNoticeEnum declare the same constant names in the
 * same order. So an event maps to its notice by name, e.g.
 * CallMessageNoticeEnum.valueOf(CallMessageEnum.POORNET.name()) gives 弱网.
 */
package com.talriro.video.base.entity;

/**
 * 音视频操作消息
 *
 */

public class CallMessageDO {

    public String roomId;
    public String alert;
    public String notice;
    public String noticeMsg;

    //消息类型
    public enum CallMessageAlertEnum{
        ALERT("1"),
        NOTALERT("0");
        private String callMessageAlert;
        CallMessageAlertEnum(String s) {
            this.callMessageAlert=s;
        }
        /**
         * Returns the flag text, so string concatenation with ALERT yields "1" rather than
         * "ALERT"; name() still gives the constant name.
         */
        @Override
        public String toString() {
            return this.callMessageAlert;
        }
    }

    //消息定义
    public enum CallMessageEnum{

        UNJOIN("unJoin"), //加入失败
        POORNET("poorNet"), //弱网
        DROPNET("dropNet"), //掉线
        REJECT("reject"), //拒绝
        LEAVE_OFF("leaveOff"), //暂停了通话，请耐心等待
        OPEN_VIDEO("openVideo"), //用户打开了视频
        CLOSE_VIDEO("closeVideo"), //用户关闭了视频
        SYS_CLOSE_VIDEO("sysCloseVideo") , //系统关闭了视频
        OPEN_AUDIO("openAudio"), //用户打开了音频
        CLOSE_AUDIO("closeAudio"), //用户关闭了音频
        CRT_ENGINE("createEngine"), //创建视频引擎
        CRT_ENG_RES("createEngineRes"), //视频引擎创建Res
        VIDEO_MSG_ENTER("sysVideoEnter"), //收到7101进入视频
        JOIN_ROOM("joinRoom"); //用户joinRoom

        private String callMessage;
        CallMessageEnum(String s) {
            this.callMessage=s;
        }
        /**
         * toString gives the event code, e.g. POORNET becomes "poorNet", while valueOf expects the
         * constant name "POORNET", not the code.
         */
        @Override
        public String toString() {
            return this.callMessage;
        }
    }

    //消息提示文字
    public enum CallMessageNoticeEnum{

        UNJOIN("加入失败"),
        POORNET("弱网"),
        DROPNET("掉线"),
        REJECT("拒绝"),
        LEAVE_OFF("暂停了通话，请耐心等待"),
        OPEN_VIDEO("用户打开了视频"),
        CLOSE_VIDEO("用户关闭了视频"),
        SYS_CLOSE_VIDEO("系统关闭了视频") ,
        OPEN_AUDIO("用户打开了音频"),
        CLOSE_AUDIO("用户关闭了音频"),
        CRT_ENGINE("创建视频引擎"),
        CRT_ENG_RES("视频引擎创建Res"),
        VIDEO_MSG_ENTER("收到7101进入视频"),
        JOIN_ROOM("用户joinRoom");

        private String callMessageNotice;
        CallMessageNoticeEnum(String s) {
            this.callMessageNotice=s;
        }
        @Override
        public String toString() {
            return this.callMessageNotice;
        }
    }

}
