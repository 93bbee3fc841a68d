/*
 * Process-wide entry point for tracing, created lazily as a singleton. After initTrace sets up
 * TraceMonitor, it registers itself as the trace delegate on both the video and Jupiter bridges,
 * so events from either side arrive here. Trace entities arrive as objects or as JSON. Each is
 * checked by TraceUitls and then stored through TraceGreenDaoUtils, and optionally an upload is
 * triggered at once. The many call, room, media and teardown callbacks hold no state of their own;
 * each one forwards to the IMTrace, JoinTrace, OperateTrace or OverTrace singleton. initTrace must
 * run before any data arrives, because it is where the database and the upload timer are prepared.
 */
package com.talriro.video.trace;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talriro.jupiter.trace.TraceJupiterBridge;
import com.talriro.jupiter.trace.TraceJupiterDelegate;
import com.talriro.video.base.trace.TraceDeltegate;
import com.talriro.video.base.trace.TraceManagerBridge;
import com.talriro.video.base.trace.db.TraceEntity;
import com.talriro.video.trace.entity.TraceConfig;
import com.talriro.video.trace.greendao.TraceGreenDaoUtils;
import com.talriro.video.trace.process.im.IMTrace;
import com.talriro.video.trace.process.join.JoinTrace;
import com.talriro.video.trace.process.operate.OperateTrace;
import com.talriro.video.trace.process.over.OverTrace;
import com.talriro.video.trace.utils.TraceUitls;

import okhttp3.OkHttpClient;

public class TraceManager implements TraceDeltegate,TraceJupiterDelegate {

    /**
     * Shared instance, created on the first getInstance call.
     */
    public static TraceManager tInstance;

    private static final String TAG = "TraceManager";

    private Gson mGson;

    /**
     * Uses double-checked locking: the unlocked check skips the lock once the instance exists, and
     * the second check inside the lock stops two racing threads from each building one.
     */
    public static TraceManager getInstance() {
        if (tInstance == null) {
            synchronized (TraceManager.class) {
                if (tInstance == null) {
                    tInstance = new TraceManager();
                }
            }
        }
        return tInstance;
    }

    /**
     * Passing a null client makes TraceMonitor build its own HTTP client from the config.
     */
    public void initTrace(TraceConfig traceConfig) {
        initTrace(traceConfig,null);
    }


    public void initTrace(TraceConfig traceConfig,OkHttpClient okHttpClient) {
        // The monitor is set up first so that the database exists before either bridge can route
        // trace data here.
        TraceMonitor.initTraceMonitor(traceConfig,okHttpClient);
        TraceManagerBridge.getInstance().setTraceDelegate(this);
        TraceJupiterBridge.getInstance().setTraceDelegate(this);
    }


