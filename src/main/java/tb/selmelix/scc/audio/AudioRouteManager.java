/*
 * Picks and applies the output route for voice audio through AudioManager, switching among
 * speakerphone, earpiece, wired headset and Bluetooth SCO. initialize must run first: it builds
 * the RoutingHandler on the calling or main looper, registers the wired-headset and Bluetooth
 * receivers, requests the headset profile proxy and creates the starting RoutingStrategy that
 * startMonitoring needs. setRouting is the central path: it sets the speakerphone flag, starts or
 * stops SCO, records currentRouting, sets the audio mode and notifies the listener. resetRouting
 * picks a target from the forced, plugged-headset and default fields, while SCO starts are retried
 * with a posted timeout task and given up after five attempts.
 */
package tb.selmelix.scc.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import selmelix.scc.ISccAudioDevicesEvHandler;
import tb.selmelix.scc.cpu.SccLogger;

/**
 * All routing state lives in plain fields with no locking; startMonitoring and the SCO paths
 * dereference handler, routingState and the AudioManager without null checks, so initialize must
 * have succeeded before they run.
 */
public final class AudioRouteManager {
    public static final int AudioRoutingDefault = -1;
    public static final int AudioRoutingEarpiece = 1;
    public static final int AudioRoutingHeadset = 0;
    public static final int AudioRoutingHeadsetBluetooth = 5;
    public static final int AudioRoutingHeadsetOnly = 2;
    public static final int AudioRoutingLoudspeaker = 4;
    public static final int AudioRoutingSpeakerphone = 3;
    private static final int ERROR = 4;
    private static final int START = 1;
    private static final int STOP = 2;
    public static final int UNSET = -1;
    /**
     * Private alias for the Bluetooth SCO route code; it has the same value as
     * AudioRoutingHeadsetBluetooth and is what getSystemRouting reports for SCO or A2DP.
     */
    private static final int RoutingBluetoothSco = 5;
    /**
     * These values serve as monitoring states passed to RoutingStrategy.setState and also as SCO
     * state codes: scoStateToString reads 0 as connecting, 1 connected, 2 disconnecting and 3
     * disconnected.
     */
    private static final int StateStarted = 1;
    private static final int StateStopped = 2;
    private static final int StateIdle = 3;
    public static final int MsgRoutingNotify = 10;
    public static final int MsgScoRetry = 11;

    /**
     * API level 22; below it doStartBtSco mutes STREAM_VOICE_CALL and both stop paths unmute it.
     */
    public static final int SdkLollipopMr1 = 22;
    public static final int MsgStopBtSco = 30;
    private static final int RoutingDefaultValue = 0;
    public static final int RoutingHeadsetValue = 0;
    public static final int RoutingEarpieceValue = 1;
    /**
     * These match AudioManager's MODE_NORMAL, MODE_RINGTONE, MODE_IN_CALL and
     * MODE_IN_COMMUNICATION, which modeToString names.
     */
    private static final int ModeNormalValue = 0;
    private static final int ModeRingtoneValue = 1;
    private static final int ModeInCallValue = 2;
    private static final int ModeInCommunicationValue = 3;
    /**
     * Delay in milliseconds of every posted SCO timeout task.
     */
    private static final int SCO_TIMEOUT_MS = 4000;
    /**
     * Number of SCO start requests since the last reset; the connection check reports an error and
     * falls back once it reaches 5.
     */
    int scoAttempts;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothProfileReceiver btProfileReceiver;
    public BluetoothProfile.ServiceListener serviceListener;
    public BluetoothHeadset bluetoothHeadset;
    public AudioStateReceiver wiredReceiver;
    public RoutingHandler handler;
    public RoutingStrategy routingState;
    public Context mContext;
    public ISccAudioDevicesEvHandler routingListener;
    /**
     * Wired state starts from AudioManager in initialize and Bluetooth state from the adapter's
     * headset connection state; both steer resetRouting's choice.
     */
    boolean wiredHeadsetPlugged = false;
    /**
     * Route resetRouting applies while a wired headset is plugged and no Bluetooth headset is.
     */
    int headsetRouting = UNSET;
    boolean btHeadsetPlugged = false;
    /**
     * In resetRouting, 1 selects the speakerphone ahead of any headset, 0 selects the earpiece
     * when nothing is plugged, and any other value falls back to defaultRouting.
     */
    int forcedRouting = UNSET;
    /**
     * Last route applied through setRouting, UNSET until then; it can differ from what
     * getSystemRouting reports.
     */
    public int currentRouting = UNSET;
    int defaultRouting = UNSET;
    boolean scoReady = false;
    /**
     * SCO state code, shown in logs through scoStateToString; it starts as disconnected.
     */
    int scoState = StateIdle;
    /**
     * True while an SCO route has been requested and not stopped; the retry step restarts SCO only
     * while it holds.
     */
    boolean scoStarted = false;
    /**
     * Grows on each startBtTimer call but is only logged; the posted delay stays SCO_TIMEOUT_MS.
     */
    private int scoTimeoutMs = SCO_TIMEOUT_MS;
    /**
     * Lazily built strategy instances cached by getStrategy, one per kind.
     */
    private HeadsetOnlyRouting headsetOnlyStrategy = null;
    private EarpieceRouting earpieceStrategy = null;
    private DefaultRouting defaultStrategy = null;
    public boolean monitoring = false;
    /**
     * One shared Runnable, so cancelBtTimer removes exactly what startBtTimer posted.
     */
    private final Runnable scoTimeoutTask = new BtScoTimeoutTask(this);

