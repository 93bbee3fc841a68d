/*
 * Watches sensor events and, whenever the configuration orientation differs from the value cached
 * in ScreenCapturer.orientation, updates the cache and asks the capturer to resize to the real
 * display size arranged for the new orientation. The sensor readings themselves are not used; each
 * event only triggers a fresh look at the configuration.
 */
package tb.selmelix.scc.screenshare.screencast;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.DisplayMetrics;
import android.view.WindowManager;

final class OrientationListener implements SensorEventListener {
    final ScreenCapturer capturer;

    OrientationListener(ScreenCapturer capturer) {
        this.capturer = capturer;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        int configOrientation = this.capturer.mContext.getResources().getConfiguration().orientation;
        if (configOrientation != this.capturer.orientation) {
            this.capturer.orientation = capturer.mContext.getResources().getConfiguration().orientation;
            ScreenCapturer capturer = this.capturer;
            int rotation = capturer.orientation;
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) capturer.mContext.getSystemService("window");
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // Width becomes the shorter side for orientation 1 and the longer side otherwise: a
            // 2400x1080 reading under orientation 1 becomes 1080x2400, and a 1080x2400 reading
            // under orientation 2 becomes 2400x1080.
            boolean swapDimension = rotation == 1 ? width > height : width < height;
            if (swapDimension) {
                int tmp = width;
                width = height;
                height = tmp;
            }

            // While a virtual display exists, this rebuilds it at the new size; otherwise the size
            // is only stored.
            capturer.changeCaptureFormat(width, height);
        }

    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
