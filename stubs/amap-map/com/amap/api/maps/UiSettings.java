// Stand-in for the AMap SDK's map controls settings (com.amap.api:3dmap): the stand-in map draws no
// controls, so these are kept only.
package com.amap.api.maps;

public final class UiSettings {
    boolean myLocationButton, zoomControls = true, compass;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }
}
