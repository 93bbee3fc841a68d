/*
 * Answers the core's file-path question with the app's private files directory. It returns null,
 * and does not throw, when Android gives no directory.
 */
package com.talriro.jupiter.utils;

import android.content.Context;

import com.tencent.mars.app.AppLogic;

import java.io.File;

/**
 * Answers the core's (Mars AppLogic) questions about the app.
 */
public class AppCallback implements AppLogic.ICallBack {
    private final Context context;

    public AppCallback(Context context) {
        this.context = context;
    }

    @Override
    public String getAppFilePath() {
        File dir = context.getFilesDir();
        return dir == null ? null : dir.getAbsolutePath();
    }
}
