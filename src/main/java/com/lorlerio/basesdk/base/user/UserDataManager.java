/*
 * Keeps one UserData per process, loaded lazily from MMKV key _userData as Gson JSON and written
 * back whole on each save. getUserData triggers load only while the field is null, and save runs
 * synchronously on the caller's thread.
 */
package com.lorlerio.basesdk.base.user;

import com.google.gson.Gson;
import com.talriro.android.utils.WYLogUtils;
import com.talriro.android.utils.WYStringUtils;
import com.tencent.mmkv.MMKV;

import app.common.MmkvStore;

public class UserDataManager {
    private static UserDataManager instance;
    private UserData userData;

    public static synchronized UserDataManager getInstance() {
        if (instance == null) {
            instance = new UserDataManager();
        }
        return instance;
    }

    public void reset() {
        userData = new UserData();
        save();
    }

    public UserData getUserData() {
        if (userData == null) {
            load();
        }

        return userData;
    }

    public void load() {
        try {
            WYLogUtils.d("UserDataManager", "MMKVManager start=====");
            final MMKV kvHelper = MmkvStore.getInstance().getUserDataKv();
            String kvData = kvHelper.decodeString("_userData");
            WYLogUtils.d("UserDataManager", "MMKVManager get=====kvData length:" + (kvData == null ? 0 : kvData.length()));
            // With nothing stored, the current userData is left as it was, so a second load over
            // empty storage does not reset it.
            if (WYStringUtils.isNotNull(kvData)) {
                Gson gson = new Gson();
                userData = gson.fromJson(new String(kvData), UserData.class);
            }

            // Covers empty storage on first load and JSON that Gson parses to null, such as the
            // text null; the fresh empty object is saved at once.
            if (userData == null) {
                userData = new UserData();
                save();
            }

        } catch (Exception e) {
            WYLogUtils.e("UserDataManager", e.getMessage(), e);
            // On any failure an empty object is kept in memory without saving, and since the field
            // is then non-null, later getUserData calls do not reload.
            if (userData == null) {
                userData = new UserData();
            }
        }
    }

    public void save() {
        WYLogUtils.d("UserDataManager", "MMKVManager save====start:");
        final MMKV kvHelper = MmkvStore.getInstance().getUserDataKv();
        Gson gson = new Gson();
        String jsonData = gson.toJson(userData);
        WYLogUtils.d("UserDataManager", "MMKVManager save====jsonData length:" + jsonData.length());
        kvHelper.encode("_userData", jsonData);
    }
}
