/*
 * Lifecycle contract for a repeating alert sound: initialise with a resource, then start, pause,
 * resume, stop and release.
 */
package com.talriro.consult.kit.audio;

import android.content.Context;

public interface WYAudio {
    boolean isAlreadyStarted();
    void initWYAudio(Context mContext, int resId);
    void start();
    void pause();
    void resume();
    void stop();
    void release();
}
