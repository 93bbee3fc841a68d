/*
 * Injects a script stored under assets into the page a WebView shows, reading the whole file and
 * handing it to evaluateJavascript.
 */
package com.talriro.webjsbridgecore.utils;

import android.util.Log;

import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BridgeUtils {

    private static final String TAG = "BridgeUtils";

    /**
     * 把 assets 下的 js 文件注入当前页面 (evaluateJavascript: javascript: 链接会去掉换行并解码 %)
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        if (view == null) {
            return;
        }
        String jsContent = assetFile2Str(view, path);
        if (jsContent != null) {
            // The null callback discards whatever the script returns.
            view.evaluateJavascript(jsContent, null);
        }
    }

    private static String assetFile2Str(WebView view, String path) {
        // try-with-resources closes the asset stream on every path. The 4096-byte buffer only
        // bounds each read, and a missing or unreadable file returns null, so nothing is injected.
        try (InputStream in = view.getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "load " + path + " failed", e);
            return null;
        }
    }
}
