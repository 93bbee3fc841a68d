/*
 * Plays a raw resource as a looping sound through SoundPool. initWYAudio only creates the pool and
 * records the context and resource; start begins an asynchronous load, and playback begins only in
 * onLoadComplete. pause and resume act on every active stream in the pool, stop ends the stream
 * recorded by play, and release frees the pool. Exceptions are logged, not thrown.
 */
package com.talriro.consult.kit.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.talriro.video.base.tool.VideoLog;

import java.lang.ref.WeakReference;

public class WYSoundPool implements WYAudio, SoundPool.OnLoadCompleteListener {

    private static final String TAG = WYAudio.class.getSimpleName();

    private SoundPool mSoundPool;
    private int mSoundPoolId, mResId;
    private int mStreamId;
    private boolean mIsAlreadyPlayed;
    /**
     * Weak, so the pool does not keep the context alive; if the context is collected before start,
     * start loads nothing.
     */
    private WeakReference<Context> reference;

    public WYSoundPool(){

    }

    @Override
    public boolean isAlreadyStarted() {
        return mIsAlreadyPlayed;
    }

    @Override
    public void initWYAudio(Context mContext, int resId) {
        Log.d(TAG, "initWYAudio enter...");
        reference = new WeakReference<>(mContext);
        mResId = resId;
        try {
            // One stream at most, on the system audio stream; the last argument is the source
            // quality.
            mSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
            mSoundPool.setOnLoadCompleteListener(this);
        } catch (Exception e) {
            VideoLog.e(TAG, "initWYAudio error:" + e.getMessage());
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        Log.d(TAG, "onLoadComplete enter...");
        // A loop value of -1 repeats forever at priority 0 and normal rate 1.0; it plays the
        // sample id saved by start rather than the sampleId argument.
        mStreamId = mSoundPool.play(mSoundPoolId, 1.0F, 1.0F, 0, -1, 1.0F);
    }

    @Override
    public void start() {
        Log.d(TAG, "start enter...");
        try {
            // Without initWYAudio there is no pool or context, so start only logs a warning.
            if (mSoundPool != null && reference != null){
                Context mContext = reference.get();
                if (mContext != null) {
                    // load returns a sample id at once but loads in the background, so the flag
                    // turns true before any sound is heard.
                    mSoundPoolId = mSoundPool.load(mContext.getApplicationContext(), mResId, 1);
                    mIsAlreadyPlayed = true;
                }
            } else {
                VideoLog.w(TAG, "start but unInitWYAudio");
            }
        } catch (Exception e) {
            VideoLog.e(TAG, "start error:" + e.getMessage());
        }
    }

    @Override
    public void pause() {
        Log.d(TAG, "pause enter...");
        try {
            if (mSoundPool != null) {
                // autoPause pauses every active stream in this pool, and autoResume below resumes
                // them.
                mSoundPool.autoPause();
            }
        } catch (Exception e) {
            VideoLog.e(TAG, "pause error:" + e.getMessage());
        }
    }

    @Override
    public void resume() {
        Log.d(TAG, "resume enter...");
        try {
            if (mSoundPool != null) {
                mSoundPool.autoResume();
            }
        } catch (Exception e) {
            VideoLog.e(TAG, "resume error:" + e.getMessage());
        }
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop enter...");
        try {
            if (mSoundPool != null) {
                // Uses the stream id returned by play.
                mSoundPool.stop(mStreamId);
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
            if (mSoundPool != null) {
                mSoundPool.release();
                mSoundPool = null;
                // -1 marks that no sample is loaded; a new initWYAudio and start are needed to
                // play again.
                mSoundPoolId = -1;
                mIsAlreadyPlayed = false;
            }
        } catch (Exception e) {
            VideoLog.e(TAG, "release error:" + e.getMessage());
        }
    }
}
