/*
 * Keeps one process-wide list of listeners and calls closeVideoByEChat on each of them, in
 * registration order, when notifyCloseVideoByEChat runs. Callers get the single instance from
 * getInstance. They register before the event and unregister when they are done.
 */
package com.talriro.video.scc.tool;

import com.talriro.video.base.tool.VideoLog;

import java.util.ArrayList;
import java.util.List;

public class EChatDisconManager {


    private List<IEChatDisconListener> mListeners = new ArrayList<IEChatDisconListener>();

    private static final String TAG = "EChatDisconManager";

    public interface IEChatDisconListener {
        void closeVideoByEChat();
    }


    /**
     * The lock is taken only while instance is still null, and the second check inside it stops
     * two racing first callers from each building an object.
     */
    public static EChatDisconManager getInstance() {
        if (instance == null) {
            synchronized (EChatDisconManager.class) {
                if (instance == null) {
                    instance = new EChatDisconManager();
                }
            }
        }
        return instance;
    }


    private static EChatDisconManager instance;


    private EChatDisconManager() {

    }




    public void notifyCloseVideoByEChat() {

        if (mListeners != null && !mListeners.isEmpty()) {
            // A copy is walked, so a listener that unregisters itself or another listener inside
            // closeVideoByEChat does not change the list being iterated.
            List<IEChatDisconListener> mTempListeners = new ArrayList<IEChatDisconListener>(
                    mListeners);
            for (IEChatDisconListener mCoreServiceListener : mTempListeners) {
                mCoreServiceListener.closeVideoByEChat();
                VideoLog.d(TAG,
                        "IEChatDisconListener:"
                                + mCoreServiceListener.getClass().getSimpleName() + "close video by echat");
            }
            VideoLog.d(TAG,
                    "CloseVideoByEChat -> size:" + mTempListeners.size() + "close video by echat");
        } else {
            VideoLog.d(TAG, "CloseVideoByEChat -> no-listener");
        }
    }


    public void registerEChatDisconListener(IEChatDisconListener mCoreServiceListener) {
        // contains uses equals, so registering the same listener twice still gets it only one call
        // per event.
        if (!mListeners.contains(mCoreServiceListener)) {
            mListeners.add(mCoreServiceListener);
        }
    }


    public void unregisterEChatDisconListener(IEChatDisconListener mCoreServiceListener) {
        mListeners.remove(mCoreServiceListener);
    }

}
