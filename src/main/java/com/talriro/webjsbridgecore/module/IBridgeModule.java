/*
 * The contract every bridge module meets: a registration name plus the context the manager
 * injects.
 */
package com.talriro.webjsbridgecore.module;

import android.content.Context;

/**
 * 插件实例化的Bean的接口定义，实现类以getName()为键注册到BridgeModuleManager
 */
public interface IBridgeModule {

    String getName();

    void setContext(Context context);
}
