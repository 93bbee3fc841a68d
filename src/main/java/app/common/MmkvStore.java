package app.common;

import com.tencent.mmkv.MMKV;

/**
 * The MMKV stores of the user session, the user data and the user info.
 */
public class MmkvStore {
    /**
     * Class initialization of the holder builds the instance once, on the first getInstance call,
     * across threads.
     */
    private static class InstanceHolder {
        static MmkvStore instance = new MmkvStore();
    }

    private MmkvStore() {
    }

    public static MmkvStore getInstance() {
        return InstanceHolder.instance;
    }

    public MMKV getNcUserDataKv() {
        // Each call asks MMKV for the store by its ID; multi-process mode lets the app's other
        // processes share it.
        return MMKV.mmkvWithID("NCUserDataKV", MMKV.MULTI_PROCESS_MODE, null);
    }

    public MMKV getUserDataKv() {
        return MMKV.mmkvWithID("UserDataKV", MMKV.MULTI_PROCESS_MODE, null);
    }

    public MMKV getNcUserInfoKv() {
        return MMKV.mmkvWithID("NCUserInfoKV", MMKV.MULTI_PROCESS_MODE, null);
    }
}
