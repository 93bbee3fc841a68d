/*
 * LruCache that weighs each entry by its Bitmap's byte count, so maxSize acts as a byte budget
 * rather than an entry count.
 */
package tb.selmelix.annotation.component.util;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapLruCache extends LruCache {
    final BitmapMemoryCache owner;

    BitmapLruCache(BitmapMemoryCache owner,int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    private static int byteCountOf(Bitmap bitmap) {
        return bitmap.getByteCount() ;
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        // Values must be Bitmaps; any other value throws ClassCastException here.
        Bitmap bitmap = (Bitmap)value;
        return byteCountOf(bitmap);
    }
}
