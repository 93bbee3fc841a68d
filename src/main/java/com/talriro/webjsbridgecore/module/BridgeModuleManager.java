/*
 * Keeps the bridge modules for one activity and routes calls from the script side to them.
 * registerModule builds an instance once to learn its name, then stores both that instance and its
 * factory under the name. callModuleMethod looks the factory up by name, reuses or builds the
 * instance, points it at the activity, finds the invoker for the method name and hands off to
 * BridgeInvokeHelper. The manager registers itself with the lifecycle and result dispatchers, so
 * each activity event is also fanned out to every stored module that implements IBridgeLife.
 * Failures are logged and turned into null rather than thrown.
 */
package com.talriro.webjsbridgecore.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talriro.webjsbridgecore.lifecycle.ActivityCycleManager;
import com.talriro.webjsbridgecore.lifecycle.IActivityCircle;
import com.talriro.webjsbridgecore.lifecycle.IResultBack;
import com.talriro.webjsbridgecore.lifecycle.ResultBackManager;
import com.talriro.android.utils.WYStringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;

/**
 * Module管理类，
 * └─ 负责构建WebView初始化的插册业务插件
 * ├─ 负责调用Module实例的方法
 * ├─ 负责整个WebView宿主环境生命周期的转发
 */
public class BridgeModuleManager implements IActivityCircle, IResultBack {

    private static final String TAG = "BridgeModuleManager";

    /**
     * Created in the constructor and shared by every call. It does the argument conversion and
     * picks the thread.
     */
    private BridgeInvokeHelper mBridgeInvokeHelper;
    /**
     * Maps a name to its factory wrapper. Its keys decide which names callModuleMethod can serve.
     */
    private volatile ConcurrentMap<String, ModuleFactoryImpl> mModuleFactoryMap = new ConcurrentHashMap<>();
    /**
     * Maps a name to its live instance. It is filled eagerly by registerModule and on demand by
     * findModule, and every lifecycle forwarder walks it.
     */
    private Map<String, IBridgeModule> mModuleMap = new HashMap<>();
    /**
     * Passed as the context to each module before a call, and used to post UI-thread invocations.
     */
    private Activity mActivity;


    /**
     * Create a new BridgeModuleManager and register it with the given lifecycle and result managers.
     */
    public BridgeModuleManager(Activity activity , ActivityCycleManager cycleManager, ResultBackManager resultBackManager) {
        mActivity = activity;
        mBridgeInvokeHelper = new BridgeInvokeHelper();
        // Registering here means the manager receives events as soon as it is built. A null
        // manager simply skips that source of events.
        if(cycleManager != null) {
            cycleManager.registerCallBack(this);
        }

        if(resultBackManager != null) {
            resultBackManager.registerCallBack(this);
        }
    }

    /**
     * 调用java方法，此方法会处理运行在android main线程和子线程的情况。
     */
    private Object dispatchCallModuleMethod(Activity activity, IBridgeModule moduleBean, JSONArray args, Invoker invoker) throws Exception {
        return mBridgeInvokeHelper != null ? mBridgeInvokeHelper.invoke(activity, moduleBean, invoker, args) : null;
    }

    /**
     * 寻找Module实例bean
     */
    private IBridgeModule findModule(String moduleName, ModuleFactory factory) {
        // Returns the cached instance when one exists, so a module built by registerModule is
        // reused and keeps its state across calls.
        IBridgeModule module = mModuleMap.get(moduleName);
        if(module == null) {
            if(mModuleMap == null) {
                mModuleMap = new ConcurrentHashMap<>();
            }
            module = mModuleMap.get(moduleName);
            if(module == null) {
                // A failed build returns null without caching anything, so the next call for this
                // name tries again.
                try {
                    module = factory.buildInstance();
                }catch (Exception e) {
                    Log.e(TAG, moduleName + " module build instace failed.",e);
                    return null;
                }
                mModuleMap.put(moduleName, module);
            }
        }
        return module;
    }

    //==========================================
    //        外部使用的接口方法
    //==========================================

    /**
     * 调用java代码
     */
    public Object callModuleMethod(String module, String method, JSONArray args) {
        // Only names with a registered factory can be called; an instance alone in mModuleMap is
        // not enough.
        ModuleFactoryImpl impl = mModuleFactoryMap.get(module);
        ModuleFactory factory = impl != null ? impl.mFactory : null;
        if (factory == null) {
            Log.e(TAG, "[WXModuleManager] module factory not found.");
            return null;
        }

        IBridgeModule moduleBean = findModule(module, factory);
        if (moduleBean == null) {
            return null;
        }
        // The context is reset on every call, so the module always sees this manager's activity.
        moduleBean.setContext(mActivity);
        // An unknown method name gives a null invoker. The dispatch below then throws inside the
        // try, so the call is logged and returns null.
        Invoker methodInvoker = factory.getMethodInvoker(method);

        try {
            // For UI-thread methods this returns null straight away, and the real result is
            // dropped.
            return dispatchCallModuleMethod(mActivity, moduleBean, args, methodInvoker);
        } catch (Exception e) {
            Log.e(TAG, "callModuleMethod >>> invoke module:" + module + ", method:" + method + " failed. ", e);
            return null;
        }
    }

    /**
     * 是否注册了我们的moudle
     */
    public boolean hasModule(String moduleName) {
        return mModuleMap.containsKey(moduleName) || mModuleFactoryMap.containsKey(moduleName);
    }

