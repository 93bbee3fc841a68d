/*
 * Receives offset and size notices after BitmapCache newly allocates its bitmaps.
 */
package tb.selmelix.annotation.component.elements;

public interface CacheListener {
    void onCanvasOffsetChanged(float offsetX, float offsetY);

    void onCacheSizeChanged(int boardWidth, int boardHeight, int canvasWidth, int canvasHeight);
}
