/*
 * A singleton front end for a native real-time audio and video engine, reached through
 * SelmeLixBridge. Callers run the static init first, which stores the server URI and config.
 * create or createWithConfig then builds the native engine, sets up the feature module objects, a
 * shared EGL context, audio route monitoring, network and phone listeners, Activity lifecycle
 * callbacks and rotation observers. Most public methods pass through ApiGuard, return 6 while no
 * engine exists, and otherwise delegate to the bridge. Video views are kept in two
 * VideoRenderHolder lists, one for local preview and one for publish/subscribe; each holder pairs
 * an SccVideoContainer inside the caller's ViewGroup with a native render handle. leaveRoom clears
 * the publish/subscribe list and stops route monitoring, joinRoom restarts it, and destroy undoes
 * everything create set up.
 */
package selmelix.scc;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import tb.rtc.EglBase;
import tb.rtc.Logging;
import tb.rtc.RendererCommon;
import tb.rtc.voiceengine.WebRtcAudioRecord;
import tb.rtc.voiceengine.WebRtcAudioUtils;
import tb.selmelix.annotation.component.util.SCCAntLocalLog;
import tb.selmelix.scc.bridge.SelmeLixBridge;
import tb.selmelix.scc.capture.ISccVideoExtCapturer;
import tb.selmelix.scc.core.ISelmeLixEvHandlerJNI;
import tb.selmelix.scc.core.ISelmeLixMediaStatsObserverJNI;
import tb.selmelix.scc.core.SelmeLixEvHandlerJNIImpl;
import tb.selmelix.scc.core.SelmeLixMediaStatsObserverJNImpl;
import tb.selmelix.scc.core.config.SccConfigMgr;
import tb.selmelix.scc.core.config.SelmeLixConfigJNI;
import tb.selmelix.scc.core.render.SccVideoContainer;
import tb.selmelix.scc.core.screenshare.SccScreenShareEvHandlerJNIImpl;
import tb.selmelix.scc.core.wb.SccWBEvHandlerJNIImpl;
import tb.selmelix.scc.exception.NotInitException;
import tb.selmelix.scc.util.ActivityLifeUtil;
import tb.selmelix.scc.util.ApiGuard;
import tb.selmelix.scc.cpu.AudioServiceProxyHandler;
import tb.selmelix.scc.util.LifecycleCallbacks;
import tb.selmelix.scc.cpu.RotationMonitor;
import tb.selmelix.scc.cpu.RotationObserver;
import tb.selmelix.scc.cpu.OrientationReceiver;
import tb.selmelix.scc.cpu.SccLogger;
import tb.selmelix.scc.audio.AudioRouteManager;
import tb.selmelix.scc.network.NetworkInfoManager;
import tb.selmelix.scc.network.PhoneSignalListener;
import tb.selmelix.scc.stream.ISccAudioFrameObserver;
import tb.selmelix.scc.stream.ISccVideoFrameObserver;

/**
 * SCC 引擎入口（单例），负责引擎的创建/销毁、通话域、音视频发布订阅以及渲染视图的管理。
 */
public final class SelmeLix {
    /**
     * Becomes true only at the end of a successful _createEngine and false at the very end of
     * destroy. Nearly every public method returns 6 while it is false, and init returns 6 while it
     * is true.
     */
    private static boolean msbCreateEngine = false; // 引擎创建标志
    /**
     * Set by init and never cleared here, so after one init the engine can be created, destroyed
     * and created again. _createEngine throws NotInitException until it is true, so init must come
     * before create.
     */
    private static boolean msInit = false;
    /**
     * The Application context stored by _init. It is used to build SccVideoContainer views and to
     * read AudioManager, and it is null before create and after destroy.
     */
    private Context mContext; //app context
    /**
     * Static so the static init can store it before the engine exists. createWithConfig copies it
     * into the native config, but plain create passes its own URI argument instead.
     */
    private static String sServerURI; //服务器地址

    /**
     * The module objects are built once in the constructor and are never replaced, so they outlive
     * destroy. getInterface hands them out by id, and _init sets each one up only while its own
     * initialized or started flag is false.
     */
    ScreenShareKitImpl mSccScreenShareImpl = null;
    private SvrRecordImpl mSccSvrRecordImpl = null;
    private VideoDeviceMgrImpl mSccVideoDeviceMgrImpl = null;
    AudioDeviceMgrImpl mSccAudioDeviceMgrImpl = null;
    WhiteBoardKitImpl mSccWhiteBoardImpl = null;
    private LiveMgrImpl mSccLiveImpl = null;

    /**
     * Gateway to the native engine, created in the constructor. Every engine operation here
     * delegates to it, and its create and destroy mark the start and end of the engine's lifetime.
     */
    private SelmeLixBridge mSelmeLixBridge;
    /**
     * Wrapper around the app's ISelmeLixEvHandler, built by setEngineHandler and installed on the
     * bridge. A wrapper gets destroyRes before it is dropped or replaced.
     */
    ISelmeLixEvHandlerJNI mSelmeLixJNIEvHandlerImplJNI;
    /**
     * Managed by setStatsObserver in the same way as the event handler wrapper, including
     * destroyRes before replacement.
     */
    private ISelmeLixMediaStatsObserverJNI mSelmeLixMediaStatsObserverImlJNI;

    /**
     * These three monitors exist only between a successful create and destroy. destroy
     * dereferences them without null checks, but it reaches them only after its msbCreateEngine
     * check, so they are set at that point.
     */
    private NetworkInfoManager mSccNetworkInfo;
    private ActivityLifeUtil mSccActivityLifeUtil;
    private RotationMonitor mSccOrientationUtils;

    /**
     * Mirror state of the local picture. It is applied to every preview surface and to the
     * publish/subscribe canvas whose uid equals mSelfUid, and it changes only through _setMirror,
     * which setOption(2) and switchVideoDevice call.
     */
    private boolean mbLocalVideoPreviewMirror = false;
    /**
     * Defaults to true and is written by setOption with id 10. It is package-private, so other
     * classes in the package can read it.
     */
    boolean mbMonitorAudioRouting = true;

    /**
     * Created eagerly when the class loads. The constructor therefore runs, and installs the log
     * callback, the first time the class is used, even before init.
     */
    private static SelmeLix sSelmeLix = new SelmeLix();

    /**
     * Created in _init. Every render container is initialised with its EglBaseContext, and
     * _createEngine hands the same context to native through setOption(1), so all Java and native
     * renders share one GL context.
     */
    private EglBase mRootEglBase;

    // 本地预览的渲染
    private List<VideoRenderHolder> mCanvasPreviewList = null;

    // 视频源
    private List<VideoRenderHolder> mCanvasList = null;

    /**
     * Stored so that registering the same observer again can be detected (it returns 3) and so the
     * old observer can be released when it is unregistered.
     */
    private ISccAudioFrameObserver mAudioFrameObserver; // 全局音频帧回调
    private ISccVideoFrameObserver mVideoFrameObserver; // 全局视频帧回调
    /**
     * Uid of the local user. Canvases whose uid matches it get mirroring, and removing such a
     * canvas also stops publishing its stream. _clearData resets it to 0; nothing in this class
     * assigns another value, and the field is package-private.
     */
    int mSelfUid = 0;

    private SelmeLix() {
        // For the single device model "YT3002" the default sample rate for WebRTC audio is set to
        // 16000 Hz here, before any module or native engine is built.
        if (Build.MODEL.equals("YT3002")) {
            WebRtcAudioUtils.setDefaultSampleRateHz(16000);
            SccLogger.info("setDefaultSampleRateHz " + 16000 + " for devcie " + Build.MODEL);
        }
        // Sends the annotation library's local log output through this instance by installing a
        // LogForwarder in a static field.
        SCCAntLocalLog.sLogCallback = new LogForwarder(this);
        mSelmeLixBridge = new SelmeLixBridge();
        mSccScreenShareImpl = new ScreenShareKitImpl();
        mSccSvrRecordImpl = new SvrRecordImpl();
        mSccVideoDeviceMgrImpl = new VideoDeviceMgrImpl();
        mSccAudioDeviceMgrImpl = new AudioDeviceMgrImpl();
        mSccWhiteBoardImpl = new WhiteBoardKitImpl();
        mSccLiveImpl = new LiveMgrImpl();
    }

