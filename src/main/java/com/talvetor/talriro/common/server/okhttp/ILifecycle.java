/*
 * Three no-argument callbacks marking start, finish and interruption points.
 */
package com.talvetor.talriro.common.server.okhttp;

public interface ILifecycle {

    void onStart();

    void onFinish();


    void onInterrupt();
}
