package com.talriro.picture.lib.config;

import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * MIME type of a file from its extension, "image/jpeg" when unknown.
 */
public class MimeTypeUtils {

    public static String getMimeType(String path) {
        if (path != null) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0) {
                String ext = path.substring(dot + 1).toLowerCase(Locale.ROOT);
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                if (type != null) return type;
                if (ext.equals("jpg") || ext.equals("jpeg")) return "image/jpeg";
                if (ext.equals("png")) return "image/png";
                if (ext.equals("mp4")) return "video/mp4";
            }
        }
        return "image/jpeg";
    }
}
