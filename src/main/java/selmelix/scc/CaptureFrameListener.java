/*
 * Receives captured frames, shrinks them to fit a preset resolution cap with both sides rounded
 * down to a multiple of 4, converts them to I420 and packs the Y, U and V planes end to end into a
 * direct buffer on the engine, which is then handed to the native bridge. The crop size is
 * recomputed only when the source size changes, and the native external format is re-sent only
 * when the crop size changes. The engine's two direct buffers are allocated on the first frame and
 * dropped by onCapturerStopped, which also zeroes the cached sizes so the next frame announces its
 * format again.
 */
package selmelix.scc;

import java.nio.ByteBuffer;

import tb.selmelix.scc.cpu.SccLogger;
import tb.selmelix.scc.video.base.Size;
import tb.selmelix.scc.video.capture.CapturerObserver;
import tb.selmelix.scc.video.videoframe.CapturedFrame;
import tb.selmelix.scc.video.videoframe.I420Buffer;
import tb.selmelix.scc.video.videoframe.VideoFrame;
import tb.selmelix.scc.video.yuv.YuvHelper;

final class CaptureFrameListener implements CapturerObserver {
    final ScreenShareKitImpl engine;
    /**
     * Output size sent to native, 0 until the first frame; every packed frame uses this size.
     */
    private int cropWidth;
    private int cropHeight;
    /**
     * Last source size seen, used to skip the crop computation while the source size stays the
     * same.
     */
    private int lastWidth;
    private int lastHeight;
    private int resolutionPreset;
    private int pixelFormat;

    public CaptureFrameListener(ScreenShareKitImpl engine, int resolutionPreset, int pixelFormat) {
        this.engine = engine;
        this.cropWidth = 0;
        this.cropHeight = 0;
        this.lastWidth = 0;
        this.lastHeight = 0;
        this.resolutionPreset = resolutionPreset;
        this.pixelFormat = pixelFormat;
    }

    // Scales down to the preset's maximum area and aligns both sides to a multiple of 4.
    private static Size computeCropSize(int width, int height, int preset) {
        // Preset 3 caps at 1280x720; any other preset caps at 1920x1080.
        int maxWidth = 1920;
        int maxHeight = 1080;
        if (preset == 3) {
            maxWidth = 1280;
            maxHeight = 720;
        }
        // Only the area is tested, so a 2000x500 frame (1,000,000 pixels) keeps its full size
        // under the 1920x1080 cap.
        if (width * height > maxWidth * maxHeight) {
            float scale;
            if (width > height) {
                scale = Math.min((float) maxWidth / (float) width, (float) maxHeight / (float) height);
                width = (int) ((float) width * scale);
                height = (int) ((float) height * scale);
            } else {
                // Portrait frames swap the limits so the long side is bounded by maxWidth:
                // 1080x2400 gives min(1920/2400, 1080/1080) = 0.8, so 864x1920.
                scale = Math.min((float) maxWidth / (float) height, (float) maxHeight / (float) width);
                width = (int) ((float) width * scale);
                height = (int) ((float) height * scale);
            }
        }
        // Rounds down, so 1366 becomes 1364; sizes never grow here.
        if (width % 4 != 0) {
            width -= width % 4;
        }
        if (height % 4 != 0) {
            height -= height % 4;
        }
        return new Size(width, height);
    }

