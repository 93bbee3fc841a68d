package com.talriro.jupiter;

import com.talriro.jupiter.client.WDManager;

/**
 * Entry to the IM SDK's managers.
 */
public class WYIMSDK {
    /**
     * Same object as WDManager.getInstance(); kept as the SDK's public entry point.
     */
    public static WDManager getWDManager() {
        return WDManager.getInstance();
    }
}
