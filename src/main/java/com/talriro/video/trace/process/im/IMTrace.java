/*
 * Turns each video-call event into one TraceEntity and hands it to TraceHttpClient for upload.
 * Every event method runs the same sequence: create an entity, pass the call id and a parent id to
 * the BaseTrace helpers, set bizName, operateName, code and message from the IMType constants for
 * that event, set the error flag, then upload. Every code "0" is sent with TRACE_ERROR_SUC. The
 * only shared state is the lazily created singleton, and each call builds and sends its own
 * entity.
 */
package com.talriro.video.trace.process.im;

import com.talriro.jupiter.utils.MD5Utils;
import com.talriro.video.base.trace.db.TraceEntity;
import com.talriro.video.trace.BaseTrace;
import com.talriro.video.trace.entity.TraceErrorType;
import com.talriro.video.trace.net.TraceHttpClient;

public class IMTrace extends BaseTrace implements IIMTrace {
    /**
     * Filled in by getInstance on first use; the public constructor can still create other
     * instances that never touch this field.
     */
    public static IMTrace tInstance;
    public IMTrace() {

    }

    public static IMTrace getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops a second
        // thread that also saw null from building another instance after the first thread releases
        // the lock.
        if (tInstance == null) {
            synchronized (IMTrace.class) {
                if(tInstance == null) {
                    tInstance = new IMTrace();
                }
            }
        }
        return tInstance;
    }

    /**
     * Reports a call that could not be started, with code "1". No user id is passed in, so the
     * parent id is 0, and the error flag comes from getTraceErrorValue(true) rather than from a
     * fixed TraceErrorType constant.
     */
    @Override
    public void createCall_onVideo(String callId, String doctorName,String doctorHead) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, callId);
        setParentBizId(entity, 0);
        entity.bizName = IMType.BizNameEnum.createCall.toString();
        entity.operateName = IMType.MethodEnum.createCall.toString();
        entity.code = IMType.CodeEnum.createCall_error_onvideo.toString();
        entity.message = IMType.MessageEnum.createCall_error_onvideo.toString();
        entity.error = getTraceErrorValue(true);
        // This is the two-argument upload with true, as in cancelInvitation, refuseInvitation,
        // timeOutCancel and timeOutRefuse; every other event uses the one-argument form.
        TraceHttpClient.getInstance().uploadTrace(entity, true);
    }

    /**
     * Outgoing call started: code "0" with TRACE_ERROR_SUC, with the user id as parent.
     */
    @Override
    public void createCall_suc(String callId, long userId, String doctorName,String doctorHead) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, callId);
        setParentBizId(entity, userId);
        entity.bizName = IMType.BizNameEnum.createCall.toString();
        entity.operateName = IMType.MethodEnum.createCall.toString();
        entity.code = IMType.CodeEnum.createCall_suc.toString();
        entity.message = IMType.MessageEnum.createCall_suc.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * Failed start with a reason. Code "2" separates it from createCall_onVideo's "1", which
     * shares the same bizName and operateName.
     */
    @Override
    public void createCall_fail(String callId, String doctorName, String doctorHead,String ext) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, callId);
        setParentBizId(entity, 0);
        entity.bizName = IMType.BizNameEnum.createCall.toString();
        entity.operateName = IMType.MethodEnum.createCall.toString();
        entity.code = IMType.CodeEnum.createCall_error_ext.toString();
        // The message is the underscore-terminated prefix followed by ext, so ext "timeout" gives
        // "发起视频异常_timeout". A null ext is appended as the text "null" by Java string
        // concatenation.
        entity.message = IMType.MessageEnum.createCall_error_ext.toString()+ext;
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * Invitation received and its page opened. The three receiveInvitation methods share bizName
     * and operateName and differ only in code (0, 1 or 2), message and error flag.
     */
    @Override
    public void receiveInvitation_suc(String callId, long userId, String doctorName, String doctorHead) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, callId);
        setParentBizId(entity, userId);
        entity.bizName = IMType.BizNameEnum.receiveInvitation.toString();
        entity.operateName = IMType.MethodEnum.receiveInvitation.toString();
        entity.code = IMType.CodeEnum.receiveInvitation_suc.toString();
        entity.message = IMType.MessageEnum.receiveInvitation_suc.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * Incoming invitation rejected, recorded with code "1" and TRACE_ERROR.
     */
    @Override
    public void receiveInvitation_tel(String callId, long userId, String doctorName, String doctorHead) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, callId);
        setParentBizId(entity, userId);
        entity.bizName = IMType.BizNameEnum.receiveInvitation.toString();
        entity.operateName = IMType.MethodEnum.receiveInvitation.toString();
        entity.code = IMType.CodeEnum.receiveInvitation_error_tel_reject.toString();
        entity.message = IMType.MessageEnum.receiveInvitation_error_tel_reject.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * Incoming invitation rejected, recorded with code "2" and TRACE_ERROR, which keeps it apart
     * from receiveInvitation_tel.
     */
    @Override
    public void receiveInvitation_onVideo(String callId, long userId, String doctorName, String doctorHead) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, callId);
        setParentBizId(entity, userId);
        entity.bizName = IMType.BizNameEnum.receiveInvitation.toString();
        entity.operateName = IMType.MethodEnum.receiveInvitation.toString();
        entity.code = IMType.CodeEnum.receiveInvitation_error_onvideo_reject.toString();
        entity.message = IMType.MessageEnum.receiveInvitation_error_onvideo_reject.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * User-cancelled invitation, recorded with code "0" and TRACE_ERROR_SUC. timeOutCancel reuses
     * this bizName and operateName with code "1".
     */
    @Override
    public void cancelInvitation(String callId, long userId, String doctorName, String doctorHead) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, callId);
        setParentBizId(entity, userId);
        entity.bizName = IMType.BizNameEnum.cancelInvitation.toString();
        entity.operateName = IMType.MethodEnum.cancelInvitation.toString();
        entity.code = IMType.CodeEnum.cancelInvitation.toString();
        entity.message = IMType.MessageEnum.cancelInvitation.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity, true);
    }

    /**
     * User-refused invitation, recorded with code "0" and TRACE_ERROR_SUC. timeOutRefuse reuses
     * this bizName and operateName with code "1".
     */
    @Override
    public void refuseInvitation(String callId, long userId, String doctorName, String doctorHead) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, callId);
        setParentBizId(entity, userId);
        entity.bizName = IMType.BizNameEnum.refuseInvitation.toString();
        entity.operateName = IMType.MethodEnum.refuseInvitation.toString();
        entity.code = IMType.CodeEnum.refuseInvitation.toString();
        entity.message = IMType.MessageEnum.refuseInvitation.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity, true);
    }

    /**
     * 收到取消（拒绝）视频通知
     */
    @Override
    public void receiveCloseInvitation(String callId, long userId, String doctorName, String doctorHead) {
        // Here the parent id is set before the common info, the reverse of every other method in
        // this class.
        TraceEntity entity = new TraceEntity();
        setParentBizId(entity, userId);
        setCommonTraceInfo(entity, callId);
        entity.bizName = IMType.BizNameEnum.receiveCloseInvitation.toString();
        entity.operateName = IMType.MethodEnum.receiveCloseInvitation.toString();
        entity.code = IMType.CodeEnum.receiveCloseInvitation.toString();
        entity.message = IMType.MessageEnum.receiveCloseInvitation.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * Timeout cancel: it shares bizName and operateName with cancelInvitation and is told apart
     * only by code "1" and the TRACE_ERROR flag.
     */
    @Override
    public void timeOutCancel(String callId, long userId, String doctorName, String doctorHead) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, callId);
        setParentBizId(entity, userId);
        entity.bizName = IMType.BizNameEnum.cancelInvitation.toString();
        entity.operateName = IMType.MethodEnum.cancelInvitation.toString();
        entity.code = IMType.CodeEnum.timeOutCancel.toString();
        entity.message = IMType.MessageEnum.timeOutCancel.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        // traceId取当前时间戳的MD5
        entity.traceId = MD5Utils.getMD5Format(String.valueOf(System.currentTimeMillis()));
        entity.timestamp = System.currentTimeMillis();
        TraceHttpClient.getInstance().uploadTrace(entity, true);
    }

    /**
     * Timeout refusal: it shares bizName and operateName with refuseInvitation and uses code "1"
     * with TRACE_ERROR. Unlike timeOutCancel, it does not overwrite traceId or timestamp.
     */
    @Override
    public void timeOutRefuse(String callId, long userId, String doctorName, String doctorHead) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, callId);
        setParentBizId(entity, userId);
        entity.bizName = IMType.BizNameEnum.refuseInvitation.toString();
        entity.operateName = IMType.MethodEnum.refuseInvitation.toString();
        entity.code = IMType.CodeEnum.timeOutRefuse.toString();
        entity.message = IMType.MessageEnum.timeOutRefuse.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity, true);
    }

    /**
     * Invitation accepted, recorded with code "0" and TRACE_ERROR_SUC, with the user id as parent.
     */
    @Override
    public void acceptCall_suc(String callId, long userId, String doctorName, String doctorHead) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, callId);
        setParentBizId(entity, userId);
        entity.bizName = IMType.BizNameEnum.acceptCall.toString();
        entity.operateName = IMType.MethodEnum.acceptCall.toString();
        entity.code = IMType.CodeEnum.acceptCall_suc.toString();
        entity.message = IMType.MessageEnum.acceptCall_suc.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * Accept failed, recorded with code "1" and TRACE_ERROR under the acceptCall names.
     */
    @Override
    public void acceptCall_error(String callId, long userId, String doctorName, String doctorHead,String ext) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, callId);
        setParentBizId(entity, userId);
        entity.bizName = IMType.BizNameEnum.acceptCall.toString();
        entity.operateName = IMType.MethodEnum.acceptCall.toString();
        entity.code = IMType.CodeEnum.acceptCall_error_ext.toString();
        // ext follows the underscore-terminated prefix, so ext "busy" gives "接受视频邀请异常_busy"; a
        // null ext becomes the text "null".
        entity.message = IMType.MessageEnum.acceptCall_error_ext.toString()+ext;
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * This event carries no call or user, so it passes an empty call id and parent id 0. It is
     * still recorded with code "0" and TRACE_ERROR_SUC.
     */
    @Override
    public void onVideoTimeOut() {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        setParentBizId(entity, 0);
        entity.bizName = IMType.BizNameEnum.onVideoTimeOut.toString();
        entity.operateName = IMType.MethodEnum.onVideoTimeOut.toString();
        entity.code = IMType.CodeEnum.onVideoTimeOut.toString();
        entity.message = IMType.MessageEnum.onVideoTimeOut.toString();
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * The video id serves as the parent id here, in place of a user id.
     */
    @Override
    public void receiveEnterVideo(long vedioId, String doctorName) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        setParentBizId(entity, vedioId);
        entity.bizName = IMType.BizNameEnum.receiveEnterVideo.toString();
        entity.operateName = IMType.MethodEnum.receiveEnterVideo.toString();
        entity.code = IMType.CodeEnum.receiveEnterVideo.toString();
        // Prefix, id and name are joined with no separator: id 42 and name "abc" give
        // "收到加会通知_42abc".
        entity.message = IMType.MessageEnum.receiveEnterVideo.toString()+vedioId+doctorName;
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * 收到关闭视频通知
     */
    @Override
    public void receiveCloseVideo(String doctorName) {
        // Only the doctor name is reported, appended after the underscore-terminated prefix. As in
        // onVideoTimeOut, the call id is empty and the parent id is 0.
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        setParentBizId(entity, 0);
        entity.bizName = IMType.BizNameEnum.receiveCloseVideo.toString();
        entity.operateName = IMType.MethodEnum.receiveCloseVideo.toString();
        entity.code = IMType.CodeEnum.receiveCloseVideo.toString();
        entity.message = IMType.MessageEnum.receiveCloseVideo.toString()+doctorName;
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }

    /**
     * The single argument, named doctorId in IIMTrace, is appended to the message after the
     * underscore-terminated prefix. The call id is empty and the parent id is 0.
     */
    @Override
    public void endCall(String doctorName) {
        TraceEntity entity = new TraceEntity();
        setCommonTraceInfo(entity, "");
        setParentBizId(entity, 0);
        entity.bizName = IMType.BizNameEnum.endCall.toString();
        entity.operateName = IMType.MethodEnum.endCall.toString();
        entity.code = IMType.CodeEnum.endCall.toString();
        entity.message = IMType.MessageEnum.endCall.toString()+doctorName;
        entity.error = TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        TraceHttpClient.getInstance().uploadTrace(entity);
    }
}
