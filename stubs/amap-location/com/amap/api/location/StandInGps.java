// Stand-in for the phone's GPS receiver behind the AMap location SDK (a device that can't be had
// here): a route of points that a test gives with setRoute, or the start command with the system
// property amap.route ("lat,lng;lat,lng;..."). Each fix the clients take moves on to the next point;
// once the route is used up (or when none was given) there is no fix.
package com.amap.api.location;

import java.util.ArrayList;
import java.util.List;

public final class StandInGps {
    private static List<double[]> route;
    private static int next;

    /** Sets the route ("lat,lng;lat,lng;...") from its first point; null or "" gives no fixes. */
    public static synchronized void setRoute(String points) {
        route = new ArrayList<>();
        next = 0;
        if (points == null) {
            return;
        }
        for (String point : points.split(";")) {
            String[] latLng = point.trim().split(",");
            if (latLng.length == 2) {
                route.add(new double[] {Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim())});
            }
        }
    }

    /** The next point of the route as {latitude, longitude}, or null when there is none. */
    static synchronized double[] nextFix() {
        if (route == null) {
            setRoute(System.getProperty("amap.route"));
        }
        return next < route.size() ? route.get(next++) : null;
    }
}
