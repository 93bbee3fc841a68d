/*
 * Static helpers around AudioManager, PowerManager and KeyguardManager for calls. They read and
 * adjust the voice-call stream volume, switch audio between speaker and earpiece, set the audio
 * mode, and wake and unlock the screen for an Activity. Each helper looks up the system service
 * again from the Context it is given. wakeUpAndUnlock pairs with reenableOnDestroy, which restores
 * the keyguard once that Activity is destroyed.
 */
package com.talriro.video.base.tool;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

public class WYVideoAudioUtils {

    private static AudioManager getAudioManager(Context mContext) {
        return (AudioManager) mContext
                .getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Reads STREAM_VOICE_CALL, the same stream that getMaxVolume and adjustMusicVolume use.
     */
    public static int getCurrentVolume(Context mContext) {
        AudioManager audioManager = getAudioManager(mContext);
        return audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    }

    public static int getMaxVolume(Context mContext) {
        AudioManager audioManager = getAudioManager(mContext);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    }

    public static int getMode(Context mContext) {
        return getAudioManager(mContext).getMode();
    }

    /**
     * The speaker goes on only when no wired headset is reported, and the mode is then set to
     * MODE_NORMAL.
     */
    public static void initSpeakerModelCalling(Activity context) {
        boolean isHeadsetPlugged = getAudioManager(context).isWiredHeadsetOn();
        initSpeakerphoneCalling(!isHeadsetPlugged, context);
    }

    public static void initSpeakerphoneCalling(boolean mode, Activity context) {
        getAudioManager(context).setSpeakerphoneOn(mode);
        setMode(context, AudioManager.MODE_NORMAL);
    }

    public static boolean isSpeakerphoneOn(Activity context) {
        return getAudioManager(context).isSpeakerphoneOn();
    }

    public static boolean isWiredHeadsetOn(Activity context) {
        return getAudioManager(context).isWiredHeadsetOn();
    }

    /**
     * Any exception from setMode is caught and ignored, so a failed change passes silently.
     */
    public static void setMode(Context mContext, int mode) {
        try {
            getAudioManager(mContext).setMode(mode);
        } catch (Exception e) {
        }
    }

    /**
     * Same headset test as initSpeakerModelCalling, but this leaves the mode alone when turning
     * the speaker on, and its off branch forces earpiece routing and MODE_IN_COMMUNICATION.
     */
    public static void setSpeakerModel(Activity context) {
        boolean isHeadsetPlugged = getAudioManager(context).isWiredHeadsetOn();
        setSpeakerphoneOn(!isHeadsetPlugged, context);
    }

    /**
     * Turning on only enables the speaker. Turning off also routes audio to the earpiece, sets the
     * Activity's volume-control stream, and switches the mode to MODE_IN_COMMUNICATION.
     */
    public static void setSpeakerphoneOn(boolean on, Activity context) {
        AudioManager mAudioManager = getAudioManager(context);
        if (on) {
            mAudioManager.setSpeakerphoneOn(true);
        } else {
            mAudioManager.setSpeakerphoneOn(false);// 关闭扬声器
            mAudioManager.setRouting(AudioManager.MODE_NORMAL,
                    AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
            context.setVolumeControlStream(AudioManager.MODE_NORMAL);
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    // 唤醒屏幕并且解锁
    public static void wakeUpAndUnlock(Activity activity) {
        // 唤醒屏幕
        Window win = activity.getWindow();
        // These window flags let the Activity show over the lock screen and turn the screen on
        // when it appears.
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // 电源管理器
        PowerManager pm = (PowerManager) activity
                .getSystemService(Context.POWER_SERVICE);
        // A wake lock with ACQUIRE_CAUSES_WAKEUP is taken only when the screen is off, which turns
        // it on; the lock is released right after acquiring.
        if (!pm.isScreenOn()) {
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"bright");
            wakeLock.acquire(30 * 60 * 1000L /*30 minutes*/);
            wakeLock.release();
        }
        // 屏锁管理器
        KeyguardManager km = (KeyguardManager) activity
                .getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard stays disabled until reenableKeyguard runs, which reenableOnDestroy does
        // when this Activity is destroyed.
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        // 解锁
        kl.disableKeyguard();
        reenableOnDestroy(activity, kl);
    }

    /**
     * Registers an app-wide lifecycle listener that ignores every event except this Activity's
     * destruction. On that event it re-enables the keyguard and unregisters itself, so it acts at
     * most once.
     */
    private static void reenableOnDestroy(final Activity activity, final KeyguardManager.KeyguardLock kl) {
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Compared by identity, so destroying another Activity, even a new instance of the
                // same class, does not trigger it.
                if (a == activity) {
                    kl.reenableKeyguard();
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /**
     * Context version of setSpeakerphoneOn. It skips the volume-control stream change, which needs
     * an Activity.
     */
    public static void setSpeakerphoneOn(boolean on, Context context) {
        AudioManager mAudioManager = getAudioManager(context);

        if (on) {
            mAudioManager.setSpeakerphoneOn(true);
        } else {
            mAudioManager.setSpeakerphoneOn(false);// 关闭扬声器
            mAudioManager.setRouting(AudioManager.MODE_NORMAL,
                    AudioManager.ROUTE_EARPIECE, AudioManager.ROUTE_ALL);
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    public static void adjustStreamVolume(Context mContext, int streamType, int direction, int flags) {
        getAudioManager(mContext).adjustStreamVolume(streamType, direction, flags);
    }

    /**
     * Raises or lowers the voice-call stream, not the music stream, by one step.
     * FLAG_REMOVE_SOUND_AND_VIBRATE is always added, and FLAG_SHOW_UI only when showUi is true.
     */
    public static void adjustMusicVolume(Context mContext, boolean raiseOrLower, boolean showUi) {
        int direction = -1;
        if (raiseOrLower) {
            direction = AudioManager.ADJUST_RAISE;
        } else {
            direction = AudioManager.ADJUST_LOWER;
        }
        int flags = 0;
        if (showUi) {
            flags = AudioManager.FLAG_SHOW_UI;
        }
        flags |= AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE;
        adjustStreamVolume(mContext, AudioManager.STREAM_VOICE_CALL, direction, flags);
    }

    /**
     * Parses "mm:ss" into milliseconds: "02:30" gives (2 * 60 + 30) * 1000 = 150000. Any string
     * without exactly one colon gives 0, and non-numeric parts throw NumberFormatException.
     */
    public static long getChronometerTime(String mTime) {
        String[] temp = mTime.split(":");
        if (temp.length != 2) {
            return 0;
        }
        return (Integer.parseInt(temp[0]) * 60 + Integer.parseInt(temp[1])) * 1000L;
    }
}
