/*
 * Long-running service that, once in onCreate, sets up the HTTP client, the receiver, the native
 * push callbacks and the platform layer, and hands bound clients a WDInterfaceStub wrapping a
 * MsgPushManager. Each start command decides by platform version whether to enter the foreground
 * with an empty notification and whether to launch InnerService, then cancels the keep-alive
 * broadcast alarm. InnerService checks once a minute for a process named after the package plus
 * ":push" and starts WDService when it is missing.
 */
package com.talriro.jupiter.core;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.talriro.jupiter.IWDInterface;
import com.talriro.jupiter.client.WDConfigInner;
import com.talriro.jupiter.constant.JupiterReceiver;
import com.talriro.jupiter.constant.WDProperites;
import com.talriro.jupiter.http.OkHttpUtil;
import com.talriro.jupiter.utils.AppCallback;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.comm.PlatformComm;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class WDService extends Service {

    private IWDInterface.Stub mBinder;
    private Intent mInnerIntent;
    public static WDConfigInner mConfigInner;
    private JupiterReceiver mJupiterReceiver;
    private MsgPushManager msgPushManager;
    /**
     * Set from the start intent's keep_alive extra, true unless a caller passes false; it decides
     * whether startInnerService launches InnerService.
     */
    private boolean isKeepAlive = true;
    private static final String TAG = "WDService";
    public static final String KEEP_ALIVE = "keep_alive";

    private static final int WAKE_REQUEST_CODE = 1000;
    /**
     * Service ID
     */
    private static final int SERVICE_ID = 1002;
    private static final int ALARM_INTERVAL = 15 * 60 * 1000;
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(40, TimeUnit.SECONDS)
            .readTimeout(40, TimeUnit.SECONDS)
            .writeTimeout(40, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true);

        OkHttpUtil.initClient(builder.build());
        Log.d("sendHttpReq","OkHttp init");

        mJupiterReceiver = new JupiterReceiver();
        mJupiterReceiver.register(this);
        // MsgPushManager hooks into the native callbacks in its constructor, and the stub gets
        // that same manager, so bound clients and native pushes share one instance.
        msgPushManager = new MsgPushManager(this);
        mBinder = new WDInterfaceStub(this.msgPushManager);

        AppLogic.setCallBack(new AppCallback(getApplicationContext()));
        WDProperites.init(getApplication());
        PlatformComm.init(getApplicationContext(), new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mJupiterReceiver != null) {
            mJupiterReceiver.unRegister(this);
        }
        // Stops only the InnerService this instance started; mInnerIntent stays null when
        // keep-alive was off or the version branch skipped it.
        if (mInnerIntent != null) {
            stopService(mInnerIntent);
            mInnerIntent = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG,"onStartCommand intent :"+intent+" flags: "+flags+" startId: "+startId);
        // A sticky restart can deliver a null intent, and then the field is left as it was (true
        // on a fresh instance).
        if (intent != null) {
            isKeepAlive = intent.getBooleanExtra(KEEP_ALIVE, true);
        }
        try {
            // Example: on API 16 the service only goes foreground; on API 21 it goes foreground
            // and starts InnerService; on API 25 and above it only starts InnerService. An
            // exception in any step skips keepAlive but still returns START_STICKY.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                startForeground(SERVICE_ID, new Notification());
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                    startForeground(SERVICE_ID, new Notification());
                }
                startInnerService();
            }
            keepAlive();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return START_STICKY;
    }

    /**
     * 取消定时自唤醒闹钟
     */
    private void keepAlive() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction("com.jupiter.push.keepAlive.action");
        // AlarmManager.cancel removes any alarm whose PendingIntent matches this action and
        // WAKE_REQUEST_CODE; with none set it has no effect.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, WAKE_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startInnerService() {
        if (isKeepAlive) {
            mInnerIntent = new Intent(WDService.this, InnerService.class);
            startService(mInnerIntent);
        }
    }

    /**
     * Companion service that runs only a periodic liveness check of the push process; binding to
     * it throws.
     */
    public static class InnerService extends Service {
        private Handler handler;
        private DaemonThread daemonThread;

        @Override
        public void onCreate() {
            super.onCreate();
            // The DaemonThread constructor assigns handler, so it is set before this first
            // message, which triggers the first check at once.
            daemonThread = new DaemonThread();
            daemonThread.start();
            Message message = handler.obtainMessage();
            handler.sendMessage(message);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Removing all callbacks and messages ends the 60-second cycle before the thread is
            // interrupted.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (daemonThread != null) {
                daemonThread.interrupt();
                daemonThread = null;
            }
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Below API 25 it enters the foreground with the same SERVICE_ID and leaves it at
            // once, removing the notification.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                startForeground(SERVICE_ID, new Notification());
                stopForeground(true);
            }

            return super.onStartCommand(intent, flags, startId);
        }

        class DaemonThread extends Thread {
            DaemonThread() {
                handler = new DaemonHandler(Looper.myLooper());
            }

            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }

        class DaemonHandler extends Handler {
            DaemonHandler(Looper looper) {
                super(looper);
            }

            @Override
            public void handleMessage(Message msg) {
                try {
                    ActivityManager activityManager =
                            (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> recentTasks = activityManager.getRunningAppProcesses();
                    // A null list skips this check but still schedules the next one.
                    if (recentTasks == null) {
                        sendDelay();
                        return;
                    }
                    boolean isAlive = false;
                    // The push process counts as alive when any running process has exactly this
                    // name, for example "com.example.app:push" for package com.example.app.
                    String mainProcessName = getPackageName() + ":push";
                    for (int i = 0; i < recentTasks.size(); i++) {
                        if (recentTasks.get(i).processName.equals(mainProcessName)) {
                            isAlive = true;
                            break;
                        }
                    }
                    if (!isAlive) {
                        startService(new Intent(InnerService.this, WDService.class));
                    }
                    // An exception before this line ends the cycle, since no further message gets
                    // queued.
                    sendDelay();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void sendDelay() {
                Message message = handler.obtainMessage();
                handler.sendMessageDelayed(message, 60 * 1000);
            }
        }
    }
}
