/*
 * Captures the device screen through a MediaProjection virtual display that renders into a
 * SurfaceTextureHelper's texture, and forwards each frame to a CapturerObserver. The calls must
 * come in order: initialize stores the helper and observer and builds the FrameMonitor, then
 * startCapture creates the display and begins listening, then stopCapture tears everything down on
 * the helper's handler thread through StopCaptureTask. Size changes, including those from
 * OrientationListener, go through changeCaptureFormat, which rebuilds the display with
 * RecreateDisplayTask. After dispose, every method that calls checkNotDisposed throws.
 */
package tb.selmelix.scc.screenshare.screencast;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import tb.selmelix.scc.cpu.ThreadUtils;
import tb.selmelix.scc.surface.SurfaceTextureHelper;
import tb.selmelix.scc.video.capture.CapturerObserver;
import tb.selmelix.scc.video.capture.VideoCapturer;
import tb.selmelix.scc.video.videoframe.CapturedFrame;
import tb.selmelix.scc.video.videoframe.VideoSink;

public final class ScreenCapturer implements VideoCapturer, VideoSink
{

    private int width;
    private int height;
    /**
     * Set by createVirtualDisplay and cleared by StopCaptureTask; changeCaptureFormat rebuilds the
     * display only while this is non-null.
     */
    VirtualDisplay virtualDisplay;
    private final Intent resultData;
    final MediaProjection.Callback projectionCallback;
    /**
     * May come from the constructor; if it is null when startCapture runs, a new projection is
     * obtained from projectionManager and resultData.
     */
    MediaProjection mediaProjection;
    private MediaProjectionManager projectionManager;
    Context mContext;
    SurfaceTextureHelper surfaceHelper;
    private boolean isDisposed;
    CapturerObserver observer;
    /**
     * Running total of delivered frames; unlike FrameMonitor.frameCount, nothing here resets it.
     */
    private long numCapturedFrames;
    /**
     * Created in initialize and set to null by StopCaptureTask.
     */
    FrameMonitor frameMonitor;
    private static final int DENSITY_DPI = 400;
    private static final int DISPLAY_FLAGS = 3;

    /**
     * Registered in startCapture and unregistered and nulled in stopCapture.
     */
    SensorEventListener orientationListener;
    int orientation; // 1是portrait，2是landscape

    public ScreenCapturer(Context mContext, MediaProjection mediaProjection, Intent resultData, MediaProjection.Callback projectionCallback)
    {
        this.mContext = mContext;
        this.mediaProjection = mediaProjection;
        this.resultData = resultData;
        this.projectionCallback = projectionCallback;
    }


    private void checkNotDisposed()
    {
        if (this.isDisposed)
        {
            throw new RuntimeException("capturer is disposed.");
        }
    }

    private static Context getContext(ScreenCapturer capturer) {
        return capturer.mContext;
    }

    private static SurfaceTextureHelper getSurfaceHelper(ScreenCapturer capturer) {
        return capturer.surfaceHelper;
    }

    private static CapturerObserver getObserver(ScreenCapturer capturer) {
        return capturer.observer;
    }

    private static FrameMonitor getFrameMonitor(ScreenCapturer capturer) {
        return capturer.frameMonitor;
    }

    private static FrameMonitor clearFrameMonitor(ScreenCapturer capturer) {
        capturer.frameMonitor = null;
        return null;
    }

    private static VirtualDisplay getVirtualDisplay(ScreenCapturer capturer) {
        return capturer.virtualDisplay;
    }

    private static VirtualDisplay clearVirtualDisplay(ScreenCapturer capturer) {
        capturer.virtualDisplay = null;
        return null;
    }

