/*
 * The activity lifecycle, result and back-press hooks that BridgeModuleManager forwards to each
 * module. A true back result stops further dispatch.
 */
package com.talriro.webjsbridgecore.module;

import android.content.Intent;

/**
 * bridge生命周期接口
 */
public interface IBridgeLife {
    void onActivityCreate();
    void onActivityStart();
    void onActivityResume();
    void onActivityPause();
    void onActivityStop();
    void onActivityDestroy();
    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onActivityBack();
}
