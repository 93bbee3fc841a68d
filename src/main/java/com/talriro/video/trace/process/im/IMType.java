/*
 * Holds the constant strings that IMTrace writes into each trace: a readable business label, an
 * operation name, a result code and a message. Constants with the same name across the four enums
 * describe one event. Each enum's toString returns the stored text rather than the constant name,
 * so IMTrace uses toString directly as the field value.
 */
package com.talriro.video.trace.process.im;

public class IMType {

    /**
     * toString returns the stored label, so BizNameEnum.createCall.toString() yields its Chinese
     * text rather than "createCall". IMTrace reuses cancelInvitation and refuseInvitation for the
     * timeout events too.
     */
    public enum BizNameEnum {
        createCall                  ("发起视频邀请"),
        receiveInvitation        ("收到视频邀请"),
        cancelInvitation         ("取消视频邀请"),
        refuseInvitation         ("拒绝视频邀请"),
        receiveCloseInvitation   ("收到取消（拒绝）视频通知（7102）"),
        acceptCall                  ("接受视频邀请"),
        receiveEnterVideo     ("收到加会通知（7101）"),
        onVideoTimeOut          ("他人超时40s未入会"),
        receiveCloseVideo      ("收到关闭视频通知"),
        endCall                         ("结束挂断视频");

        private String bizName;
        private BizNameEnum(String value) {
            this.bizName = value;
        }
        public String toString() {
            return this.bizName;
        }
    }

    public enum MethodEnum {

        createCall("createCall"),
        receiveInvitation("receiveInvitation"),
        cancelInvitation("cancelInvitation"),
        refuseInvitation("refuseInvitation"),
        receiveCloseInvitation("receiveCloseInvitation"),
        acceptCall("acceptCall"),
        receiveEnterVideo("receiveEnterVideo"),
        onVideoTimeOut("onVideoTimeOut"),
        receiveCloseVideo("receiveCloseVideo"),
        endCall("endCall");

        private String method;
        private MethodEnum(String value) {
            this.method = value;
        }
        /**
         * Every operation name gets the "SDK." prefix here, so acceptCall becomes
         * "SDK.acceptCall".
         */
        public String toString() {
            return "SDK."+this.method;
        }
    }

    /**
     * Codes are unique only within one operation. "0" is the code IMTrace pairs with
     * TRACE_ERROR_SUC, while "1" and "2" mean different things per operation: "1" is
     * createCall_error_onvideo under createCall but timeOutCancel under cancelInvitation.
     */
    public enum CodeEnum {
        createCall_error_onvideo  ("1"),
        createCall_error_ext          ("2"),
        createCall_suc                  ("0"),
        receiveInvitation_error_tel_reject("1"),
        receiveInvitation_error_onvideo_reject("2"),
        receiveInvitation_suc("0"),
        cancelInvitation("0"),
        timeOutCancel("1"),
        refuseInvitation("0"),
        timeOutRefuse("1"),
        receiveCloseInvitation("0"),
        acceptCall_error_ext("1"),
        acceptCall_suc("0"),
        receiveEnterVideo("0"),
        onVideoTimeOut("0"),
        receiveCloseVideo("0"),
        endCall("0");

        private String code;
        private CodeEnum(String value) {
            this.code = value;
        }
        public String toString() {
            return this.code;
        }
    }

    /**
     * The entries ending in an underscore are prefixes that IMTrace extends with ext, a video id
     * or a doctor name. The rest are sent unchanged.
     */
    public enum MessageEnum {
        createCall_error_onvideo  ("发起视频失败(onvideo)"),
        createCall_error_ext          ("发起视频异常_"),
        createCall_suc                 ("发起视频邀请成功"),
        receiveInvitation_error_tel_reject("收到视频邀请(tel_reject)"),
        receiveInvitation_error_onvideo_reject("收到视频邀请(onvideo_reject)"),
        receiveInvitation_suc("收到视频邀请，打开视频邀请页面"),
        cancelInvitation("取消视频邀请"),
        timeOutCancel("超时取消视频邀请"),
        refuseInvitation("拒绝视频邀请"),
        timeOutRefuse("超时拒绝视频邀请"),
        receiveCloseInvitation("收到取消（拒绝）视频通知"),
        acceptCall_error_ext("接受视频邀请异常_"),
        acceptCall_suc("接受视频邀请成功"),
        receiveEnterVideo("收到加会通知_"),
        onVideoTimeOut("自己加会成功，他人40s超时入会"),
        receiveCloseVideo("收到关闭视频通知_"),
        endCall("结束挂断视频_");

        private String messageStr;
        private MessageEnum(String value) {
            this.messageStr = value;
        }
        public String toString() {
            return this.messageStr;
        }
    }
}
