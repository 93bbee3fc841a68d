/*
 * Turns a JSON argument array from the script side into Java parameters that match an Invoker's
 * declared types, then calls the target method. The arguments are always converted on the calling
 * thread. If the invoker asks for the UI thread and an activity is given, the call is posted there
 * and the method returns null at once. Otherwise the call runs inline and its result is returned.
 */
package com.talriro.webjsbridgecore.module;

import android.app.Activity;
import android.util.Log;

import com.talriro.webjsbridgecore.entry.BridgeJSCallBack;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.utils.WebReflectionUtils;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

public class BridgeInvokeHelper {

    private static final String TAG = "BridgeInvokeHelper";

    public Object invoke(Activity activity, final Object moduleBean, Invoker invoker, JSONArray args) throws Exception {
        final Object[] params = prepareArguments(invoker.getParameterTypes(), args);

        // Without an activity the UI-thread flag is ignored, and the method runs on the current
        // thread.
        if(invoker.isRunOnUIThread() && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(invoker != null) {
                        try {
                            // Exceptions here happen after the caller has already returned, so
                            // they can only be logged, not propagated.
                            invoker.invoke(moduleBean, params);
                        }catch (Exception e) {
                            Log.e(TAG, moduleBean + " Invoker " + invoker.toString() + " exception:" + e);
                        }
                    }
                }
            });
            return null;
        }

        return invoker.invoke(moduleBean, params);
    }

    /**
     * 将Json的参数转变成Object数组
     */
    protected Object[] prepareArguments(Type[] paramClazzs, JSONArray args) throws Exception {
        Object[] trueParams;
        if (paramClazzs == null) {
            trueParams = new Object[0];
            return trueParams;
        }

        trueParams = new Object[paramClazzs.length];
        Object argument = null;
        Type paramClazz = null;

        for (int i = 0; i < paramClazzs.length; ++i) {
            paramClazz = paramClazzs[i];

            //js传递到java的参数没有该Type, 则判断Type是什么,并填上默认值
            if (i >= args.length()) {
                if (paramClazz.getClass().isPrimitive()) {
                    throw new Exception("[prepareArguments] method argument list not match.");
                } else {
                    trueParams[i] = null;
                }
                continue;
            }

            if (args.length() > i) {
                try {
                    argument = args.get(i);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }

            // A JSONObject parameter takes an object or null as is and parses a String. Any other
            // argument leaves the slot null.
            if (paramClazz == JSONObject.class) {
                if (argument instanceof JSONObject || argument == null) {
                    trueParams[i] = argument;

                } else if (argument instanceof String) {
                    JSONObject objArg = new JSONObject(argument.toString());
                    trueParams[i] = objArg;
                }

            }else if (BridgeJSCallBack.class == paramClazz || CallBackFunction.class == paramClazz) {
                // The callback is always taken from the last element of args, whatever the
                // parameter's position. When that element is not a CallBackFunction, a callback
                // that ignores every result is used instead, so the method can call it without a
                // null check.
                argument = args.get(args.length() - 1);
                if (argument instanceof CallBackFunction) {
                    trueParams[i] = argument;
                } else {
                    trueParams[i] = new CallBackFunction() {
                        @Override
                        public void onCallBack(String successJson, int code, String message) {

                        }
                    };
                }

            }else {
                // Every other declared type is converted through WebReflectionUtils.parseArgument.
                trueParams[i] = WebReflectionUtils.parseArgument(paramClazz, argument);
            }
        }
        return trueParams;
    }
}
