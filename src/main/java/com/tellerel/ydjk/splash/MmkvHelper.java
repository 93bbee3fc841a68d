/*
 * Static wrappers over two MMKV stores, each opened by ID in multi-process mode with an encryption
 * key. Booleans are written to and read from one store, and strings from the other. Every call
 * reopens its store by ID instead of keeping an instance.
 */
package com.tellerel.ydjk.splash;

import com.tencent.mmkv.MMKV;

public class MmkvHelper {

    public static void putBoolean2(String mmkvName, boolean field) {
        MMKV mmkv = MMKV.mmkvWithID("NCAppDataKV", MMKV.MULTI_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY");

        mmkv.putBoolean(mmkvName, field);
    }

    public static void putString2(String mmkvName, String field) {
        MMKV mmkv = MMKV.mmkvWithID("PermissionDialog", MMKV.MULTI_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY");
        mmkv.putString(mmkvName, field);
    }

    public static boolean getBoolean(String mmkvName, boolean held) {
        MMKV mmkv = MMKV.mmkvWithID("NCAppDataKV", MMKV.MULTI_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY");
        // held is returned when the key has never been written.
        return mmkv.decodeBool(mmkvName, held);
    }

    public static String getString(String mmkvName) {
        MMKV mmkv = MMKV.mmkvWithID("PermissionDialog", MMKV.MULTI_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY");
        // Reads the same store that putString2 writes to. Booleans live in a different store.
        return mmkv.decodeString(mmkvName);
    }


}
