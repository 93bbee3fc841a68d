/*
 * Lets callers add, remove or drop every result and back-press observer of one dispatcher.
 */
package com.talriro.webjsbridgecore.lifecycle;

/**
 * 管理回调节点，类似前端的生命周期节点
 * 同时这个manager可以管理多个监听者
 */
public interface ResultBackManager {
    void registerCallBack(IResultBack resultBack);
    void unregisterCallBack(IResultBack resultBack);
    void clear();
}