    /**
     * Only stores the context and listener; nothing is registered or built until initialize.
     */
    public AudioRouteManager(Context context, ISccAudioDevicesEvHandler listener) {
        mContext = context;
        routingListener = listener;
    }

    private static String describeRoute(int route) {
        return audioRouteToString(route);
    }

    /**
     * This and the other private static helpers take the manager as an argument and each read or
     * write one field or forward to one instance method, returning the value written where there
     * is one.
     */
    private static int setCurrentRouting(AudioRouteManager routeManager, int currentRouting) {
        routeManager.currentRouting = currentRouting;
        return currentRouting;
    }

    /**
     * Repeated calls are ignored while monitoring is set; routingState comes from initialize and
     * the AudioManager is used without a null check.
     */
    public void startMonitoring() {
        if (this.monitoring) {
            SccLogger.error("[ARoute]monitor ,has start");
            return;
        }
        this.monitoring = true;
        AudioManager am = obtainAudioManager();
        SccLogger.info("[ARoute]startMonitoring mode[" + modeToString(am.getMode()) + "], mic phone status =" + am.isMicrophoneMute() + ",mCurrentRouting=" + this.currentRouting);
        // Sets MODE_NORMAL if the current route is SCO and MODE_IN_COMMUNICATION otherwise.
        updateAudioMode();
        SccLogger.info("[ARoute]startMonitoring modify mode[" + modeToString(am.getMode()) + "] ");
        this.routingState.setState(StateStarted);
    }

    /**
     * Reverses startMonitoring: the strategy is told it stopped before the mode goes back to
     * MODE_NORMAL, whatever mode was found on entry.
     */
    private void stopMonitoring() {
        if (!this.monitoring) {
            SccLogger.error("[ARoute]monitor ,has not start");
            return;
        }
        this.monitoring = false;
        this.routingState.setState(StateStopped);
        AudioManager am = obtainAudioManager();
        SccLogger.info("[ARoute]stopMonitoring mode[" + modeToString(am.getMode()) + "] ");
        am.setMode(ModeNormalValue);
        SccLogger.info("[ARoute]stopMonitoring modify mode[" + modeToString(am.getMode()) + "] ");
    }

