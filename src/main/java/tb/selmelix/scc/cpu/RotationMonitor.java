/*
 * Watches screen rotation for an Android context and logs orientation changes. registerObservers
 * logs the current auto-rotate setting and orientation, then attaches a RotationObserver to the
 * accelerometer_rotation setting and an OrientationReceiver to configuration-change broadcasts.
 * unregisterObservers detaches both. onRotationChanged snaps raw angles and keeps the result in
 * lastRotation, so only changes are logged.
 */
package tb.selmelix.scc.cpu;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.Settings;

public final class RotationMonitor {
   /**
    * Last snapped angle (0, 90, 180 or 270), or -1 before the first reading, which forces that
    * reading to be snapped.
    */
   private int lastRotation = -1;
   public Context mContext;
   public OrientationReceiver receiver;
   public RotationObserver observer = null;

   public RotationMonitor(Context context) {
      this.mContext = context;
   }

   private void unregisterObservers() {
      this.mContext.getContentResolver().unregisterContentObserver(this.observer);
      this.observer = null;
      OrientationReceiver receiver = this.receiver;
      if (receiver != null) {
         this.mContext.unregisterReceiver(receiver);
         this.receiver = null;
      }

   }

   private static Context getContext(RotationMonitor monitor) {
      return monitor.mContext;
   }

   private void registerObservers() {
      int orientation = this.mContext.getResources().getConfiguration().orientation;
      StringBuilder message = new StringBuilder("[appS]init,app accelerometer rotation on = ");
      message.append(this.getAccelerometerRotation());
      message.append(", app orientation =");
      message.append(orientation);
      message.append("[");
      message.append(orientationName(orientation));
      message.append("]");
      SccLogger.info(message.toString());
      // new Handler() binds to the calling thread's Looper and throws if that thread has none;
      // observer callbacks are delivered on that thread.
      this.observer = new RotationObserver(this, new Handler());
      this.mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, this.observer);
      this.receiver = new OrientationReceiver(this, (byte)0);
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
      this.mContext.registerReceiver(this.receiver, filter);
   }

   private void destroy() {
      this.mContext = null;
   }

   // Snaps the angle to the nearest multiple of 90 unless it is within 45 degrees of the previous rotation.
   private static int snapRotation(int angle, int previous) {
      boolean snap = true;
      if (previous != -1) {
         int diff = Math.abs(angle - previous);
         // The difference is measured the short way round the circle: previous 0 and angle 350
         // give min(350, 10) = 10, so 0 is kept.
         if (Math.min(diff, 360 - diff) < 45) {
            snap = false;
         }
      }

      int rotation = previous;
      if (snap) {
         // Example with no previous rotation: angle 100 gives (145 / 90) * 90 = 90, and angle 350
         // gives 360 % 360 = 0.
         rotation = (angle + 45) / 90 * 90 % 360;
      }

      return rotation;
   }

   private void onRotationChanged(int angle) {
      int rotation = this.lastRotation;
      boolean snap;
      if (rotation != -1) {
         int diff = Math.abs(angle - rotation);
         snap = Math.min(diff, 360 - diff) >= 45;
      } else {
         snap = true;
      }

      if (snap) {
         rotation = (angle + 45) / 90 * 90 % 360;
      }

      if (this.lastRotation != rotation) {
         this.lastRotation = rotation;
         // 90 and 270 are swapped before naming, so a stored 90 logs index 3 (LandscapeRight) and
         // 270 logs index 1 (LandscapeLeft); lastRotation keeps the unswapped value.
         if (rotation / 90 % 2 != 0) {
            rotation += 180;
            rotation %= 360;
         }

         int index = rotation / 90;
         StringBuilder message = new StringBuilder("[appS]orientation");
         message.append(index);
         message.append("[");
         message.append(index != 0
               ? index != 1 ? index != 2 ? index != 3 ? "unknow" : "LandscapeRight" : "PortraitUpsideDown" : "LandscapeLeft"
               : "Portrait");
         message.append("]");
         SccLogger.error(message.toString());
      }

   }

   private static String getOrientationName(int orientation) {
      return orientationName(orientation);
   }

   public final int getAccelerometerRotation() {
      int rotation;
      try {
         // A missing setting yields -1 instead of an exception.
         rotation = Settings.System.getInt(this.mContext.getContentResolver(), "accelerometer_rotation");
      } catch (Settings.SettingNotFoundException e) {
         e.printStackTrace();
         rotation = -1;
      }

      return rotation;
   }

   private static String rotationName(int index) {
      if (index != 0) {
         if (index != 1) {
            if (index != 2) {
               return index != 3 ? "unknow" : "LandscapeRight";
            } else {
               return "PortraitUpsideDown";
            }
         } else {
            return "LandscapeLeft";
         }
      } else {
         return "Portrait";
      }
   }

   public static String orientationName(int orientation) {
      // Takes Configuration orientation values, where 1 is portrait and 2 is landscape; any other
      // value gives undefined.
      return orientation != 1 ? (orientation != 2 ? "undefined" : "landscape") : "portrait";
   }
}
