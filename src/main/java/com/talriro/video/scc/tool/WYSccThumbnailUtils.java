/*
 * Builds a thumbnail URL by inserting a size prefix before the last path segment of an image path,
 * with two shortcuts that both use the elarge prefix.
 */
package com.talriro.video.scc.tool;

/**
 Description: 获取缩略图url工具类
 */
public class WYSccThumbnailUtils {
    /** 病人病例相册 */
    public static final String PREFIX_ALBUM = "album_";
    public static final String PREFIX_BIG = "big_";
    public static final String PREFIX_LARGE = "large_";
    public static final String PREFIX_SMALL = "small_";
    public static final String PREFIX_ELARGE = "elarge_";
    public static final String PREFIX_HLARGE = "hlarge_";
    public static final String PREFIX_HSMALL = "hsmall_";
    /** 广告大图 */
    public static final String PREFIX_ADS = "ads_";

    public static String getThumbnailUrl(String oldpath, String prefix){
        // When StringUtils.isNull reports the path, an empty string comes back instead of a URL.
        if(StringUtils.isNull(oldpath)){
            return "";
        }
        int index = oldpath.lastIndexOf("/");
        // A path with no slash is returned unchanged, without the prefix.
        if(index < 0){
            return oldpath;
        }
        StringBuilder sb = new StringBuilder();
        // Example: "a/b/c.jpg" with "small_" gives index 3, then 4 after ++, producing "a/b/" +
        // "small_" + "c.jpg" = "a/b/small_c.jpg"; a path ending in "/" gets the prefix at its end.
        sb.append(oldpath.substring(0, ++index)).append(prefix).append(oldpath.substring(index));
        return sb.toString();
    }

    public static String getThumbnailUrlForHeadImage(String oldpath){
        return getThumbnailUrl(oldpath, PREFIX_ELARGE);
    }

    public static String getThumbnailUrlForPicture(String oldpath){
        return getThumbnailUrl(oldpath, PREFIX_ELARGE);
    }

}