    /**
     * Same proxy release as the start of uninitialize, without touching the receivers; nulling
     * serviceListener lets a later initialize create a new listener instead of logging that one
     * exists.
     */
    private void releaseBluetoothProfile() {
        if (this.bluetoothAdapter != null) {
            this.bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, this.bluetoothHeadset);
            this.bluetoothAdapter = null;
        }
        if (this.serviceListener != null) {
            this.serviceListener = null;
        }
    }

    /**
     * Starts one SCO attempt: records state 0 (connecting) and counts the attempt before asking
     * AudioManager and the headset to open audio.
     */
    private void openBtSco() {
        AudioManager am = obtainAudioManager();
        int mode = am.getMode();
        SccLogger.info("[ARoute]try to opening bt sco " + this.scoAttempts + " " + mode + "[" + modeToString(mode) + "] " + this.scoState + "[" + scoStateToString(this.scoState) + "] sco on: " + am.isBluetoothScoOn());
        SccLogger.info("[ARoute]Off call sco support = " + am.isBluetoothScoAvailableOffCall());
        this.scoState = 0;
        this.scoAttempts++;
        doStartBtSco(am);
    }

    /**
     * Clears the counter so the next SCO start counts as the first toward the limit of 5.
     */
    private void resetScoAttempts() {
        this.scoAttempts = 0;
    }

    /**
     * Retry step for a pending SCO start. Connection is judged on the first connected headset
     * device only, by isAudioConnected or the reflective isAudioOn result. The attempt limit is
     * tested before that result is used, so at 5 attempts the listener gets error 503 and
     * resetRouting runs whatever the connection state. Otherwise, if SCO was requested and is not
     * connected, the timer is re-armed, another attempt is counted and SCO is started again.
     */
    private void checkScoConnection() {
        boolean scoConnected;
        AudioManager am = obtainAudioManager();
        if (this.bluetoothHeadset == null) {
            SccLogger.error("[ARoute]no BT profile connected");
            return;
        } else {
            List<BluetoothDevice> devices = this.bluetoothHeadset.getConnectedDevices();
            if (devices.size() > 0) {
                BluetoothDevice device = devices.get(0);
                Object audioOn = null;
                try {
                    // isAudioOn is not public API, so it is looked up reflectively
                    Method audioIsOn = this.bluetoothHeadset.getClass().getMethod("isAudioOn", new Class[0]);
                    audioOn = audioIsOn.invoke(this.bluetoothHeadset, new Object[0]);
                } catch (NoSuchMethodException e2) {
                    e2.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e3) {
                    e3.printStackTrace();
                }
                // A failed reflective lookup leaves audioOn null, so isAudioConnected alone
                // decides.
                if (this.bluetoothHeadset.isAudioConnected(device) || (audioOn != null && (Boolean) audioOn)) {
                    SccLogger.info("[ARoute]SCO connected with " + device.getName());
                    scoConnected = true;
                } else {
                    SccLogger.info("[ARoute]SCO is not connected with " + device.getName());
                    scoConnected = false;
                }
            } else {
                SccLogger.error("[ARoute]no BT device connected.");
                scoConnected = false;
            }
        }
        // Example: with scoAttempts at 4, a retry raises it to 5, and the next pass stops retrying
        // and falls back.
        if (this.scoAttempts >= 5) {
            SccLogger.error("[ARoute]start BT sco timeout, actual routing: " + getSystemRouting());
            this.scoAttempts = 0;
            if (this.routingListener != null) {
                this.routingListener.onAudioRoutingError(503);
            }
            // If btHeadsetPlugged is still true, resetRouting can choose SCO again and begin a new
            // sequence with the counter back at 1.
            resetRouting();
            return;
        }
        SccLogger.info("[ARoute]attemps trying, bt sco started: " + this.scoStarted + " sco connected: " + scoConnected + " " + this.scoAttempts + " times " + this.scoState + "[" + scoStateToString(this.scoState) + "]");
        // If SCO was stopped in the meantime, scoStarted is false and nothing is restarted.
        if (this.scoStarted && !scoConnected) {
            startBtTimer();
            this.scoAttempts++;
            if (am != null) {
                doStartBtSco(am);
            } else {
                SccLogger.error("[ARoute]attemps trying fail, am is null");
            }
        }
    }

    private static int setHeadsetRouting(AudioRouteManager AUDIO_ROUTE_MGR, int headsetRouting) {
        AUDIO_ROUTE_MGR.headsetRouting = headsetRouting;
        return headsetRouting;
    }

    private static int applyRoutingFor(AudioRouteManager AUDIO_ROUTE_MGR, int route) {
        return AUDIO_ROUTE_MGR.setRouting(route);
    }

    private static int setScoState(AudioRouteManager AUDIO_ROUTE_MGR, int scoState) {
        AUDIO_ROUTE_MGR.scoState = scoState;
        return scoState;
    }

    /**
     * After this, obtainAudioManager returns null, so methods that use the AudioManager without a
     * null check will throw; handler must already exist.
     */
    private void destroy() {
        handler.removeCallbacksAndMessages(null);
        mContext = null;
        routingListener = null;
    }

    private static int getDefaultRouting(AudioRouteManager AUDIO_ROUTE_MGR) {
        return AUDIO_ROUTE_MGR.defaultRouting;
    }

    private static int getCurrentRouting(AudioRouteManager AUDIO_ROUTE_MGR) {
        return AUDIO_ROUTE_MGR.currentRouting;
    }

    private static void notifyRoutingFor(AudioRouteManager AUDIO_ROUTE_MGR, int route) {
        AUDIO_ROUTE_MGR.notifyRoutingChanged(route);
    }

    private static RoutingStrategy createStrategy(AudioRouteManager AUDIO_ROUTE_MGR, int route) {
        return AUDIO_ROUTE_MGR.getStrategy(route);
    }

    private static boolean isWiredHeadsetPlugged(AudioRouteManager audioRouteManager) {
        return audioRouteManager.wiredHeadsetPlugged;
    }

    private static void clearScoAttempts(AudioRouteManager AUDIO_ROUTE_MGR) {
        AUDIO_ROUTE_MGR.scoAttempts = 0;
    }

    private static boolean isScoStarted(AudioRouteManager AUDIO_ROUTE_MGR) {
        return AUDIO_ROUTE_MGR.scoStarted;
    }

    private static boolean clearScoStarted(AudioRouteManager AUDIO_ROUTE_MGR) {
        AUDIO_ROUTE_MGR.scoStarted = false;
        return false;
    }

    private static void callStopBtSco(AudioRouteManager AUDIO_ROUTE_MGR) {
        AUDIO_ROUTE_MGR.stopBtSco();
    }

    private static int resetScoCountFor(AudioRouteManager AUDIO_ROUTE_MGR) {
        AUDIO_ROUTE_MGR.scoAttempts = 0;
        return 0;
    }

    private static AudioManager getAudioManagerFor(AudioRouteManager AUDIO_ROUTE_MGR) {
        return AUDIO_ROUTE_MGR.obtainAudioManager();
    }

    private static int getActualRoutingFor(AudioRouteManager AUDIO_ROUTE_MGR) {
        return AUDIO_ROUTE_MGR.getSystemRouting();
    }

    private static BluetoothAdapter getBluetoothAdapterFor(AudioRouteManager AUDIO_ROUTE_MGR) {
        return AUDIO_ROUTE_MGR.bluetoothAdapter;
    }

    private static RoutingStrategy getRoutingStateFor(AudioRouteManager AUDIO_ROUTE_MGR) {
        return AUDIO_ROUTE_MGR.routingState;
    }

    /**
     * Releases the Bluetooth headset proxy and unregisters the broadcast receivers.
     */
    public void uninitialize() {
        SccLogger.info("[ARoute]uninitialize");
        try {
            if (this.bluetoothAdapter != null) {
                this.bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, this.bluetoothHeadset);
                this.bluetoothAdapter = null;
            }
            if (this.serviceListener != null) {
                this.serviceListener = null;
            }
            if (this.mContext != null) {
                if (this.wiredReceiver != null) {
                    // The registered flags keep a receiver from being unregistered twice, which
                    // would throw IllegalArgumentException.
                    if (this.wiredReceiver.registered) {
                        this.mContext.unregisterReceiver(this.wiredReceiver);
                        this.wiredReceiver.registered = false;
                    }
                }
                if (this.btProfileReceiver != null) {
                    if (this.btProfileReceiver.registered) {
                        this.mContext.unregisterReceiver(this.btProfileReceiver);
                        this.btProfileReceiver.registered = false;
                    }
                }
            }
            // Nulled so the next initialize creates fresh receivers.
            this.wiredReceiver = null;
            this.btProfileReceiver = null;
        } catch (Exception e) {
            SccLogger.error("[ARoute]SccAudioRoutingMgr uninitialize fail: " + e);
        }
    }

    /**
     * Same SCO start and stop logic that setRouting runs inline: route 5 starts SCO and arms the
     * timer, and leaving a started SCO route cancels the timer and stops SCO. Always returns 0.
     */
    private int updateBluetoothSco(int route) {
        SccLogger.info("[ARoute]updateBluetoothSco sco started: " + this.scoStarted + ", audio route target: " + route + "[" + audioRouteToString(route) + "] current: " + this.currentRouting + "[" + audioRouteToString(this.currentRouting) + "]");
        if (route == RoutingBluetoothSco) {
            this.scoStarted = true;
            startBtTimer();
            AudioManager am = obtainAudioManager();
            int mode = am.getMode();
            SccLogger.info("[ARoute]try to opening bt sco " + this.scoAttempts + " " + mode + "[" + modeToString(mode) + "] " + this.scoState + "[" + scoStateToString(this.scoState) + "] sco on: " + am.isBluetoothScoOn());
            SccLogger.info("[ARoute]Off call sco support = " + am.isBluetoothScoAvailableOffCall());
            this.scoState = 0;
            this.scoAttempts++;
            doStartBtSco(am);
        } else if (this.currentRouting == RoutingBluetoothSco && this.scoStarted) {
            this.scoStarted = false;
            cancelBtTimer();
            stopBtSco();
        }
        return 0;
    }

    /**
     * Example: -1 gives "Unknown -1"; only 0 to 3 have names.
     */
    public static String modeToString(int mode) {
        if (mode == 0) {
            return "MODE_NORMAL";
        }
        if (mode == ModeRingtoneValue) {
            return "MODE_RINGTONE";
        }
        if (mode == ModeInCallValue) {
            return "MODE_IN_CALL";
        }
        if (mode != ModeInCommunicationValue) {
            return "Unknown " + mode;
        }
        return "MODE_IN_COMMUNICATION";
    }

    /**
     * Example: 3 gives SCO_DISCONNECTED and 7 gives "Unknown 7".
     */
    static String scoStateToString(int scoState) {
        if (scoState == 0) {
            return "SCO_CONNECTING";
        }
        if (scoState == StateStarted) {
            return "SCO_CONNECTED";
        }
        if (scoState == 2) {
            return "SCO_DISCONNECTING";
        }
        if (scoState != StateIdle) {
            return "Unknown " + scoState;
        }
        return "SCO_DISCONNECTED";
    }

    /**
     * Returns 1 only when no context or AudioManager is available; every Bluetooth failure is
     * logged and still returns 0, so 0 does not mean Bluetooth monitoring is set up.
     */
    public final int initialize() {
        SccLogger.info("[ARoute]initialize enter");
        if (this.mContext == null) {
            SccLogger.error("[ARoute]context has been GCed");
            return 1;
        }
        AudioManager am = obtainAudioManager();
        if (am == null) {
            SccLogger.error("[ARoute]invalid context: can't get AudioManager");
            return 1;
        }
        // Handler messages and the SCO timeout run on the calling thread's looper if it has one,
        // otherwise on the main looper.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            this.handler = new RoutingHandler(this, looper);
        } else {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                this.handler = new RoutingHandler(this, mainLooper);
            } else {
                this.handler = null;
            }
        }
        // Receivers are reused across calls, and their registered flags prevent double
        // registration.
        if (this.wiredReceiver == null) {
            this.wiredReceiver = new AudioStateReceiver(this, (byte) 0);
        }
        this.wiredHeadsetPlugged = am.isWiredHeadsetOn();
        // Starts with the HeadsetOnly strategy; startMonitoring later moves it to the started
        // state.
        this.routingState = getStrategy(AudioRoutingHeadsetOnly);
        SccLogger.info("[ARoute]Headset Plugged = " + this.wiredHeadsetPlugged);
        if (!this.wiredReceiver.registered) {
            this.mContext.registerReceiver(this.wiredReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            this.wiredReceiver.registered = true;
        }
        // Bluetooth setup runs on API 11 and later, or on older devices holding BLUETOOTH; the
        // inner check still requires that permission in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB || hasPermission(this.mContext, "android.permission.BLUETOOTH")) {
            if (this.serviceListener != null) {
                SccLogger.error("[ARoute]BT service Listener already been initialized");
            } else {
                try {
                    // If construction fails, serviceListener stays null and is later passed as is
                    // to getProfileProxy.
                    this.serviceListener = new BluetoothServiceListener(this);
                } catch (Exception e) {
                    SccLogger.error("[ARoute]initialize failed: unable to create BluetoothProfile.ServiceListener, err=" + e.getMessage());
                }
            }
            if (hasPermission(this.mContext, "android.permission.BLUETOOTH")) {
                try {
                    if (this.btProfileReceiver == null) {
                        this.btProfileReceiver = new BluetoothProfileReceiver(this, (byte) 0);
                    }
                    // A device without Bluetooth returns 0 here, after the wired receiver is
                    // already registered.
                    this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (this.bluetoothAdapter == null) {
                        SccLogger.error("[ARoute]initialize: failed to get bt adapter!!");
                        return 0;
                    }
                    // The proxy is delivered asynchronously to serviceListener, so this call does
                    // not set bluetoothHeadset before the log below.
                    this.bluetoothAdapter.getProfileProxy(this.mContext, this.serviceListener, BluetoothProfile.HEADSET);
                    // A headset that is already connected counts as plugged before any broadcast arrives.
                    if (BluetoothProfile.STATE_CONNECTED == this.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)) {
                        this.btHeadsetPlugged = true;
                    }
                    SccLogger.info("[ARoute]BT headset BTHeadsetPlugged = " + this.btHeadsetPlugged + " " + this.bluetoothHeadset);
                    IntentFilter intentFilter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                    intentFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
                    intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
                    intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                    if (!this.btProfileReceiver.registered) {
                        // registerReceiver returns the current sticky broadcast matching the
                        // filter, if any; ACTION_SCO_AUDIO_STATE_UPDATED is sticky, which lets the
                        // starting SCO state be read here.
                        Intent intent = this.mContext.registerReceiver(this.btProfileReceiver, intentFilter);
                        this.btProfileReceiver.registered = true;
                        if (intent != null && TextUtils.equals(intent.getAction(), AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
                            // Any value other than SCO_AUDIO_STATE_CONNECTED,
                            // including a missing extra that defaults to 0, counts as
                            // disconnected.
                            if (intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, 0) != AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                                SccLogger.info("[ARoute]initial BT SCO device unconnected");
                                this.scoState = StateIdle;
                            } else {
                                SccLogger.info("[ARoute]initial BT SCO device connected");
                                this.scoState = 1;
                            }
                        }
                    }
                } catch (Exception e) {
                    SccLogger.error("[ARoute]unable to create BluetoothHeadsetBroadcastReceiver, err:" + e.getMessage());
                }
            } else {
                SccLogger.error("[ARoute]has not BLUETOOTH permission");
                return 0;
            }
        } else {
            SccLogger.error("[ARoute]do not support BT monitoring on this device");
            return 0;
        }
        SccLogger.info("[ARoute]initialize leave");
        return 0;
    }

    /**
     * Returns null once the context is gone, after destroy or when constructed with null; several
     * callers dereference the result without checking.
     */
    public final AudioManager obtainAudioManager() {
        if (this.mContext == null) {
            return null;
        }
        return (AudioManager) this.mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Called before the attempt counter is incremented. Example: at scoAttempts 2 the logged value
     * rises by 8000, yet the Runnable is still posted with the fixed 4000 ms delay.
     */
    final void startBtTimer() {
        this.scoTimeoutMs += this.scoAttempts * SCO_TIMEOUT_MS;
        SccLogger.info("[ARoute]start BT timer " + this.scoTimeoutMs);
        this.handler.postDelayed(this.scoTimeoutTask, (long) SCO_TIMEOUT_MS);
    }

    /**
     * Removes every pending post of scoTimeoutTask.
     */
    final void cancelBtTimer() {
        SccLogger.info("[ARoute]cancel BT timer");
        this.handler.removeCallbacks(this.scoTimeoutTask);
    }

    /**
     * Drops any queued MsgStopBtSco first, records state 2 (disconnecting) if SCO is on or 3
     * (disconnected) if not, then tears SCO down through AudioManager and the reflective
     * disconnectAudio call.
     */
    final void stopBtSco() {
        if (this.handler.hasMessages(MsgStopBtSco)) {
            this.handler.removeMessages(MsgStopBtSco);
        }
        AudioManager am = obtainAudioManager();
        int mode = am.getMode();
        SccLogger.info("[ARoute]try to stopping bt sco " + mode + "[" + modeToString(mode) + "] " + this.scoState + "[" + scoStateToString(this.scoState) + "] sco on: " + am.isBluetoothScoOn());
        if (!am.isBluetoothScoOn()) {
            this.scoState = StateIdle;
        } else {
            this.scoState = 2;
        }
        SccLogger.info("[ARoute]doStopBTSco " + Build.VERSION.SDK_INT + " sco on: " + am.isBluetoothScoOn());
        am.setBluetoothScoOn(false);
        am.stopBluetoothSco();
        if (this.bluetoothHeadset != null) {
            try {
                // Looked up reflectively like isAudioOn; a missing method only prints a stack
                // trace.
                Method disconnect = this.bluetoothHeadset.getClass().getMethod("disconnectAudio", new Class[0]);
                disconnect.invoke(this.bluetoothHeadset, new Object[0]);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (InvocationTargetException e3) {
                e3.printStackTrace();
            }
        }
        // STREAM_VOICE_CALL is unmuted here to undo the mute that doStartBtSco
        // applies on the same older SDK levels.
        if (Build.VERSION.SDK_INT < SdkLollipopMr1) {
            am.setStreamMute(AudioManager.STREAM_VOICE_CALL, false);
        }
    }

    /**
     * Picks the target by priority: forcedRouting 1 gives speakerphone, then a Bluetooth headset
     * gives SCO, then a wired headset gives headsetRouting, then forcedRouting 0 gives earpiece,
     * else defaultRouting. setRouting is skipped only when both the recorded and the system route
     * already match.
     */
    final void resetRouting() {
        int targetRouting;
        if (this.forcedRouting == 1) {
            SccLogger.info("[ARoute]reset(force) audio routing, default routing: " + audioRouteToString(this.defaultRouting) + ", current routing: " + audioRouteToString(this.currentRouting) + ", target routing: " + audioRouteToString(AudioRoutingSpeakerphone) + ", actual system routing:" + audioRouteToString(getSystemRouting()));
            // This branch compares the system route with the speakerphone target itself; the
            // others compare it with currentRouting.
            if (this.currentRouting != AudioRoutingSpeakerphone || getSystemRouting() != AudioRoutingSpeakerphone) {
                setRouting(AudioRoutingSpeakerphone);
            }
        } else if (this.btHeadsetPlugged) {
            targetRouting = RoutingBluetoothSco;
            SccLogger.info("[ARoute]reset audio routing, default routing: " + audioRouteToString(this.defaultRouting) + ", current routing: " + audioRouteToString(this.currentRouting) + ", target routing: " + audioRouteToString(targetRouting) + ", actual system routing: " + audioRouteToString(getSystemRouting()));
            if (this.currentRouting != targetRouting || getSystemRouting() != this.currentRouting) {
                setRouting(targetRouting);
            }
        } else if (this.wiredHeadsetPlugged) {
            targetRouting = this.headsetRouting;
            SccLogger.info("[ARoute]reset audio routing, default routing: " + audioRouteToString(this.defaultRouting) + ", current routing: " + audioRouteToString(this.currentRouting) + ", target routing: " + audioRouteToString(targetRouting) + ", actual system routing: " + audioRouteToString(getSystemRouting()));
            if (this.currentRouting != targetRouting || getSystemRouting() != this.currentRouting) {
                setRouting(targetRouting);
            }
        } else {
            // Example: nothing plugged, forcedRouting UNSET and defaultRouting 4 give target 4;
            // getSystemRouting never reports 4, so setRouting runs on every reset.
            targetRouting = this.forcedRouting;
            if (targetRouting == 0) {
                targetRouting = AudioRoutingEarpiece;
            } else {
                targetRouting = this.defaultRouting;
            }
            SccLogger.info("[ARoute]reset audio routing, default routing: " + audioRouteToString(this.defaultRouting) + ", current routing: " + audioRouteToString(this.currentRouting) + ", target routing: " + audioRouteToString(targetRouting) + ", actual system routing: " + audioRouteToString(getSystemRouting()));
            if (this.currentRouting != targetRouting || getSystemRouting() != this.currentRouting) {
                setRouting(targetRouting);
            }
        }
    }

    /**
     * Derives the route from AudioManager flags: speakerphone first, then SCO or A2DP (both
     * reported as 5), then wired headset, else earpiece. It only returns 3, 5, 0 or 1, so
     * HeadsetOnly, Loudspeaker and Default targets never match it.
     */
    final int getSystemRouting() {
        AudioManager audioManager = obtainAudioManager();
        if (audioManager.isSpeakerphoneOn()) {
            return AudioRoutingSpeakerphone;
        }
        if (audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
            return RoutingBluetoothSco;
        }
        if (audioManager.isWiredHeadsetOn()) {
            return AudioRoutingHeadset;
        }
        return AudioRoutingEarpiece;
    }

    /**
     * Called from notifyRoutingChanged after every route change, so the mode follows
     * currentRouting: MODE_NORMAL for SCO and MODE_IN_COMMUNICATION for any other value, UNSET
     * included.
     */
    public final void updateAudioMode() {
        AudioManager am = obtainAudioManager();
        if (am == null) {
            SccLogger.info("[ARoute] _setMode am == null");
            return;
        }
        int systemMode;
        if (this.currentRouting == RoutingBluetoothSco) {
            systemMode = ModeNormalValue;
        } else {
            systemMode = ModeInCommunicationValue;
        }
        am.setMode(systemMode);
        SccLogger.info("[ARoute] _setMode,mode=" + modeToString(am.getMode()));
    }

    /**
     * Returns a cached instance per kind, creating it on first use and calling reset on every
     * request, so callers get a shared, freshly reset object. Route 2 maps to HeadsetOnlyRouting,
     * 1 to EarpieceRouting, and anything else, -1 included, to DefaultRouting.
     */
    final RoutingStrategy getStrategy(int route) {
        if (route == AudioRoutingHeadsetOnly) {
            if (this.headsetOnlyStrategy == null) {
                this.headsetOnlyStrategy = new HeadsetOnlyRouting(this);
            }
            if (this.headsetOnlyStrategy != null) {
                this.headsetOnlyStrategy.reset();
            }
            return this.headsetOnlyStrategy;
        } else if (route == AudioRoutingEarpiece) {
            if (this.earpieceStrategy == null) {
                this.earpieceStrategy = new EarpieceRouting(this);
            }
            if (this.earpieceStrategy != null) {
                this.earpieceStrategy.reset();
            }
            return this.earpieceStrategy;
        } else {
            if (this.defaultStrategy == null) {
                this.defaultStrategy = new DefaultRouting(this, (byte) 0);
            }
            if (this.defaultStrategy != null) {
                this.defaultStrategy.reset();
            }
            return this.defaultStrategy;
        }
    }

    /**
     * The mode is updated before the callback, so the listener sees the mode for the new route;
     * with no listener only the mode changes.
     */
    final void notifyRoutingChanged(int audioRouting) {
        updateAudioMode();
        if (this.routingListener != null) {
            SccLogger.info("[ARoute]notify audio routing=" + audioRouting + "[" + audioRouteToString(audioRouting) + "]");
            this.routingListener.onAudioRoutingChanged(audioRouting);
            return;
        }
        SccLogger.error("[ARoute]failed to get audio routing listener");
    }

    /**
     * Applies a route in fixed order: speakerphone flag, SCO start or stop, then currentRouting
     * and notification. It returns 0 on success and on failure; an exception thrown before the
     * assignment is logged and leaves currentRouting unchanged.
     */
    final int setRouting(int audioRouting) {
        SccLogger.info("[ARoute]set audio output routing from " + audioRouteToString(this.currentRouting) + " to " + audioRouteToString(audioRouting));
        try {
            AudioManager am = obtainAudioManager();
            // For SCO the flag is left to doStartBtSco, which turns the speakerphone off; for
            // other routes it is on only for route 3.
            if (audioRouting != RoutingBluetoothSco) {
                am.setSpeakerphoneOn(audioRouting == AudioRoutingSpeakerphone);
            }
            // A mismatch is only logged. Example: Loudspeaker (4) turns the speakerphone off, so
            // the system reports earpiece, a headset or SCO instead.
            if (getSystemRouting() != audioRouting) {
                int actualRouting = getSystemRouting();
                SccLogger.info("[ARoute]different audio routing from target " + audioRouting + ", actual routing: " + actualRouting + "[" + audioRouteToString(actualRouting) + "]");
            }
            SccLogger.info("[ARoute]updateBluetoothSco sco started: " + this.scoStarted + ", audio route target: " + audioRouting + "[" + audioRouteToString(audioRouting) + "] current: " + this.currentRouting + "[" + audioRouteToString(this.currentRouting) + "]");
            // Each SCO request counts an attempt without clearing the counter; it is cleared by
            // the five-attempt limit or the reset helpers.
            if (audioRouting == RoutingBluetoothSco) {
                this.scoStarted = true;
                startBtTimer();
                AudioManager am2 = obtainAudioManager();
                int mode = am2.getMode();
                SccLogger.info("[ARoute]try to opening bt sco " + this.scoAttempts + " " + mode + "[" + modeToString(mode) + "] " + this.scoState + "[" + scoStateToString(this.scoState) + "] sco on: " + am2.isBluetoothScoOn());
                SccLogger.info("[ARoute]Off call sco support = " + am2.isBluetoothScoAvailableOffCall());
                this.scoState = 0;
                this.scoAttempts++;
                doStartBtSco(am2);
            } else if (this.currentRouting == RoutingBluetoothSco && this.scoStarted) {
                this.scoStarted = false;
                cancelBtTimer();
                stopBtSco();
            }
            this.currentRouting = audioRouting;
            notifyRoutingChanged(this.currentRouting);
            SccLogger.info("[ARoute]audio routing changed to " + audioRouteToString(this.currentRouting));
            return 0;
        } catch (Exception e) {
            SccLogger.error("[ARoute]set audio output routing failed:" + e);
        }
        return 0;
    }

    private static BluetoothHeadset setBluetoothHeadset(AudioRouteManager AUDIO_ROUTE_MGR, BluetoothHeadset btHeadset) {
        AUDIO_ROUTE_MGR.bluetoothHeadset = btHeadset;
        return btHeadset;
    }

    private static RoutingHandler getHandlerFor(AudioRouteManager AUDIO_ROUTE_MGR) {
        return AUDIO_ROUTE_MGR.handler;
    }

    private static void cancelBtTimerFor(AudioRouteManager AUDIO_ROUTE_MGR) {
        AUDIO_ROUTE_MGR.cancelBtTimer();
    }

    private static void resetRoutingFor(AudioRouteManager AUDIO_ROUTE_MGR) {
        AUDIO_ROUTE_MGR.resetRouting();
    }

    private static int setForcedRouting(AudioRouteManager AUDIO_ROUTE_MGR, int forcedRouting) {
        AUDIO_ROUTE_MGR.forcedRouting = forcedRouting;
        return forcedRouting;
    }

    private static int setDefaultRouting(AudioRouteManager AUDIO_ROUTE_MGR, int route) {
        AUDIO_ROUTE_MGR.defaultRouting = route;
        return route;
    }

    private static boolean isBtScoReady(AudioRouteManager AUDIO_ROUTE_MGR) {
        return AUDIO_ROUTE_MGR.scoReady;
    }

    private static boolean isBtHeadsetPlugged(AudioRouteManager AUDIO_ROUTE_MGR) {
        return AUDIO_ROUTE_MGR.btHeadsetPlugged;
    }

    private static RoutingStrategy setRoutingState(AudioRouteManager AUDIO_ROUTE_MGR, RoutingStrategy routingState) {
        AUDIO_ROUTE_MGR.routingState = routingState;
        return routingState;
    }

    private static boolean setBtHeadsetPlugged(AudioRouteManager AUDIO_ROUTE_MGR, boolean plugged) {
        AUDIO_ROUTE_MGR.btHeadsetPlugged = plugged;
        return plugged;
    }

    private static boolean setScoReady(AudioRouteManager AUDIO_ROUTE_MGR, boolean scoReady) {
        AUDIO_ROUTE_MGR.scoReady = scoReady;
        return scoReady;
    }

    /**
     * Queues a message carrying what and arg1 on the routing handler; before initialize builds the
     * handler, the event is dropped without a log of failure.
     */
    public final void sendEvent(int what, int arg) {
        SccLogger.info("[ARoute]sendEvent: [" + what + "], extra arg: " + arg + "... " + this.handler);
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(what, arg, 0);
            this.handler.sendMessage(msg);
        }
    }

    private static boolean setWiredHeadsetPlugged(AudioRouteManager AUDIO_ROUTE_MGR, boolean plugged) {
        AUDIO_ROUTE_MGR.wiredHeadsetPlugged = plugged;
        return plugged;
    }

    /**
     * Same tear-down as stopBtSco but without updating scoState or removing queued MsgStopBtSco
     * messages.
     */
    private void doStopBtSco(AudioManager am) {
        SccLogger.info("[ARoute]doStopBTSco " + Build.VERSION.SDK_INT + " sco on: " + am.isBluetoothScoOn());
        am.setBluetoothScoOn(false);
        am.stopBluetoothSco();
        if (this.bluetoothHeadset != null) {
            try {
                Method disconnect = this.bluetoothHeadset.getClass().getMethod("disconnectAudio", new Class[0]);
                disconnect.invoke(this.bluetoothHeadset, new Object[0]);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e2) {
                e2.printStackTrace();
            } catch (InvocationTargetException e3) {
                e3.printStackTrace();
            }
        }
        // Undoes the STREAM_VOICE_CALL mute that doStartBtSco applies below API 22.
        if (Build.VERSION.SDK_INT < SdkLollipopMr1) {
            am.setStreamMute(AudioManager.STREAM_VOICE_CALL, false);
        }
    }

    /**
     * Mutes the voice stream below API 22, forces the speakerphone off, requests SCO from
     * AudioManager and, when a headset proxy exists, asks it to connect audio through the
     * reflective connectAudio. Failures inside the try are logged, but the closing log runs
     * outside it, so am must not be null.
     */
    final void doStartBtSco(AudioManager am) {
        try {
            int mode = am.getMode();
            int nowProjectApi = Build.VERSION.SDK_INT;
            SccLogger.info("[ARoute]doStartBTSco,sdk=" + nowProjectApi + ",sco on=" + am.isBluetoothScoOn() + ",mode=" + mode + "[" + modeToString(mode) + "]");
            if (nowProjectApi < SdkLollipopMr1) {
                am.setStreamMute(AudioManager.STREAM_VOICE_CALL, true);
            }
            am.setSpeakerphoneOn(false);
            am.setBluetoothScoOn(true);
            // The SCO link comes up asynchronously and the outcome is not awaited here.
            am.startBluetoothSco();
            if (this.bluetoothHeadset != null) {
                try {
                    Method connect = this.bluetoothHeadset.getClass().getMethod("connectAudio", new Class[0]);
                    connect.invoke(this.bluetoothHeadset, new Object[0]);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                } catch (InvocationTargetException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Exception e4) {
            SccLogger.error("[ARoute]doStartBTSco fail=" + e4);
        }
        SccLogger.info("[ARoute]doStartBTSco done sco on: " + am.isBluetoothScoOn() + " " + am.getMode() + "[" + modeToString(am.getMode()) + "]");
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED; the check covers the calling process or this app
     * itself.
     */
    private static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == 0;
    }

    /**
     * Static twin of checkScoConnection running the same steps on the passed-in manager, including
     * the five-attempt limit, error 503 and the resetRouting fallback.
     */
    private static void checkScoConnectionFor(AudioRouteManager AUDIO_ROUTE_MGR) {
        boolean scoConnected;
        AudioManager am = AUDIO_ROUTE_MGR.obtainAudioManager();
        if (AUDIO_ROUTE_MGR.bluetoothHeadset == null) {
            SccLogger.error("[ARoute]no BT profile connected");
            return;
        } else {
            List<BluetoothDevice> devices = AUDIO_ROUTE_MGR.bluetoothHeadset.getConnectedDevices();
            if (devices.size() > 0) {
                BluetoothDevice device = devices.get(0);
                Object audioOn = null;
                try {
                    Method audioIsOn = AUDIO_ROUTE_MGR.bluetoothHeadset.getClass().getMethod("isAudioOn", new Class[0]);
                    audioOn = audioIsOn.invoke(AUDIO_ROUTE_MGR.bluetoothHeadset, new Object[0]);
                } catch (NoSuchMethodException e2) {
                    e2.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e3) {
                    e3.printStackTrace();
                }
                if (AUDIO_ROUTE_MGR.bluetoothHeadset.isAudioConnected(device) || (audioOn != null && (Boolean) audioOn)) {
                    SccLogger.info("[ARoute]SCO connected with " + device.getName());
                    scoConnected = true;
                } else {
                    SccLogger.info("[ARoute]SCO is not connected with " + device.getName());
                    scoConnected = false;
                }
            } else {
                SccLogger.error("[ARoute]no BT device connected.");
                scoConnected = false;
            }
        }
        if (AUDIO_ROUTE_MGR.scoAttempts >= 5) {
            SccLogger.error("[ARoute]start BT sco timeout, actual routing: " + AUDIO_ROUTE_MGR.getSystemRouting());
            AUDIO_ROUTE_MGR.scoAttempts = 0;
            if (AUDIO_ROUTE_MGR.routingListener != null) {
                AUDIO_ROUTE_MGR.routingListener.onAudioRoutingError(503);
            }
            AUDIO_ROUTE_MGR.resetRouting();
            return;
        }
        SccLogger.info("[ARoute]attemps trying, bt sco started: " + AUDIO_ROUTE_MGR.scoStarted + " sco connected: " + scoConnected + " " + AUDIO_ROUTE_MGR.scoAttempts + " times " + AUDIO_ROUTE_MGR.scoState + "[" + scoStateToString(AUDIO_ROUTE_MGR.scoState) + "]");
        if (AUDIO_ROUTE_MGR.scoStarted && !scoConnected) {
            AUDIO_ROUTE_MGR.startBtTimer();
            AUDIO_ROUTE_MGR.scoAttempts++;
            if (am != null) {
                AUDIO_ROUTE_MGR.doStartBtSco(am);
            } else {
                SccLogger.error("[ARoute]attemps trying fail, am is null");
            }
        }
    }

    /**
     * Names route codes for logs; 5 prints as HeadsetBluetooth, the code RoutingBluetoothSco also
     * uses. Example: 6 gives Unknown.
     */
    static String audioRouteToString(int audioRoute) {
        switch (audioRoute) {
            case -1:
                return "Default";
            case 0:
                return "Headset";
            case 1:
                return "Earpiece";
            case 2:
                return "HeadsetOnly";
            case 3:
                return "Speakerphone";
            case 4:
                return "Loudspeaker";
            case 5:
                return "HeadsetBluetooth";
            default:
                return "Unknown";
        }
    }
}
