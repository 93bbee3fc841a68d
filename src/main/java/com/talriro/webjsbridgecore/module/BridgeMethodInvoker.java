/*
 * Wraps one reflected method for the bridge, exposing its parameter types, a call on a given
 * target, and whether it should run on the UI thread.
 */
package com.talriro.webjsbridgecore.module;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * 通过反射调用 @BridgeMethod 标注的方法
 */
public class BridgeMethodInvoker implements Invoker {

    private final Method mMethod;
    private final boolean mRunOnUIThread;

    public BridgeMethodInvoker(Method method, boolean runOnUIThread) {
        this.mMethod = method;
        this.mRunOnUIThread = runOnUIThread;
    }

    @Override
    public Type[] getParameterTypes() {
        // Generic types keep their type arguments, such as List<String>, unlike getParameterTypes.
        return mMethod.getGenericParameterTypes();
    }

    @Override
    public Object invoke(Object target, Object... args) throws InvocationTargetException, IllegalAccessException {
        // Exceptions thrown by the method itself arrive wrapped in InvocationTargetException.
        return mMethod.invoke(target, args);
    }

    @Override
    public boolean isRunOnUIThread() {
        return mRunOnUIThread;
    }

    @Override
    public String toString() {
        return mMethod.getName();
    }
}
