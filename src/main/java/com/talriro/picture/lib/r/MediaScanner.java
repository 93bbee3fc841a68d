package com.talriro.picture.lib.r;

import android.net.Uri;

import java.io.File;

/**
 * Uri under which a new camera file is handed to the media scanner.
 */
public class MediaScanner {
    public static Uri getMediaUri(String absolutePath) {
        return Uri.fromFile(new File(absolutePath));
    }
}
