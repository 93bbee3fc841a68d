/*
 * Holds the constant texts that JoinTrace copies into each trace: four enums keyed by the same
 * event names, each overriding toString to return its stored string instead of the constant name.
 * CodeEnum maps every error event to 1 and every success event, including onUserJoin, to 0.
 */
package com.talriro.video.trace.process.join;

/**
 * 加入房间轨迹的枚举类
 */
public class JoinType {

    public enum BizNameEnum{

        createEngine("初始化引擎"),
        joinRoom("加入房间"),
        onJoinRoom("自己加入房间"),
        onUserJoin("其他人加入房间");


        private String methodStr;

        BizNameEnum(String method) {
            this.methodStr = method;
        }

        @Override
        public String toString(){
            return methodStr;
        }




    }

    public enum CodeEnum{

        createSelmeLix_error("1"),
        createSelmeLix_suc("0"),
        joinRoom_error("1"),
        joinRoom_suc("0"),
        onJoinRoom_error("1"),
        onJoinRoom_suc("0"),
        onUserJoin("0");


        private String code;

        CodeEnum(String code) {
            this.code = code;
        }

        @Override
        public String toString(){
            return code;
        }




    }

    public enum MessageEnum{

        /**
         * The failure texts end in an underscore because JoinTrace appends the caller's msg right
         * after them.
         */
        createSelmeLix_error("初始化引擎失败_"),
        createSelmeLix_suc("初始化引擎成功"),
        joinRoom_error("加入房间失败_"),
        joinRoom_suc("加入房间成功"),
        onJoinRoom_error("自己加入房间失败_"),
        onJoinRoom_suc("自己加入房间成功"),
        onUserJoin("其他人加入房间");


        private String messageStr;

        MessageEnum(String messageStr) {
            this.messageStr = messageStr;
        }

        @Override
        public String toString(){
            return messageStr;
        }




    }

    public enum MethodEnum{

        createEngine("create"),
        joinRoom("joinRoom"),
        onJoinRoom("onJoinRoom"),
        onUserJoin("onUserJoin");

        private String method;

        MethodEnum(String method) {
            this.method = method;
        }

        @Override
        public String toString(){
            // Adds the SDK. prefix to the stored name, so createEngine yields SDK.create rather
            // than SDK.createEngine.
            return "SDK."+method;
        }

    }
}