    private DisplayMetrics getDisplayMetrics()
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)this.mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    private long getNumCapturedFrames()
    {
        return this.numCapturedFrames;
    }

    private static MediaProjection getMediaProjection(ScreenCapturer capturer) {
        return capturer.mediaProjection;
    }

    private static MediaProjection.Callback getProjectionCallback(ScreenCapturer capturer) {
        return capturer.projectionCallback;
    }

    private static MediaProjection clearMediaProjection(ScreenCapturer capturer) {
        capturer.mediaProjection = null;
        return null;
    }

    private static void recreateVirtualDisplay(ScreenCapturer capturer) {
        capturer.createVirtualDisplay();
    }


    /**
     * Needs the stored width and height, an initialized surfaceHelper and a non-null
     * mediaProjection. The texture is resized first so the display renders into buffers of the
     * same size, and the display then draws into a Surface that wraps that texture.
     */
    final void createVirtualDisplay()
    {
        Log.d("fps", "onFrameCaptured===createVirtualDisplay: " + this.width + "," + this.height);
        this.surfaceHelper.setTextureSize(this.width, this.height);
        this.virtualDisplay = this.mediaProjection.createVirtualDisplay("WebRTC_ScreenCapture", this.width, this.height, 400, 3, new Surface(this.surfaceHelper.surfaceTexture), null, null);
    }


    @Override
    public final synchronized void dispose()
    {
        this.isDisposed = true;
    }



    @Override
    public final synchronized void startCapture(int width, int height, int framerate)
    {
        // initialize must have run first, because surfaceHelper, observer and projectionManager
        // are all dereferenced below.
        this.checkNotDisposed();
        this.width = width;
        this.height = height;
        if (this.mediaProjection == null)
        {
            this.mediaProjection = this.projectionManager.getMediaProjection(-1, this.resultData);
        }
        // Projection callbacks are delivered on the helper's handler thread, the same thread that
        // onFrame and StopCaptureTask run on.
        this.mediaProjection.registerCallback(this.projectionCallback, this.surfaceHelper.handler);
        this.createVirtualDisplay();
        this.observer.onCapturerStarted(true);
        // This capturer is passed as the VideoSink, so frames from the texture reach onFrame.
        this.surfaceHelper.startListening(this);
        // Caches the current orientation so that OrientationListener reacts only to later changes.
        this.orientation = this.mContext.getResources().getConfiguration().orientation;
        this.orientationListener = new OrientationListener(this);
        SensorManager sm = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
        sm.registerListener(orientationListener, sm.getDefaultSensor(3), 3);
    }



    @Override
    public final synchronized void stopCapture()
    {
        SensorManager sm = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
        // The sensor listener is removed before the disposed check, so this still happens when the
        // call then throws.
        sm.unregisterListener(orientationListener);
        orientationListener = null;
        this.checkNotDisposed();
        // Teardown goes to the same handler that delivers frames and runs RecreateDisplayTask.
        ThreadUtils.invokeAtFrontUninterruptibly(this.surfaceHelper.handler, new StopCaptureTask(this));
    }

    /**
     * Computes the real display size matched to the orientation in the same way as
     * OrientationListener, and applies it through changeCaptureFormat.
     */
    private void updateCaptureSize(int rotation){
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        boolean swapDimension = rotation == 1 ? width > height : width < height;
        if (swapDimension) {
            int tmp = width;
            width = height;
            height = tmp;
        }

        changeCaptureFormat(width, height);
    }

    @Override
    public final synchronized void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver)
    {
        this.checkNotDisposed();
        this.observer = capturerObserver;
        if (surfaceTextureHelper == null)
        {
            throw new RuntimeException("surfaceTextureHelper not set.");
        }
        else
        {
            this.surfaceHelper = surfaceTextureHelper;
            this.projectionManager = (MediaProjectionManager)applicationContext.getSystemService("media_projection");
            this.frameMonitor = new FrameMonitor(surfaceTextureHelper, capturerObserver);
        }
    }

    @Override
    public final void onFrame(CapturedFrame vf)
    {
        ++this.numCapturedFrames;
        FrameMonitor monitor = this.frameMonitor;
        // Frames must arrive on the helper's looper thread. FpsMonitorTask reads and resets
        // frameCount on that same handler, so the increment below needs no lock.
        if (Thread.currentThread() != monitor.surfaceHelper.handler.getLooper().getThread())
        {
            throw new IllegalStateException("Wrong thread");
        }
        monitor.frameCount++;
        this.observer.onFrameCaptured(vf);
    }

    @Override
    public final synchronized void changeCaptureFormat(int width, int height)
    {
        this.checkNotDisposed();
        this.width = width;
        this.height = height;
        Log.d("fps", "onFrameCaptured===changeCaptureFormat: " + this.width + "," + this.height);
        if (this.virtualDisplay != null)
        {
            ThreadUtils.invokeAtFrontUninterruptibly(this.surfaceHelper.handler, new RecreateDisplayTask(this));
        }
    }

    /**
     * Static form of updateCaptureSize: for example, rotation 2 with a 1080x2400 reading calls
     * changeCaptureFormat(2400, 1080).
     */
    private static void resizeForOrientation(ScreenCapturer capturer, int rotation){
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)capturer.mContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        boolean swapDimension = rotation == 1 ? width > height : width < height;
        if (swapDimension) {
            int tmp = width;
            width = height;
            height = tmp;
        }

        capturer.changeCaptureFormat(width, height);
    }

    @Override
    public final boolean isScreencast()
    {
        return true;
    }

}