    /**
     * Per-room reset, called by leaveRoom after the native leave. It unregisters the audio frame
     * observer, marks each external capturer not ready, stops screen capture, stops audio route
     * monitoring and returns the mode to normal, then detaches and frees every publish/subscribe
     * canvas. Preview canvases in mCanvasPreviewList are not touched, so local preview survives
     * leaving a room. setAudioFrameObserver(null) returns 3 without side effects when no observer
     * is set.
     */
    final void _clearData() {
        setAudioFrameObserver(null);

        // The cast requires every capturer held by the video device manager to be an
        // SccVideoExtCapturerImpl; any other type would throw ClassCastException here.
        for (ISccVideoExtCapturer extCapturer : mSccVideoDeviceMgrImpl.capturers) {
            SccVideoExtCapturerImpl impl = (SccVideoExtCapturerImpl) extCapturer;
            impl.ready = false;
        }
        mSccScreenShareImpl.stopCaptureScreen();

        // 停止音频路由监测并恢复音频模式
        AudioRouteManager mgr = mSccAudioDeviceMgrImpl.routingMgr;
        // Logged as an error when monitoring is already off, for example on a second leaveRoom
        // with no joinRoom in between.
        if (!mgr.monitoring) {
            SccLogger.error("[ARoute]monitor ,has not start");
        } else {
            // The flag is cleared first so that joinRoom's check sees monitoring as stopped and
            // calls startMonitoring again.
            mgr.monitoring = false;
            mgr.routingState.setState(2);
            AudioManager audioManager = mgr.obtainAudioManager();
            SccLogger.info("[ARoute]stopMonitoring mode[" + AudioRouteManager.modeToString(audioManager.getMode())
                    + "] ");
            // 0 is AudioManager.MODE_NORMAL. The mode is logged both before and after, so the log
            // shows whether the system accepted the change.
            audioManager.setMode(0);
            SccLogger.info("[ARoute]stopMonitoring modify mode["
                    + AudioRouteManager.modeToString(audioManager.getMode()) + "] ");
        }

        // Each container is removed from its ViewGroup, and the native render is destroyed only
        // when the handle is non-zero. The handle is then zeroed so the same holder is never freed
        // twice. Unlike removeVideoCanvas and destroy, only destroyRender is called here, not the
        // bridge's removeVideoCanvas.
        for (VideoRenderHolder holder : mCanvasList) {
            if (null != holder.container) {
                holder.viewGroup.removeView(holder.container);
            }
            if (0L != holder.createdAt) {
                holder.container.release();
                holder.container.surfaceView.release();
                mSelmeLixBridge.destroyRender(holder.createdAt);
                holder.createdAt = 0L;
            }
        }

        // The list is emptied after the loop rather than inside it, because removing elements
        // during the for-each would throw ConcurrentModificationException.
        mCanvasList.clear();
        mSccScreenShareImpl.clearData();
        mSccWhiteBoardImpl._clearData();

        mSelfUid = 0;
    }

    /**
     * Shared body of create and createWithConfig. The order of checks is: API guard;
     * NotInitException before init; return 8 if an engine already exists; then
     * IllegalArgumentException unless the context is an Application, so an Activity context is
     * rejected. A non-zero native create result is returned at once, with msbCreateEngine still
     * false, so create can be tried again.
     */
    private int _createEngine(boolean createWithConfig, Context context, String serverICURI, SelmeLixConfig selmeLixConfig) {
        ApiGuard.check();
        if (!msInit) {
            throw new NotInitException();
        }
        if (msbCreateEngine) {
            return 8;
        }

        if (!Application.class.isInstance(context)) {
            throw new IllegalArgumentException("Scc create ,context should use ApplicationContext");
        }

        //audio hook
        if (selmeLixConfig != null && selmeLixConfig.debug) {
            // Runs only with a config whose debug flag is set. It replaces AudioManager's sService
            // with a dynamic Proxy implementing IAudioService, and AudioServiceProxyHandler
            // forwards calls to the real service object. Any reflection failure is logged and
            // creation goes on unhooked.
            try {
                //hook AudioServiceHandler to AudioManager
                AudioManager audioManager = (AudioManager) (context.getSystemService(Context.AUDIO_SERVICE));
                Method getService = AudioManager.class.getDeclaredMethod("getService");
                getService.setAccessible(true);
                Object iAudioServiceObj = getService.invoke(audioManager);
                Class<?> iAudioServiceClz = Class.forName("android.media.IAudioService");
                Object proxyIAudioService = Proxy.newProxyInstance(context.getClass().getClassLoader(),
                        new Class[] { iAudioServiceClz }, new AudioServiceProxyHandler(iAudioServiceObj));
                // sService is a static field, so the set call replaces the service for every
                // AudioManager in the process, not just this instance.
                Field iAudioServiceField = AudioManager.class.getDeclaredField("sService");
                iAudioServiceField.setAccessible(true);
                iAudioServiceField.set(audioManager, proxyIAudioService);
            } catch (Exception e) {
                SccLogger.error("hook AudioManager failed," + e);
            }
        }

        SccLogger.info("createEngine,enter");
        // Verbose WebRTC logging to debug output is switched on for every create, whatever the
        // config says.
        Logging.enableLogToDebugOutput(Logging.Severity.LS_VERBOSE);
        int ret;
        if (createWithConfig) {
            SelmeLixConfigJNI selmeLixConfigJNI = new SelmeLixConfigJNI();
            // With createWithConfig(context, null) the JNI config keeps its own defaults. In both
            // cases the server URI comes from sServerURI set by init.
            if (selmeLixConfig != null) {
                selmeLixConfigJNI.appKey = selmeLixConfig.appKey;
                selmeLixConfigJNI.onlyTwoParticipants = selmeLixConfig.onlyTwoParticipants;
                selmeLixConfigJNI.serverTranscoding = selmeLixConfig.serverTranscoding;
                selmeLixConfigJNI.localVideoMirrorPreview = selmeLixConfig.localVideoMirrorPreview;

                selmeLixConfigJNI.logServerURI = selmeLixConfig.logServerURI;
                selmeLixConfigJNI.clientTag = selmeLixConfig.clientTag;
                selmeLixConfigJNI.androidStreamType = selmeLixConfig.androidStreamType;
                selmeLixConfigJNI.enableAudioOpenSLES = selmeLixConfig.enableAudioOpenSLES;
            }
            selmeLixConfigJNI.serverURI = sServerURI;
            ret = mSelmeLixBridge.create(context, selmeLixConfigJNI);
        } else {
            // The plain path passes the caller's URI argument to native instead of the URI stored
            // by init.
            ret = mSelmeLixBridge.create(context, serverICURI);
        }

        SccLogger.info("createEngine,ret=" + ret);
        if (0 != ret) {
            return ret;
        }
        // _init must run before setOption(1) because it creates mRootEglBase; reversing the two
        // lines would dereference null.
        _init(context);
        mSelmeLixBridge.setOption(1, mRootEglBase.getEglBaseContext());
        // Raised once the native engine and _init have succeeded. The monitors below are set up
        // after this point.
        msbCreateEngine = true;

        // 初始化网络变化监测，用于音频路由设置
        mSccNetworkInfo = new NetworkInfoManager();
        mSccNetworkInfo.callback = new AudioRouteForwarder(this);
        NetworkInfoManager networkInfo = mSccNetworkInfo;
        networkInfo.mContext = context;
        try {
            networkInfo.phoneListener = new PhoneSignalListener(networkInfo, (byte) 0);
            // 288: 通话状态 | 信号强度
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(networkInfo.phoneListener, 288);
        } catch (Exception e) {
            SccLogger.error("[net]unable to create PhoneStateListener," + e);
        }
        // Connectivity listening is switched on whether or not the phone listener was registered.
        networkInfo.setConnectivityListening(true);

        // 初始化activity的生命周期监测
        ActivityLifeUtil activityLifeUtil = new ActivityLifeUtil();
        mSccActivityLifeUtil = activityLifeUtil;
        if (context == null && !Application.class.isInstance(context)) {
            throw new IllegalArgumentException("activity monitor ,context should use ApplicationContext");
        }
        if (activityLifeUtil.lifecycleCallbacks == null) {
            activityLifeUtil.currentActivity = null;
            activityLifeUtil.mContext = context;
            LifecycleCallbacks callbacks = new LifecycleCallbacks(activityLifeUtil);
            activityLifeUtil.lifecycleCallbacks = callbacks;
            ((Application) context).registerActivityLifecycleCallbacks(callbacks);
            activityLifeUtil.startedCount = 0;
        }

        // 初始化活动方向监测(适用于应用或者手机设置是自动旋转模式时)
        RotationMonitor orientationUtils = new RotationMonitor(context);
        mSccOrientationUtils = orientationUtils;
        int orientation = orientationUtils.mContext.getResources().getConfiguration().orientation;
        SccLogger.info("[appS]init,app accelerometer rotation on = " + orientationUtils.getAccelerometerRotation()
                + ", app orientation =" + orientation + "[" + RotationMonitor.orientationName(orientation) + "]");
        orientationUtils.observer = new RotationObserver(orientationUtils, new Handler());
        orientationUtils.mContext.getContentResolver()
                .registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, orientationUtils.observer);
        // Registers for CONFIGURATION_CHANGED broadcasts, which fire when the orientation changes.
        // destroy unregisters both this receiver and the content observer.
        orientationUtils.receiver = new OrientationReceiver(orientationUtils, (byte) 0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        orientationUtils.mContext.registerReceiver(orientationUtils.receiver, filter);

        // Always 0 at this point, because non-zero results returned earlier.
        return ret;
    }

