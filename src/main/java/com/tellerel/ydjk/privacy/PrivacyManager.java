/*
 * Lazy singleton that reports whether the user accepted the privacy policy, using the flag that
 * PrivacyDialog stores.
 */
package com.tellerel.ydjk.privacy;

import com.tellerel.ydjk.base.util.CacheManager;

public class PrivacyManager {
    /**
     * This holder class loads on the first getInstance call, so the instance is created lazily and
     * exactly once.
     */
    private static class SingletonHolder {
        static PrivacyManager INSTANCE = new PrivacyManager();
    }

    public static PrivacyManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean isPolicyAccepted() {
        return CacheManager.getInstance().getMmkv().decodeBool("key_privacy_policy");
    }

    private PrivacyManager() {
    }
}
