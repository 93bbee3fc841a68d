/*
 * Prepares trace entries for upload. It fills missing fields of a TraceEntity from the current
 * chat session, builds the JSON batch body from a list of entries, and offers MD5 hex and GZIP
 * helpers. A field counts as missing when StringUtils.isEmpty says so, so the text "null" is
 * replaced too. checkJupiterTraceEntity runs checkTraceEntity first and then fills bizId.
 */
package com.talriro.video.trace.utils;

import com.talriro.jupiter.utils.MD5Utils;
import com.talriro.video.base.trace.db.TraceEntity;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.WYAVChatSession;
import com.talriro.video.trace.entity.TraceTagDO;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TraceUitls {

    private static void checPutkKeyValue(JSONObject jsonObject, String key, Object
            value) {
        // optString gives "" for an absent key, so on a fresh object the value is always written;
        // an existing non-empty value is kept.
        if (StringUtils.isEmpty(jsonObject.optString(key))) {
            putKeyValue(jsonObject, key, value);
        }

    }

    private static void putKeyValue(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static JSONObject traceEntityListToJson(List<TraceEntity> list) {
        JSONObject jsonObject = new JSONObject();

        try {
            // The body is {"appName": resource, "spans": [one object per entry]}. A JSONException
            // stops the filling, and the method returns what was built so far, which may lack
            // "spans".
            jsonObject.put("appName", WYAVChatEngine.getInstance().getResource());

            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                TraceEntity entity = list.get(i);
                JSONObject entityObject = new JSONObject();

                entityObject.put("bizType", entity.bizType);
                entityObject.put("bizName", entity.bizName);
                entityObject.put("bizId", entity.bizId);
                entityObject.put("parentBizId", entity.parentBizId);
                entityObject.put("operateName", entity.operateName);
                entityObject.put("duration", entity.duration);
                entityObject.put("timestamp", entity.timestamp);
                entityObject.put("traceId", entity.traceId);
                entityObject.put("code", entity.code);
                checPutkKeyValue(entityObject, "flag", entity.flag);
                entityObject.put("message", entity.message);
                entityObject.put("inputParam", entity.inputParam);
                entityObject.put("outputParam", entity.outputParam);
                entityObject.put("error", entity.error);
                JSONObject jsonObjectTag = new JSONObject(entity.tags);
                entityObject.put("tags", jsonObjectTag);

                jsonArray.put(entityObject);
            }
            jsonObject.put("spans", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    public static void checkTraceEntity(TraceEntity traceEntity) {

        if (traceEntity == null) {
            return;
        }
        // A new random id is assigned on every call, replacing any earlier one.
        traceEntity.id = UUID.randomUUID().toString();

        WYAVChatSession session = WYAVChatEngine.getInstance().getmSession();

        if (StringUtils.isEmpty(traceEntity.bizType)) {
            traceEntity.bizType = WYAVChatEngine.getInstance().getResource();
        }

        if (StringUtils.isEmpty(traceEntity.parentBizId)) {

            // The session room id is used only when it is positive; otherwise parentBizId is left
            // as it was.
            if (session != null && session.getRoomId() > 0) {
                traceEntity.parentBizId = String.valueOf(session.getRoomId());
            }
        }

        if (traceEntity.timestamp <= 0) {
            traceEntity.timestamp = System.currentTimeMillis();
        }

        // With no session, bizId stays "", so getTraceId falls back to its fixed input.
        String bizId = "";
        if (session != null) {
            bizId = session.getBizId();
        }

        traceEntity.traceId = getTraceId(traceEntity.traceId, bizId);

        if (StringUtils.isEmpty(traceEntity.code)) {
            traceEntity.code = "0";
        }

        // The tags are rebuilt through TraceTagDO from their current value on every call.
        traceEntity.tags = new TraceTagDO().getTagJSONObject(traceEntity.tags);

    }

    /**
     * 检测时间和房间号
     *
     * @param traceEntity
     */
    public static void checkJupiterTraceEntity(TraceEntity traceEntity) {

        if (traceEntity == null) {
            return;
        }

        checkTraceEntity(traceEntity);

        if (StringUtils.isEmpty(traceEntity.bizId)) {
            traceEntity.bizId = getSessionBizId();
        }

    }

    /**
     * Fills a missing room id from the session. getRoomId(0) returns 1234 when the session's room
     * is 1234, and still returns 0 with no session. A positive argument is returned unchanged.
     */
    public static long getRoomId(long roomId) {
        if (roomId <= 0) {
            WYAVChatSession session = WYAVChatEngine.getInstance().getmSession();
            if (session != null) {
                roomId = (session.getRoomId());
            }
        }
        return roomId;
    }

    public static String getSessionBizId() {
        WYAVChatSession session = WYAVChatEngine.getInstance().getmSession();
        if (session != null) {
            return session.getBizId();
        }
        return "";
    }

    /**
     * An existing trace id wins. Otherwise the session id goes to MD5Utils.getMD5Format, and when
     * that id is also empty, the fixed text "traceId" is used, so every such entry gets the same
     * input.
     */
    public static String getTraceId(String tranceId, String sessionTraceId) {
        if (StringUtils.isEmpty(tranceId)) {
            if (StringUtils.isEmpty(sessionTraceId)) {
                tranceId = MD5Utils.getMD5Format("traceId");
            } else {
                tranceId = MD5Utils.getMD5Format(sessionTraceId);
            }
        }
        return tranceId;
    }


    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * 默认的编码格式
     */
    private static final String CODING = "UTF-8";

    /**
     * 对给定的字符串进行MD5加密
     *
     * @param s 明文
     * @return 密文
     */
    public static String encodeByMD5(String s) {
        try {
            // Null or blank input returns "" without computing a digest; any other failure is
            // rethrown as a RuntimeException.
            if (null == s || s.trim().length() == 0) {
                return "";
            }
            byte[] btInput = s.getBytes(CODING);
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            // Each digest byte becomes two hex characters, high half first, so the 16-byte MD5
            // digest gives 32 characters.
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is widened to int before >>>, so for -1 (0xFF) the shift gives
                // 0x0FFFFFFF and the & 0xf mask keeps 15, yielding 'F'. Without the mask, the
                // index would be out of range.
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            throw new RuntimeException("MD5加密错误:" + e.getMessage(), e);
        }
    }

    public static byte[] compress(String str, String code) {

        // Null or empty input gives null, not an empty array.
        if (str == null || str.length() == 0) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes(code));
            // close() writes the GZIP trailer, so it must run before toByteArray. On an
            // IOException, such as an unknown charset name, the trace is printed and whatever
            // bytes reached the buffer are returned.
            gzip.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }


}