    /**
     * Java-side setup for each create. It builds fresh canvas lists and a new EglBase every time,
     * then runs each module's one-time setup only while that module's flag is still false.
     */
    private void _init(Context context) {
        mCanvasList = new ArrayList<>();
        mCanvasPreviewList = new ArrayList<>();

        mContext = context;
        mRootEglBase = EglBase.create();

        //共享模块
        ScreenShareKitImpl screenShareImpl = mSccScreenShareImpl;
        if (!Application.class.isInstance(context)) {
            throw new IllegalArgumentException("SccScreenShareKitImpl create ,context should use ApplicationContext");
        }
        // The screen-share module gets two canvas lists and the context. Its JNI event handler is
        // attached to the module's bridge, with the module itself as both the screen-share
        // listener and the annotation listener.
        if (!screenShareImpl.initialized) {
            screenShareImpl.mCanvasList = new ArrayList<>();
            screenShareImpl.annotationCanvasList = new ArrayList<>();
            screenShareImpl.mContext = context;
            screenShareImpl.initialized = true;
            SccScreenShareEvHandlerJNIImpl screenShareHandler = new SccScreenShareEvHandlerJNIImpl();
            screenShareImpl.screenShareEvHandlerJNI = screenShareHandler;
            screenShareImpl.screenShareBridge.setSccScreenShareHandler(screenShareHandler);
            screenShareHandler.setScreenShareListener(screenShareImpl);
            screenShareHandler.setAnnotationListener(screenShareImpl);
        }

        //录制模块
        if (!mSccSvrRecordImpl.started) {
            mSccSvrRecordImpl.started = true;
        }

        //视频设备管理
        if (!mSccVideoDeviceMgrImpl.initialized) {
            mSccVideoDeviceMgrImpl.initialized = true;
        }

        //音频设备管理
        AudioDeviceMgrImpl audioDeviceMgrImpl = mSccAudioDeviceMgrImpl;
        // Besides starting route monitoring, this installs a static error callback on
        // WebRtcAudioRecord, so audio capture errors reach this audio device module.
        if (!audioDeviceMgrImpl.initialized) {
            // Route monitoring starts at engine creation. _clearData stops it on leaveRoom, and
            // joinRoom starts it again.
            audioDeviceMgrImpl.routingMgr = new AudioRouteManager(context, new AudioRouteEventForwarder(audioDeviceMgrImpl));
            audioDeviceMgrImpl.routingMgr.initialize();
            audioDeviceMgrImpl.routingMgr.startMonitoring();
            WebRtcAudioRecord.setErrorCallback(new AudioRecordErrorForwarder(audioDeviceMgrImpl));
            audioDeviceMgrImpl.initialized = true;
        }

        //白板模块
        WhiteBoardKitImpl whiteBoardImpl = mSccWhiteBoardImpl;
        if (!Application.class.isInstance(context)) {
            throw new IllegalArgumentException("SccWhiteBoardKitImpl create ,context should use ApplicationContext");
        }
        // Same pattern as screen share: the JNI event handler is attached to the whiteboard
        // bridge, with the module as both the annotation listener and the whiteboard listener.
        if (!whiteBoardImpl.initialized) {
            whiteBoardImpl.mContext = context;
            whiteBoardImpl.initialized = true;
            SccWBEvHandlerJNIImpl wbHandler = new SccWBEvHandlerJNIImpl();
            whiteBoardImpl.eventHandlerJni = wbHandler;
            whiteBoardImpl.bridge.setEventHandler(wbHandler);
            wbHandler.setAnnotationListener(whiteBoardImpl);
            wbHandler.setWhiteBoardListener(whiteBoardImpl);
        }

        //直播模块管理
        if (!mSccLiveImpl.initialized) {
            mSccLiveImpl.initialized = true;
        }
    }

