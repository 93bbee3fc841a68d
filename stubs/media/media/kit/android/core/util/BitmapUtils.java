// Stand-in for the in-house media kit (media.kit.android, not in the tree): bitmap helpers.
package media.kit.android.core.util;

import android.graphics.Bitmap;

public class BitmapUtils {
    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }
}
