/*
 * Parses the page's chooseImage JSON into plain fields, starting from defaults and overwriting
 * only what the JSON supplies. Null or malformed JSON returns the defaults instead of failing.
 */
package com.tellerel.ydjk.web.image;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * H5 选图参数 (同微信 JS-SDK chooseImage): {"count":9, "sizeType":["original","compressed"], "sourceType":["album","camera"]}
 * 缺省时相册和相机都可用, 取压缩图
 */
public class ImageOptions {
    public int count = 9;
    public boolean fromAlbum = true;
    public boolean fromCamera = true;
    public boolean original = false;

    public static ImageOptions parse(String data) {
        ImageOptions options = new ImageOptions();
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (Exception e) {
            return options;
        }
        // A missing count keeps the default of 9.
        options.count = json.optInt("count", options.count);
        JSONArray sourceType = json.optJSONArray("sourceType");
        // An absent or empty sourceType keeps both sources on; a non-empty one turns on only what
        // it names, e.g. ["camera"] disables the album.
        if (sourceType != null && sourceType.length() > 0) {
            options.fromAlbum = contains(sourceType, "album");
            options.fromCamera = contains(sourceType, "camera");
        }
        JSONArray sizeType = json.optJSONArray("sizeType");
        if (sizeType != null && sizeType.length() > 0) {
            // Original is chosen only without compressed: ["original","compressed"] stays
            // compressed, ["original"] gives original.
            options.original = !contains(sizeType, "compressed");
        }
        return options;
    }

    private static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            // Matching is exact and case-sensitive.
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
