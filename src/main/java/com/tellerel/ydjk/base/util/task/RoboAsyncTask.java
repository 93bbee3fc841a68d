/*
 * Runs a task's call() on a shared thread pool, then delivers the outcome on the main thread
 * through a Handler. onSuccess receives the result, and onException receives whatever call()
 * threw. Subclasses override call() and either callback; both callbacks do nothing by default.
 */
package com.tellerel.ydjk.base.util.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs call() on a background thread, then onSuccess or onException on the main thread.
 */
public abstract class RoboAsyncTask<ResultT> implements Callable<ResultT> {
    /**
     * A single pool serves every task. It creates threads as needed and reuses idle ones, so tasks
     * run concurrently and in no guaranteed order.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    protected final Context context;
    /**
     * Bound to the main looper, so the callbacks reach the UI thread no matter which thread calls
     * execute.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected RoboAsyncTask(Context context) {
        this.context = context;
    }

    public void execute() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResultT result = call();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // An exception thrown by onSuccess is passed to onException as well,
                            // still on the main thread.
                            try {
                                onSuccess(result);
                            } catch (Exception e) {
                                onException(e);
                            }
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onException(e);
                        }
                    });
                }
            }
        });
    }

    private void post(Runnable r) {
        handler.post(r);
    }

    protected void onSuccess(ResultT t) throws Exception {
    }

    protected void onException(Exception e) throws RuntimeException {
    }
}
