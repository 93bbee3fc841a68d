/*
 * Chained settings holder: each setter stores its value and returns this. forceLegacy and debug
 * stay false unless set, and WYBleManger.init throws for a config that has no context.
 */
package com.ixverel.wyblesdk.client;

import android.content.Context;

/**
 * Settings of the BLE SDK, given to WYBleManger.init.
 */
public class WYBleConfig {
    private Context context;
    private boolean forceLegacy;
    private boolean debug;

    public WYBleConfig setContext(Context context) {
        this.context = context;
        return this;
    }

    public WYBleConfig setForceLegacy(boolean forceLegacy) {
        this.forceLegacy = forceLegacy;
        return this;
    }

    public WYBleConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public boolean isForceLegacy() {
        return forceLegacy;
    }

    public boolean isDebug() {
        return debug;
    }
}
