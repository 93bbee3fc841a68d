// Stand-in for the in-house media utilities (media.util, not in the tree): paths for new media.
package media.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class MediaFileUtils {

    /** A new file path in the app's pictures folder, e.g. .../Pictures/IMG_1700000000000.jpg. */
    public static String createImagePath(Context context) {
        return new File(dir(context, Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static String createVideoPath(Context context) {
        return new File(dir(context, Environment.DIRECTORY_MOVIES), "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    private static File dir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) dir = new File(context.getFilesDir(), type);
        dir.mkdirs();
        return dir;
    }
}
