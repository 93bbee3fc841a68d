/*
 * Converts between dp, sp and pixels using the display density, estimates the physical screen
 * diagonal from real pixel size and dpi, and checks whether the locale language is Chinese. The
 * conversions round to the nearest int, while the diagonal stays a double and is logged.
 */
package tb.selmelix.annotation.component.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

public class DisplayUtils {
    private static final String TAG = "f";
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest; for example, 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dp * density + 0.5f);
    }

    private static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse; 28 px at density 2.75 gives about 10.18 + 0.5, so 10 dp.
        return (int) (px / density + 0.5f);
    }

    private static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font scale, so sp results change with that setting.
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    private static int pxToSp(Context context, float px) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / fontScale + 0.5f);
    }

    private static double getScreenDiagonalInches(Activity activity) {
        Point realSize = new Point();
        // Below API 23 realSize stays at 0,0, so the computed diagonal is 0.
        if (Build.VERSION.SDK_INT >= 23) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            display.getRealSize(realSize);
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Pixels divided by dpi give inches per axis; 1080 by 2340 px at 420 dpi gives a diagonal
        // of about 6.1.
        double x = Math.pow(realSize.x / metrics.xdpi, 2);
        double y = Math.pow(realSize.y / metrics.ydpi, 2);
        double screenDiagonal = Math.sqrt(x + y);
        Log.d(TAG,"Screen inches : " + screenDiagonal + ", DPI : " + metrics.density);
        return screenDiagonal;
    }

    public static boolean isChineseLanguage(Context context){
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // getLanguage yields only the language code, such as "zh", whatever the region.
        if(language.endsWith("zh")){
            return true;
        }
        return false;
    }

}