    /**
     * Returns true only when the state actually changes. It then applies mirroring to every
     * preview surface and to the first canvas whose uid equals mSelfUid. For example, starting
     * from false, a call with true updates the surfaces and returns true; a second call with true
     * does nothing and returns false. The second loop breaks after the first match, so any later
     * canvas with the same uid keeps its old setting.
     */
    private boolean _setMirror(boolean bEnable) {
        boolean ret = false;
        if (bEnable != mbLocalVideoPreviewMirror) {
            ret = true;
            mbLocalVideoPreviewMirror = bEnable;
            for (VideoRenderHolder holder : mCanvasPreviewList) {
                holder.container.surfaceView.setMirror(mbLocalVideoPreviewMirror);
            }
            for (VideoRenderHolder holder : mCanvasList) {
                if (mSelfUid == holder.uid) {
                    holder.container.surfaceView.setMirror(mbLocalVideoPreviewMirror);
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 初始化<code>SCC</code>
     * @param context   应用上下文<code>ApplicationContext</code>
     * @param serverICURI SCC服务器地址
     */
    public static int init(Context context, String serverICURI) {
        // Works without an engine but returns 6 once one exists, so the server URI cannot change
        // while the engine is alive.
        ApiGuard.check();
        if (msbCreateEngine) {
            return 6;
        }
        // 确保应用外部文件目录已创建
        context.getExternalFilesDir("");

        // The URI is stored before the config call so createWithConfig can use it later. msInit
        // becomes true whatever SccConfigMgr.config returns, so create is allowed even when the
        // config step reported a non-zero result.
        sServerURI = serverICURI;
        int ret = SccConfigMgr.config(context, sServerURI);
        msInit = true;
        return ret;
    }

    /**
     * 设置默认采样率
     * @param sampleRate 采样率
     */
    public static void setDefaultSampleRateHz(int sampleRate) {
        // Goes straight to WebRtcAudioUtils, with no init or create needed.
        WebRtcAudioUtils.setDefaultSampleRateHz(sampleRate);
    }

    /**
     * 获取 {@link SelmeLix} 单例对象
     */
    public static SelmeLix shareInstance() {
        // Returns the instance created at class load. Calling it needs neither init nor create.
        return sSelmeLix;
    }

    /**
     * 更新/添加（本地摄像头）预览的视图视频窗口
     * <p>
     * 背景色：000000. <br>
     * @param viewGroup 视频渲染容器的引用
     * @param videoProfile 视频编码信息
     */
    public final int addOrUpdatePreviewCanvas(ViewGroup viewGroup, int videoProfile) {
        // Resolves the default camera's device id through getDevice, then adds or updates a
        // preview canvas for it with background "000000". It returns 0 even when the delegate call
        // fails, because that call's result is ignored.
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        SccLogger.info("addOrUpdatePreviewCanvas,canvas=" + viewGroup);
        StringBuffer strId = new StringBuffer(20);
        // The StringBuffer's capacity of 20 is only a starting size; it grows if getDevice writes
        // a longer id.
        mSccVideoDeviceMgrImpl.getDevice(strId, "video-default");
        addOrUpdatePreviewCanvas2(viewGroup, strId.toString(), videoProfile, "000000");
        return 0;
    }

    /**
     * 更新/添加（指定模块）预览的视图视频窗口
     *
     * @param viewGroup    视频渲染容器的引用
     * @param streamId     模块ID
     * @param videoProfile 视频编码信息
     * @param bgColor      背景色
     * @see #addOrUpdatePreviewCanvas(ViewGroup, int)
     */
    public final int addOrUpdatePreviewCanvas2(ViewGroup viewGroup, String streamId, int videoProfile, String bgColor) {
        // Holders are matched by ViewGroup identity (==), not by streamId. For a new ViewGroup it
        // builds a container on the shared EGL context, with media-overlay Z order and balanced
        // scaling, creates a native render, adds the holder to the list and the view, applies
        // mirroring, and registers the canvas with native. For a ViewGroup already present it only
        // switches scaling to FILL; the streamId, profile and bgColor of that call are ignored.
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }

        boolean bFind = false;
        VideoRenderHolder targetHolder = null;
        for (VideoRenderHolder holder : mCanvasPreviewList) {
            if (holder.viewGroup == viewGroup) {
                SccLogger.error("addOrUpdatePreviewCanvas2,has add canvas=" + viewGroup + ",update render");
                bFind = true;
                targetHolder = holder;
                break;
            }
        }
        SccLogger.info("addOrUpdatePreviewCanvas2,canvas=" + viewGroup + ",deviceId=" + streamId);
        if (!bFind) {
            VideoRenderHolder videoRenderHolder = new VideoRenderHolder(this, (byte) 0);
            videoRenderHolder.container = new SccVideoContainer(mContext);
            videoRenderHolder.viewGroup = viewGroup;
            videoRenderHolder.streamId = streamId;
            videoRenderHolder.container.init(mRootEglBase.getEglBaseContext(), new RendererEventForwarder(this), 0, streamId);
            videoRenderHolder.container.surfaceView.setZOrderMediaOverlay(true);
            videoRenderHolder.container.surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
            // The handle returned by createRender is stored in createdAt. Every later native call
            // on this canvas uses it, and 0 means no native render is held.
            videoRenderHolder.createdAt = mSelmeLixBridge.createRender(videoRenderHolder.container.surfaceView);
            SccLogger.info("addOrUpdatePreviewCanvas2,surfaceview=" + videoRenderHolder.container.surfaceView + ",deviceId=" + videoRenderHolder.streamId + ",nativeRender=" + Long.toHexString(videoRenderHolder.createdAt));
            mCanvasPreviewList.add(videoRenderHolder);

            // -1, -1 is MATCH_PARENT for width and height, so the container fills the caller's
            // ViewGroup.
            viewGroup.addView(videoRenderHolder.container, -1, -1);
            videoRenderHolder.container.surfaceView.setMirror(mbLocalVideoPreviewMirror);
            int ret = mSelmeLixBridge.addOrUpdatePreviewCanvas(streamId, videoRenderHolder.createdAt, videoProfile, bgColor);
            // When native registration fails, the container and render are released but the holder
            // stays in mCanvasPreviewList and the view stays in the ViewGroup. A later
            // removePreviewCanvas on that ViewGroup detaches and drops the holder but returns 500,
            // because its createdAt is already 0.
            if (0 != ret) {
                if (0L != videoRenderHolder.createdAt) {
                    videoRenderHolder.container.release();
                    videoRenderHolder.container.surfaceView.release();
                    mSelmeLixBridge.destroyRender(videoRenderHolder.createdAt);
                    videoRenderHolder.createdAt = 0L;
                }
            }
            return ret;
        } else if (targetHolder.viewGroup != viewGroup) {
            SccLogger.error("addOrUpdatePreviewCanvas2,canvas not same, canvas =" + viewGroup);
            return 600;
        } else {
            targetHolder.container.surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        }
        return 0;
    }

    /**
     * 更新/添加（发布/订阅）视图视频窗口
     *
     * @param viewGroup 视频渲染容器的引用
     * @param remoteUid 代表发布端或订阅端的Id
     * @param renderMode 视图视频渲染的显示模式
     * @param bgColor 背景色
     * @param streamId 代表发布端或订阅端的流Id
     */
    public final int addOrUpdateVideoCanvas(ViewGroup viewGroup, int remoteUid, int renderMode, String bgColor, String streamId) {
        // Matches holders by ViewGroup identity, like the preview path. bgColor goes through
        // Color.parseColor, which accepts "#RRGGBB", "#AARRGGBB" or a colour name and throws
        // IllegalArgumentException otherwise; the preview path instead hands the raw string to
        // native. For a ViewGroup already present, only the background and render mode change,
        // while uid and streamId stay as first set.
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }

        boolean bFind = false;
        VideoRenderHolder targetHolder = null;
        for (VideoRenderHolder holder : mCanvasList) {
            if (holder.viewGroup == viewGroup) {
                bFind = true;
                targetHolder = holder;
                break;
            }
        }

        if (!bFind) {
            VideoRenderHolder videoRenderHolder = new VideoRenderHolder(this, (byte) 0);
            videoRenderHolder.uid = remoteUid;
            videoRenderHolder.streamId = streamId;
            videoRenderHolder.container = new SccVideoContainer(mContext);
            videoRenderHolder.viewGroup = viewGroup;

            videoRenderHolder.container.setBackgroundColor(Color.parseColor(bgColor));
            videoRenderHolder.container.init(mRootEglBase.getEglBaseContext(), new UserRendererEventForwarder(this), remoteUid, streamId);
            // FILL is only the starting scaling type; the setRenderMode call on the next line may
            // change how the picture is shown.
            videoRenderHolder.container.surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            videoRenderHolder.container.setRenderMode(renderMode);
            videoRenderHolder.createdAt = mSelmeLixBridge.createRender(videoRenderHolder.container.surfaceView);
            mCanvasList.add(videoRenderHolder);
            viewGroup.addView(videoRenderHolder.container, -1, -1);
            // Only the canvas showing the local user's own uid follows the local mirror state.
            if (mSelfUid == remoteUid) {
                videoRenderHolder.container.surfaceView.setMirror(mbLocalVideoPreviewMirror);
            }

            int ret = mSelmeLixBridge.addOrUpdateVideoCanvas(videoRenderHolder.createdAt, remoteUid, renderMode, bgColor, streamId);
            // Handled the same way as a preview failure: resources are freed, but the holder and
            // its view stay until removeVideoCanvas is called.
            if (0 != ret) {
                if (0L != videoRenderHolder.createdAt) {
                    videoRenderHolder.container.release();
                    videoRenderHolder.container.surfaceView.release();
                    mSelmeLixBridge.destroyRender(videoRenderHolder.createdAt);
                    videoRenderHolder.createdAt = 0L;
                }
            }
            return ret;
        } else if (targetHolder.viewGroup != viewGroup) {
            return 600;
        } else {
            targetHolder.container.setBackgroundColor(Color.parseColor(bgColor));
            targetHolder.container.setRenderMode(renderMode);
        }
        return 0;
    }

    /**
     * 该方法使用普通的配置信息创建一个SCC引擎
     *
     * @param context 应用上下文<code>ApplicationContext</code>
     * @param serverICURI 服务器地址
     */
    public final int create(Context context, String serverICURI) {
        // The URI passed here goes to native create; the URI stored by init is not used on this
        // path.
        return _createEngine(false, context, serverICURI, null);
    }

    /**
     * 用一些自定义的配置信息创建一个SCC引擎
     *
     * @param context 应用上下文<code>ApplicationContext</code>
     * @param sccConfig SCC引擎配置对象，如果该参数设置为空，则按照默认配置创建引擎
     */
    public final int createWithConfig(Context context, SelmeLixConfig sccConfig) {
        // A null sccConfig is allowed and uses the native defaults; the server URI always comes
        // from init.
        return _createEngine(true, context, null, sccConfig);
    }

    /**
     * 销毁SCC引擎并且释放所有相关的资源
     */
    public synchronized final int destroy() {
        // The only synchronized method. Teardown runs in this order: network and phone listeners,
        // lifecycle callbacks, rotation watchers, preview renders, publish/subscribe renders,
        // modules, then observers and handlers, native destroy, and finally the created flag.
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }

        //网络监听取消注册
        NetworkInfoManager networkInfo = mSccNetworkInfo;
        // The callback is cleared first so network events that arrive during teardown are not
        // forwarded into audio routing.
        networkInfo.callback = null;
        networkInfo.setConnectivityListening(false);
        // listen with 0 (LISTEN_NONE) unregisters the phone listener. If the listener was never
        // registered during create, the resulting failure is just logged.
        try {
            ((TelephonyManager) networkInfo.mContext.getSystemService(Context.TELEPHONY_SERVICE)).listen(networkInfo.phoneListener, 0);
        } catch (Exception e) {
            SccLogger.error("[net]no permission," + e);
        }
        networkInfo.mContext = null;
        mSccNetworkInfo = null;

        //Activity生命周期注销
        ActivityLifeUtil activityLifeUtil = mSccActivityLifeUtil;
        LifecycleCallbacks callbacks = activityLifeUtil.lifecycleCallbacks;
        // Cleanup happens only when callbacks are present. Every field that create set is reset,
        // and the activity list is cleared.
        if (callbacks != null) {
            activityLifeUtil.currentActivity = null;
            Context appContext = activityLifeUtil.mContext;
            if (appContext != null) {
                ((Application) appContext).unregisterActivityLifecycleCallbacks(callbacks);
            }
            activityLifeUtil.lifecycleCallbacks = null;
            activityLifeUtil.mContext = null;
            activityLifeUtil.startedCount = 0;
            activityLifeUtil.activityList.clear();
        }
        mSccActivityLifeUtil = null;

        //活动宿主方向 注销
        RotationMonitor orientationUtils = mSccOrientationUtils;
        orientationUtils.mContext.getContentResolver().unregisterContentObserver(orientationUtils.observer);
        orientationUtils.observer = null;
        OrientationReceiver configReceiver = orientationUtils.receiver;
        if (configReceiver != null) {
            orientationUtils.mContext.unregisterReceiver(configReceiver);
            orientationUtils.receiver = null;
        }
        mSccOrientationUtils = null;

        //释放所有渲染资源
        for (VideoRenderHolder holder : mCanvasPreviewList) {
            if (0L != holder.createdAt) {
                if (holder.enabled) {
                    mSelmeLixBridge.stopPreview(holder.streamId);
                    holder.enabled = false;
                }
                holder.container.release();
                holder.container.surfaceView.release();
                mSelmeLixBridge.removePreviewCanvas(holder.createdAt);
                mSelmeLixBridge.destroyRender(holder.createdAt);
                holder.createdAt = 0L;
            }
        }
        mCanvasPreviewList.clear();
        for (VideoRenderHolder holder : mCanvasList) {
            if (0L != holder.createdAt) {
                holder.container.release();
                holder.container.surfaceView.release();
                mSelmeLixBridge.removeVideoCanvas(holder.createdAt);
                mSelmeLixBridge.destroyRender(holder.createdAt);
                holder.createdAt = 0L;
            }
        }
        mCanvasList.clear();

        //释放各个功能模块
        mSccScreenShareImpl.destroy();
        mSccSvrRecordImpl.destroy();
        mSccVideoDeviceMgrImpl.destroy();
        mSccAudioDeviceMgrImpl.destroy();
        mSccWhiteBoardImpl.destroy();
        mSccLiveImpl.destroy();

        mCanvasList = null;
        mCanvasPreviewList = null;
        mRootEglBase = null;

        mContext = null;

        // These run while msbCreateEngine is still true. If the flag were lowered first, both
        // setters would return 6 without unregistering anything, which is why the flag is cleared
        // last.
        setAudioFrameObserver(null);
        setVideoFrameObserver(null);
        mSelmeLixBridge.setStatsObserver(null);
        mSelmeLixBridge.setEngineHandler(null);
        if (null != mSelmeLixJNIEvHandlerImplJNI) {
            ((SelmeLixEvHandlerJNIImpl) mSelmeLixJNIEvHandlerImplJNI).destroyRes();
        }
        if (null != mSelmeLixMediaStatsObserverImlJNI) {
            ((SelmeLixMediaStatsObserverJNImpl) mSelmeLixMediaStatsObserverImlJNI).destroyRes();
        }

        // Native destroy comes after the Java wrappers have released their resources, and its
        // result is what destroy returns.
        int ret = mSelmeLixBridge.destroy();

        mSelmeLixJNIEvHandlerImplJNI = null;
        mSelmeLixMediaStatsObserverImlJNI = null;
        // msInit stays true, so create may be called again without another init.
        msbCreateEngine = false;
        return ret;
    }

    /**
     * 启用/禁用对本地音频采集
     *
     * @param bEnable 代表启用/禁用对本地音频采集
     */
    public final int enableLocalAudio(boolean bEnable) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Passed straight through; the return value is the native result.
        return mSelmeLixBridge.enableLocalAudio(bEnable);
    }

