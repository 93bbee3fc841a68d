/*
 * Base for trace producers. It maps a success flag to a trace error code and stamps a TraceEntity
 * with the fields every trace shares: trace id, current time, business id, SDK-suffixed business
 * type and parent room id.
 */
package com.talriro.video.trace;

import android.text.TextUtils;

import com.talriro.video.base.trace.db.TraceEntity;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.trace.entity.TraceErrorType;
import com.talriro.video.trace.utils.TraceUitls;

public abstract class BaseTrace {

    /**
     * 错误类型.
     *
     * @param error true为失败，false为成功
     * @return 对应的错误码
     */
    protected int getTraceErrorValue(boolean error) {
        if (error) {
            return TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR.getValue();
        } else {
            return TraceErrorType.TraceErrorCodeEnum.TRACE_ERROR_SUC.getValue();
        }
    }

    /**
     * 设置公共的参数.
     *
     * @param traceEntity traceEntity
     * @param bizId       bizId
     */
    protected void setCommonTraceInfo(TraceEntity traceEntity, String bizId) {
        // A null entity is ignored, so callers can pass one without checking it first.
        if (traceEntity == null) {
            return;
        }
        traceEntity.traceId = TraceUitls.getTraceId("", bizId);
        traceEntity.timestamp = System.currentTimeMillis(); // UTC时间戳，毫秒单位
        if (TextUtils.isEmpty(bizId)) {
            traceEntity.bizId = bizId;
        }
        // A null or empty bizId falls back to the session business id from TraceUitls; a non-empty
        // one is kept as given.
        traceEntity.bizId = TextUtils.isEmpty(bizId) ? TraceUitls.getSessionBizId() : bizId;
        // The business type is the engine's resource string followed by "_SDK", so a resource
        // named X gives X_SDK.
        traceEntity.bizType = WYAVChatEngine.getInstance().getResource() + "_SDK";
        // The common setup always passes uid 0, so the parent id comes from the room id TraceUitls
        // returns for uid 0.
        setParentBizId(traceEntity, 0);
    }

    /**
     * 设置paretBizId
     * @param traceEntity traceEntity
     * @param uid uid
     */
    protected void setParentBizId(TraceEntity traceEntity, long uid) {
        // The parent id is the room id as text only when that id is positive; a zero or negative
        // room id leaves it as an empty string.
        traceEntity.parentBizId = TraceUitls.getRoomId(uid) > 0 ? String.valueOf(TraceUitls.getRoomId(uid)) : "";
    }
}
