/*
 * Wires the bridge handlers for a page into the JsInterfaceHolder of a JSBridgeCoreManager, giving
 * each the hosting FragmentActivity. Nothing is registered, and no exception is thrown, when the
 * manager or its JS access entry is null. The two image pickers also receive the manager's main
 * ActivityCycleManager so that they hear when the activity is destroyed.
 */
package com.tellerel.ydjk.web.bridge;

import androidx.fragment.app.FragmentActivity;

import com.talriro.webjsbridgecore.JSBridgeCoreManager;
import com.talriro.webjsbridgecore.handler.JsInterfaceHolder;

public class HandlerRegistrar {
    /**
     * Each call builds new handler instances bound to the given activity and adds them to the
     * holder.
     */
    public static void registerHandlers(FragmentActivity activity, JSBridgeCoreManager manager) {
        // Both null checks run before getJSInterfaceHolder is used; if either fails, the method
        // returns before creating any handler.
        if(manager == null || manager.getJSAccessEntrace() == null) {
            return;
        }
        JsInterfaceHolder jsInterfaceHolder = manager.getJSInterfaceHolder();

        // 跳转登陆
        jsInterfaceHolder.registerHandler(new GoToLoginHandler(activity));
            // push webview
        jsInterfaceHolder.registerHandler(new PushWindowHandler(activity));
            // 选择图片
        jsInterfaceHolder.registerHandler(new ChooseImageHandler(activity, manager.getMainActivityCycle()));
            // 多选择图片
        jsInterfaceHolder.registerHandler(new MultiChooseImageHandler(activity, manager.getMainActivityCycle()));
            // 小程序
        jsInterfaceHolder.registerHandler(new LaunchMiniProgramHandler(activity));
        // b64 本地链接
        jsInterfaceHolder.registerHandler(new GetLocalImgDataHandler(activity));
        // 关闭当前webView
        jsInterfaceHolder.registerHandler(new CloseWindowHandler(activity));
            // 重新加载当前webView
            jsInterfaceHolder.registerHandler(new WebReloadHandler());
            //回到首页
            jsInterfaceHolder.registerHandler(new BackHomeHandler(activity));
            //  get channel
            jsInterfaceHolder.registerHandler(new GetChannelHandler(activity));
            //device Synchronization
            jsInterfaceHolder.registerHandler(new DeviceSynchronizationHandler(activity));
        // 提交订单
        jsInterfaceHolder.registerHandler(new SubmitOrderHandler(activity));

            // 隐私权协议同意
            jsInterfaceHolder.registerHandler(new ServicePrivacyAgreeShowHandler(activity));

            // 微信支付
            jsInterfaceHolder.registerHandler(new LaunchWXPayHandler(activity));

        //拨打电话
            jsInterfaceHolder.registerHandler(new GoToPhoneHandler(activity));

        jsInterfaceHolder.registerHandler(new LaunchShopPayHandler(activity));
        jsInterfaceHolder.registerHandler(new OnMenuShareHandler(activity));
        // WebGoBackHandler, like WebReloadHandler above, is built without the activity.
        jsInterfaceHolder.registerHandler(new WebGoBackHandler());
        jsInterfaceHolder.registerHandler(new DataUpdateHandler(activity));
        // Registered by its fully qualified name from com.talriro.consult.kit.bridge rather than
        // from this package.
        jsInterfaceHolder.registerHandler(new com.talriro.consult.kit.bridge.WYAVCallHandler(activity));

    }
}
