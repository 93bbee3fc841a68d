package com.lorlerio.weiyihealth.jupiter;

import com.talriro.jupiter.client.WDManager;

/**
 * Logs the user out of messaging (the app's log out).
 */
public class JupiterAccountManager {
    /**
     * Leaves JupiterManager started, so a later login needs no new init.
     */
    public static void logout() {
        WDManager.getInstance().logout();
    }
}
