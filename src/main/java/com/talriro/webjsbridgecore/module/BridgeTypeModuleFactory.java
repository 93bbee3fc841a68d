/*
 * A module factory driven by reflection. It builds instances through the class's no-argument
 * constructor. On the first request for a method or for the method list, it scans the public
 * methods once for the BridgeMethod annotation. Each annotated method becomes an invoker keyed by
 * its alias, or by its Java name when the alias is "_", and that map serves all later lookups.
 */
package com.talriro.webjsbridgecore.module;

import android.util.Log;

import com.talriro.webjsbridgecore.annotation.BridgeMethod;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 生成JSBridge一个类对应的方法
 */
public class BridgeTypeModuleFactory<T extends  IBridgeModule> implements ModuleFactory<T> {

    public static final String TAG = "BridgeTypeModuleFactory";

    /**
     * 扫描到的符合注解类的方法
     */
    Map<String, Invoker> mMethodMap;

    /**
     * 模块的Class
     */
    Class<T> mClazz;

    public BridgeTypeModuleFactory(Class<T> clazz) {
        this.mClazz = clazz;
    }

    @Override
    public T buildInstance() throws IllegalAccessException, InstantiationException {
        // Needs an accessible no-argument constructor. Otherwise the reflective exceptions reach
        // the caller, and BridgeModuleManager logs them.
        return mClazz.newInstance();
    }

    @Override
    public Invoker getMethodInvoker(String methodName) {
        if(mMethodMap == null) {
            generateMethodMap();
        }
        return mMethodMap.get(methodName);
    }

    @Override
    public String[] getMethods() {
        if(mMethodMap == null) {
            generateMethodMap();
        }
        Set<String> names = mMethodMap.keySet();
        return names.toArray(new String[names.size()]);
    }

    private void generateMethodMap() {
        final Map<String, Invoker> methodMap = new HashMap<>();
        try {
            // getMethods includes inherited public methods but skips non-public ones, so an
            // annotated private method is never exposed.
            Method[] methods = mClazz.getMethods();

            for (Method method : methods) {
                for (Annotation annotation : method.getDeclaredAnnotations()) {
                    if(annotation == null) {
                        continue;
                    }else {
                        if(annotation instanceof BridgeMethod) {
                            BridgeMethod methodAnnotation = (BridgeMethod) annotation;
                            // For example, alias "open" stores the method under open, while alias
                            // "_" on a method named close stores it under close. A later method
                            // with the same key overwrites the earlier one.
                            String key = "_".equals(methodAnnotation.alias()) ? method.getName() : methodAnnotation.alias();
                            BridgeMethodInvoker invoker = new BridgeMethodInvoker(method, methodAnnotation.uiThread());
                            methodMap.put(key, invoker);
                            break;
                        }
                    }
                }
            }

        } catch (Throwable e) {
            Log.e(TAG, "[ModuleManager] extractMethodNames:" + e.getMessage(), e);
        }
        // If scanning throws, whatever was collected so far is still installed, so the scan is not
        // repeated.
        mMethodMap = methodMap;
    }
}
