/*
 * Holds one static ThreadPoolExecutor sized from the CPU count, with a bounded queue and a handler
 * for tasks it cannot accept. New tasks go to core threads first, then wait in the 32-slot queue,
 * then start extra threads up to the maximum. Beyond that they reach the rejection handler, which
 * disposes RxJava executor workers and prints the task's class.
 */
package com.talvetor.talriro.common.server.okhttp;

import io.reactivex.internal.schedulers.ExecutorScheduler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestThreadPool {


        private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        /**
         * With 4 processors this gives 5 core threads and at most 9 threads.
         */
        private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
        private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
        /**
         * Zero seconds, so threads above the core size end as soon as they become idle.
         */
        private static final int KEEP_ALIVE_TIME = 0;

        private static final ThreadFactory sThreadFactory = new ThreadFactory() {
            // Starts at 1, so threads are named AsyncTask #1, AsyncTask #2 and so on.
            private final AtomicInteger mCount = new AtomicInteger(1);

            public Thread newThread(Runnable r) {
                return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
            }
        };

        private static final int QUEUE_LENGTH = 32;
        /**
         * Bounded to 32, so once all core threads are busy, the pool grows past the core size only
         * after 32 tasks are waiting.
         */
        private static final BlockingQueue<Runnable> sPoolWorkQueue =
                new LinkedBlockingQueue<Runnable>(QUEUE_LENGTH);

        private static final RejectedExecutionHandler sHandler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                // A rejected task is never run; an ExecutorWorker is disposed so its pending
                // RxJava work is cancelled, and every rejected task's class name is printed.
                if(runnable instanceof ExecutorScheduler.ExecutorWorker) {
                    ((ExecutorScheduler.ExecutorWorker) runnable).dispose();
                }
                System.out.println("Runable:" + runnable.getClass().getCanonicalName());
            }
        };

        /**
         * Created when the class is first loaded; callers share this single executor.
         */
        public static Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_TIME,
                TimeUnit.SECONDS,
                sPoolWorkQueue,
                sThreadFactory,
                sHandler);
}
