// Stand-in for an AMap SDK internal (com.amap.api.col.task.BaseTask; the served AMap jars have no such
// class): one state of a download task's state machine, with its state code.
package com.amap.api.col.task;

public abstract class BaseTask {
    public final int code;
    protected final TaskState taskState;

    public BaseTask(int code, TaskState taskState) {
        this.code = code;
        this.taskState = taskState;
    }

    /** shows the given state's code as the task's state */
    protected void applyState(BaseTask state) {
        taskState.stateCode = state.code;
    }

    public abstract void onCancel();

    public abstract void onError(int code);

    public abstract void onComplete();

    public abstract void onSuccess();
}
