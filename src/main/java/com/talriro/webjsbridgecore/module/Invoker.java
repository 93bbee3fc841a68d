/*
 * One callable bridge method: its parameter types, the call itself and whether it needs the UI
 * thread.
 */
package com.talriro.webjsbridgecore.module;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;

/**
 * 方法调用的接口
 */
public interface Invoker {

    Type[] getParameterTypes();

    Object invoke(Object target, Object... args) throws InvocationTargetException, IllegalAccessException;

    boolean isRunOnUIThread();
}
