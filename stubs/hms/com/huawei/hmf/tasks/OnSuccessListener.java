// Stand-in for Huawei HMF tasks (com.huawei.hmf.tasks, not served): called with a task's result.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