    /**
     * 获取SCC的扩展接口
     *
     * @param interfaceId SCC的扩展接口ID
     * @return 操作的结果:<br>
     *                      成功：扩展接口对象  <br>
     *                      失败：null
     */
    public final Object getInterface(int interfaceId) {
        // Returns null both when no engine exists and for unknown ids. The ids are 1 audio device
        // manager, 2 video device manager, 4 screen share, 5 whiteboard, 7 server recording and 8
        // live; the caller casts the result to the matching module type.
        ApiGuard.check();
        if (!msbCreateEngine) {
            return null;
        }

        Object object;
        switch (interfaceId) {
        case 4:
            object = mSccScreenShareImpl;
            break;
        case 7:
            object = mSccSvrRecordImpl;
            break;
        case 2:
            object = mSccVideoDeviceMgrImpl;
            break;
        case 1:
            object = mSccAudioDeviceMgrImpl;
            break;
        case 5:
            object = mSccWhiteBoardImpl;
            break;
        case 8:
            object = mSccLiveImpl;
            break;
        default:
            object = null;
            break;
        }

        return object;
    }

    /**
     * 获取当前SDK的版本信息
     *
     * @return String SDK的版本信息
     */
    public final String getVersion() {
        // Has no guard and no created check, so it works before create because the bridge is built
        // in the constructor.
        return mSelmeLixBridge.getVersion();
    }

