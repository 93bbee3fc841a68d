/*
 * A location callback that writes each reported position to the debug log as latitude:longitude
 * followed by the time; nothing is stored.
 */
package com.tellerel.ydjk.sportrun.Service;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.talriro.android.utils.WYLogUtils;
import com.tellerel.ydjk.sportrun.helper.LocationCallback;

public class LocationLogger implements LocationCallback {

    public LocationLogger(Context foregroundContext) {

    }

    @Override
    public void onPosition(LatLng latLng, String time) {
        WYLogUtils.d("Sport", "保存定位数据 = " + latLng.latitude + ":" + latLng.longitude + "   " + time);
    }
}
