/*
 * Process-wide holder for a single WYAudio player chosen by setWYAudio. Each sound call does
 * nothing until a player is set, and releaseSound stops, releases and drops it, so setWYAudio must
 * be called again before the next createSound.
 */
package com.talriro.consult.kit.audio;

import android.content.Context;

public class WYAudioManager {

    /**
     * The holder class is loaded on the first getInstance call, giving a lazy singleton without
     * locking.
     */
    private static class WYAudioManagerHolder {
        private static WYAudioManager instance = new WYAudioManager();
    }

    public static WYAudioManager getInstance() {
        return WYAudioManager.WYAudioManagerHolder.instance;
    }

    private WYAudio mWYAudio;

    public void setWYAudio(WYAudio mWYAudio) {
        this.mWYAudio = mWYAudio;
    }

    public final void createSound(Context mContext, int resId) {
        if (mWYAudio != null) {
            mWYAudio.initWYAudio(mContext, resId);
        }
    }

    public final void pauseSound() {
        if (mWYAudio != null) {
            mWYAudio.pause();
        }
    }

    public final void releaseSound() {
        if (mWYAudio != null) {
            mWYAudio.stop();
            mWYAudio.release();
            mWYAudio = null;
        }
    }

    /**
     * Picks resume after an earlier start and start otherwise, using the player's own started
     * flag.
     */
    public final void resumeSound() {
        if (mWYAudio != null) {
            if (mWYAudio.isAlreadyStarted()) {
                mWYAudio.resume();
            } else {
                mWYAudio.start();
            }
        }
    }
}
