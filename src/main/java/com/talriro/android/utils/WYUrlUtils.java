/*
 * Edits and tests URL strings. It appends a query parameter with the right separator and checks
 * for the wynative prefix. It also matches a URL regex and escapes runs of "%%" by repeating the
 * replacement until no pair is left.
 */
package com.talriro.android.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WYUrlUtils {
    /**
     * @param param 参数变量 （使用时需要加上参数名）
     */
    public static String appendUrlParam(String url, String param) {
        String realUrl = "";
        // Null, empty and "null" URLs return "", not the parameter alone.
        if(!WYStringUtils.isNotNull(url)){
            return realUrl;
        }
        Uri uri = Uri.parse(url);
        String queryString = uri.getQuery();
        // A non-empty query gets "&", otherwise "?": "a/b?x=1" plus "y=2" gives "a/b?x=1&y=2", and
        // "a/b" gives "a/b?y=2".
        if(WYStringUtils.isNotNull(queryString)){
            realUrl =  url+"&"+param;
        }else{
            realUrl = url+"?"+param;
        }
        return realUrl;
    }



    /**
     * 检查链接是否以wynative开头（忽略大小写）
     */
    public static boolean isNativeUrl(String checkUrl) {
        if (TextUtils.isEmpty(checkUrl)) {
            return false;
        }
        String checkString = checkUrl.toLowerCase();
        if (checkString.startsWith("wynative")) {
            return true;
        }
        return false;
    }

    /**
     * 检查是否是网络图片
     */
    private boolean isNetWorkImgUrl(String url) {
        if (WYStringUtils.isNotNull(url) && url.startsWith("http")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 是否网址
     */
    public static boolean isUrl(String url) {
        if (url != null && !url.equals("")) {
            Pattern pat = Pattern.compile("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");
            Matcher mat = pat.matcher(url);
            return mat.matches();
        }
        return false;
    }

    /**
     * 把链接中连续的%%替换为%25%，直到不再含有%%
     */
    public static String removeDoublePercent(String url) {
        String result = url.replaceAll("%%", "%25%");
        // replaceAll handles non-overlapping pairs, so an odd run leaves a new pair: "%%%" becomes
        // "%25%%", then "%25%25%" on the next call; a null url throws.
        result = result.contains("%%") ? removeDoublePercent(result) : result;
        return result;
    }
}
