// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// the SDK's worker pool.
package com.hihonor.mcs.fitness.health.internal.task;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorProvider {
    private static final ThreadPoolExecutor EXECUTOR =
            new ThreadPoolExecutor(1, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
