// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// runs a call on the SDK's executor and returns its task.
package com.hihonor.mcs.fitness.health.task;

import com.hihonor.mcs.fitness.health.internal.task.ExecutorProvider;
import com.hihonor.mcs.fitness.health.internal.task.TaskImpl;

import java.util.concurrent.Callable;

public final class Tasks {
    public static <T> Task<T> callInBackground(final Callable<T> callable) {
        final TaskImpl<T> task = new TaskImpl<>();
        try {
            ExecutorProvider.getExecutor().execute(() -> {
                try {
                    task.setResult(callable.call(), true);
                } catch (Exception e) {
                    task.setException(e);
                }
            });
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }
}
