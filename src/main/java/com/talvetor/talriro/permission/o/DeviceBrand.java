package com.talvetor.talriro.permission.o;

import android.os.Build;

/**
 * Maker of the device, as the system reports it.
 */
public class DeviceBrand {

    public static String getBrand() {
        // The raw manufacturer string; its case differs between makers.
        return Build.MANUFACTURER;
    }
}
