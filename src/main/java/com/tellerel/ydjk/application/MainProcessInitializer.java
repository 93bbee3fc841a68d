/*
 * Runs the main process's startup work as a series of Runnable tasks, each executed at once on the
 * calling thread. initProcess first fills AppConfig and starts event tracking. It then starts the
 * crash reporter, BLE SDK, activity tracking, push and the video kit, but only if the privacy
 * policy has already been accepted. The SDK and track tasks read values the config task writes to
 * AppConfig, so the config task must run first.
 */
package com.tellerel.ydjk.application;

import android.app.Application;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.talriro.android.utils.WYAppConfigUtils;
import com.talriro.android.utils.WYLogUtils;
import com.tellerel.ydjk.base.config.AppConfig;
import com.tellerel.ydjk.base.loading.LoadingHandler;
import com.tellerel.ydjk.privacy.PrivacyManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixverel.wyblesdk.client.WYBleConfig;
import com.ixverel.wyblesdk.client.WYBleManger;
import com.lorlerio.weiyihealth.init.BaseAppInitializer;

import sdk.kit.base.config.DebugConfig;
import track.TrackManager;

public class MainProcessInitializer extends BaseAppInitializer {

    /**
     * Calling getInstance here builds the ThreadPoolManager singleton, and with it its thread
     * pool, during construction.
     */
    public MainProcessInitializer(Application app) {
        super(app);
        // 初始化线程池
        ThreadPoolManager.getInstance();
    }

    /**
     * Runs the task synchronously; nothing is handed to the thread pool.
     */
    public void runTask(Runnable task) {
        task.run();
    }

    @Override
    public void onCreate() {
        initProcess();
    }

    /**
     * Order depends on AppConfig. Crash reporting reads buglyAppId, BLE reads debug, and the video
     * kit reads appId and appSecret, all of which the config task sets. initProcess calls this
     * only when the policy is already accepted.
     */
    public void initSdks() {
        runTask(createCrashReportTask());
        runTask(createBleInitTask());
        runTask(createActivityCallbackTask());
        runTask(createPushTask());
        com.talriro.consult.kit.WYVideoKit.init(application, AppConfig.appId, AppConfig.appSecret);
    }

    /**
     * activity callback
     */
    protected Runnable createActivityCallbackTask() {
        // registerLifecycle ignores repeat calls, so running this task twice still adds the
        // tracker only once.
        return new Runnable() {

            @Override
            public void run() {
                // 记录打开的activity
                ActivityStackManager.getInstance().registerLifecycle(application);
            }
        };
    }

    /**
     * ble
     */
    protected Runnable createBleInitTask() {
        return new Runnable() {

            @Override
            public void run() {
                WYLogUtils.i("MainProcessCreater", "start to initBleSDK");

                WYBleConfig bleConfig = new WYBleConfig();
                // The setters chain on the same config. The debug flag follows AppConfig.debug,
                // which the config task sets to false.
                bleConfig.setContext(application).setForceLegacy(true).setDebug(AppConfig.debug);
                WYBleManger.getInstance().init(bleConfig);
                WYLogUtils.i("MainProcessCreater", "end to initBleSDK");
            }
        };
    }

    /**
     * bugly
     */
    protected Runnable createCrashReportTask() {
        return new Runnable() {
            @Override
            public void run() {
                // The last argument turns off the crash reporter's debug mode.
                CrashReport.initCrashReport(application, AppConfig.buglyAppId, false);
            }
        };
    }

    /**
     * app config setting
     */
    protected Runnable createConfigTask() {
        return new Runnable() {

            @Override
            public void run() {
                Log.i("MainProcessCreater", "start to init configmContext" + String.valueOf(application));
                // Stored first, because the track task later reads AppConfig.application.
                AppConfig.application = application;
                AppConfig.packageName = application.getPackageName();
                // The same LoadingHandler is kept in AppConfig and passed to LoadingDialogManager,
                // so both use one instance.
                AppConfig.loadingHandler = new LoadingHandler(application);
                net.garrobex.LoadingDialogManager.getInstance().init((LoadingHandler) AppConfig.loadingHandler);
                AppConfig.version = "3.0.0.2";
                AppConfig.versionCode = 3003;
                AppConfig.debug = false;
                AppConfig.buglyAppId = "YOUR_BUGLY_APP_ID";
                AppConfig.packageId = "com.example.app.ty";
                AppConfig.yidunH5Url = "https://h5.app.example";
                AppConfig.h5Url = "https://h5.partner.example";
                AppConfig.apiUrl = "https://api.app.example";
                AppConfig.healthMallUrl = "https://mall.app.example/#/home?phoneNo=";
                // Called after the URL fields are set and before they are copied into the alias
                // fields below.
                AppConfig.applyServerSetting();
                // Several fields are set in pairs, so code reading either name sees the same
                // value.
                AppConfig.context = AppConfig.appContext = application;
                AppConfig.APPLICATION_ID = AppConfig.packageName;
                AppConfig.versionName = AppConfig.VERSION_NAME = AppConfig.version;
                AppConfig.h5BaseUrl = AppConfig.yidunH5Url;
                AppConfig.channel = AppConfig.channelCode = "app-xm";
                AppConfig.apiBaseUrl = AppConfig.apiDomain = AppConfig.apiUrl;
                AppConfig.appId = AppConfig.APP_ID = "app-xm";
                AppConfig.appSecret = "YOUR_APP_SECRET";
                // Network setup runs after every AppConfig field above has its value.
                app.init.NetInit.init(application);
                Log.i("MainProcessCreater", "end to init config");
                Log.e("MainProcessCreater", "run: " + AppConfig.packageId);
            }
        };
    }


    // 初始化推送
    protected Runnable createPushTask() {
        return new Runnable() {

            @Override
            public void run() {
                // testMode is set to false in MainApplication.onCreate.
                JPushInterface.setDebugMode(DebugConfig.testMode);
                JPushInterface.init(application);
                JCollectionAuth.setAuth(application, true);
            }
        };
    }


    /**
     * 未同意协议时，SDK部分还不能加载
     */
    public void initProcess() {
        // 初始化配置
        runTask(createConfigTask());
        // 初始化埋点
        runTask(createTrackTask());
        // Without accepted consent only config and tracking run; the SDKs wait until initSdks is
        // called.
        if (PrivacyManager.getInstance().isPolicyAccepted()) {
            initSdks();
        }
    }

    /**
     * 初始化上报的task
     */
    protected Runnable createTrackTask() {
        return new Runnable() {

            @Override
            public void run() {
                WYLogUtils.i("MainProcessCreater", "start to initTrack" + AppConfig.packageId);
                // Reads AppConfig.application, so this task must follow the config task, which
                // also sets channel and version.
                String deviceId = WYAppConfigUtils.getDeviceId(AppConfig.application);
                TrackManager.getInstance().init("App", AppConfig.channel, AppConfig.version, deviceId);
                WYLogUtils.i("MainProcessCreater", "end to initTrack");
            }
        };
    }
}
