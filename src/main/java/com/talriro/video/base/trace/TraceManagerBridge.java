/*
 * Keeps one shared bridge that receives call and video lifecycle trace events, writes each one to
 * the Android log, and passes it on unchanged to a delegate set through setTraceDelegate. The
 * events cover engine creation, local audio and video, invitations, room join and leave, remote
 * user media, and trace uploads. Every forwarding method logs first and only then checks the
 * delegate, so an event that arrives while no delegate is set is logged and dropped rather than
 * queued. The delegate can be replaced or cleared at any time, and later events follow the new
 * value. A test helper builds a fixed TraceEntity and sends it through the same upload path.
 */
package com.talriro.video.base.trace;

import android.util.Log;

import com.talriro.video.base.trace.db.TraceEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the same interface it forwards to, so callers can hold this bridge wherever a
 * TraceDeltegate is expected and stay unaware of which implementation, if any, is behind it.
 */
public class TraceManagerBridge implements TraceDeltegate {
    public static final String TAG = "TraceManagerBridge";

    /**
     * Target of every forwarded event; while it is null, each interface method only logs and
     * returns.
     */
    private TraceDeltegate mTrace;

    /**
     * Created lazily by getInstance; because the field is public, other code can also read or
     * assign it directly.
     */
    public static TraceManagerBridge tInstance;

    /**
     * The outer null check skips the lock once the instance exists, and the inner check under the
     * class lock stops two threads that both saw null from each creating an instance.
     */
    public static TraceManagerBridge getInstance() {
        if(tInstance==null){
            synchronized (TraceManagerBridge.class){
                if(tInstance==null){
                    tInstance = new TraceManagerBridge();
                }
            }
        }
        return tInstance;
    }

    /**
     * Replaces any earlier delegate outright, and passing null turns forwarding off; the log shows
     * the delegate's simple class name, or a fixed placeholder text when it is null.
     */
    public void setTraceDelegate(TraceDeltegate delegate){
        Log.d(TAG, "setDelegate ===> [delegate:" + (delegate!=null?delegate.getClass().getSimpleName():"为空")+"]");
        mTrace = delegate;
    }

    @Override
    public void createEngine_suc() {
        Log.d(TAG, "createEngine_suc() ");
        // The same pattern is repeated in every event method below: log unconditionally, return if
        // there is no delegate, otherwise call the matching delegate method with the same
        // arguments in the same order.
        if(mTrace==null){
            return;
        }
        mTrace.createEngine_suc();
    }

    @Override
    public void createEngine_error(String ext) {
        Log.d(TAG, "createEngine_error() ext :" + ext);
        if(mTrace==null){
            return;
        }
        mTrace.createEngine_error(ext);
    }

    @Override
    public void destroyEngine(int destroyEngineRes) {
        Log.d(TAG, "destroyEngine() res ： "+ destroyEngineRes);
        if(mTrace==null){
            return;
        }
        mTrace.destroyEngine(destroyEngineRes);
    }

    @Override
    public void startVideo(int addCanvasRes, int startVideoRes,String ext) {
        Log.d(TAG, "startVideo() addCanvasRes:" + addCanvasRes+" startVideoRes:"+startVideoRes+" ext:"+ext);
        if(mTrace==null){
            return;
        }
        mTrace.startVideo(addCanvasRes,startVideoRes,ext);
    }

    @Override
    public void stopVideo(int stopVideoRes,int removeCanvasRes,String ext) {
        Log.d(TAG, "stopVideo() stopVideoRes:" + stopVideoRes+" removeCanvasRes:"+removeCanvasRes+" ext:"+ext);
        if(mTrace==null){
            return;
        }
        mTrace.stopVideo(stopVideoRes,removeCanvasRes,ext);
    }

    @Override
    public void switchCamera(boolean front) {
        Log.d(TAG,"switchCamera() front ： "+ front);
        if(mTrace==null){
            return;
        }
        mTrace.switchCamera(front);
    }

    @Override
    public void startAudio(int startAudioRes,String ext) {
        Log.d(TAG,"startAudio() startAudioRes:"+startAudioRes+" ext:"+ext);
        if(mTrace==null){
            return;
        }
        mTrace.startAudio(startAudioRes,ext);
    }

