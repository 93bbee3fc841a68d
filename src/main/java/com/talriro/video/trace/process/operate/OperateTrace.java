/*
 * Records each local audio or video action and each remote-user media callback as one TraceEntity
 * uploaded through the shared TraceHttpClient. Every method creates a fresh entity, lets
 * setCommonTraceInfo fill the common fields, then takes code, message, bizName and operateName
 * from the matching OperateType constants and uploads last. Methods that receive result codes
 * write them into the message and mark the trace as success only when every code is 0; the others
 * are always marked success. One lazily created instance is shared through getInstance.
 */
package com.talriro.video.trace.process.operate;

import com.talriro.video.base.trace.db.TraceEntity;
import com.talriro.video.trace.BaseTrace;
import com.talriro.video.trace.entity.TraceErrorType;
import com.talriro.video.trace.net.TraceHttpClient;

/**
 * 发送音视频トレース
 */
public class OperateTrace extends BaseTrace implements IOperateTrace {

    /**
     * Shared instance, assigned inside the locked block of getInstance.
     */
    public static OperateTrace tInstance;


    /**
     * Double-checked locking: the second null test under the class lock keeps two threads that
     * both passed the first test from each creating an instance.
     */
    public static OperateTrace getInstance() {

        if (tInstance == null) {
            synchronized (OperateTrace.class) {
                if (tInstance == null) {
                    tInstance = new OperateTrace();
                }
            }
        }
        return tInstance;
    }

