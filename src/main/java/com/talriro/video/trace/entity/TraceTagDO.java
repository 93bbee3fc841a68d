/*
 * Merges a caller's JSON tag string with the video session's business types and with device and
 * app details from the trace config, and returns the result as a JSON string. The two business
 * fields are copied from this object's own fields. Each is copied only when the chat engine's
 * current session has a non-empty value for the matching type.
 */
package com.talriro.video.trace.entity;

import android.os.Build;
import android.text.TextUtils;

import com.talriro.video.base.jupiter.JupiterManager;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.trace.TraceMonitor;

import org.json.JSONObject;

public class TraceTagDO {

    /**
     * 问诊业务类型
     */
    public String videoBizType;
    /**
     * 问诊子业务类型
     */
    public String videoSubBizType;

    /**
     * An empty or null tag starts a fresh object. A tag that is not valid JSON, or a missing trace
     * config, throws, lands in the catch and yields an empty string.
     */
    public String getTagJSONObject(String tag) {


        try {

            JSONObject jsonObject;
            if (TextUtils.isEmpty(tag)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(tag);
            }

            /**
             * 问诊业务类型
             */
            if (WYAVChatEngine.getInstance().getmSession() != null
                    && !TextUtils.isEmpty(WYAVChatEngine.getInstance().getmSession().getBizType())) {

                // The session value only decides whether the key is written; the value written is
                // this object's field, and a null field removes the key under JSONObject.put.
                jsonObject.put("videoBizType", videoBizType);

            }

            /**
             * 问诊子业务类型
             */
            if (WYAVChatEngine.getInstance().getmSession() != null
                    && !TextUtils.isEmpty(WYAVChatEngine.getInstance().getmSession().getSubBizType())) {

                jsonObject.put("videoSubBizType", videoSubBizType);
            }

            jsonObject.put("osVersion", Build.VERSION.RELEASE);
            jsonObject.put("osTokenId", TraceMonitor.getTraceConfig().osTokenId);
            jsonObject.put("version", TraceMonitor.getTraceConfig().version);
            jsonObject.put("userAgent", TraceMonitor.getTraceConfig().userAgent);
            jsonObject.put("echatState", JupiterManager.getInstance().getChannelStatusValue());

            return jsonObject.toString();

        } catch (Exception e) {


            e.printStackTrace();

        }

        // Reached only after an exception, so callers get an empty string rather than null.
        return "";

    }


}
