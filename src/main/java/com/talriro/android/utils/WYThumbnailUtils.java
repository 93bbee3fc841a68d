/*
 * Builds thumbnail URLs by inserting a size prefix such as "small_" or "elarge_" before the file
 * name of a network image URL. The prefix goes after the last slash. Inputs that are not network
 * URLs, or that fail while being split, come back unchanged.
 */
package com.talriro.android.utils;

import android.webkit.URLUtil;

public class WYThumbnailUtils {

    public static final String PREFIX_BIG = "big_";
    public static final String PREFIX_LARGE = "large_";
    public static final String PREFIX_SMALL = "small_";
    public static final String PREFIX_ELARGE = "elarge_";
    public static final String PREFIX_HLARGE = "hlarge_";
    public static final String PREFIX_HSMALL = "hsmall_";
    /**
     * 相册缩略图规则
     */
    public static final String PREFIX_ALBUM = "album_";
    public static final String PREFIX_ADS = "ads_";

    /**
     * 获取上传到服务器上的图片的缩略图链接，缩略图规则：原图文件名=.../user/abc.png
     * 缩略图文件名=.../user/small_abc.png 大图规则：big_ 大图规则：small_ 大图规则：elarge_
     *
     * @param originalImgUrl-原始图片http链接地址
     * @param thumbnailPrefix-缩略图前缀
     */
    public static String getThumbnailUrl(String originalImgUrl, String thumbnailPrefix) {

        // Null, empty, the text "null", and any URL that URLUtil.isNetworkUrl rejects (anything
        // not http or https) are returned as given.
        if(WYStringUtils.isNull(originalImgUrl) || !URLUtil.isNetworkUrl(originalImgUrl)){
            return originalImgUrl;
        }

        String result = null;
        try {
            result = originalImgUrl;
            int indexOfPathFlag = originalImgUrl.lastIndexOf("/");
            if (indexOfPathFlag < 0) {
                return result;
            }
            // Splitting at the last slash keeps the slash with the directory, so
            // ".../user/abc.png" with "small_" becomes ".../user/small_abc.png"; a URL ending in
            // "/" just gets the prefix appended.
            String directoryPath = originalImgUrl.substring(0, indexOfPathFlag + 1);
            String fileName = originalImgUrl.substring(indexOfPathFlag + 1);
            result = new StringBuilder(directoryPath).append(thumbnailPrefix).append(fileName).toString();
        } catch (Exception e) {
            result = originalImgUrl;
        }
        return result;
    }

    /**
     * 获取头像的elarge_缩略图链接
     */
    public static String getThumbnailUrlForHeadImage(String originalImageUrl) {
        // Uses the same elarge_ prefix as getThumbnailUrlForPicture.
        return getThumbnailUrl(originalImageUrl, PREFIX_ELARGE);
    }

    /**
     * 获取图片的elarge_缩略图链接
     */
    public static String getThumbnailUrlForPicture(String originalImageUrl) {
        return getThumbnailUrl(originalImageUrl, PREFIX_ELARGE);
    }
}
