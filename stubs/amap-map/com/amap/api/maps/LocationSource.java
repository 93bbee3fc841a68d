// Stand-in for the AMap SDK's location source hook (com.amap.api:3dmap): the map hands its listener to
// the app, which forwards each fix so the "my location" dot moves.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
