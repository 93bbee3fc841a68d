/*
 * Names the two ways of loading JS: through a callback or by calling a JS method.
 */
package com.talriro.webjsbridgecore.entry;

public enum LoadJSType {
    /**
     * 回调方式调用Js加载方式
     */
    LOAD_JS_CALL_BACK,
    /**
     * 调用Js方法的加载方式
     */
    LOAD_JS_METHOD;
}