    @Override
    public void stopAudio(int stopAudioRes,String ext) {
        Log.d(TAG,"stopAudio() stopAudioRes:"+stopAudioRes+" ext:"+ext);
        if(mTrace==null){
            return;
        }
        mTrace.stopAudio(stopAudioRes,ext);
    }

    @Override
    public void createCall_onVideo(String orderId,String bizType, String subBizType) {
        Log.d(TAG, "createCall_onVideo() orderId:" + orderId + " bizType:" + bizType+ " subBizType:" + subBizType);
        if(mTrace==null){
            return;
        }
        mTrace.createCall_onVideo(orderId, bizType, subBizType);
    }

    /**
     * The room id is a long here and in the other invitation and timeout events, while
     * createCall_fail takes it as a String.
     */
    @Override
    public void createCall_suc(String orderId,long roomId, String bizType, String subBizType) {
        Log.d(TAG, "createCall_suc() orderId:" + orderId+ " roomId:" + roomId + " bizType:" + bizType+ " subBizType:" + subBizType);
        if(mTrace==null){
            return;
        }
        mTrace.createCall_suc(orderId, roomId, bizType, subBizType);
    }

    @Override
    public void receiveInvitation_suc(String orderId,long roomId, String bizType, String subBizType) {
        Log.d(TAG, "receiveInvitation_suc() orderId:" + orderId+ " roomId:" + roomId + " bizType:" + bizType+ " subBizType:" + subBizType);
        if(mTrace==null){
            return;
        }
        mTrace.receiveInvitation_suc(orderId, roomId,bizType, subBizType);
    }

    @Override
    public void receiveInvitation_tel(String orderId,long roomId, String bizType, String subBizType) {
        Log.d(TAG, "receiveInvitation_tel() orderId:" + orderId+ " roomId:" + roomId + " bizType:" + bizType+ " subBizType:" + subBizType);
        if(mTrace==null){
            return;
        }
        mTrace.receiveInvitation_tel(orderId,roomId,bizType,subBizType);
    }

    @Override
    public void receiveInvitation_onVideo(String orderId,long roomId, String bizType, String subBizType) {
        Log.d(TAG, "receiveInvitation_onVideo() orderId:" + orderId+ " roomId:" + roomId + " bizType:" + bizType+ " subBizType:" + subBizType);
        if(mTrace==null){
            return;
        }
        mTrace.receiveInvitation_onVideo(orderId,roomId,bizType,subBizType);
    }

    @Override
    public void receiveCloseVideo(String ext) {
        Log.d(TAG, "receiveCloseVideo() ext :" + ext);
        if(mTrace==null){
            return;
        }
        mTrace.receiveCloseVideo(ext);
    }

    @Override
    public void endCall(String ext) {
        Log.d(TAG, "endCall() ext :" + ext);
        if(mTrace==null){
            return;
        }
        mTrace.endCall(ext);
    }

    @Override
    public void timeOutCancel(String orderId,long roomId, String bizType, String subBizType) {
        Log.d(TAG, "timeOutCancel() orderId:" + orderId+ " roomId:" + roomId + " bizType:" + bizType+ " subBizType:" + subBizType);
        if(mTrace==null){
            return;
        }
        mTrace.timeOutCancel(orderId,roomId,bizType,subBizType);
    }

    @Override
    public void timeOutRefuse(String orderId,long roomId, String bizType, String subBizType) {
        Log.d(TAG, "timeOutRefuse() orderId:" + orderId+ " roomId:" + roomId + " bizType:" + bizType+ " subBizType:" + subBizType);
        if(mTrace==null){
            return;
        }
        mTrace.timeOutRefuse(orderId,roomId,bizType,subBizType);
    }

    @Override
    public void cancelInvitation(String orderId,long roomId, String bizType, String subBizType) {
        Log.d(TAG, "cancelInvitation() orderId:" + orderId+ " roomId:" + roomId + " bizType:" + bizType+ " subBizType:" + subBizType);
        if(mTrace==null){
            return;
        }
        mTrace.cancelInvitation(orderId,roomId,bizType, subBizType);
    }

    @Override
    public void refuseInvitation(String orderId,long roomId, String bizType, String subBizType) {
        Log.d(TAG, "refuseInvitation() orderId:" + orderId+ " roomId:" + roomId + " bizType:" + bizType+ " subBizType:" + subBizType);
        if(mTrace==null){
            return;
        }
        mTrace.refuseInvitation(orderId,roomId,bizType,subBizType);
    }

