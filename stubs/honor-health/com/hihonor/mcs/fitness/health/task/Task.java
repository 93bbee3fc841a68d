// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// the outcome of an asynchronous call, set once it is known.
package com.hihonor.mcs.fitness.health.task;

public interface Task<T> {
    void setResult(T result, boolean complete);

    void setException(Exception e);
}
