/*
 * Routes calls arriving from JavaScript to native code by handler name. A name with a dot is split
 * at its first dot into a module name and a method name and sent to the module manager. A name
 * without a dot is looked up among the BridgeHandler objects registered by their name(). Both
 * paths first turn each "##slash##" in the message data back into "/". Each instance owns its own
 * module manager, built from the activity and lifecycle managers passed to getInstance.
 */
package com.talriro.webjsbridgecore.handler;

import android.app.Activity;

import androidx.collection.ArrayMap;

import com.talriro.webjsbridgecore.entry.BridgeJSCallBack;
import com.talriro.webjsbridgecore.entry.CallBackFunction;
import com.talriro.webjsbridgecore.entry.Message;
import com.talriro.webjsbridgecore.lifecycle.ActivityCycleManager;
import com.talriro.webjsbridgecore.lifecycle.ResultBackManager;
import com.talriro.webjsbridgecore.module.BridgeModuleManager;
import com.talriro.webjsbridgecore.module.BridgeTypeModuleFactory;
import com.talriro.webjsbridgecore.module.IBridgeModule;
import com.talriro.android.utils.WYStringUtils;

import org.json.JSONArray;

public class JsInterfaceHolderImpl implements JsInterfaceHolder {

    private BridgeModuleManager mBridgeModuleManager;
    /**
     * Plain handlers keyed by name(); used only for handler names without a dot.
     */
    private ArrayMap<String, BridgeHandler> messageHandlers = new ArrayMap<>();

    private static final String TAG = "JsInterfaceHolderImpl";

    private JsInterfaceHolderImpl(Activity activity, ActivityCycleManager activityCycleManager, ResultBackManager resultBackManager){
        mBridgeModuleManager = new BridgeModuleManager(activity, activityCycleManager, resultBackManager);
    }

    /**
     * Builds a new instance on every call, so modules and handlers registered on one instance are
     * not visible to another.
     */
    public static JsInterfaceHolderImpl getInstance(Activity activity, ActivityCycleManager activityCycleManager, ResultBackManager resultBackManager){
        return new JsInterfaceHolderImpl(activity, activityCycleManager, resultBackManager);
    }

    /**
     * Null or empty data is returned unchanged. The pattern has no regex metacharacters, so
     * replaceAll matches "##slash##" literally; "a##slash##b" becomes "a/b".
     */
    private String specialCharacterReplace(String data) {
        if(data!=null && data.length()>0) {
            String slash = "##slash##";
            String extra = "/";
            data = data.replaceAll(slash, extra);
        }
        return data;
    }

    @Override
    public boolean checkHandler(String handlerName) {

        if (WYStringUtils.isNotNull(handlerName)) {
            if (mBridgeModuleManager != null) {
                //  使用 . 区分 Module 和 Method, 如 ImagePicker.chooseImage("{}")
                int moduleNamePos = handlerName.indexOf(".");
                // A dotted name is answered only by whether its module is registered, so
                // "ImagePicker.chooseImage" is true whenever ImagePicker exists, whatever the
                // method. If the module manager is null, the dotted name falls through to the
                // plain-handler lookup.
                if (moduleNamePos != -1) {
                    String moduleName = handlerName.substring(0, moduleNamePos);
                    String methodName = handlerName.substring(moduleNamePos + 1);
                    return mBridgeModuleManager.hasModule(moduleName);
                }
            }

            if (messageHandlers != null) {
                return messageHandlers.containsKey(handlerName);
            }
        }
        return false;
    }

    @Override
    public void handlerCallBack(Message message, final BridgeJSCallBack callBackFunction) {
        if (message != null && WYStringUtils.isNotNull(message.getHandlerName())) {
            if(mBridgeModuleManager != null) {
                String callHandlerName = message.getHandlerName();
                //  使用 . 区分 Module 和 Method, 如 ImagePicker.chooseImage("{}")
                int moduleNamePos = callHandlerName.indexOf(".");
                // Splits at the first dot, so "A.b.c" gives module "A" and method "b.c". A dotted
                // name whose module is not registered is dropped without any callback.
                if (moduleNamePos != -1) {
                    String moduleName = callHandlerName.substring(0, moduleNamePos);
                    String methodName = callHandlerName.substring(moduleNamePos + 1);
                    if (mBridgeModuleManager.hasModule(moduleName)) {
                        // The module method receives a two-element array: the unescaped data
                        // string first, then the JavaScript callback object.
                        JSONArray args = new JSONArray();
                        args.put(specialCharacterReplace(message.getData()));
                        args.put(callBackFunction);
                        mBridgeModuleManager.callModuleMethod(moduleName, methodName, args);
                    }
                } else {
                    if (WYStringUtils.isNotNull(message.getHandlerName())) {
                        BridgeHandler handler = messageHandlers.get(message.getHandlerName());
                        if (handler != null) {
                            // A callback that already is a CallBackFunction is passed through; any
                            // other one is wrapped so only the data string reaches invoke, and
                            // code and errorMsg are not passed on.
                            handler.handler(specialCharacterReplace(message.getData()), callBackFunction instanceof CallBackFunction ? (CallBackFunction) callBackFunction : new CallBackFunction() {
                                @Override
                                public void onCallBack(String data, int code, String errorMsg) {
                                    callBackFunction.invoke(data);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean registerHandler(Class<? extends IBridgeModule> moduleClass) {
        if(moduleClass!=null && mBridgeModuleManager!=null ){
            // Wraps the class in a factory and returns the manager's registration result; a null
            // class returns false.
            return mBridgeModuleManager.registerModule(new BridgeTypeModuleFactory<>(moduleClass));
        }
        return false;
    }

    @Override
    public void registerHandler(BridgeHandler handler) {
        if(handler != null) {
            // A handler with the same name replaces the one registered before it.
            messageHandlers.put(handler.name(), handler);
        }
    }

}
