/*
 * Lets callers add, remove or drop every activity lifecycle observer held by one dispatcher.
 */
package com.talriro.webjsbridgecore.lifecycle;

/**
 * 管理回调节点，类似前端的生命周期节点
 * 同时这个manager可以管理多个监听者
 */
public interface ActivityCycleManager {
    void registerCallBack(IActivityCircle activityCircle);
    void unregisterCallBack(IActivityCircle activityCircle);
    void clear();
}
