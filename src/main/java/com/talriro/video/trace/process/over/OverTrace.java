/*
 * Records the session-ending events named in IOverTrace as trace entries and uploads them. Each
 * callback builds a fresh TraceEntity and lets the inherited setCommonTraceInfo fill the shared
 * fields, passing an empty second argument. It then takes code, message, business name and
 * operation name from the OverType constant of the same name, sets error to TRACE_ERROR, and hands
 * the entry to the TraceHttpClient singleton. No state is kept between calls, so the callbacks can
 * arrive in any order.
 */
package com.talriro.video.trace.process.over;

import com.talriro.video.base.trace.db.TraceEntity;
import com.talriro.video.trace.BaseTrace;
import com.talriro.video.trace.entity.TraceErrorType;
import com.talriro.video.trace.net.TraceHttpClient;

/**
 * 结束过程中监控
 */
public class OverTrace extends BaseTrace implements IOverTrace {

    public static OverTrace tInstance;

    /**
     * The instance is created lazily. The second null check inside the class lock stops two
     * threads that both saw null from each building one. The constructor stays public, so other
     * instances can still be made.
     */
    public static OverTrace getInstance() {
        if (tInstance == null) {
            synchronized (OverTrace.class) {
                if (tInstance == null) {
                    tInstance = new OverTrace();
                }
            }
        }

        return tInstance;
    }

    public OverTrace() {
    }

    @Override
    public void onRoomFailover(int roomId) {
        TraceEntity te = new TraceEntity();

        setCommonTraceInfo(te, "");
        te.code = OverType.CodeEnum.onRoomFailover.toString();
        // The room id is appended to the message text, so room 1001 gives "房间连接断开_1001".
        te.message = OverType.MessageEnum.onRoomFailover.toString() + roomId;
        te.bizName = OverType.BizNameEnum.onRoomFailover.toString();
        te.operateName = OverType.MethodEnum.onRoomFailover.toString();
        te.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        // onRoomFailover, onDisconnect and destroyEngine pass true as the second upload argument;
        // the other three callbacks use the one-argument form.
        TraceHttpClient.getInstance().uploadTrace(te, true);

    }

    @Override
    public void onDisconnect(int reason) {
        TraceEntity te = new TraceEntity();

        setCommonTraceInfo(te, "");
        te.code = OverType.CodeEnum.onDisconnect.toString();
        te.message = OverType.MessageEnum.onDisconnect.toString() + reason;
        te.bizName = OverType.BizNameEnum.onDisconnect.toString();
        te.operateName = OverType.MethodEnum.onDisconnect.toString();
        te.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(te, true);
    }


    @Override
    public void onLeaveRoom() {
        TraceEntity te = new TraceEntity();

        setCommonTraceInfo(te, "");
        te.code = OverType.CodeEnum.onLeaveRoom.toString();
        te.message = OverType.MessageEnum.onLeaveRoom.toString();
        te.bizName = OverType.BizNameEnum.onLeaveRoom.toString();
        te.operateName = OverType.MethodEnum.onLeaveRoom.toString();
        te.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(te);

    }

    @Override
    public void onUserLeave(int userId, int leaveReason) {
        TraceEntity te = new TraceEntity();

        setCommonTraceInfo(te, "");
        te.code = OverType.CodeEnum.onUserLeave.toString();
        // Both numbers go into the message, so user 7 leaving with reason 2 gives "他人离开房间_7 cause
        // 2".
        te.message = OverType.MessageEnum.onUserLeave.toString() + userId + " cause " + leaveReason;
        te.bizName = OverType.BizNameEnum.onUserLeave.toString();
        te.operateName = OverType.MethodEnum.onUserLeave.toString();
        te.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(te);
    }

    @Override
    public void destroyEngine(int result) {
        TraceEntity te = new TraceEntity();

        setCommonTraceInfo(te, "");
        te.code = OverType.CodeEnum.destroyEngine.toString();
        // The result is appended straight after the label, which has no trailing underscore, so
        // result 0 gives "销毁引擎0".
        te.message = OverType.MessageEnum.destroyEngine.toString() + result;
        te.bizName = OverType.BizNameEnum.destroyEngine.toString();
        te.operateName = OverType.MethodEnum.destroyEngine.toString();
        te.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(te, true);

    }

    @Override
    public void leaveRoom() {
        TraceEntity te = new TraceEntity();

        setCommonTraceInfo(te, "");
        te.code = OverType.CodeEnum.leaveRoom.toString();
        te.message = OverType.MessageEnum.leaveRoom.toString();
        te.bizName = OverType.BizNameEnum.leaveRoom.toString();
        te.operateName = OverType.MethodEnum.leaveRoom.toString();
        te.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(te);
    }


}
