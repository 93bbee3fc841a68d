/*
 * Builds one shared thread pool, created eagerly when the class loads and sized to the device's
 * processor count.
 */
package com.tellerel.ydjk.application;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static final ThreadPoolManager instance = new ThreadPoolManager();

    private int corePoolSize;
    private int maxPoolSize;
    private long keepAliveTime;
    private TimeUnit timeUnit;

    private ThreadPoolExecutor threadPool;

    private ThreadPoolManager() {
        // For example, 8 processors give 9 threads. Core and max sizes are equal, so the pool
        // never grows past that.
        this.corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
        this.maxPoolSize = this.corePoolSize;
        this.keepAliveTime = 1L;
        this.timeUnit = TimeUnit.MINUTES;

        // The queue holds at most 128 waiting tasks. Once it is full and every thread is busy, the
        // default AbortPolicy rejects new tasks.
        this.threadPool = new ThreadPoolExecutor(this.corePoolSize, this.maxPoolSize, this.keepAliveTime,
                this.timeUnit,
                new LinkedBlockingQueue<Runnable>(128),
                Executors.defaultThreadFactory());

        // 核心线程也会计算存活时间回收
        this.threadPool.allowCoreThreadTimeOut(true);
    }

    public static final ThreadPoolManager getInstance() {
        return instance;
    }
}
