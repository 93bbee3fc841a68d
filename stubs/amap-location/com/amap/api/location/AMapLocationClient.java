// Stand-in for the AMap location SDK's client (com.amap.api:location), whose fixes come from the phone's
// GPS and AMap's network location servers: it reads the stand-in GPS (StandInGps) once every option
// interval on the main thread and hands each fix to its listeners, until stopped.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            double[] fix = StandInGps.nextFix();
            // No fix means no callback here, whereas the SDK reports a failed fix with a nonzero
            // error code.
            if (fix != null) {
                AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
                location.setLatitude(fix[0]);
                location.setLongitude(fix[1]);
                location.setTime(System.currentTimeMillis());
                location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
                for (AMapLocationListener l : new ArrayList<>(listeners)) {
                    l.onLocationChanged(location);
                }
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) throws Exception {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    /** Starts (or restarts with the current option's interval) the fixes; the first comes at once. */
    public void startLocation() {
        handler.removeCallbacks(tick);
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }
}
