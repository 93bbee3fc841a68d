/*
 * Plays a raw resource as a looping sound through MediaPlayer. initWYAudio builds the player,
 * start and resume both call MediaPlayer.start, and stop and release end playback. Every call
 * skips a missing player and logs any exception instead of throwing, so a failed init leaves the
 * other calls inert.
 */
package com.talriro.consult.kit.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.talriro.video.base.tool.VideoLog;

public class WYMediaPlayer implements WYAudio, MediaPlayer.OnCompletionListener {

    /**
     * Logs under the interface's simple name, the same tag WYSoundPool uses.
     */
    private static final String TAG = WYAudio.class.getSimpleName();

    private MediaPlayer mMediaPlayer;
    /**
     * Set by start and cleared by stop and release; WYAudioManager reads it through
     * isAlreadyStarted to choose between start and resume.
     */
    private boolean mIsAlreadyPlayed;

    public WYMediaPlayer() {

    }

    @Override
    public boolean isAlreadyStarted() {
        return mIsAlreadyPlayed;
    }

    @Override
    public void initWYAudio(Context mContext, int resId) {
        Log.d(TAG, "initWYAudio enter...");
        try {
            // MediaPlayer.create returns null when the resource cannot be prepared; the else
            // branch logs it and the other calls then skip.
            mMediaPlayer = MediaPlayer.create(mContext, resId);
            if (mMediaPlayer != null) {
                // Looping keeps the sound repeating until it is paused, stopped or released.
                mMediaPlayer.setLooping(true);
                mMediaPlayer.setOnCompletionListener(this);
            } else {
                VideoLog.e(TAG, "initWYAudio mediaPlayer is null");
            }
        } catch (Exception e) {
            VideoLog.e(TAG, "initWYAudio error:" + e.getMessage());
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "onCompletion enter...");
    }

    @Override
    public void start() {
        Log.d(TAG, "start enter...");
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.start();
                mIsAlreadyPlayed = true;
            }
        } catch (Exception e) {
            VideoLog.e(TAG, "resume error:" + e.getMessage());
        }
    }

    @Override
    public void pause() {
        Log.d(TAG, "pause enter...");
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
        } catch (Exception e) {
            VideoLog.e(TAG, "pause error:" + e.getMessage());
        }
    }

    @Override
    public void resume() {
        Log.d(TAG, "resume enter...");
        try {
            if (mMediaPlayer != null) {
                // Calling start on a paused MediaPlayer continues from the paused position.
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            VideoLog.e(TAG, "resume error:" + e.getMessage());
        }
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop enter...");
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mIsAlreadyPlayed = false;
            }
        } catch (Exception e) {
            VideoLog.e(TAG, "stop error:" + e.getMessage());
        }
    }

    @Override
    public void release() {
        Log.d(TAG, "release enter...");
        try {
            if (mMediaPlayer != null) {
                // Stops first if the sound is still playing, then frees the native player.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                mMediaPlayer.release();
                mIsAlreadyPlayed = false;
                // Clearing the reference makes every later call skip until initWYAudio runs again.
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            VideoLog.e(TAG, "release error:" + e.getMessage());
        }
    }
}
