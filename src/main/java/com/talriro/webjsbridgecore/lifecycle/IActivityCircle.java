/*
 * Lifecycle hooks, one per Activity stage, for the WebView host.
 */
package com.talriro.webjsbridgecore.lifecycle;

/**
 * webview 宿主 Activity 的生命周期节点
 */
public interface IActivityCircle {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