    /**
     * 加入通话域
     *
     * @param channelId 通话域ID
     * @param userName 用户昵称
     * @param nUserId 用户ID
     * @param userRole 用户角色
     * @param token 加入指定通话域的授权码
     */
    public final int joinRoom(String channelId, String userName, int nUserId, String userRole, String token) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // If an earlier leaveRoom stopped route monitoring, it is restarted here before the native
        // join.
        AudioRouteManager mgr = mSccAudioDeviceMgrImpl.routingMgr;
        if (!mgr.monitoring) {
            mgr.startMonitoring();
        }
        return mSelmeLixBridge.joinRoom(channelId, userName, nUserId, userRole, token);
    }

    /**
     * 离开当前的通话域
     */
    public final int leaveRoom() {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // The native leave runs first. _clearData then runs whatever that result was, and the
        // native code is returned.
        int ret = mSelmeLixBridge.leaveRoom();
        _clearData();
        return ret;
    }

    /**
     * 获取扬声器开启/禁用的状态
     *
     * @return 扬声器开启/禁用的状态: <br>
     *          true：开启状态;<br>
     *          false：禁用状态
     */
    public final boolean loudspeakerStatus() {
        // Uses mContext, which is null before create and after destroy, so false is returned
        // then.
        if (!msbCreateEngine) {
            return false;
        }
        // Reads the system speakerphone state directly from AudioManager, not from the route
        // manager's state.
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * 修改自己在通话域中的显示名称
     *
     * @param strDisplayName 新的显示名称
     */
    public final int modifyDisplayName(String strDisplayName) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Passed straight to native.
        return mSelmeLixBridge.modifyDisplayName(strDisplayName);
    }

    /**
     * 重新加入当前的通话域
     */
    public final int rejoinRoom() {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Passed straight to native; nothing on the Java side is rebuilt for the rejoin.
        return mSelmeLixBridge.rejoinRoom();
    }

    /**
     * 移除预览的视图视频窗口
     *
     * @param viewGroup 视频渲染容器的引用
     */
    public final int removePreviewCanvas(ViewGroup viewGroup) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        SccLogger.info("removePreviewCanvas,canvas=" + viewGroup);
        // 500 is returned when no holder matches the ViewGroup, or when the matching holder has no
        // native render left.
        int ret = 500;
        for (VideoRenderHolder holder : mCanvasPreviewList) {
            if (holder.viewGroup == viewGroup) {
                SccLogger.info("removePreviewCanvas,canvas=" + viewGroup + ",deviceId=" + holder.streamId + ",nativeRender=" + Long.toHexString(holder.createdAt));
                // A preview that is still running is stopped through stopPreview2, which finds its
                // holder by streamId.
                if (holder.enabled) {
                    stopPreview2(holder.streamId);
                }

                if (null != holder.container) {
                    viewGroup.removeView(holder.container);
                }

                if (0L != holder.createdAt) {
                    holder.container.release();
                    holder.container.surfaceView.release();
                    ret = mSelmeLixBridge.removePreviewCanvas(holder.createdAt);
                    mSelmeLixBridge.destroyRender(holder.createdAt);
                    holder.createdAt = 0L;
                }
                // The holder is removed and the loop breaks right away, which avoids a
                // ConcurrentModificationException from the for-each.
                mCanvasPreviewList.remove(holder);
                break;
            }
        }
        return ret;
    }

    /**
     * 移除（发布/订阅）视图视频窗口
     *
     * @param viewGroup 视频渲染容器的引用
     */
    public final int removeVideoCanvas(ViewGroup viewGroup) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        int ret = 500;
        for (VideoRenderHolder holder : mCanvasList) {
            if (holder.viewGroup == viewGroup) {
                // Removing the local user's own canvas also stops publishing that stream.
                if (holder.uid == mSelfUid) {
                    mSelmeLixBridge.stopVideo(holder.streamId);
                }

                if (null != holder.container) {
                    viewGroup.removeView(holder.container);
                }

                if (0L != holder.createdAt) {
                    holder.container.release();
                    holder.container.surfaceView.release();
                    ret = mSelmeLixBridge.removeVideoCanvas(holder.createdAt);
                    mSelmeLixBridge.destroyRender(holder.createdAt);
                    holder.createdAt = 0L;
                }
                mCanvasList.remove(holder);
                break;
            }
        }
        return ret;
    }

    /**
     * 发送扩展用户消息
     *
     * @param msg 扩展用户消息
     */
    public final int sendExtendedUserData(String msg) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Passed straight to native.
        return mSelmeLixBridge.sendExtendedUserData(msg);
    }

    /**
     * 发送消息
     *
     * @param type 消息类型
     * @param msg 消息具体内容
     * @param msgLen 消息长度
     */
    public final int sendMessage(int type, byte[] msg, int msgLen) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // The array and length are passed as given; no length check is made here.
        return mSelmeLixBridge.sendMessage(type, msg, msgLen);
    }

    /**
     * 注册\取消 音频数据回调
     * @param callback 音频回调实例对象，设为null则反注册
     */
    public final int setAudioFrameObserver(ISccAudioFrameObserver callback) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Passing the observer already set returns 3. Passing null when none is set also returns
        // 3, since both values are null.
        if (callback == mAudioFrameObserver) {
            return 3;
        }
        // The old observer is released only when unregistering. Replacing one observer with
        // another does not release the old one.
        if (null == callback) {
            mAudioFrameObserver.release();
        }
        mAudioFrameObserver = callback;
        return mSelmeLixBridge.setAudioFrameObserver(callback);
    }

    /**
     * 设置默认使用扬声器
     *
     * @param bEnable 代表设置是否使用扬声器
     */
    public final int setDefaultSpeakerphone(boolean bEnable) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // The preference is sent as an event to the audio route manager rather than applied to
        // AudioManager. The method returns 0 without waiting for the change to take effect.
        mSccAudioDeviceMgrImpl.routingMgr.sendEvent(10, bEnable ? 3 : 1);
        return 0;
    }

    /**
     * 设置SDK观察者callback
     *
     * @param handler SDK callback,传递null表示取消SDK callback设置
     */
    public final int setEngineHandler(ISelmeLixEvHandler handler) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Both branches call destroyRes on the previous wrapper. A new wrapper also gets four room
        // listeners that forward into this instance, and the bridge then receives the new wrapper
        // or null.
        if (null == handler) {
            if (null != mSelmeLixJNIEvHandlerImplJNI) {
                ((SelmeLixEvHandlerJNIImpl) mSelmeLixJNIEvHandlerImplJNI).destroyRes();
            }
            mSelmeLixJNIEvHandlerImplJNI = null;
        } else {
            if (null != mSelmeLixJNIEvHandlerImplJNI) {
                ((SelmeLixEvHandlerJNIImpl) mSelmeLixJNIEvHandlerImplJNI).destroyRes();
            }
            mSelmeLixJNIEvHandlerImplJNI = new SelmeLixEvHandlerJNIImpl(handler);
            ((SelmeLixEvHandlerJNIImpl) mSelmeLixJNIEvHandlerImplJNI).setOnDisconnectRoomListener(new DisconnectForwarder(this));
            ((SelmeLixEvHandlerJNIImpl) mSelmeLixJNIEvHandlerImplJNI).setOnJoinRoomListener(new JoinRoomForwarder(this));
            ((SelmeLixEvHandlerJNIImpl) mSelmeLixJNIEvHandlerImplJNI).setOnRoomReadyListener(new RoomReadyForwarder(this));
            ((SelmeLixEvHandlerJNIImpl) mSelmeLixJNIEvHandlerImplJNI).setOnLeaveRoomListener(new LeaveRoomForwarder(this));
        }
        mSelmeLixBridge.setEngineHandler(mSelmeLixJNIEvHandlerImplJNI);
        return 0;
    }

    /**
     * 设置SDK的日志打印的级别
     *
     * @param level 日志级别
     */
    public final int setLogLevel(int level) {
        // Has no guard and no created check; the bridge exists from construction.
        return mSelmeLixBridge.setLogLevel(level);
    }

    /**
     * 设置扬声器的状态：开启/禁用
     *
     * @param bOn true:开启扬声器 <br>
     *            false:禁用扬声器 <br>
     */
    public final int setLoudspeakerStatus(boolean bOn) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Like setDefaultSpeakerphone, this only posts an event to the route manager and returns 0
        // at once.
        mSccAudioDeviceMgrImpl.routingMgr.sendEvent(11, bOn ? 1 : 0);
        return 0;
    }

    /**
     * 设置SCC扩展选项
     *
     * @param optionId 扩展选项ID
     * @param optionValue 扩展选项设置的值，类型须与选项对应（Integer、String、Byte、Boolean、
     *                    {@link SccProxyInfo}或{@link SccPublishResolutionRefineInfo}）
     */
    public final int setOption(int optionId, Object optionValue) {
        // Each id needs its own value type: 2 Integer, 9 SccProxyInfo, 4 to 6 Byte, 10 Boolean, 3,
        // 7, 13 and 14 String, 12 SccPublishResolutionRefineInfo. A wrong type returns 3 and an
        // unknown id returns 5. Ids 2 and 10 are handled in Java only; the rest go to native.
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        int nRet = 0;
        switch (optionId) {
            case 2: {
                if (!(Integer.class.isInstance(optionValue))) {
                    return 3;
                }
                boolean bEnable = false;
                int value = (Integer) optionValue;
                // Only the value 1 turns mirroring on; 0, 2 or any other integer turns it off.
                if (1 == value) {
                    bEnable = true;
                }
                nRet = 0;
                // _setMirror repeats this check itself. The result is 0 whether or not anything
                // changed.
                if (bEnable != mbLocalVideoPreviewMirror) {
                    _setMirror(bEnable);
                }
                break;
            }
            case 9: {
                if (!(SccProxyInfo.class.isInstance(optionValue))) {
                    return 3;
                }
                nRet = mSelmeLixBridge.setOption(optionId, optionValue);
                break;
            }
            case 4:
            case 5:
            case 6: {
                if (!(Byte.class.isInstance(optionValue))) {
                    return 3;
                }
                nRet = mSelmeLixBridge.setOption(optionId, optionValue);
                break;
            }
            case 10: {
                if (!(Boolean.class.isInstance(optionValue))) {
                    return 3;
                }
                // Stored in Java only and not sent to native.
                mbMonitorAudioRouting = (Boolean) optionValue;
                nRet = 0;
                break;
            }
            case 3:
            case 7: {
                if (!(String.class.isInstance(optionValue))) {
                    return 3;
                }
                nRet = mSelmeLixBridge.setOption(optionId, optionValue);
                break;
            }
            case 13:
            case 14:
            {
                if (!(String.class.isInstance(optionValue))) {
                    return 3;
                }
                nRet = mSelmeLixBridge.setOption(optionId, optionValue);
            }
                break;
            case 12:
            {
                if (!(SccPublishResolutionRefineInfo.class.isInstance(optionValue))) {
                    return 3;
                }
                nRet = mSelmeLixBridge.setOption(optionId, optionValue);
            }
                break;
            default: {
                // Id 1, which _createEngine uses internally to pass the EGL context, is not
                // accepted here and returns 5 like any other unknown id.
                nRet = 5;
                break;
            }
        }

        return nRet;
    }

    /**
     * 设置实时统计数据观察者，传递null表示取消观察
     *
     * @param handler 统计数据观察者
     */
    public final int setStatsObserver(ISelmeLixMediaStatsObserver handler) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Same pattern as setEngineHandler. The old wrapper gets destroyRes, and native receives
        // the new wrapper or null.
        if (null == handler) {
            if (null != mSelmeLixMediaStatsObserverImlJNI) {
                ((SelmeLixMediaStatsObserverJNImpl) mSelmeLixMediaStatsObserverImlJNI).destroyRes();
            }
            mSelmeLixMediaStatsObserverImlJNI = null;
        } else {
            if (null != mSelmeLixMediaStatsObserverImlJNI) {
                ((SelmeLixMediaStatsObserverJNImpl) mSelmeLixMediaStatsObserverImlJNI).destroyRes();
            }
            mSelmeLixMediaStatsObserverImlJNI = new SelmeLixMediaStatsObserverJNImpl(handler);
        }
        return mSelmeLixBridge.setStatsObserver(mSelmeLixMediaStatsObserverImlJNI);
    }

    /**
     * 注册\取消 视频数据回调
     * @param callback 视频回调实例对象，设为null则反注册
     */
    public final int setVideoFrameObserver(ISccVideoFrameObserver callback) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        if (callback == mVideoFrameObserver) {
            return 3;
        }

        // Unlike the audio path, native is updated before the old observer is cleared, and the
        // native result is returned.
        int ret = mSelmeLixBridge.setVideoFrameObserver(callback);
        if (null == callback) {
            mVideoFrameObserver.clear();
        }
        mVideoFrameObserver = callback;
        return ret;
    }

    /**
     * 抓拍
     * @param streamId 流Id
     * @param path 文件路径(全路径)
     */
    public final int snapshot(int streamId, String path) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Passed straight to native; the path is not checked here.
        return mSelmeLixBridge.snapshot(streamId, path);
    }

    /**
     * 开始音频发布
     */
    public final int startAudio() {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSelmeLixBridge.startAudio();
    }

    /**
     * 开始写音频数据
     *
     * @param path 写入文件路径
     * @param maxSize 最大的写入大小
     */
    public final int startAudioDump(String path, long maxSize) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }

        // maxSize is passed to native unchanged.
        return  mSelmeLixBridge.startAudioDump(path, maxSize);
    }

    /**
     * 音频录制开始
     *
     * @param channel      录制的音频的声道方案
     * @param strFilePath  存储录音文件的绝对路径，该路径必须具有读写权限
     * @param quality      录制的音频的音质
     */
    public final int startAudioRecording(int channel, String strFilePath, int quality) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Passed straight to native. The same channel value is expected later by
        // stopAudioRecording.
        return mSelmeLixBridge.startAudioRecording(channel, strFilePath, quality);
    }

    /**
     * 开启默认设备的视频预览，需先调用addOrUpdatePreviewCanvas添加预览画布
     *
     * @param videoProfile 视频编码信息
     */
    public final int startPreview(int videoProfile) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }

        StringBuffer strId = new StringBuffer(20);
        // The preview canvas is found by the default device's id, so addOrUpdatePreviewCanvas must
        // have registered it first. Otherwise 6 is returned, the same code as for a missing
        // engine.
        mSccVideoDeviceMgrImpl.getDevice(strId, "video-default");
        boolean bFind = false;
        VideoRenderHolder targetHolder = null;
        for (VideoRenderHolder holder : mCanvasPreviewList) {
            if (!TextUtils.isEmpty(holder.streamId) && holder.streamId.equals(strId.toString())) {
                bFind = true;
                targetHolder = holder;
                break;
            }
        }
        if (!bFind) {
            SccLogger.error("startPreview, you should add canvas firstly, deviceID="+strId.toString());
            return 6;
        }
        // enabled is set before the native call, so it stays true even if native start fails.
        targetHolder.enabled = true;
        SccLogger.info("startPreview, profile" + videoProfile);
        return mSelmeLixBridge.startPreview(strId.toString(), videoProfile);
    }

    /**
     * 开启指定流的视频预览，需先调用addOrUpdatePreviewCanvas2添加预览画布
     *
     * @param streamId 视频流ID
     * @param videoProfile 视频编码信息
     *
     * @see #startPreview(int)
     */
    public final int startPreview2(String streamId, int videoProfile) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // A null or empty streamId returns 3 before the list is searched.
        if (TextUtils.isEmpty(streamId)) {
            SccLogger.error("startPreview2, deviceID empty");
            return 3;
        }
        boolean bFind = false;
        VideoRenderHolder targetHolder = null;
        for (VideoRenderHolder holder : mCanvasPreviewList) {
            if (!TextUtils.isEmpty(holder.streamId) && holder.streamId.equals(streamId)) {
                bFind = true;
                targetHolder = holder;
                break;
            }
        }
        if (!bFind) {
            SccLogger.error("startPreview2, you should add canvas firstly, deviceID="+streamId);
            return 6;
        }
        targetHolder.enabled = true;
        SccLogger.info("startPreview2, profile" + videoProfile +",deviceId="+streamId+",canvas="+targetHolder.viewGroup);
        return mSelmeLixBridge.startPreview(streamId, videoProfile);
    }

    /**
     * 发布默认视频流
     *
     * @param videoProfile 视频编码信息
     */
    public final int startVideo(int videoProfile) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Publishing uses the literal "video-default", while preview resolves that name to a
        // device id first.
        return mSelmeLixBridge.startVideo("video-default", videoProfile);
    }

    /**
     * 指定模块开始发布视频
     * @param streamID 需要发布视频的流ID
     * @param videoProfile 视频编码信息
     * @see #startVideo(int)
     */
    public final int startVideo2(String streamID, int videoProfile) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // The id goes to native unchanged.
        return mSelmeLixBridge.startVideo(streamID, videoProfile);
    }

    /**
     * 结束音频发布
     */
    public final int stopAudio() {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Passed straight to native.
        return mSelmeLixBridge.stopAudio();
    }

    /**
     * 停止写音频数据
     */
    public final int stopAudioDump() {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }

        return mSelmeLixBridge.stopAudioDump();
    }

    /**
     * 结束音频录制
     */
    public final int stopAudioRecording(int channel) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        return mSelmeLixBridge.stopAudioRecording(channel);
    }

    /**
     * 停止默认设备的视频预览
     */
    public final int stopPreview() {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }

        // 6 is returned both when no canvas matches the default device id and when its preview is
        // already stopped.
        StringBuffer strId = new StringBuffer(20);
        mSccVideoDeviceMgrImpl.getDevice(strId, "video-default");
        boolean bFind = false;
        VideoRenderHolder targetHolder = null;
        for (VideoRenderHolder holder : mCanvasPreviewList) {
            if (!TextUtils.isEmpty(holder.streamId) && holder.streamId.equals(strId.toString())) {
                bFind = true;
                targetHolder = holder;
                break;
            }
        }
        if (!bFind) {
            SccLogger.error("stopPreview, you not start preview, deviceID="+strId.toString());
            return 6;
        } else if (!targetHolder.enabled) {
            SccLogger.error("stopPreview, you has stop preview, deviceID="+strId.toString());
            return 6;
        }
        // enabled is cleared before the native stop, so the Java state shows stopped whatever
        // native returns.
        targetHolder.enabled = false;
        SccLogger.info("stopPreview,deviceId=" + strId.toString() + ",canvas=" + targetHolder.viewGroup);
        return mSelmeLixBridge.stopPreview(strId.toString());
    }

    /**
     * 停止指定流的视频预览
     *
     * @param streamId 视频流ID
     */
    public final int stopPreview2(String streamId) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }

        boolean bFind = false;
        VideoRenderHolder targetHolder = null;
        for (VideoRenderHolder holder : mCanvasPreviewList) {
            // A null streamId matches no holder, since equals(null) is false, so 6 is returned.
            if (!TextUtils.isEmpty(holder.streamId) && holder.streamId.equals(streamId)) {
                bFind = true;
                targetHolder = holder;
                break;
            }
        }
        if (!bFind) {
            SccLogger.error("stopPreview2, you not start preview, deviceID="+streamId);
            return 6;
        } else if (!targetHolder.enabled) {
            SccLogger.error("stopPreview, you has stop preview, deviceID="+streamId);
            return 6;
        }
        targetHolder.enabled = false;
        SccLogger.info("stopPreview2,deviceId =" + streamId + ",canvas=" + targetHolder.viewGroup);
        return mSelmeLixBridge.stopPreview(streamId);
    }

    /**
     * 停止默认流视频的发布<br>
     */
    public final int stopVideo() {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Stops the stream under the literal "video-default", matching startVideo.
        return  mSelmeLixBridge.stopVideo("video-default");
    }

    /**
     * 停止指定流ID视频的发布<br>
     *
     * @param streamID 流ID
     *
     * @see #stopVideo()
     */
    public final int stopVideo2(String streamID) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Passed straight to native.
        return mSelmeLixBridge.stopVideo(streamID);
    }

    /**
     * 订阅一个远程音频流<br>
     *
     * @param remoteUid 远程端模块Id
     */
    public final int subscribeAudio(int remoteUid) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Passed straight to native.
        return mSelmeLixBridge.subscribeAudio(remoteUid);
    }

    /**
     * 订阅一个远程视频流<br>
     *
     * @param remoteUid    远程端模块Id
     * @param profile      视频编码信息
     * @param streamId     拉流ID
     */
    public final int subscribeVideo(int remoteUid, int profile, String streamId) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Passed straight to native.
        return mSelmeLixBridge.subscribeVideo(remoteUid, profile, streamId);
    }

    /**
     * 切换前后摄像头，并按切换结果设置本地预览镜像
     *
     * @return 底层切换接口的返回值
     */
    public final boolean switchVideoDevice() {
        // Reads the default device id, switches the camera in native, then renames the preview
        // holder that held the old id to the new default id, so startPreview and stopPreview still
        // find it. The boolean the bridge returns becomes the mirror state: true turns mirroring
        // on and false turns it off.
        ApiGuard.check();
        if (!msbCreateEngine) {
            return false;
        }
        StringBuffer oldStrId = new StringBuffer(20);
        mSccVideoDeviceMgrImpl.getDevice(oldStrId, "video-default");
        boolean ret = mSelmeLixBridge.switchVideoDevice();

        for (VideoRenderHolder holder : mCanvasPreviewList) {
            if (holder.streamId.equals(oldStrId.toString())) {
                // The same buffer is emptied and reused to read the default id again, now pointing
                // at the new device.
                oldStrId.delete(0, oldStrId.length());
                mSccVideoDeviceMgrImpl.getDevice(oldStrId, "video-default");
                SccLogger.info("switchVideoDevice,oldId=" + holder.streamId + ",newId=" + oldStrId.toString());
                holder.streamId = oldStrId.toString();
                break;
            }
        }
        _setMirror(ret);
        return ret;
    }

    /**
     * 取消对远程音频的订阅<br>
     *
     * @param remoteUid 远程端模块Id
     */
    public final int unsubscribeAudio(int remoteUid) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Passed straight to native.
        return mSelmeLixBridge.unsubscribeAudio(remoteUid);
    }

    /**
     * 取消对远程视频的订阅
     *
     * @param remoteUid 远程端模块Id
     * @param streamId 拉流ID
     */
    public final int unsubscribeVideo(int remoteUid, String streamId) {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Passed straight to native.
        return mSelmeLixBridge.unsubscribeVideo(remoteUid, streamId);
    }

    /**
     * 获取视频输入设备数量
     */
    public final int videodevicesCount() {
        ApiGuard.check();
        if (!msbCreateEngine) {
            return 6;
        }
        // Before create this returns 6 like the other guarded methods, not a device count.
        return mSelmeLixBridge.videodevicesCount();
    }

}
