/*
 * Holds the two accepted share type strings and a check against them that returns false for null.
 */
package com.tellerel.ydjk.base.share;

/**
 * 分享类型常量
 */
public class ShareTypes {


    public static final String FRIEND_CIRCLE = "timeline"; // 朋友圈

    public static final String WEIXIN = "weixin"; // 微信

    public static boolean isValidShareType(String shareType) {
        return FRIEND_CIRCLE.equals(shareType) || WEIXIN.equals(shareType);
    }

}
