/*
 * Copies a width x height plane between strided buffers by absolute index, starting at dst's
 * position. It then moves that position past the rows written, capped at dst's limit.
 */
package tb.selmelix.scc.video.yuv;

import java.nio.ByteBuffer;

/** Plane copies between buffers of different strides. */
public final class YuvHelper {
    public static void copyPlane(ByteBuffer src, int srcStride, ByteBuffer dst, int dstStride, int width, int height) {
        int base = dst.position();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                dst.put(base + y * dstStride + x, src.get(y * srcStride + x));
            }
        }
        dst.position(base + Math.min(dst.limit() - base, height * dstStride));
    }
}
