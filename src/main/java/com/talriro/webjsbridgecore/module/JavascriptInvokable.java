package com.talriro.webjsbridgecore.module;

/**
 * 扫描注解类接口定义
 */
public interface JavascriptInvokable {

    /**
     * get the invoker of a method which can be invoked from JS
     */
    Invoker getMethodInvoker(String methodName);
    /**
     * get the names of the methods which can be invoked from JS
     */
    String[] getMethods();
}
