/*
 * Holds planar I420 pixels in three direct buffers sized from the frame, with tightly packed
 * strides: Y uses width and U/V use width rounded up and halved. The plane getters hand out
 * duplicates. cropAndScale fills a new buffer from a centred crop by nearest-neighbour sampling of
 * each plane in turn. toI420 returns this same instance and release does nothing.
 */
package tb.selmelix.scc.video.videoframe;

import java.nio.ByteBuffer;

/** Planar YUV 4:2:0 pixels: a full-size Y plane and half-size U and V planes. */
public final class I420Buffer implements VideoFrame {
    private final int width;
    private final int height;
    private final ByteBuffer dataY;
    private final ByteBuffer dataU;
    private final ByteBuffer dataV;

    private I420Buffer(int width, int height) {
        this.width = width;
        this.height = height;
        // Odd sizes round up for chroma: a 5x3 frame gets a 15-byte Y plane and 3x2 = 6 bytes in
        // each of U and V.
        int chroma = ((width + 1) / 2) * ((height + 1) / 2);
        this.dataY = ByteBuffer.allocateDirect(width * height);
        this.dataU = ByteBuffer.allocateDirect(chroma);
        this.dataV = ByteBuffer.allocateDirect(chroma);
    }

    public static I420Buffer allocate(int width, int height) {
        return new I420Buffer(width, height);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public ByteBuffer getDataY() {
        // A duplicate shares the bytes but has its own position and limit, so a caller's relative
        // reads and writes don't move this buffer's position.
        return dataY.duplicate();
    }

    public ByteBuffer getDataU() {
        return dataU.duplicate();
    }

    public ByteBuffer getDataV() {
        return dataV.duplicate();
    }

    public int getStrideY() {
        return width;
    }

    public int getStrideU() {
        return (width + 1) / 2;
    }

    public int getStrideV() {
        return (width + 1) / 2;
    }

    @Override
    public VideoFrame cropAndScale(int cropWidth, int cropHeight, int scaleWidth, int scaleHeight) {
        I420Buffer out = new I420Buffer(scaleWidth, scaleHeight);
        // The crop is centred: width 640 with cropWidth 480 gives cropX 80.
        int cropX = (width - cropWidth) / 2;
        int cropY = (height - cropHeight) / 2;
        scalePlane(dataY, getStrideY(), cropX, cropY, cropWidth, cropHeight, out.dataY, out.getStrideY(), scaleWidth, scaleHeight);
        int cw = (scaleWidth + 1) / 2;
        int ch = (scaleHeight + 1) / 2;
        // Chroma offsets and crop sizes halve rounding down, while the output chroma size rounds
        // up; scaleWidth 5 gives cw 3.
        scalePlane(dataU, getStrideU(), cropX / 2, cropY / 2, cropWidth / 2, cropHeight / 2, out.dataU, out.getStrideU(), cw, ch);
        scalePlane(dataV, getStrideV(), cropX / 2, cropY / 2, cropWidth / 2, cropHeight / 2, out.dataV, out.getStrideV(), cw, ch);
        return out;
    }

    private static void scalePlane(ByteBuffer src, int srcStride, int x0, int y0, int srcW, int srcH,
            ByteBuffer dst, int dstStride, int dstW, int dstH) {
        // With an empty crop the destination plane keeps the zeros allocateDirect filled it with.
        if (srcW <= 0 || srcH <= 0) {
            return;
        }
        for (int y = 0; y < dstH; y++) {
            // Nearest-neighbour row pick in integer maths, multiplying before dividing: srcH 480,
            // dstH 240 and y 3 give source row y0 + 6.
            int sy = y0 + y * srcH / dstH;
            for (int x = 0; x < dstW; x++) {
                int sx = x0 + x * srcW / dstW;
                // Absolute get and put leave both buffers' positions untouched.
                dst.put(y * dstStride + x, src.get(sy * srcStride + sx));
            }
        }
    }

    @Override
    public I420Buffer toI420() {
        return this;
    }

    @Override
    public void release() {
    }
}