    /**
     * 注入Module，这里可以全局注入
     */
    public boolean registerModule(ModuleFactory factory) {
        if(factory == null) {
            return false;
        }

        // The name stays empty unless the new instance reports one that WYStringUtils.isNotNull
        // accepts. Otherwise nothing is stored.
        String name = "";
        try {
            // One instance is built at registration just to read its name, and it is then kept for
            // later calls.
            final IBridgeModule moduleBean = factory.buildInstance();

            if(WYStringUtils.isNotNull(moduleBean.getName())) {
                name = moduleBean.getName();
            }

            if(WYStringUtils.isNotNull(name)) {
                // Registering a second factory under an existing name replaces both the old
                // instance and the old factory.
                mModuleMap.put(name, moduleBean);
                ModuleFactoryImpl impl = new ModuleFactoryImpl(factory);
                mModuleFactoryMap.put(name, impl);
            }
        } catch (Exception e) {
            Log.e(TAG, name +" class must have a default constructor without params. " + e.getMessage(), e);
        }

        return true;
    }

    /**
     * Every IBridgeLife module gets the result, but without the bundle. False is always returned,
     * so a dispatcher such as MainResultBack keeps offering the result to later observers.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, Bundle bundle) {
        if(mModuleMap != null) {
            Set<String> keys = mModuleMap.keySet();
            for (String key : keys) {
                IBridgeModule module = mModuleMap.get(key);
                // A module that does not implement IBridgeLife is only logged and skipped.
                // BridgeModule subclasses always implement it.
                if(module instanceof IBridgeLife) {
                    IBridgeLife bridgeLife = (IBridgeLife)module;
                    bridgeLife.onActivityResult(requestCode, resultCode, data);
                }else {
                    Log.w(TAG, "onActivityResult can not find the " + key + " module");
                }
            }
        }

        return false;
    }

    //==========================================
    //             生命周期
    //==========================================

    @Override
    public void onCreate() {
        // Each forwarder below walks the keys of mModuleMap and calls the matching hook on every
        // IBridgeLife module. Because it is a HashMap, modules are not notified in registration
        // order.
        if(mModuleMap != null) {
            Set<String> keys = mModuleMap.keySet();
            for (String key : keys) {
                IBridgeModule module = mModuleMap.get(key);
                if(module instanceof IBridgeLife) {
                    IBridgeLife bridgeLife = (IBridgeLife)module;
                    bridgeLife.onActivityCreate();
                }else {
                    Log.w(TAG, "onActivityCreate can not find the " + key + " module");
                }
            }
        }
    }

    @Override
    public void onStart() {
        if(mModuleMap != null) {
            Set<String> keys = mModuleMap.keySet();
            for (String key : keys) {
                IBridgeModule module = mModuleMap.get(key);
                if(module instanceof IBridgeLife) {
                    IBridgeLife bridgeLife = (IBridgeLife)module;
                    bridgeLife.onActivityStart();
                }else {
                    Log.w(TAG, "onActivityStart can not find the " + key + " module");
                }
            }
        }
    }

    @Override
    public void onResume() {
        if(mModuleMap != null) {
            Set<String> keys = mModuleMap.keySet();
            for (String key : keys) {
                IBridgeModule module = mModuleMap.get(key);
                if(module instanceof IBridgeLife) {
                    IBridgeLife bridgeLife = (IBridgeLife)module;
                    bridgeLife.onActivityResume();
                }else {
                    Log.w(TAG, "onActivityResume can not find the " + key + " module");
                }
            }
        }
    }

    @Override
    public void onPause() {
        if(mModuleMap != null) {
            Set<String> keys = mModuleMap.keySet();
            for (String key : keys) {
                IBridgeModule module = mModuleMap.get(key);
                if(module instanceof IBridgeLife) {
                    IBridgeLife bridgeLife = (IBridgeLife)module;
                    bridgeLife.onActivityPause();
                }else {
                    Log.w(TAG, "onActivityPause can not find the " + key + " module");
                }
            }
        }
    }

    @Override
    public void onStop() {
        if(mModuleMap != null) {
            Set<String> keys = mModuleMap.keySet();
            for (String key : keys) {
                IBridgeModule module = mModuleMap.get(key);
                if(module instanceof IBridgeLife) {
                    IBridgeLife bridgeLife = (IBridgeLife)module;
                    bridgeLife.onActivityStop();
                }else {
                    Log.w(TAG, "onActivityStop can not find the " + key + " module");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Destroy only notifies the modules; both maps are left as they are.
        if(mModuleMap != null) {
            Set<String> keys = mModuleMap.keySet();
            for (String key : keys) {
                IBridgeModule module = mModuleMap.get(key);
                if(module instanceof IBridgeLife) {
                    IBridgeLife bridgeLife = (IBridgeLife)module;
                    bridgeLife.onActivityDestroy();
                }else {
                    Log.w(TAG, "onActivityDestroy can not find the " + key + " module");
                }
            }
        }
    }

    @Override
    public boolean onActivityBack() {
        // Back presses stop at the first module that returns true. HashMap iteration order is
        // unspecified, so which module gets the first chance is not fixed by registration order.
        if(mModuleMap != null) {
            Set<String> keys = mModuleMap.keySet();
            for (String key : keys) {
                IBridgeModule module = mModuleMap.get(key);
                if(module instanceof IBridgeLife) {
                    IBridgeLife bridgeLife = (IBridgeLife)module;
                    if(bridgeLife.onActivityBack()) {
                        return true;
                    }
                }else {
                    Log.w(TAG, "onActivityCreate can not find the " + key + " module");
                }
            }
        }

        return false;
    }
}
