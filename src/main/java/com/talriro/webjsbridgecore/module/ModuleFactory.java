package com.talriro.webjsbridgecore.module;

/**
 * Module的实体工厂
 */
public interface ModuleFactory<T extends IBridgeModule> extends JavascriptInvokable {

    /**
     * 构造一个模块实例，通过Class对象构造
     */
    T buildInstance() throws IllegalAccessException, InstantiationException;
}
