// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// a task that keeps its result or exception.
package com.hihonor.mcs.fitness.health.internal.task;

import com.hihonor.mcs.fitness.health.task.Task;

public class TaskImpl<T> implements Task<T> {
    private volatile T result;
    private volatile Exception exception;
    private volatile boolean complete;

    @Override
    public void setResult(T result, boolean complete) {
        this.result = result;
        this.complete = complete;
    }

    @Override
    public void setException(Exception e) {
        this.exception = e;
        this.complete = true;
    }

    public T getResult() { return result; }
    public Exception getException() { return exception; }
    public boolean isComplete() { return complete; }
}
