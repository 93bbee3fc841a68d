/*
 * Turns a given position into text. When none is given, it looks through the enabled providers for
 * a cached fix.
 */
package com.talriro.jupiter.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device position as "latitude,longitude" for the core's reports ("" when unknown).
 */
public class LocationUtils {
    private final Context context;

    public LocationUtils(Context context) {
        this.context = context;
    }

    public String getLocationStr(Location location) {
        if (location == null) {
            try {
                LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // Takes the first enabled provider that has a cached fix. No new fix is requested,
                // so a device that has never located itself gives "".
                for (String provider : lm.getProviders(true)) {
                    location = lm.getLastKnownLocation(provider);
                    if (location != null) {
                        break;
                    }
                }
            } catch (SecurityException e) {
                return "";
            }
        }
        return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
    }
}
