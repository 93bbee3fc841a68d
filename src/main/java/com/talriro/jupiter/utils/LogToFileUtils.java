package com.talriro.jupiter.utils;

import android.content.Context;

import java.io.File;

public class LogToFileUtils {
    /**
     * Folder of the core's log files (xlog): files/jupiter_log of the app.
     */
    public static String getLogFilePath(Context context) {
        File dir = new File(context.getFilesDir(), "jupiter_log");
        // The mkdirs result is ignored; an existing folder is fine, and the path is returned
        // either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
