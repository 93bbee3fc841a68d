/*
 * Callbacks for a task that drives a shared TaskState. Cancel and completion finish the state, and
 * completion first sets its complete code to 0. Error and success apply and then switch to the
 * state's own error or success state, then ask the state's manager to update.
 */
package com.amap.api.col.task;

public final class FinishTask extends BaseTask {

    public FinishTask(TaskState state) {
        super(1, state);
    }

    @Override
    public final void onCancel() {
        this.taskState.finish();
    }

    @Override
    public final void onError(int i) {
        applyState(this.taskState.errorState);
        this.taskState.changeState(this.taskState.errorState);
        taskState.getManager().update();
    }

    @Override
    public final void onComplete() {
        this.taskState.setCompleteCode(0);
        this.taskState.finish();
    }

    @Override
    public final void onSuccess() {
        applyState(this.taskState.successState);
        this.taskState.changeState(this.taskState.successState);
        taskState.getManager().update();
    }
}
