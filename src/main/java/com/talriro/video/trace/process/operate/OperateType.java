/*
 * Supplies the constant texts OperateTrace writes into each trace, through four enums whose
 * toString returns the stored string rather than the constant name. Every CodeEnum value is 0, so
 * the code field never separates success from failure; OperateTrace sets the error field from the
 * result codes instead.
 */
package com.talriro.video.trace.process.operate;

public class OperateType {

    /**
     * BizNameEnum and MethodEnum each have one constant per IOperateTrace method, named after the
     * method it serves.
     */
    public enum BizNameEnum {
        startVideo("发送视频"),
        onUserVideoStart("他人开始发送视频"),
        onUserFirstVideoFrame("收到他人第一帧视频画面"),
        startAudio("发送音频"),
        onUserAudioStart("他人开始发送音频"),
        switchCamera("切换摄像头"),
        stopVideo("停止发送视频"),
        onUserVideoStop("他人停止发送视频"),
        stopAudio("停止发送音频"),
        onUserAudioStop("他人停止发送音频");

        private String bizName;

        BizNameEnum(String bizName) {
            this.bizName = bizName;
        }

        @Override
        public String toString() {
            return bizName;
        }

    }

    public enum CodeEnum {

        startVideo("0"),
        onUserVideoStart("0"),
        onUserFirstVideoFrame("0"),
        startAudio("0"),
        onUserAudioStart("0"),
        switchCamera("0"),
        stopVideo("0"),
        onUserVideoStop("0"),
        stopAudio("0"),
        onUserAudioStop("0");

        private String code;

        CodeEnum(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }


    }

    /**
     * Besides one entry per event, MessageEnum holds label fragments such as addCanvas, sendVideo,
     * subScribeVideo, removeCanvas and unSubScribeVideo, which start with a space and end with an
     * underscore so a number can be appended and the next label joined after it.
     */
    public enum MessageEnum {

        startVideo("打开本地摄像头发送视频_"),
        addCanvas(" 添加画布_"),
        sendVideo(" 发送视频_"),
        onUserVideoStart("收到他人开始发送视频通知"),
        subScribeVideo(" 订阅视频_"),
        onUserFirstVideoFrame("收到他人第一帧视频画面"),
        startAudio("打开本地麦克风发送音频_"),
        onUserAudioStart("收到他人开始发送音频通知"),
        switchCamera("切换摄像头_"),
        stopVideo("停止发送视频_"),
        removeCanvas(" 移除画布_"),
        onUserVideoStop("收到他人停止发送视频通知"),
        unSubScribeVideo(" 取消订阅视频_"),
        stopAudio("关闭本地麦克风停止发送音频_"),
        onUserAudioStop("收到他人停止发送音频通知");


        private String messageStr;

        MessageEnum(String messageStr) {
            this.messageStr = messageStr;
        }

        @Override
        public String toString() {
            return messageStr;
        }


    }

    public enum MethodEnum {

        startVideo("startVideo"),
        onUserVideoStart("onUserVideoStart"),
        onUserFirstVideoFrame("onUserFirstVideoFrame"),
        startAudio("startAudio"),
        onUserAudioStart("onUserAudioStart"),
        switchCamera("switchCamera"),
        stopVideo("stopVideo"),
        onUserVideoStop("onUserVideoStop"),
        stopAudio("stopAudio"),
        onUserAudioStop("onUserAudioStop");

        private String method;

        MethodEnum(String method) {
            this.method = method;
        }

        @Override
        public String toString() {
            // Adds the SDK. prefix, so switchCamera yields SDK.switchCamera.
            return "SDK." + method;
        }


    }
}