    @Override
    public final void onFrameCaptured(CapturedFrame capturedFrame) {
        int srcWidth = capturedFrame.buffer.getWidth();
        int srcHeight = capturedFrame.buffer.getHeight();
        // Same arithmetic as computeCropSize, run only when the source size differs from the last
        // frame.
        if (this.lastWidth != srcWidth || this.lastHeight != srcHeight) {
            int maxWidth = 1920;
            int maxHeight = 1080;
            if (this.resolutionPreset == 3) {
                maxWidth = 1280;
                maxHeight = 720;
            }
            int cropWidth = srcWidth;
            int cropHeight = srcHeight;
            // Example with the 1920x1080 cap: 2560x1440 has scale min(0.75, 0.75) = 0.75 and
            // becomes 1920x1080.
            if (srcWidth * srcHeight > maxWidth * maxHeight) {
                float scale;
                if (srcWidth > srcHeight) {
                    scale = Math.min((float) maxWidth / (float) srcWidth, (float) maxHeight / (float) srcHeight);
                    cropWidth = (int) ((float) srcWidth * scale);
                    cropHeight = (int) ((float) srcHeight * scale);
                } else {
                    scale = Math.min((float) maxWidth / (float) srcHeight, (float) maxHeight / (float) srcWidth);
                    cropWidth = (int) ((float) srcWidth * scale);
                    cropHeight = (int) ((float) srcHeight * scale);
                }
            }
            if (cropWidth % 4 != 0) {
                cropWidth -= cropWidth % 4;
            }
            if (cropHeight % 4 != 0) {
                cropHeight -= cropHeight % 4;
            }
            Size crop = new Size(cropWidth, cropHeight);
            // Two different source sizes can round to the same crop, and then native is not told
            // again.
            if (this.cropWidth != crop.width || this.cropHeight != crop.height) {
                this.cropWidth = crop.width;
                this.cropHeight = crop.height;
                SccLogger.info("onFrameCaptured,crop," + this.cropWidth + "x" + this.cropHeight);
                this.engine.screenShareBridge.nativeSetExternalFormat(this.engine.captureHandle, this.cropWidth, this.cropHeight, this.pixelFormat);
            }
            this.lastWidth = srcWidth;
            this.lastHeight = srcHeight;
        }
        VideoFrame video;
        // A frame that already has the crop size is passed through. Otherwise the scaled copy
        // replaces it and the source buffer is released at once, so video is released exactly once
        // at the end in both cases.
        if (srcWidth == this.cropWidth && srcHeight == this.cropHeight) {
            video = capturedFrame.buffer;
        } else {
            video = capturedFrame.buffer.cropAndScale(srcWidth, srcHeight, this.cropWidth, this.cropHeight);
            capturedFrame.buffer.release();
        }
        I420Buffer buffer = video.toI420();
        if (this.engine.yuvBufferU == null) {
            // 3110400 equals 1920 × 1080 × 1.5, one whole I420 frame at the largest cap.
            this.engine.yuvBufferU = ByteBuffer.allocateDirect(3110400);
        }
        // Resets the position so each frame's planes are written from the start.
        this.engine.yuvBufferU.clear();
        if (this.engine.yuvBufferV == null) {
            // 2073600 equals 1920 × 1080, room for one full-size luma plane used as scratch space.
            this.engine.yuvBufferV = ByteBuffer.allocateDirect(2073600);
        }
        // Planes whose stride differs from their width are repacked through the scratch buffer.
        int x = buffer.getWidth();
        int y = buffer.getHeight();
        if (buffer.getStrideY() == x) {
            this.engine.yuvBufferU.put(buffer.getDataY());
        } else {
            // The scratch buffer goes back to position 0 and is limited to the plane's byte count,
            // so the following put copies exactly one packed plane of width × height with its row
            // padding removed.
            this.engine.yuvBufferV.flip();
            this.engine.yuvBufferV.limit(this.cropWidth * this.cropHeight);
            YuvHelper.copyPlane(buffer.getDataY(), buffer.getStrideY(), this.engine.yuvBufferV, x, x, y);
            this.engine.yuvBufferU.put(this.engine.yuvBufferV);
        }
        // Chroma planes are half width and half height: at 1920x1080 each is 960x540, or 518400
        // bytes.
        x = buffer.getWidth() / 2;
        y = buffer.getHeight() / 2;
        if (buffer.getStrideU() == x) {
            this.engine.yuvBufferU.put(buffer.getDataU());
        } else {
            this.engine.yuvBufferV.flip();
            this.engine.yuvBufferV.limit((this.cropWidth * this.cropHeight) / 4);
            YuvHelper.copyPlane(buffer.getDataU(), buffer.getStrideU(), this.engine.yuvBufferV, x, x, y);
            this.engine.yuvBufferU.put(this.engine.yuvBufferV);
        }
        x = buffer.getWidth() / 2;
        y = buffer.getHeight() / 2;
        if (buffer.getStrideV() == x) {
            this.engine.yuvBufferU.put(buffer.getDataV());
        } else {
            this.engine.yuvBufferV.flip();
            this.engine.yuvBufferV.limit((this.cropWidth * this.cropHeight) / 4);
            YuvHelper.copyPlane(buffer.getDataV(), buffer.getStrideV(), this.engine.yuvBufferV, x, x, y);
            this.engine.yuvBufferU.put(this.engine.yuvBufferV);
        }
        // After the three planes, the buffer position is width × height × 1.5 bytes; rotation and
        // timestamp come from the captured frame unchanged.
        this.engine.screenShareBridge.nativeOnFrameCaptured(this.engine.captureHandle, this.engine.yuvBufferU, this.cropWidth, this.cropHeight, capturedFrame.rotation, capturedFrame.timestamp);
        // Both buffers are released only after the native call returns.
        buffer.release();
        video.release();
    }

    @Override
    public final void onCapturerStarted(boolean success) {
        SccLogger.info("onCapturerStarted, result=" + success);
    }

    @Override
    public final void onCapturerStopped() {
        // Nulling the buffers makes the next session allocate them again, and the zeroed sizes
        // make its first frame differ from the cache and re-send the format.
        this.engine.yuvBufferU = null;
        this.engine.yuvBufferV = null;
        this.cropWidth = 0;
        this.cropHeight = 0;
        this.lastWidth = 0;
        this.lastHeight = 0;
        SccLogger.info("onCapturerStopped");
    }
}
