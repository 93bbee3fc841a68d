/*
 * Reports whether a type string equals the string form of ResourceType.SUBBIZTYPE_UP_MAIN; null or
 * empty input gives false.
 */
package com.talriro.video.scc.tool;

import android.text.TextUtils;

import com.talriro.video.scc.push.ResourceType;

/**
 Description: Type判断
 */
public class WYSccTypeUtils {

    /**是否为SUBBIZTYPE_UP_MAIN类型*/
    public static boolean isUpmain(String type){
        if (TextUtils.isEmpty(type)){
            return false;
        }

        if (type.equals(ResourceType.SUBBIZTYPE_UP_MAIN.toString())){
            return true;
        }else {
            return false;
        }
    }

}
