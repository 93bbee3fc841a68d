// Stand-in for the AMap SDK's "my location" dot style (com.amap.api:3dmap): the icon is drawn at the
// position the location source reports.
package com.amap.api.maps.model;

public class MyLocationStyle {
    BitmapDescriptor icon;
    int type;
    boolean show = true;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Dropped here; AMap's style keeps these for its getters.
     */
    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.show = show;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }

    public boolean isMyLocationShowing() {
        return show;
    }
}
