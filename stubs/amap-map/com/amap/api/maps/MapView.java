// Stand-in for the AMap SDK's map view (com.amap.api:3dmap), whose tiles come from a native GL engine
// and AMap's servers, neither of which can be had here: a plain renderer that fills a background and
// draws the map's lines, markers and "my location" dot, placed by the camera (centre and zoom in the
// SDK's Web-Mercator scale of 256 * 2^zoom pixels per 360 degrees, or bounds fitted with padding).
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class MapView extends FrameLayout {
    private AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    /**
     * Like onPause, onDestroy and onSaveInstanceState below, this does nothing in the stub,
     * whereas the SDK's view pauses, resumes, releases and saves its map through these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xEE, 0xF0, 0xE6));
        if (map == null) {
            return;
        }
        double[] projection = projection();
        // With no camera move yet, only the background is drawn, whereas the SDK shows its map at
        // a default camera.
        if (projection == null) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : map.polylines) {
            Path path = new Path();
            for (int i = 0; i < line.getPoints().size(); i++) {
                float[] xy = toScreen(projection, line.getPoints().get(i));
                if (i == 0) {
                    path.moveTo(xy[0], xy[1]);
                } else {
                    path.lineTo(xy[0], xy[1]);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        for (Marker marker : map.markers) {
            if (marker.getPosition() != null) {
                drawIcon(canvas, marker.getIcon(), toScreen(projection, marker.getPosition()));
            }
        }
        if (map.myLocation != null && map.myLocationStyle != null && map.myLocationStyle.isMyLocationShowing()) {
            drawIcon(canvas, map.myLocationStyle.getMyLocationIcon(), toScreen(projection, map.myLocation));
        }
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, float[] xy) {
        Bitmap bitmap = icon == null ? null
                : icon.getBitmap() != null ? icon.getBitmap()
                : BitmapFactory.decodeResource(getResources(), icon.getResourceId());
        if (bitmap != null) {
            // Images are centred on their point here, while SDK markers by default sit above it,
            // anchored at their bottom centre.
            canvas.drawBitmap(bitmap, xy[0] - bitmap.getWidth() / 2f, xy[1] - bitmap.getHeight() / 2f, null);
        } else {
            // An icon that is missing or fails to decode becomes a blue dot here, where the SDK
            // would draw its default marker image.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(xy[0], xy[1], 12, paint);
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    /** {centre latitude, centre longitude, pixels per degree of latitude}, or null without a camera. */
    private double[] projection() {
        CameraUpdate camera = map.camera;
        if (camera == null) {
            return null;
        }
        if (camera.bounds == null) {
            double cos = Math.cos(Math.toRadians(camera.target.latitude));
            return new double[] {camera.target.latitude, camera.target.longitude,
                    256 * Math.pow(2, camera.zoom) / 360 / cos};
        }
        LatLngBounds b = camera.bounds;
        double lat0 = (b.southwest.latitude + b.northeast.latitude) / 2;
        double lng0 = (b.southwest.longitude + b.northeast.longitude) / 2;
        double cos = Math.cos(Math.toRadians(lat0));
        double width = Math.max(getWidth() / 2, getWidth() - 2 * camera.padding);
        double height = Math.max(getHeight() / 2, getHeight() - 2 * camera.padding);
        double latSpan = b.northeast.latitude - b.southwest.latitude;
        double lngSpan = (b.northeast.longitude - b.southwest.longitude) * cos;
        double scale = Math.min(lngSpan > 0 ? width / lngSpan : Double.MAX_VALUE,
                latSpan > 0 ? height / latSpan : Double.MAX_VALUE);
        if (scale == Double.MAX_VALUE) {
            scale = 256 * Math.pow(2, 16) / 360 / cos;
        }
        return new double[] {lat0, lng0, scale};
    }

    private float[] toScreen(double[] projection, LatLng p) {
        double cos = Math.cos(Math.toRadians(projection[0]));
        return new float[] {
                (float) (getWidth() / 2.0 + (p.longitude - projection[1]) * cos * projection[2]),
                (float) (getHeight() / 2.0 - (p.latitude - projection[0]) * projection[2])};
    }
}
