/*
 * Converts a bridge argument to a Java parameter type by trying null, String and an existing
 * instance in turn, and otherwise letting Gson parse the value's text.
 */
package com.talriro.webjsbridgecore.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class WebReflectionUtils {

    private static final Gson GSON = new Gson();

    /**
     * 把 js 传来的参数转成 Java 方法参数的类型
     */
    public static Object parseArgument(Type paramClazz, Object value) {
        if (value == null || value == org.json.JSONObject.NULL) {
            return null;
        }
        if (paramClazz == String.class) {
            return value.toString();
        }
        // Example: 5 for an int parameter fails isInstance, since int.class matches no object, so
        // Gson parses "5".
        if (paramClazz instanceof Class && ((Class<?>) paramClazz).isInstance(value)) {
            return value;
        }
        return GSON.fromJson(value.toString(), paramClazz);
    }
}
