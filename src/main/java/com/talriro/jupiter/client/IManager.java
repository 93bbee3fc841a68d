/*
 * Base for manager classes: checks the shared BinderManager proxy and delivers callbacks on the
 * main thread. wdCallBackSuccess hands raw JSON to a WDCallBack. callbackError and callbackResult
 * report to a ModuleCallBack; callbackResult first parses the result into the requested class with
 * a shared Gson.
 */
package com.talriro.jupiter.client;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.callback.WDCallBack;
import com.talriro.jupiter.constant.ErrorInfo;

public class IManager {

    private static final String TAG = "IManager";

    /**
     * Static, so all subclasses share one main-looper handler and one Gson.
     */
    protected static Handler mHandler = new Handler(Looper.getMainLooper());

    protected static Gson mGson = new Gson();

    protected boolean checkBinder(){
        return checkBinder(null);
    }

    public IManager() {

    }

    /**
     * Delegates to the singleton; on failure it also starts a bind and calls onError with null.
     */
    protected boolean checkBinder(final WDCallBack callBack){
        return BinderManager.getInstance().checkBinder(callBack);
    }


    /**
     * 在主线程回调成功结果
     * @param callBack 回调
     * @param jsonStrPar 参数
     */
    protected void wdCallBackSuccess(final WDCallBack callBack, final String jsonStrPar){
        // A null callback is only logged, and the result is dropped.
        if(callBack != null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(jsonStrPar);
                }
            });
        }else{
            Log.d(TAG,"callBack is null");
        }
    }

    /**
     * 请求失败
     */
    protected void callbackError(ModuleCallBack<?> callback) {
        // Always reports REMOTE_CONN_FAILED, whatever the actual cause. The null check runs later
        // on the main thread.
        final ModuleCallBack<?> cb = callback;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onModuleCallBackFailed(ErrorInfo.REMOTE_CONN_FAILED.getErrorCode(), ErrorInfo.REMOTE_CONN_FAILED.getErrorMsg());
                } else {
                    Log.d(TAG,"callBack is null");
                }
            }
        });
    }

    /**
     * 调用结果
     * @param callback 回调的类
     * @param result 返回的json数据
     * @param classOfT 返回的类
     */
    protected <T> void callbackResult(final ModuleCallBack<T> callback, final String result, final Class<T> classOfT) {
        // An empty or null result gives REQUEST_FAILED. Text Gson cannot parse, or that parses to
        // null such as the literal "null", gives JSON_PARSER_EXCEPTION. Anything else is passed on
        // as the parsed object.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    if (TextUtils.isEmpty(result)) {
                        callback.onModuleCallBackFailed(ErrorInfo.REQUEST_FAILED.getErrorCode(), ErrorInfo.REQUEST_FAILED.getErrorMsg());
                    } else {
                        T t;
                        try {
                            t = mGson.fromJson(result, classOfT);
                        } catch (JsonParseException e) {
                            Log.d(TAG, "parse result failed", e);
                            t = null;
                        }
                        if (t != null) {
                            callback.onModuleCallBackSuccess(t);
                        } else {
                            callback.onModuleCallBackFailed(ErrorInfo.JSON_PARSER_EXCEPTION.getErrorCode(), ErrorInfo.JSON_PARSER_EXCEPTION.getErrorMsg());
                        }
                    }
                } else {
                    Log.d(TAG,"callBack is null");
                }
            }
        });
    }
}