    @Override
    public void onUserAudioStart() {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        entity.code = OperateType.CodeEnum.onUserAudioStart.toString();
        entity.message = OperateType.MessageEnum.onUserAudioStart.toString();
        entity.bizName = OperateType.BizNameEnum.onUserAudioStart.toString();
        entity.operateName = OperateType.MethodEnum.onUserAudioStart.toString();
        // No result code is passed in, so this notification is always recorded as a success.
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    @Override
    public void onUserAudioStop() {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        entity.code = OperateType.CodeEnum.onUserAudioStop.toString();
        entity.message = OperateType.MessageEnum.onUserAudioStop.toString();
        entity.bizName = OperateType.BizNameEnum.onUserAudioStop.toString();
        entity.operateName = OperateType.MethodEnum.onUserAudioStop.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * 收到对方视频第一帧画面
     */
    @Override
    public void onUserFirstVideoFrame(String msg) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        entity.code = OperateType.CodeEnum.onUserFirstVideoFrame.toString();
        entity.message = OperateType.MessageEnum.onUserFirstVideoFrame.toString();
        entity.bizName = OperateType.BizNameEnum.onUserFirstVideoFrame.toString();
        entity.operateName = OperateType.MethodEnum.onUserFirstVideoFrame.toString();
        // Always a success record; receiving the first frame has no failure variant here.
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * 接收他人视频状态
     */
    @Override
    public void onUserVideoStart(int addCanvas_onUserVideoStartResult, int subscribeVideo_onUserVideoStartResult) {

        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        entity.code = OperateType.CodeEnum.onUserVideoStart.toString();
        // Joins the notification text with labelled results, e.g. canvas 0 and subscribe -2 give
        // the notification text, then the add-canvas label with 0, then the subscribe label with
        // -2.
        entity.message = OperateType.MessageEnum.onUserVideoStart.toString() +
                OperateType.MessageEnum.addCanvas.toString() +
                addCanvas_onUserVideoStartResult +
                OperateType.MessageEnum.subScribeVideo.toString() +
                subscribeVideo_onUserVideoStartResult;
        entity.bizName = OperateType.BizNameEnum.onUserVideoStart.toString();
        entity.operateName = OperateType.MethodEnum.onUserVideoStart.toString();
        // Success only when both results are 0: (0,0) is success, (0,-2) fails the equality, and
        // (-1,-1) passes the equality but fails the zero test, so both of those give the error
        // value.
        entity.error = addCanvas_onUserVideoStartResult == subscribeVideo_onUserVideoStartResult
                        && addCanvas_onUserVideoStartResult == 0 ?
                TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue() :
                TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * 停止接收他人视频状态
     */
    @Override
    public void onUserVideoStop(int addCanvas_onUserVideoStartResult, int subscribeVideo_onUserVideoStartResult) {

        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        entity.code = OperateType.CodeEnum.onUserVideoStop.toString();
        // The first argument is written after the remove-canvas label and the second after the
        // unsubscribe label.
        entity.message = OperateType.MessageEnum.onUserVideoStop.toString() +
                OperateType.MessageEnum.removeCanvas.toString() +
                addCanvas_onUserVideoStartResult +
                OperateType.MessageEnum.unSubScribeVideo.toString() +
                subscribeVideo_onUserVideoStartResult;
        entity.bizName = OperateType.BizNameEnum.onUserVideoStop.toString();
        entity.operateName = OperateType.MethodEnum.onUserVideoStop.toString();
        // Same rule as onUserVideoStart: any nonzero result, or two differing results, gives the
        // error value.
        entity.error = addCanvas_onUserVideoStartResult == subscribeVideo_onUserVideoStartResult
                && addCanvas_onUserVideoStartResult == 0 ?
                TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue() :
                TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * 开始发送音频
     */
    @Override
    public void startAudio(int startAudioResult, String msg) {

        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        entity.code = OperateType.CodeEnum.startAudio.toString();
        // The result code is appended after the underscore in the prefix, so a result of 0 reads
        // as the start-audio text followed by 0.
        entity.message = OperateType.MessageEnum.startAudio.toString() + startAudioResult;
        entity.bizName = OperateType.BizNameEnum.startAudio.toString();
        entity.operateName = OperateType.MethodEnum.startAudio.toString();
        // A single result decides the outcome: 0 is success, and any other value, negative or
        // positive, is an error.
        entity.error = startAudioResult == 0 ?
                TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue() :
                TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * 开始发送视频
     */
    @Override
    public void startVideo(int addCanvasResult, int sendVideoResult, String msg) {

        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        entity.code = OperateType.CodeEnum.startVideo.toString();
        // Writes the add-canvas result before the send-video result, matching the parameter order.
        entity.message = OperateType.MessageEnum.startVideo.toString() +
                OperateType.MessageEnum.addCanvas.toString() +
                addCanvasResult +
                OperateType.MessageEnum.sendVideo.toString() +
                sendVideoResult;
        entity.bizName = OperateType.BizNameEnum.startVideo.toString();
        entity.operateName = OperateType.MethodEnum.startVideo.toString();
        // Both addCanvasResult and sendVideoResult must be 0 for success; for example 0 and 1 give
        // the error value.
        entity.error = addCanvasResult == sendVideoResult && addCanvasResult == 0 ?
                TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue() :
                TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);

    }

    /**
     * 停止发送音频
     */
    @Override
    public void stopAudio(int stopAudioResult, String msg) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        entity.code = OperateType.CodeEnum.stopAudio.toString();
        entity.message = OperateType.MessageEnum.stopAudio.toString() + stopAudioResult;
        entity.bizName = OperateType.BizNameEnum.stopAudio.toString();
        entity.operateName = OperateType.MethodEnum.stopAudio.toString();
        // As in startAudio, only a result of 0 counts as success.
        entity.error = stopAudioResult == 0 ?
                TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue() :
                TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * 停止发送视频
     */
    @Override
    public void stopVideo(int stopResult, int canvasResult, String msg) {

        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        entity.code = OperateType.CodeEnum.stopVideo.toString();
        // stopResult is written directly after the stop prefix and canvasResult after the
        // remove-canvas label, with no subscribe part; 0 and 0 give the stop text, 0, the
        // remove-canvas label, then 0.
        entity.message = OperateType.MessageEnum.stopVideo.toString() +
                stopResult +
                OperateType.MessageEnum.removeCanvas.toString() +
                canvasResult;
        entity.bizName = OperateType.BizNameEnum.stopVideo.toString();
        entity.operateName = OperateType.MethodEnum.stopVideo.toString();
        // Success requires both stopResult and canvasResult to be 0.
        entity.error = stopResult == canvasResult && stopResult == 0 ?
                TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue() :
                TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    @Override
    public void switchCamera(boolean isFront) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        entity.code = OperateType.CodeEnum.switchCamera.toString();
        // The boolean is appended as text, so a front camera gives the switch-camera prefix
        // followed by true; the trace is always a success.
        entity.message = OperateType.MessageEnum.switchCamera.toString() + isFront;
        entity.bizName = OperateType.BizNameEnum.switchCamera.toString();
        entity.operateName = OperateType.MethodEnum.switchCamera.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }
}
