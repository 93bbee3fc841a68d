package com.tellerel.ydjk.sportrun.helper;

import com.amap.api.maps.model.LatLng;

/**
 * Receives a position fix together with its address text.
 */
public interface LocationCallback {
    /**
     * 位置
     *
     * @param latLng  位置经纬度
     * @param address 地址
     */
    void onPosition(LatLng latLng, String address);

}