    @Override
    public void uploadTraceData(TraceEntity traceEntity) {
        Log.d(TAG, "uploadTraceData");
        try {
            // If the entity fails the check or cannot be stored, the exception is caught and
            // printed, and the entity is dropped without reaching the caller.
            TraceUitls.checkTraceEntity(traceEntity);
            TraceGreenDaoUtils.getGreenDaoUtils().insertOrUpdate(traceEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadTraceData(TraceEntity traceEntity, boolean isUpload) {
        Log.d(TAG, "uploadTraceData isUploadNow: " + isUpload);
        try {
            TraceUitls.checkTraceEntity(traceEntity);
            TraceGreenDaoUtils.getGreenDaoUtils().insertOrUpdate(traceEntity);
            // When isUpload is true, the entity is stored and an upload broadcast goes out at
            // once, instead of waiting for the next timer tick.
            if (isUpload) {
                TraceMonitor.sendUploadBroadcast();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadTraceData(String data) {
        // The Gson instance is created on first use and then reused, even when the first payload
        // is empty.
        if (mGson == null) {
            mGson = new Gson();
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            // Malformed JSON, or an entity that fails the Jupiter-specific check, ends up in the
            // catch below, so nothing is stored.
            TraceEntity traceEntity = mGson.fromJson(data, TraceEntity.class);
            TraceUitls.checkJupiterTraceEntity(traceEntity);
            Log.d(TAG, "uploadTraceData str：" + " data " + traceEntity.toString());
            TraceGreenDaoUtils.getGreenDaoUtils().insertOrUpdate(traceEntity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //SCC
    @Override
    public void endCall(String sesessionID) {
        IMTrace.getInstance().endCall(sesessionID);
    }

    @Override
    public void timeOutRefuse(String token, long beInvitedUid, String beInvitedAccouId, String wylog) {
        IMTrace.getInstance().timeOutRefuse(token, beInvitedUid, beInvitedAccouId, wylog);
    }

    @Override
    public void timeOutCancel(String token, long beInvitedUid, String beInvitedAccouId, String wylog) {
        IMTrace.getInstance().timeOutCancel(token, beInvitedUid, beInvitedAccouId, wylog);
    }

    @Override
    public void refuseInvitation(String token, long beInvitedUid, String beInvitedAccouId, String wylog) {
        IMTrace.getInstance().refuseInvitation(token, beInvitedUid, beInvitedAccouId, wylog);
    }

    @Override
    public void receiveInvitation_tel(String token, long beInvitedUid, String beInvitedAccouId, String wylog) {
        IMTrace.getInstance().receiveInvitation_tel(token, beInvitedUid, beInvitedAccouId, wylog);
    }

    @Override
    public void receiveInvitation_suc(String token, long beInvitedUid, String beInvitedAccouId, String wylog) {
        IMTrace.getInstance().receiveInvitation_suc(token, beInvitedUid, beInvitedAccouId, wylog);
    }

    @Override
    public void receiveInvitation_onVideo(String token, long beInvitedUid, String beInvitedAccouId, String wylog) {
        IMTrace.getInstance().receiveInvitation_onVideo(token, beInvitedUid, beInvitedAccouId, wylog);
    }

    @Override
    public void receiveEnterVideo(long beInvitedUid, String beInvitedAccouId) {
        IMTrace.getInstance().receiveEnterVideo(beInvitedUid, beInvitedAccouId);

    }

    @Override
    public void receiveCloseVideo(String beInvitedAccouId) {
        IMTrace.getInstance().receiveCloseVideo(beInvitedAccouId);
    }

    @Override
    public void receiveCloseInvitation(String token, long beInvitedUid, String beInvitedAccouId, String wylog) {
        IMTrace.getInstance().receiveCloseInvitation(token, beInvitedUid, beInvitedAccouId, wylog);
    }

    @Override
    public void onVideoTimeOut() {
        IMTrace.getInstance().onVideoTimeOut();
    }

    @Override
    public void createEngine_suc() {
        // Engine creation and room join results, including the remote user joining, go to
        // JoinTrace.
        JoinTrace.getInstance().createEngine_suc();
    }

    @Override
    public void createEngine_error(String wylog) {
        JoinTrace.getInstance().createEngine_error(wylog);
    }

    @Override
    public void joinRoom_suc() {
        JoinTrace.getInstance().joinRoom_suc();
    }

    @Override
    public void joinRoom_error(String wylog) {
        JoinTrace.getInstance().joinRoom_error(wylog);
    }

    @Override
    public void onJoinRoom_suc() {
        JoinTrace.getInstance().onJoinRoom_suc();
    }

    @Override
    public void onUserJoin() {
        JoinTrace.getInstance().onUserJoin();
    }

    @Override
    public void onJoinRoom_error(String wylog) {
        JoinTrace.getInstance().onJoinRoom_error(wylog);
    }

    @Override
    public void startAudio(int code, String wylog) {
        // Local and remote audio and video start and stop, camera switching and the first remote
        // frame go to OperateTrace, with their type and result codes passed through.
        OperateTrace.getInstance().startAudio(code, wylog);
    }

    @Override
    public void stopAudio(int code, String wylog) {
        OperateTrace.getInstance().stopAudio(code, wylog);
    }

    @Override
    public void startVideo(int type, int code, String wylog) {
        OperateTrace.getInstance().startVideo(type, code, wylog);
    }

    @Override
    public void stopVideo(int type, int code, String wylog) {
        OperateTrace.getInstance().stopVideo(type, code, wylog);
    }

    @Override
    public void switchCamera(boolean isFront) {
        OperateTrace.getInstance().switchCamera(isFront);
    }

    @Override
    public void onUserAudioStart() {
        OperateTrace.getInstance().onUserAudioStart();
    }

    @Override
    public void onUserAudioStop() {
        OperateTrace.getInstance().onUserAudioStop();
    }

    @Override
    public void onUserVideoStart(int type, int code) {
        OperateTrace.getInstance().onUserVideoStart(type, code);
    }

    @Override
    public void onUserVideoStop(int type, int code) {
        OperateTrace.getInstance().onUserVideoStop(type, code);
    }


    @Override
    public void onUserFirstVideoFrame(String wylog) {
        OperateTrace.getInstance().onUserFirstVideoFrame(wylog);
    }

    @Override
    public void onLeaveRoom() {
        // Leaving, disconnecting, failover and engine destruction go to OverTrace, which receives
        // the reason or type codes as given.
        OverTrace.getInstance().onLeaveRoom();
    }

    @Override
    public void onUserLeave(int action, int reason) {
        OverTrace.getInstance().onUserLeave(action, reason);
    }

    @Override
    public void onDisconnect(int reason) {
        OverTrace.getInstance().onDisconnect(reason);
    }

    @Override
    public void leaveRoom() {
        OverTrace.getInstance().leaveRoom();
    }

    @Override
    public void destroyEngine(int type) {
        OverTrace.getInstance().destroyEngine(type);
    }

    @Override
    public void onRoomFailover(int reason) {
        OverTrace.getInstance().onRoomFailover(reason);
    }

    @Override
    public void acceptCall_suc(String token, long beInvitedUid, String beInvitedAccouId, String wylog) {
        // Accepting, creating and cancelling calls return to IMTrace; acceptCall_error also passes
        // the error code through unchanged.
        IMTrace.getInstance().acceptCall_suc(token, beInvitedUid, beInvitedAccouId, wylog);
    }

    @Override
    public void acceptCall_error(String token, long beInvitedUid, String beInvitedAccouId,String errorCode, String wylog) {
        IMTrace.getInstance().acceptCall_error(token, beInvitedUid, beInvitedAccouId, errorCode,wylog);
    }

    @Override
    public void createCall_fail(String sessionId, String callType, String error, String wylog) {
        IMTrace.getInstance().createCall_fail(sessionId, callType, error, wylog);
    }

    @Override
    public void createCall_suc(String token, long beInvitedUid, String beInvitedAccouId, String wylog) {
        IMTrace.getInstance().createCall_suc(token, beInvitedUid, beInvitedAccouId, wylog);

    }

    @Override
    public void cancelInvitation(String token, long beInvitedUid, String beInvitedAccouId, String wylog) {
        IMTrace.getInstance().cancelInvitation(token, beInvitedUid, beInvitedAccouId, wylog);

    }

    @Override
    public void createCall_onVideo(String sessionId, String wylog, String desc) {
        IMTrace.getInstance().createCall_onVideo(sessionId, wylog, desc);
    }
}
