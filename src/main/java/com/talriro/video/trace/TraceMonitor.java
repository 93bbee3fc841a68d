/*
 * Holds the static trace upload state and drives periodic uploads. Initialisation stores the
 * config, then either takes the given HTTP client or builds one through NetClient. It also opens
 * the GreenDao database, prunes it against the row threshold, turns reporting on, and starts a
 * Timer. That timer sends an explicit broadcast to TraceReceiver straight away and then every rate
 * seconds. All members are static, so the config set in initTraceMonitor must be in place before
 * sendUploadBroadcast or initNetClient runs.
 */
package com.talriro.video.trace;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.talvetor.talriro.common.server.okhttp.NetClient;
import com.talvetor.talriro.common.server.okhttp.OkHttpServerClientImpl;
import com.talriro.jupiter.utils.DateUtils;
import com.talriro.video.trace.entity.TraceConfig;
import com.talriro.video.trace.greendao.TraceGreenDaoUtils;
import com.talriro.video.trace.net.CloudGatewayOption;
import com.talriro.video.trace.service.TraceReceiver;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

public class TraceMonitor {

    private static final String TAG = "TraceMonitor";

    /**
     * 默认上报频率为120秒.
     */
    public static int rate = 120;

    /**
     * 控制是否上报.
     */
    public static boolean canReport;

    /**
     * uploadTimer.
     */
    private static Timer uploadTimer;

    /**
     * TraceConfig.
     */
    private static TraceConfig traceConfig;

    private static OkHttpClient okHttpClient;


    /**
     * get TraceConfig.
     * @return TraceConfig
     */
    public static TraceConfig getTraceConfig() {
        return traceConfig;
    }

    /**
     * get OkHttpClient.
     * @return OkHttpClient
     */
    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * initTraceMonitor.
     *
     * @param config TraceConfig
     */
    public static void initTraceMonitor(TraceConfig config){
        // Delegates with a null client, so a client is built from the config.
        initTraceMonitor(config,null);
    }


    /**
     * initTraceMonitor.
     * @param config TraceConfig
     * @param okHttpClient OkHttpClient
     */
    public static void initTraceMonitor(TraceConfig config,OkHttpClient okHttpClient) {
        Log.e(TAG,"initTraceMonitor start "+ DateUtils.timestampToStringYMDHMS(System.currentTimeMillis()));
        traceConfig = config;
        // A null config with no client makes initNetClient throw IllegalArgumentException; with a
        // client given, the failure comes later at config.application.
        if(okHttpClient == null){
            initNetClient();
        }else{
            TraceMonitor.okHttpClient = okHttpClient;
        }

        TraceGreenDaoUtils.getGreenDaoUtils().initGreenDao(config.application);
        // Pruning runs on every init, before the timer's first tick triggers an upload.
        TraceGreenDaoUtils.getGreenDaoUtils().deleteByThreshold();
        setCanReport(true);//默认上传
        try {
            initTimerTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化，启动上传数据监听
     */
    public static void initTimerTask() {
        Log.e(TAG,"initTimerTask start "+ DateUtils.timestampToStringYMDHMS(System.currentTimeMillis()));
        //上报频率单位为秒,转换为timer需要的毫秒
        if (rate == 0) {
            rate = 120;
        }
        // With rate 120 this gives 120 * 1000 = 120000 ms between runs; the first run has no
        // delay.
        final int rage = rate * 1000;
        try {
            // An existing timer is reused, so calling this twice schedules a second repeating task
            // on the same timer; stopTimerTask clears the field so that a later call creates a
            // fresh timer.
            if (uploadTimer == null) {
                uploadTimer = new Timer();
            }
            uploadTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sendUploadBroadcast();
                }
            }, 0, rage);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Log.e(TAG,"initTimerTask finished");
    }

    /**
     * 发送数据广播开始上传
     */
    public static void sendUploadBroadcast() {
        Log.e(TAG,"sendUploadBroadcast "+DateUtils.timestampToStringYMDHMS(System.currentTimeMillis()));
        try {
            // If init has not run, traceConfig is null and the failure is caught below, so no
            // broadcast is sent.
            Intent intent = new Intent(traceConfig.application, TraceReceiver.class);
            intent.setAction(TraceConstants.REAPT_ACTION);
            traceConfig.application.sendBroadcast(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 控制上报开关
     *
     * @param report 是否上报
     */
    public static void setCanReport(boolean report) {
        canReport = report;
    }

    public static void stopTimerTask() {
        if (uploadTimer != null) {
            // A cancelled Timer cannot take new tasks, which is why the field is nulled as well.
            uploadTimer.cancel();
            uploadTimer = null;
        }
    }


    private static void initNetClient(){
        if (traceConfig == null) {
            throw new IllegalArgumentException();
        }
        NetClient.initialize(traceConfig.application, new CloudGatewayOption());
        // A configured server wins; otherwise debug picks the test host and non-debug picks
        // production.
        NetClient.domain(!TextUtils.isEmpty(traceConfig.server) ? traceConfig.server
                : (traceConfig.debug ? TraceConstants.SERVER_TEST : TraceConstants.SERVER));
        NetClient.debugMode(traceConfig.debug);
        // The client is taken from the shared OkHttp implementation after NetClient has been
        // initialised and pointed at the domain.
        okHttpClient = OkHttpServerClientImpl.getInstance().getmClient();
    }


}
