/*
 * Holds one UserInfo per process, loaded lazily from MMKV key key_nc_user_info as Gson JSON.
 * Unlike the load path, save starts a new thread on each call and logs the full JSON. Each thread
 * serializes whatever userInfo holds when it runs, not when save was called, and threads write one
 * at a time under a shared lock.
 */
package com.lorlerio.basesdk.base.user;

import com.google.gson.Gson;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYStringUtils;
import com.tencent.mmkv.MMKV;

import app.common.MmkvStore;

public class UserInfoManager {
    private static UserInfoManager instance;
    private UserInfo userInfo;

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    private void save() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This is the same monitor that the static synchronized
                // UserDataManager.getInstance takes, so the two contend with each other;
                // exceptions are logged and dropped on this background thread.
                synchronized (UserDataManager.class) {
                    try {
                        final MMKV kvHelper = MmkvStore.getInstance().getNcUserInfoKv();
                        Gson gson = new Gson();
                        String jsonData = gson.toJson(userInfo);
                        WYLogUtils.d("NCUserInfoManager", "MMKVManager save====jsonData:" + jsonData);
                        kvHelper.encode("key_nc_user_info", jsonData);
                    } catch (Exception e) {
                        WYLogUtils.e("NCUserInfoManager", e.getMessage(), e);
                    }
                }
            }
        }).start();
    }

    public void reset() {
        userInfo = new UserInfo();
        save();
    }

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            load();
        }

        return userInfo;
    }

    public void load() {
        try {
            final MMKV kvHelper = MmkvStore.getInstance().getNcUserInfoKv();
            String kvData = kvHelper.decodeString("key_nc_user_info");
            WYLogUtils.d("NCUserInfoManager", "MMKVManager get=====kvData:" + kvData);
            if (WYStringUtils.isNotNull(kvData)) {
                Gson gson = new Gson();
                userInfo = gson.fromJson(kvData, UserInfo.class);
            }

            if (userInfo == null) {
                userInfo = new UserInfo();
                save();
            }

        } catch (Exception e) {
            WYLogUtils.e("NCUserInfoManager", e.getMessage(), e);
            // Unlike the empty-storage branch above, a failure keeps the empty object in memory
            // only and does not save it.
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
        }
    }

    /**
     * A null argument is saved as the JSON text null; the next getUserInfo then loads, reads that
     * back as null, and replaces it with a fresh UserInfo.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        save();
    }

}
