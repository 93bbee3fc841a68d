/*
 * Treats null, "" and the text "null" in any letter case as empty.
 */
package com.talriro.video.trace.utils;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(String text){
        return TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text);
    }
}
