// Stand-in for an AMap SDK internal (com.amap.api.col.task.TaskState; not served): a download task's
// current state, its error and success states, and the manager told of each change.
package com.amap.api.col.task;

public class TaskState {
    public interface Manager {
        void update();
    }

    private final Manager manager;
    public BaseTask errorState;
    public BaseTask successState;
    public BaseTask current;
    public int stateCode;
    public int completeCode;
    public boolean finished;

    public TaskState(Manager manager) {
        this.manager = manager;
    }

    public Manager getManager() {
        return manager;
    }

    public void changeState(BaseTask state) {
        current = state;
    }

    public void setCompleteCode(int completeCode) {
        this.completeCode = completeCode;
    }

    public void finish() {
        finished = true;
        manager.update();
    }
}
