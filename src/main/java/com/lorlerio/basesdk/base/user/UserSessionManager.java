/*
 * Holds the session UserToken, loaded lazily from MMKV key _ncUserData as Gson JSON and saved
 * synchronously by clear and saveToken. The singleton comes from a holder class, so the JVM builds
 * it under class-initialization locking on the first getInstance call. getToken, getUserToken and
 * isLoggedIn pass through the same null check that triggers load.
 */
package com.lorlerio.basesdk.base.user;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYStringUtils;
import com.tencent.mmkv.MMKV;

import app.common.MmkvStore;

public class UserSessionManager {

    private UserToken userToken;

    private static class InstanceHolder {
        static UserSessionManager instance = new UserSessionManager();
    }

    private UserSessionManager() {

    }

    public static UserSessionManager getInstance() {
        return InstanceHolder.instance;
    }


    private void save() {
        WYLogUtils.d("NCUserDataManager", "NCMMKVManager save====start:");
        final MMKV kvHelper = MmkvStore.getInstance().getNcUserDataKv();
        Gson gson = new Gson();
        String jsonData = gson.toJson(userToken);
        WYLogUtils.d("NCUserDataManager", "NCMMKVManager save====jsonData length:" + jsonData.length());
        kvHelper.encode("_ncUserData", jsonData);
    }

    public void clear() {
        // Replaces the session with an empty token whose string is null and persists it right
        // away.
        userToken = new UserToken();
        save();
    }

    public String getToken() {
        if (userToken == null) {
            load();
        }

        return userToken.getToken();
    }

    public UserToken getUserToken() {
        if (userToken == null) {
            load();
        }

        return userToken;
    }

    public void load() {
        // Start of the cost measurement logged at the end, in elapsedRealtime milliseconds, which
        // wall-clock changes do not affect.
        long start = SystemClock.elapsedRealtime();
        WYLogUtils.d("NCUserDataManager", "NCMMKVManager start=====");
        try {
            final MMKV kvHelper = MmkvStore.getInstance().getNcUserDataKv();
            String kvData = kvHelper.decodeString("_ncUserData");
            WYLogUtils.d("NCUserDataManager", "NCMMKVManager get=====kvData length:" + (kvData == null ? 0 : kvData.length()));
            // Empty storage leaves any existing userToken untouched; only a null result below
            // creates and saves an empty token.
            if (WYStringUtils.isNotNull(kvData)) {
                Gson gson = new Gson();
                userToken = gson.fromJson(kvData, UserToken.class);
            }

            if (userToken == null) {
                userToken = new UserToken();
                save();
            }

        } catch (Exception e) {
            WYLogUtils.WYLogException("NCUserDataManager", e.getMessage(), e);
            if (userToken == null) {
                userToken = new UserToken();
            }
        }
        WYLogUtils.d("NCUserDataManager", "NCMMKVManager end===== cost:" + (SystemClock.elapsedRealtime() - start));
    }

    public boolean isLoggedIn() {
        // Loads the stored token on first access if no getter has run yet.
        return getUserToken() != null && WYStringUtils.isNotNull(userToken.getToken());
    }

    public void saveToken(UserToken userToken) {
        // Only the token string is copied into the current object, which is loaded first if
        // needed. The argument itself is not kept, and a null argument throws
        // NullPointerException.
        getUserToken().setToken(userToken.getToken());
        save();
    }
}