    @Override
    public void acceptCall_suc(String orderId,long roomId, String bizType, String subBizType) {
        Log.d(TAG, "acceptCall_suc() orderId:" + orderId+ " roomId:" + roomId + " bizType:" + bizType+ " subBizType:" + subBizType );
        if(mTrace==null){
            return;
        }
        mTrace.acceptCall_suc(orderId,roomId,bizType,subBizType);
    }

    /**
     * The log line leaves out ext, but ext is still passed to the delegate.
     */
    @Override
    public void acceptCall_error(String orderId,long roomId, String bizType, String subBizType,String ext) {
        Log.d(TAG, "acceptCall_error() orderId:" + orderId+ " roomId:" + roomId + " bizType:" + bizType+ " subBizType:" + subBizType );
        if(mTrace==null){
            return;
        }
        mTrace.acceptCall_error(orderId,roomId,bizType,subBizType,ext);
    }

    @Override
    public void joinRoom_suc() {
        Log.d(TAG, "joinRoom_suc()  ");
        if(mTrace==null){
            return;
        }
        mTrace.joinRoom_suc();
    }

    @Override
    public void joinRoom_error(String ext) {
        Log.d(TAG, "joinRoom_error() ext :" + ext);
        if(mTrace==null){
            return;
        }
        mTrace.joinRoom_error(ext);
    }

    @Override
    public void onJoinRoom_suc() {
        Log.d(TAG, "onJoinRoom_suc()  ");
        if(mTrace==null){
            return;
        }
        mTrace.onJoinRoom_suc();
    }

    @Override
    public void onJoinRoom_error(String ext) {
        Log.d(TAG, "onJoinRoom_error() ext :" + ext);
        if(mTrace==null){
            return;
        }
        mTrace.onJoinRoom_error(ext);
    }

    @Override
    public void leaveRoom() {
        Log.d(TAG, "leaveRoom() ");
        if(mTrace==null){
            return;
        }
        mTrace.leaveRoom();
    }

    @Override
    public void onLeaveRoom() {
        Log.d(TAG, "onLeaveRoom() ");
        if(mTrace==null){
            return;
        }
        mTrace.onLeaveRoom();
    }

    @Override
    public void onDisconnect(int cause) {
        Log.d(TAG, "onDisconnect() cause ： "+ cause);
        if(mTrace==null){
            return;
        }
        mTrace.onDisconnect(cause);
    }

    @Override
    public void onRoomFailover(int state) {
        Log.d(TAG,"onRoomFailover() state ： "+state);
        if(mTrace==null){
            return;
        }
        mTrace.onRoomFailover(state);
    }

    /**
     * The log labels the first argument "uid", but it is forwarded unchanged as the user
     * parameter.
     */
    @Override
    public void onUserLeave(int user,int cause) {
        Log.d(TAG, "onUserLeave() uid :" + user+" cause: "+cause);
        if(mTrace==null){
            return;
        }
        mTrace.onUserLeave(user,cause);
    }

    @Override
    public void onUserJoin() {
        Log.d(TAG,"onUserJoin()  ");
        if(mTrace==null){
            return;
        }
        mTrace.onUserJoin();
    }

    /**
     * Both arguments are result codes from the canvas add and the subscribe steps for the remote
     * user's video, forwarded in that order.
     */
    @Override
    public void onUserVideoStart(int addCanvasRes, int subScribeRes) {
        Log.d(TAG,"onUserVideoStart() addCanvasRes:"+addCanvasRes+" subScribeRes:"+subScribeRes);
        if(mTrace==null){
            return;
        }
        mTrace.onUserVideoStart(addCanvasRes,subScribeRes);
    }

    /**
     * Mirrors onUserVideoStart: the canvas removal code comes first and the unsubscribe code
     * second.
     */
    @Override
    public void onUserVideoStop(int removeCanvasRes, int unSubscribeRes) {
        Log.d(TAG,"onUserVideoStop() removeCanvasRes:"+removeCanvasRes+" unSubscribeRes:"+unSubscribeRes);
        if(mTrace==null){
            return;
        }
        mTrace.onUserVideoStop(removeCanvasRes,unSubscribeRes);
    }

