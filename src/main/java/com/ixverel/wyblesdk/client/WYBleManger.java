package com.ixverel.wyblesdk.client;

/**
 * Entry of the BLE SDK: set up once with its config.
 */
public class WYBleManger {
    private static final WYBleManger instance = new WYBleManger();
    private WYBleConfig config;

    public static WYBleManger getInstance() {
        return instance;
    }

    public void init(WYBleConfig config) {
        if (config == null || config.getContext() == null) {
            throw new IllegalArgumentException("WYBleConfig needs a context");
        }
        this.config = config;
    }

    public boolean isInitialized() {
        return config != null;
    }
}
