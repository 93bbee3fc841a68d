// Stand-in for the in-house camera library (media.camera.lib, not in the tree). The camera is a
// device: this one "opens" at once, shows no preview and captures a plain frame (a grey gradient
// of the preview's aspect). It cannot record video: startRecording answers false.
package media.camera.lib.core.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * One shared instance: opening sets a flag and posts onCameraOpened to the main looper, previews
 * only keep a positive aspect, and capturePhoto posts a 480-pixel-wide frame, so the default 4/3
 * gives 480 by 640; stopRecording answers an empty path and no frame.
 */
public class CameraManager {

    public interface PhotoCallback {
        void onCaptured(Bitmap bm, boolean isFull);
    }

    public interface VideoCallback {
        void onVideoRecorded(String videoPath, Bitmap firstFrame);
    }

    private static final CameraManager INSTANCE = new CameraManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean opened;
    private float aspect = 4f / 3f;

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    public void openCamera(final CameraCallback callback) {
        opened = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onCameraOpened();
            }
        });
    }

    public void closeCamera() {
        opened = false;
    }

    public void startPreview(SurfaceHolder holder, float aspect) {
        if (aspect > 0) this.aspect = aspect;
    }

    public void switchCamera(SurfaceHolder holder, float aspect) {
        startPreview(holder, aspect);
    }

    public void pausePreview(Context context) {
    }

    public void resumePreview(Context context) {
    }

    public void capturePhoto(final PhotoCallback callback) {
        int width = 480;
        int height = Math.round(width * aspect);
        final Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, width, height, 0xFF444444, 0xFFBBBBBB, Shader.TileMode.CLAMP));
        new Canvas(frame).drawRect(0, 0, width, height, paint);
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onCaptured(frame, true);
            }
        });
    }

    public boolean startRecording(Surface surface, float aspect, Context context) {
        return false;
    }

    public void stopRecording(boolean isTooShort, VideoCallback callback) {
        callback.onVideoRecorded("", null);
    }
}
