/*
 * Holds the fixed text for each session-ending trace. Four enums each list the same six events, so
 * OverTrace can pick the matching constant from each one by name. Each enum returns its stored
 * string from toString, and that is how the values reach the trace fields.
 */
package com.talriro.video.trace.process.over;

public class OverType {

    public enum MethodEnum {

        onRoomFailover("onRoomFailover"),
        onDisconnect("onDisconnect"),
        leaveRoom("leaveRoom"),
        onLeaveRoom("onLeaveRoom"),
        onUserLeave("onUserLeave"),
        destroyEngine("destroyEngine");

        private String method;

        MethodEnum(String method) {
            this.method = method;
        }

        @Override
        public String toString() {
            // Operation names get an "SDK." prefix, so onDisconnect reads "SDK.onDisconnect".
            return "SDK." + method;
        }
    }

    public enum BizNameEnum {

        onRoomFailover("房间连接断开"),
        onDisconnect("断开连接"),
        leaveRoom("离开房间"),
        onLeaveRoom("自己离开房间"),
        onUserLeave("他人离开房间"),
        destroyEngine("销毁引擎");

        private String methodStr;

        BizNameEnum(String methodStr) {
            this.methodStr = methodStr;
        }

        @Override
        public String toString() {
            return methodStr;
        }
    }

    public enum CodeEnum {
        /**
         * Only the two connection-loss events carry code "1"; the other four use "0".
         */
        onRoomFailover("1"),
        onDisconnect("1"),
        leaveRoom("0"),
        onLeaveRoom("0"),
        onUserLeave("0"),
        destroyEngine("0");

        private String code;

        CodeEnum(String code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return code;
        }
    }

    public enum MessageEnum {

        /**
         * The labels that end in "_" are the ones OverTrace appends a number to.
         */
        onRoomFailover("房间连接断开_"),
        onDisconnect("断开连接_"),
        leaveRoom("离开房间"),
        onLeaveRoom("自己离开房间"),
        onUserLeave("他人离开房间_"),
        destroyEngine("销毁引擎");

        private String messageStr;

        MessageEnum(String messageStr) {
            this.messageStr = messageStr;
        }

        @Override
        public String toString() {
            return messageStr;
        }
    }


}
