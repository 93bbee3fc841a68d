/*
 * Defines a status-code enum with two constants: TRACE_ERROR carries 1 and TRACE_ERROR_SUC carries
 * 0, both read through getValue.
 */
package com.talriro.video.trace.entity;

public class TraceErrorType {

    /**
     * 错误码
     */
    public enum TraceErrorCodeEnum {
        TRACE_ERROR(1), TRACE_ERROR_SUC(0);

        TraceErrorCodeEnum(int i) {
            this.code = i;
        }

        private int code;

        public int getValue() {
            return code;
        }


    }
}
