/*
 * Runtime exception type whose constructor itself throws a plain RuntimeException saying only the
 * main thread may call the method.
 */
package com.talriro.video.scc.exception;

/**
 * 包描述： 非法异常状态类
 */
public class WYSccIllegalStateException extends RuntimeException {
    public WYSccIllegalStateException() {
        throw new RuntimeException("Scc method , Only the main thread can call it");
    }
}
