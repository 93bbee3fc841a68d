package com.talriro.webjsbridgecore.entry;

/**
 * A result sink with one method. CallBackFunction implements it and acts only on JSONObject data.
 */
public interface BridgeJSCallBack {

    /**
     * 重载这个方法,当押入的Function对象执行后会回调这个方法
     *
     * @param data 回传的数据
     */
    void invoke(Object data);

}
