/*
 * Converts an ARGB bitmap into a new I420Buffer of the same size. Every pixel is read into an int
 * array, then each pixel gets a Y byte. Each 2x2 block gets one U and one V byte, taken from its
 * top-left pixel. Every value comes from a clamped dot product with one of YuvProgram's
 * coefficient rows.
 */
package tb.selmelix.scc.video.yuv;

import android.graphics.Bitmap;

import tb.selmelix.scc.video.videoframe.I420Buffer;

/**
 * Turns the RGB pixels a texture helper reads back into I420 (BT.601, the coefficients of
 * {@link YuvProgram}).
 */
public final class YuvFrameConverter {
    public I420Buffer convert(Bitmap rgb) {
        int w = rgb.getWidth();
        int h = rgb.getHeight();
        I420Buffer out = I420Buffer.allocate(w, h);
        int[] pixels = new int[w * h];
        rgb.getPixels(pixels, 0, w, 0, 0, w, h);
        java.nio.ByteBuffer y = out.getDataY();
        java.nio.ByteBuffer u = out.getDataU();
        java.nio.ByteBuffer v = out.getDataV();
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int p = pixels[row * w + col];
                float r = (p >> 16) & 0xff;
                float g = (p >> 8) & 0xff;
                float b = p & 0xff;
                y.put(row * out.getStrideY() + col, (byte) (255 * dot(YuvProgram.yCoeffs, r, g, b)));
                // Only even rows and columns sample chroma; for width 5, column 4 writes index 2,
                // the last slot of stride 3.
                if ((row & 1) == 0 && (col & 1) == 0) {
                    int i = (row / 2) * out.getStrideU() + col / 2;
                    u.put(i, (byte) (255 * dot(YuvProgram.uCoeffs, r, g, b)));
                    v.put(i, (byte) (255 * dot(YuvProgram.vCoeffs, r, g, b)));
                }
            }
        }
        return out;
    }

    private static float dot(float[] c, float r, float g, float b) {
        // Channels of 0..255 are weighted, divided by 255 and offset by c[3], then clamped to
        // 0..1; the caller scales back by 255, so 1 becomes byte -1, which is 255 unsigned.
        return Math.max(0f, Math.min(1f, (c[0] * r + c[1] * g + c[2] * b) / 255f + c[3]));
    }
}