    @Override
    public void onUserAudioStart() {
        Log.d(TAG,"onUserAudioStart() ");
        if(mTrace==null){
            return;
        }
        mTrace.onUserAudioStart();
    }

    @Override
    public void onUserAudioStop() {
        Log.d(TAG,"onUserAudioStop() ");
        if(mTrace==null){
            return;
        }
        mTrace.onUserAudioStop();
    }

    @Override
    public void onUserFirstVideoFrame(String ext) {
        Log.d(TAG,"onUserFirstVideoFrame() ext:"+ext);
        if(mTrace==null){
            return;
        }
        mTrace.onUserFirstVideoFrame(ext);
    }

    @Override
    public void onVideoTimeOut() {
        Log.d(TAG,"onVideoTimeOut() ");
        if(mTrace==null){
            return;
        }
        mTrace.onVideoTimeOut();
    }

    /**
     * The entity must not be null, because toString is called while logging, before the delegate
     * check, so a null entity throws NullPointerException even when no delegate is set.
     */
    @Override
    public void uploadTraceData(TraceEntity entity) {
        Log.d(TAG,"uploadTraceData() "+entity.toString());
        if(mTrace==null){
            return;
        }
        mTrace.uploadTraceData(entity);
    }

    /**
     * Same null rule as the single-argument overload; the regular flag is passed through
     * untouched, and the delegate decides what it means.
     */
    @Override
    public void uploadTraceData(TraceEntity entity, boolean regular) {
        Log.d(TAG,"uploadTraceData() "+entity.toString());
        if(mTrace==null){
            return;
        }
        mTrace.uploadTraceData(entity,regular);
    }

    /**
     * Builds an entity with fixed placeholder text, code and flag "0", and error 0; duration holds
     * the wall-clock milliseconds at build time.
     */
    private TraceEntity getTestTraceData(){
        TraceEntity entity = new TraceEntity();
        entity.bizId = "bizId";
        entity.bizName = "bizName";
        entity.code ="0";
        entity.flag = "0";
        entity.duration = System.currentTimeMillis();
        entity.error = 0;
        entity.inputParam = "inputParam";
        entity.outputParam = "xxxxxxx";
        entity.message = "message";
        entity.operateName = "methodName";
        // The tags field is a JSON string, here {"orderId":"bizId","roomId":"roomId"}; put can
        // only throw for a null key or an invalid number, so the catch only logs a stack trace and
        // the tags string is still set.
        JSONObject object = new JSONObject();
        try {
            object.put("orderId","bizId");
            object.put("roomId","roomId");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        entity.tags = object.toString();
        return entity;
    }

    /**
     * Goes through this bridge's own uploadTraceData, so the test entity is logged in any case and
     * reaches the delegate only if one is set.
     */
    public void testUploadTraceData(){
        Log.d(TAG,"testUploadTraceData");
        uploadTraceData(getTestTraceData());
    }

    @Override
    public void receiveEnterVideo(long userId, String bizType) {
        Log.d(TAG, "receiveEnterVideo() userId:" + userId + " bizType:" + bizType);
        if(mTrace==null){
            return;
        }
        mTrace.receiveEnterVideo(userId, bizType);
    }

    /**
     * The four values are forwarded in the same order they are logged: bizType, uuid, pushMsgId
     * and comptInfo.
     */
    @Override
    public void receiveCloseInvitation(String bizType, long uuid, String pushMsgId, String comptInfo) {
        Log.d(TAG, "receiveCloseInvitation() bizType:" + bizType + " uuid:" + uuid + " pushMsgId:" + pushMsgId + " comptInfo:" + comptInfo);
        if(mTrace==null){
            return;
        }
        mTrace.receiveCloseInvitation(bizType, uuid, pushMsgId, comptInfo);
    }

    /**
     * The room id arrives as a String here, and msg and errorMsg are separate values, so callers
     * can record both a short message and a detailed error.
     */
    @Override
    public void createCall_fail(String msg, String errorMsg, String roomId, String extra) {
        Log.d(TAG, "createCall_fail() msg:" + msg + " errorMsg:" + errorMsg + " roomId:" + roomId + " extra:" + extra);
        if(mTrace==null){
            return;
        }
        mTrace.createCall_fail(msg, errorMsg, roomId, extra);
    }
}
