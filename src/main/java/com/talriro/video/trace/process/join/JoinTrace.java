/*
 * Turns each room-join milestone reported through IJoinTrace into one TraceEntity and hands it to
 * the shared TraceHttpClient for upload. Every method follows the same order: create a fresh
 * entity, let setCommonTraceInfo fill the common fields, set code, message, bizName and
 * operateName from the matching JoinType constants plus the success or error value, then upload
 * last. The error variants append the caller's msg to the message, while the success variants and
 * onUserJoin record fixed text. One lazily created instance is shared through getInstance.
 */
package com.talriro.video.trace.process.join;

import com.talriro.video.base.trace.db.TraceEntity;
import com.talriro.video.trace.BaseTrace;
import com.talriro.video.trace.entity.TraceErrorType;
import com.talriro.video.trace.net.TraceHttpClient;

public class JoinTrace extends BaseTrace implements IJoinTrace {

    /**
     * Shared instance, created inside getInstance on first need and returned by later calls.
     */
    public static JoinTrace tInstance;

    /**
     * Double-checked locking: the outer null test skips the lock once an instance exists, and the
     * test inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static JoinTrace getInstance(){
        if(tInstance == null){
            synchronized (JoinTrace.class){
                if(tInstance == null){
                    tInstance = new JoinTrace();
                }
            }
        }
        return tInstance;
    }

    /**
     * 引擎初始化失败
     */
    @Override
    public void createEngine_error(String msg) {

        TraceEntity entity = new TraceEntity();
        // Runs before the specific fields are set, so the assignments below win over anything it
        // may have put in code, message, bizName, operateName or error.
        setCommonTraceInfo(entity, "");
        entity.code = JoinType.CodeEnum.createSelmeLix_error.toString();
        // msg is appended directly after the failure text, so a msg of timeout gives the
        // engine-failure text followed by timeout; a null msg appends the text null.
        entity.message = JoinType.MessageEnum.createSelmeLix_error.toString() + msg;
        entity.bizName = JoinType.BizNameEnum.createEngine.toString();
        entity.operateName = JoinType.MethodEnum.createEngine.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        // Upload is the last step, so the client only ever receives a fully filled entity.
        TraceHttpClient.getInstance().uploadTrace(entity);

    }

    /**
     * 引擎初始化成功
     */
    @Override
    public void createEngine_suc() {

        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        entity.code = JoinType.CodeEnum.createSelmeLix_suc.toString();
        entity.message = JoinType.MessageEnum.createSelmeLix_suc.toString();
        entity.bizName = JoinType.BizNameEnum.createEngine.toString();
        entity.operateName = JoinType.MethodEnum.createEngine.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);

    }

    /**
     * 加入房间失败
     *
     */
    @Override
    public void joinRoom_error(String msg) {

        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        entity.code = JoinType.CodeEnum.joinRoom_error.toString();
        // Only the message carries the caller's detail; code stays the fixed error value 1
        // whatever msg holds.
        entity.message = JoinType.MessageEnum.joinRoom_error.toString() + msg;
        entity.bizName = JoinType.BizNameEnum.joinRoom.toString();
        entity.operateName = JoinType.MethodEnum.joinRoom.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);

    }

    /**
     * 加入房间成功
     *
     */
    @Override
    public void joinRoom_suc() {

        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        entity.code = JoinType.CodeEnum.joinRoom_suc.toString();
        entity.message = JoinType.MessageEnum.joinRoom_suc.toString();
        entity.bizName = JoinType.BizNameEnum.joinRoom.toString();
        entity.operateName = JoinType.MethodEnum.joinRoom.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);

    }

    /**
     * sdk通知自己是否加入房间
     *
     */
    @Override
    public void onJoinRoom_error(String msg) {

        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        entity.code = JoinType.CodeEnum.onJoinRoom_error.toString();
        entity.message = JoinType.MessageEnum.onJoinRoom_error.toString()+ msg;
        // onJoinRoom traces use their own bizName and the operateName SDK.onJoinRoom, which keeps
        // the SDK's callback about the local join apart from the joinRoom call result logged as
        // SDK.joinRoom.
        entity.bizName = JoinType.BizNameEnum.onJoinRoom.toString();
        entity.operateName = JoinType.MethodEnum.onJoinRoom.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);

    }

    /**
     * sdk通知自己是否加入房间
     *
     */
    @Override
    public void onJoinRoom_suc() {

        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        entity.code = JoinType.CodeEnum.onJoinRoom_suc.toString();
        entity.message = JoinType.MessageEnum.onJoinRoom_suc.toString();
        entity.bizName = JoinType.BizNameEnum.onJoinRoom.toString();
        entity.operateName = JoinType.MethodEnum.onJoinRoom.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);

    }

    /**
     * sdk通知其他人是否加入房间
     *
     */
    @Override
    public void onUserJoin() {

        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        entity.code = JoinType.CodeEnum.onUserJoin.toString();
        entity.message = JoinType.MessageEnum.onUserJoin.toString();
        entity.bizName = JoinType.BizNameEnum.onUserJoin.toString();
        entity.operateName = JoinType.MethodEnum.onUserJoin.toString();
        // Always recorded as a success with code 0, since another user's join has no failure
        // variant here.
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);

    }
}
