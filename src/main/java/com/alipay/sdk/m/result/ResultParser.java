/*
 * Parses a result text made of key={value} items separated by ';' into a string map. If parsing
 * throws, the map falls back to one that reports the canceled status. A separate regex lookup
 * pulls a single value out of a source string.
 */
package com.alipay.sdk.m.result;

import com.alipay.sdk.module.status.ResultStatus;
import external.lib.common.base.action.ActionContext;
import external.lib.common.base.log.EventLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResultParser {


    /**
     * 从源字符串中提取key对应的值。
     *
     * @param source 源字符串
     * @param key    将要提取信息的key。
     * @return the string
     */
    public static String extractValue(String source, String key) {
        // '?' comes back when nothing matches or when compiling or matching throws.
        String ret = "?";

        try {
            String start = key;
            Pattern pattern = Pattern.compile("" + start + "");
            Matcher matcher = pattern.matcher(source);

            if (matcher.find()) {
                // The key is used directly as the regex and must define at least two groups;
                // otherwise group(2) throws and '?' is returned.
                ret = matcher.group(2);
            }
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }

        return ret;
    }

    /**
     * 默认的数据返回值
     *
     * @return 默认的数据返回值。
     */
    public static Map<String, String> defaultResult() {
        // Round-trips the CANCELED code through fromCode, so the map holds that status's code as
        // text, its memo and an empty result.
        ResultStatus status = ResultStatus.fromCode(ResultStatus.CANCELED.getCode());

        Map<String, String> ret = new HashMap<String, String>();

        ret.put("resultStatus", Integer.toString(status.getCode()));
        ret.put("memo", status.getMemo());
        ret.put("result", "");

        return ret;
    }

    /**
     * 解析报文，并提取其中关键的信息.
     *
     * @param actionContext 上下文
     * @param resultString  待解析的报文。
     * @return 一个Map，其中包括部分关键信息，如result，status等。
     */
    public static Map<String, String> parseResult(ActionContext actionContext, String resultString) {
        // Prefilled so that a throw anywhere in parsing, such as an item without '={', still
        // returns the canceled defaults.
        Map<String, String> ret = defaultResult();

        try {
            ret = parseResultMap(resultString);
        } catch (Throwable e) {
            EventLogger.logException(actionContext, "", "FormatResultEx", e);
        }

        return ret;
    }

    /**
     * 提取报文的信息
     *
     * @param resultString 待解析的报文。
     * @return 一个Map，其中包括部分关键信息，如result，status等。
     */
    public static Map<String, String> parseResultMap(String resultString) {
        String[] items = resultString.split(";");

        Map<String, String> ret = new HashMap<String, String>();

        for (String item : items) {
            // The key is the text before the first '={'. In an item that lacks it, indexOf returns
            // -1 and substring throws.
            String key = item.substring(0, item.indexOf("={"));
            String value = extractSegment(item, key);
            ret.put(key, value);
        }

        return ret;
    }

    /**
     * 提取报文的一个字段
     *
     * @param item 待解析的报文。
     * @param key  字段名。
     * @return 字段值
     */
    public static String extractSegment(String item, String key) {
        String prefix = key + "={";

        int start = item.indexOf(prefix);

        start += prefix.length();

        // For item "memo={ok}" and key "memo", the prefix "memo={" has length 6, so start is
        // 0+6=6, the last '}' is at 8, and the result is "ok".
        return item.substring(start, item.lastIndexOf("}"));
    }
}
