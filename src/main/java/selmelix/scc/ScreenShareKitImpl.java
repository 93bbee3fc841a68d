/*
 * Implements the screen-share kit. It keeps the video and annotation containers a caller
 * registers, drives outgoing capture from a media projection or an external capturer, and receives
 * native callbacks for frame sizes and annotation strokes. initialize must run first: it creates
 * both container lists, sets the context and registers this object as the bridge's screen-share
 * and annotation listener. Most API calls return early while initialized is false, with 6 or a
 * null, -1 or false result. Containers are matched by reference, and each video container gets a
 * render view whose listeners call back into screenShareBridge. captureHandle is nonzero while a
 * share started here is running, and stopScreenShare resets it to zero.
 */
package selmelix.scc;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tb.selmelix.annotation.AnnotationPage;
import tb.selmelix.annotation.ISccAntKitJNI;
import tb.selmelix.annotation.SccAndroidAntView;
import tb.selmelix.annotation.SccAnnotationKit;
import tb.selmelix.annotation.model.SccStroke;
import tb.selmelix.scc.bridge.SccScreenShareBridge;
import tb.selmelix.scc.capture.ISccVideoExtCapturer;
import tb.selmelix.scc.core.render.SccVideoRenderView;
import tb.selmelix.scc.core.render.Zoomer;
import tb.selmelix.scc.core.screenshare.ISccScreenShareEvHandlerJNI;
import tb.selmelix.scc.core.screenshare.SccAntKitJNIScreenShareImpl;
import tb.selmelix.scc.core.screenshare.SccScreenShareEvHandlerJNIImpl;
import tb.selmelix.scc.gl.TextureResolutionTask;
import tb.selmelix.scc.gl.egl.EglContextHolder;
import tb.selmelix.scc.screenshare.ScreenShareListener;
import tb.selmelix.scc.screenshare.screencast.ExternalVideoCapturer;
import tb.selmelix.scc.screenshare.screencast.ScreenCapturer;
import tb.selmelix.scc.surface.SurfaceTextureHelper;
import tb.selmelix.scc.util.ApiGuard;
import tb.selmelix.scc.cpu.SccLogger;
import tb.selmelix.scc.video.capture.VideoCapturer;
import tb.selmelix.scc.video.yuv.YuvFrameConverter;
import tb.selmelix.scc.whiteboard.StrokeListener;

final class ScreenShareKitImpl
        implements SccScreenShareKit, ScreenShareListener, StrokeListener {

    /**
     * The application handler; RenderPlayListener also reads it to report scale resets.
     */
    ISccScreenShareEvHandler mScreenShareEvHandler;
    ISccScreenShareEvHandlerJNI screenShareEvHandlerJNI;
    Context mContext;
    /**
     * Set by onSelfJoined and cleared by resetState and clearState; setActive returns 203 while it
     * is false.
     */
    boolean selfJoined = false;
    /**
     * The local uid from onSelfJoined, stamped on each AnnotationPage that updateOrAddPage
     * creates; _clearData resets it to 0.
     */
    int mSelfUid = 0;
    /**
     * 共享视频容器
     */
    List<RenderViewHolder> mCanvasList;
    /**
     * Annotation containers and their views; like mCanvasList it is null before initialize and
     * again after destroy.
     */
    List<AntViewHolder> annotationCanvasList;
    ByteBuffer yuvBufferU;
    ByteBuffer yuvBufferV;
    /**
     * jni桥接
     */
    SccScreenShareBridge screenShareBridge;
    boolean initialized = false;
    /**
     * The native capturer handle used as the bridge device. Zero means no share started here, and
     * both startScreenShare paths refuse a second start while it is nonzero.
     */
    long captureHandle = 0;
    private ISccAntKitJNI antKitJNI;
    /**
     * The annotation view that stroke callbacks and touch events go to; set by the last
     * addAnnotationCanvas and cleared by _clearData.
     */
    SccAndroidAntView annotationView;
    /**
     * 演示页面存储
     */
    private List<AnnotationPage> annotationPages;
    /**
     * The projection capturer, present only between startProjectionCapture and stopCaptureScreen.
     */
    private VideoCapturer screenCapturer;
    /**
     * The single external capturer from createExternalCapturer; callers must pass back this same
     * instance.
     */
    private ISccVideoExtCapturer externalCapturer;
    /**
     * Lets stopCaptureScreen run its teardown only once per start.
     */
    private boolean capturing;

    /**
     * Only the bridge, the page list and the annotation JNI are built here; the container lists
     * stay null until initialize.
     */
    public ScreenShareKitImpl() {
        this.capturing = false;
        screenShareBridge = new SccScreenShareBridge();
        annotationCanvasList = null;
        mCanvasList = null;
        annotationPages = new ArrayList<>();
        antKitJNI = new SccAntKitJNIScreenShareImpl();
    }

    /**
     * Re-sorts each annotation view's paint elements by creation time, then re-applies the current
     * page to the active view. The loop expects initialize to have created annotationCanvasList.
     */
    void onRoomReady() {
        /// 房间初始化后刷新标注对象
        for (AntViewHolder antViewHolder : annotationCanvasList) {
            antViewHolder.antView.sortPaintElementListsByCreateTime();
        }
        if (annotationView != null) {
            annotationView.updateCurAnnotationPage(annotationView.getCurrentPage(), false);
        }
    }

    /**
     * 清理数据
     */
    final void _clearData() {
        // The active view's data is cleared before its reference is dropped. The page list and
        // both container lists are emptied but kept, so later adds reuse them. Views still
        // attached to containers are not removed here; clearData detaches them before calling
        // this.
        if (annotationView != null) {
            annotationView.clearCanvasData();
            annotationView = null;
        }
        annotationPages.clear();
        annotationCanvasList.clear();
        mCanvasList.clear();
        mSelfUid = 0;
    }

    @Override
    public final int addAnnotationCanvas(ViewGroup canvas, long antId) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        // The page id is fixed at 1 and antId is used as the document id, the same keying
        // onStartAnnotation uses. Returns 3 when no such page exists yet.
        AnnotationPage annotationPage = this.findAnnotationPage(antId, 1L);
        if (annotationPage == null) {
            SccLogger.error("[ss]addAnnotationCanvas,not find page,antId=" + antId);
            return 3;
        }

        // A container that is already registered returns 0 with nothing changed.
        for (AntViewHolder a : this.annotationCanvasList) {
            if (a.container == canvas) {
                return 0;
            }
        }

        AntViewHolder holder = new AntViewHolder(this, (byte) 0);
        SccAndroidAntView antView = new SccAndroidAntView(this.mContext, this.antKitJNI);
        holder.antView = antView;
        holder.container = canvas;
        antView.setParentView(canvas);
        holder.antView.setCurAnnotationPage(annotationPage, true);
        // The newest annotation view becomes the one that stroke callbacks and touch events
        // target.
        this.annotationView = holder.antView;
        this.annotationCanvasList.add(holder);
        // The bridge and antKitJNI identify the canvas by the container's hashCode;
        // removeAnnotationCanvas passes the same value to release it. The bridge's result is
        // returned.
        int ret = this.screenShareBridge.addAnnotationCanvas(canvas.hashCode(), antId);
        this.antKitJNI.setCanvas(canvas.hashCode());
        return ret;
    }

    @Override
    public final int addOrUpdateCanvas(
            ViewGroup canvas, int uid, int renderMode, String channelId) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        RenderViewHolder renderContainer = null;
        // Containers are compared by reference, not with equals.
        for (RenderViewHolder rc : this.mCanvasList) {
            if (rc.container == canvas) {
                renderContainer = rc;
                break;
            }
        }

        if (renderContainer == null) {
            renderContainer = new RenderViewHolder(this, (byte) 0);
            renderContainer.renderView = new SccVideoRenderView(this.mContext);
            // Each render view gets its own Zoomer over the shared bridge; RenderPlayListener
            // resets it when the surface window changes.
            Zoomer zoomer = new Zoomer(this.screenShareBridge);
            zoomer.setRenderMode(renderMode);
            renderContainer.renderView.setZoomer(zoomer);
            renderContainer.uid = uid;
            renderContainer.renderView.setUid(uid);
            renderContainer.renderView.setRenderMode(renderMode);
            renderContainer.renderView.startPlay(true);
            // The surface listener subscribes or unsubscribes as the surface comes and goes, and
            // the play listener creates and removes the native render.
            renderContainer.renderView.setVideoPlayerSurfaceViewListener(
                    new ScreenShareSurfaceListener(this));
            renderContainer.renderView.setVideoPlayListener(
                    new RenderPlayListener(this, zoomer, canvas));
            renderContainer.container = canvas;
            this.mCanvasList.add(renderContainer);
            // -1 for both sizes is MATCH_PARENT, so the render view fills the container.
            canvas.addView(renderContainer.renderView, -1, -1);
        } else {
            // An already registered container returns 600, and its uid and render mode are left as
            // they were.
            return 600;
        }

        return 0;
    }

    @Override
    public final SccAnnotationKit annotationInstance(ViewGroup canvas) {
        ApiGuard.check();
        if (!this.initialized) {
            return null;
        }

        // Returns the annotation view for this container, or null when none is registered for it.
        for (AntViewHolder holder : this.annotationCanvasList) {
            if (holder.container == canvas) {
                return holder.antView;
            }
        }
        return null;
    }

    public final void clearData() {
        // Any running share is stopped first; when none is running that call returns 3, and the
        // result is ignored.
        this.stopScreenShare();

        // Each render view is stopped and detached from its container before the list is emptied.
        for (RenderViewHolder holder : this.mCanvasList) {
            if (holder.renderView != null) {
                holder.renderView.stopPlay();
                holder.container.removeView(holder.renderView);
            }
        }

        this.mCanvasList.clear();
        // 0 detaches the annotation kit from any canvas.
        this.antKitJNI.setCanvas(0L);

        for (AntViewHolder holder : this.annotationCanvasList) {
            if (holder.antView != null) {
                // Uses the same hashCode id that addAnnotationCanvas gave the bridge.
                this.screenShareBridge.removeAnnotationCanvas(holder.container.hashCode());
                holder.container.removeView(holder.antView);
            }
        }

        // Finally drops the pages, the active annotation view and the self uid.
        this._clearData();
    }

    @Override
    public final ISccVideoExtCapturer createExternalCapturer() {
        ApiGuard.check();
        if (!this.initialized) {
            return null;
        }
        // Repeated calls return the same instance, so at most one external capturer exists until
        // destroyExternalCapturer.
        if (this.externalCapturer != null) {
            return this.externalCapturer;
        }
        this.externalCapturer = new ExternalVideoCapturer(this.screenShareBridge);
        return this.externalCapturer;
    }

    /**
     * Releases the JNI handler resources and returns the kit to its state before initialize; a
     * second call returns 6. Render and annotation views are not detached here, since clearData is
     * the call that removes them from their containers.
     */
    public final synchronized int destroy() {
        if (!this.initialized) {
            return 6;
        }

        if (this.screenShareEvHandlerJNI != null) {
            ((SccScreenShareEvHandlerJNIImpl) this.screenShareEvHandlerJNI).destroyRes();
            this.screenShareEvHandlerJNI = null;
        }

        this.mScreenShareEvHandler = null;
        this.mCanvasList = null;
        this.annotationCanvasList = null;
        this.mContext = null;
        this.initialized = false;
        return 0;
    }

    @Override
    public final int destroyExternalCapturer(ISccVideoExtCapturer capturer) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }

        if (capturer == null) {
            return 3;
        }

        // Only the instance handed out by createExternalCapturer is accepted; any other returns 3.
        if (this.externalCapturer != capturer) {
            return 3;
        }
        ExternalVideoCapturer capturerImpl = (ExternalVideoCapturer) this.externalCapturer;
        // If the running share uses this capturer's native handle, it is stopped first, so the
        // device is unset before its capturer is destroyed.
        if (0L != this.captureHandle && this.captureHandle == capturerImpl.nativeCapturer) {
            this.stopScreenShare();
        }
        capturerImpl.bridge.destroyVideoExternalCapturer(capturerImpl.nativeCapturer);
        // The handle is zeroed after destruction so the object no longer refers to a released
        // native capturer.
        capturerImpl.nativeCapturer = 0L;
        this.externalCapturer = null;
        return 0;
    }

    @Override
    public final float getCurrentScale(ViewGroup canvas) {
        ApiGuard.check();
        if (!this.initialized) {
            return -1.0F;
        }

        // -1 is returned when the kit is not initialized, when the container is unknown, or when
        // its view has no render yet.
        for (RenderViewHolder rc : this.mCanvasList) {
            if (rc.container == canvas) {
                if (rc.renderView.getRender() == 0L) {
                    return -1.0F;
                }

                return rc.renderView.getZoomer().getCurrentScale();
            }
        }

        return -1.0F;
    }

    @Override
    public final int move(ViewGroup canvas, float offX, float offY) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }

        // Returns 600 when the container is registered but has no render yet, and 500 when it is
        // not registered; otherwise the Zoomer's result.
        for (RenderViewHolder rc : this.mCanvasList) {
            if (rc.container == canvas) {
                long render = rc.renderView.getRender();
                if (render == 0L) {
                    return 600;
                }

                return rc.renderView.getZoomer().move(render, offX, offY);
            }
        }

        return 500;
    }

    @Override
    public final void onRemoveAllStroke(long docId, long pageId) {
        // Each stroke callback updates the stored page first, then mirrors the change into the
        // view only when that page is the one shown, so pages not on screen still hold every
        // change.
        AnnotationPage annotationPage = this.findAnnotationPage(docId, pageId);
        if (annotationPage != null) {
            annotationPage.onRemoveAllStroke();
            if (this.annotationView != null) {
                if (this.annotationView.getCurrentPage() == annotationPage) {
                    this.annotationView.onRemoveAllStroke(docId, pageId);
                }
            }
        }
    }

    @Override
    public final void onStartAnnotation(int uid, long pageId) {
        // The pageId argument becomes the document id, and the page id is fixed at 1. For example,
        // onStartAnnotation(5, 7) creates or updates page (doc 7, page 1) with owner 5.
        this.updateOrAddPage(uid, pageId, 1L);
    }

    @Override
    public final void onStrokeAdd(long docId, long pageId, SccStroke sccStroke) {
        AnnotationPage annotationPage = this.findAnnotationPage(docId, pageId);
        // A stroke for an unknown page creates that page with owner 0 and looks it up again. Added
        // strokes are therefore kept, while append, modify and remove on an unknown page are
        // dropped.
        if (annotationPage == null) {
            this.updateOrAddPage(0, docId, pageId);
            annotationPage = this.findAnnotationPage(docId, pageId);
        }

        // Computed before the call so the page knows whether the view is being updated as well.
        boolean isCurrentPage = this.annotationView != null
                && this.annotationView.getCurrentPage() == annotationPage;
        annotationPage.onStrokeAdd(sccStroke, isCurrentPage);
        if (this.annotationView != null) {
            if (this.annotationView.getCurrentPage() == annotationPage) {
                this.annotationView.onStrokeAdd(docId, pageId, sccStroke);
            }
        }
    }

    @Override
    public final void onStrokeAppend(long docId, long pageId, SccStroke sccStroke) {
        AnnotationPage annotationPage = this.findAnnotationPage(docId, pageId);
        if (annotationPage != null) {
            annotationPage.onStrokeAppend(sccStroke);
            if (this.annotationView != null) {
                if (this.annotationView.getCurrentPage() == annotationPage) {
                    this.annotationView.onStrokeAppend(docId, pageId, sccStroke);
                }
            }
        }
    }

    @Override
    public final void onStrokeModify(long docId, long pageId, SccStroke sccStroke) {
        AnnotationPage annotationPage = this.findAnnotationPage(docId, pageId);
        if (annotationPage != null) {
            annotationPage.onStrokeModify(sccStroke);
            if (this.annotationView != null) {
                if (this.annotationView.getCurrentPage() == annotationPage) {
                    this.annotationView.onStrokeModify(docId, pageId, sccStroke);
                }
            }
        }
    }

    @Override
    public final void onStrokeRemove(
            long docId, long pageId, int strokeLatestID, int recycleID) {
        AnnotationPage annotationPage = this.findAnnotationPage(docId, pageId);
        if (annotationPage != null) {
            annotationPage.onStrokeRemove(strokeLatestID, recycleID);
            if (this.annotationView != null) {
                if (this.annotationView.getCurrentPage() == annotationPage) {
                    this.annotationView.onStrokeRemove(docId, pageId, strokeLatestID, recycleID);
                }
            }
        }
    }

    @Override
    public final void onStrokesReset() {

    }

    @Override
    public final int removeAnnotationCanvas(ViewGroup canvas) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }

        Iterator iterator = this.annotationCanvasList.iterator();
        // Stays 3 when no registered container matches.
        int ret = 3;
        while (iterator.hasNext()) {
            AntViewHolder holder = (AntViewHolder) iterator.next();

            if (holder.container == canvas) {
                this.antKitJNI.setCanvas(0L);
                // Releases the bridge canvas by the same hashCode id used in addAnnotationCanvas,
                // and that result is returned.
                ret = this.screenShareBridge.removeAnnotationCanvas(canvas.hashCode());
                if (holder.antView != null) {
                    holder.antView.clearAntBridge();
                    canvas.removeView(holder.antView);
                }

                // The list is changed inside the iterator loop but break follows at once, so the
                // iterator is never advanced afterwards, which would throw
                // ConcurrentModificationException.
                this.annotationCanvasList.remove(holder);
                break;
            }
        }

        return ret;
    }

    @Override
    public final int removeCanvas(ViewGroup canvas) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }

        Iterator iterator = this.mCanvasList.iterator();

        while (iterator.hasNext()) {
            RenderViewHolder holder = (RenderViewHolder) iterator.next();

            if (holder.container == canvas) {
                // The uid and input flag are cleared and both listeners detached, so this
                // package's surface and play callbacks no longer reach the kit for this view.
                holder.renderView.setUid(0);
                holder.renderView.setInputRenderData(false);
                holder.renderView.stopPlay();
                holder.renderView.setVideoPlayerSurfaceViewListener(null);
                holder.renderView.setVideoPlayListener(null);

                if (holder.renderView != null) {
                    canvas.removeView(holder.renderView);
                }

                // Returning right after the removal keeps the iterator from advancing over the
                // changed list.
                this.mCanvasList.remove(holder);
                return 0;
            }
        }

        return 500;
    }

    @Override
    public final int setActive() {
        ApiGuard.check();
        // Requires onSelfJoined to have run (203 otherwise) and an annotation view to exist (6
        // otherwise); initialized is not checked.
        if (!this.selfJoined) {
            return 203;
        }

        if (this.annotationView == null) {
            return 6;
        }
        this.annotationView.setActive(true);
        return 0;
    }

    @Override
    public final int setSccScreenShareHandler(ISccScreenShareEvHandler handler) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        // The handler goes both to the JNI handler, for native events, and to
        // mScreenShareEvHandler, which RenderPlayListener uses for scale resets.
        if (this.screenShareEvHandlerJNI != null) {
            ((SccScreenShareEvHandlerJNIImpl) this.screenShareEvHandlerJNI)
                    .setScreenShareEvHandler(handler);
        }
        this.mScreenShareEvHandler = handler;
        return 0;
    }

    @Override
    public final boolean setTouchEvent(ViewGroup canvas, MotionEvent event) {
        ApiGuard.check();
        // The canvas argument is not consulted: events go to annotationView, and false is returned
        // when there is no view or it has no current page.
        if (!this.initialized || this.annotationView == null) {
            return false;
        }
        if (this.annotationView.getCurrentPage() == null) {
            return false;
        }
        return this.annotationView.setTouchEvent(event);
    }

    @Override
    public final int setZOrderCanvas(ViewGroup canvas, boolean isMediaOverlay) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }

        RenderViewHolder renderContainer = null;
        for (RenderViewHolder rc : this.mCanvasList) {
            if (rc.container == canvas) {
                renderContainer = rc;
                break;
            }
        }

        if (renderContainer == null) {
            return 3;
        }
        // Removing and re-adding appends the render view as the container's last child, so it
        // draws above its siblings; an unknown container returns 3.
        canvas.removeView(renderContainer.renderView);
        canvas.addView(renderContainer.renderView);
        renderContainer.renderView.setZOrderCanvas(isMediaOverlay);
        return 0;
    }

    @Override
    public final int startScreenShare(Intent data, int uid, int resolutionRation) {
        // Takes the same path as the MediaProjection overload, with a null projection.
        int ret = this.startProjectionCapture(null, data, uid, resolutionRation);
        SccLogger.info("SccScreenShareKitImpl startScreenShare ret=" + ret);
        return ret;
    }

    @Override
    public final int stopScreenShare() {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }

        // Returns 3 when no share is running, so a second stop in a row returns 3.
        if (0L == this.captureHandle) {
            SccLogger.error("User has not started screen share");
            return 3;
        }

        // Local capture stops first, then the bridge share, then the device is unset.
        this.stopCaptureScreen();
        this.screenShareBridge.stopScreenShare();
        this.screenShareBridge.setDevice(0L);
        // The projection path owns a handle from createVideoExternalCapturer, which is destroyed
        // here; when an external capturer exists, its handle is left for destroyExternalCapturer.
        if (null == this.externalCapturer && 0L != this.captureHandle) {
            this.screenShareBridge.destroyVideoExternalCapturer(this.captureHandle);
        }

        this.captureHandle = 0L;
        return 0;
    }

    @Override
    public final int subscribeScreenShare(int uid, int profile) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }

        RenderViewHolder renderContainer = null;
        // Takes the first render view registered for this uid; returns 600 when none exists, so
        // addOrUpdateCanvas must come first.
        for (RenderViewHolder holder : this.mCanvasList) {
            if (holder.uid == uid) {
                renderContainer = holder;
                break;
            }
        }

        if (renderContainer == null) {
            return 600;
        } else {
            // The flag and profile stored on the view let ScreenShareSurfaceListener subscribe
            // again with them when the surface is recreated.
            renderContainer.renderView.setInputRenderData(true);
            renderContainer.renderView.setProfile(profile);
            return this.screenShareBridge.subscribeScreenShare(uid, profile);
        }
    }

    @Override
    public final int unsubscribeScreenShare(int uid) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        RenderViewHolder renderContainer = null;
        for (RenderViewHolder a : this.mCanvasList) {
            if (a.uid == uid) {
                renderContainer = a;
                break;
            }
        }

        if (renderContainer == null) {
            return 600;
        } else {
            // Clearing the flag stops the surface callbacks from touching this subscription; the
            // profile is set to 4 and the bridge's result is returned.
            renderContainer.renderView.setInputRenderData(false);
            renderContainer.renderView.setProfile(4);
            return this.screenShareBridge.unsubscribeScreenShare(uid);
        }
    }

    @Override
    public final int zoom(ViewGroup canvas, float offX, float offY, float newScale) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        // Same lookup and return codes as move: 600 without a render, 500 for an unknown
        // container.
        for (RenderViewHolder a : this.mCanvasList) {
            if (a.container == canvas) {
                long render = a.renderView.getRender();
                if (render == 0L) {
                    return 600;
                }
                return a.renderView.getZoomer().zoom(render, offX, offY, newScale);
            }
        }
        return 500;
    }

    @Override
    public final int zoomCenter(ViewGroup canvas, float newScale) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }
        // Same lookup and return codes as move and zoom.
        for (RenderViewHolder a : this.mCanvasList) {
            if (a.container == canvas) {
                long render = a.renderView.getRender();
                if (render == 0L) {
                    return 600;
                }
                return a.renderView.getZoomer().zoomCenter(render, newScale);
            }
        }
        return 500;
    }

    void onSelfJoined(int uid) {
        this.selfJoined = true;
        this.mSelfUid = uid;
    }

    public final void stopCaptureScreen() {
        // capturing is cleared before the teardown, so only the first call after a start does any
        // work.
        if (!this.capturing) {
            return;
        }

        this.capturing = false;
        SccLogger.info("stopCaptureScreen");
        if (this.screenCapturer != null) {
            // An interruption while stopping is only printed; dispose still runs and the capturer
            // is dropped.
            try {
                this.screenCapturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.screenCapturer.dispose();
            this.screenCapturer = null;
        }

        // An external capturer is only marked as not started; its native handle stays until
        // destroyExternalCapturer.
        if (this.externalCapturer != null) {
            ((ExternalVideoCapturer) this.externalCapturer).started = false;
        }
    }

    private int initialize(Context app) {
        // Only an Application instance is accepted, otherwise an IllegalArgumentException is
        // thrown; calling it on an initialized kit returns 8.
        if (!Application.class.isInstance(app)) {
            throw new IllegalArgumentException("SccScreenShareKitImpl create ,context should use ApplicationContext");
        } else if (this.initialized) {
            return 8;
        } else {
            this.mCanvasList = new ArrayList<>();
            this.annotationCanvasList = new ArrayList<>();
            this.mContext = app;
            this.initialized = true;
            // Setting the JNI handler on the bridge and registering this object as both listeners
            // routes frame-size and stroke callbacks to this object.
            this.screenShareEvHandlerJNI = new SccScreenShareEvHandlerJNIImpl();
            this.screenShareBridge.setSccScreenShareHandler((SccScreenShareEvHandlerJNIImpl) this.screenShareEvHandlerJNI);
            ((SccScreenShareEvHandlerJNIImpl) this.screenShareEvHandlerJNI).setScreenShareListener(this);
            ((SccScreenShareEvHandlerJNIImpl) this.screenShareEvHandlerJNI).setAnnotationListener(this);
            return 0;
        }
    }

    void resetState() {
        // Forgets the join and empties the pages and lists; clearState does the same.
        this.selfJoined = false;
        this._clearData();
    }

    @Override
    public final int startScreenShare(MediaProjection mProjection, Intent data, int uid, int resolutionRation) {
        int ret = this.startProjectionCapture(mProjection, data, uid, resolutionRation);
        SccLogger.info("SccScreenShareKitImpl startScreenShare ret=" + ret);
        return ret;
    }

    private void clearState() {
        this.selfJoined = false;
        this._clearData();
    }


    private void removeAnnotationPage(long pageId) {
        // Matches the argument against docID with pageID 1, the keying onStartAnnotation uses;
        // only the first match is removed, and break ends the loop right after the list changes.
        for (AnnotationPage annotationPage : this.annotationPages) {
            if (pageId == annotationPage.docID && 1L == annotationPage.pageID) {
                this.annotationPages.remove(annotationPage);
                break;
            }
        }

    }

    @Override
    public final int startScreenShare(ISccVideoExtCapturer extCapturer, int uid, int resolutionRation) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        }

        if (extCapturer == null) {
            SccLogger.error("not create exteranl capturer");
            return 3;
        }

        if (0L != this.captureHandle) {
            SccLogger.error("User has started screen share");
            return 3;
        }

        // Only the instance from createExternalCapturer is accepted.
        if (this.externalCapturer != extCapturer) {
            SccLogger.error("not same exteranl capturer");
            return 3;
        }

        this.capturing = true;
        ((ExternalVideoCapturer) this.externalCapturer)
                .started = true;
        // The capturer's own native handle becomes the device, and stopScreenShare leaves it for
        // destroyExternalCapturer to release.
        this.captureHandle = ((ExternalVideoCapturer) extCapturer)
                .nativeCapturer;
        this.screenShareBridge.setDevice(this.captureHandle);
        return this.screenShareBridge.startScreenShare(resolutionRation, uid);
    }


    private boolean hasAnnotationPage(long docId, long pageId) {
        // Linear search that matches both ids.
        Iterator iterator = this.annotationPages.iterator();
        while (iterator.hasNext()) {
            AnnotationPage a = (AnnotationPage) iterator.next();
            if (docId == a.docID && a.pageID == pageId) {
                return true;
            }
        }

        return false;
    }

    private int startProjectionCapture(MediaProjection mProjection, Intent data, int uid, int resolutionRation) {
        ApiGuard.check();
        if (!this.initialized) {
            return 6;
        } else if (0L != this.captureHandle) {
            SccLogger.error("User has started screen share");
            return 6;
        } else {
            // stopCaptureScreen does nothing while capturing is false, so it is set before any
            // capture objects exist.
            this.capturing = true;
            this.screenCapturer = new ScreenCapturer(
                    this.mContext, mProjection, data, new ScreenCaptureCallback(this));
            // Frames arrive through a SurfaceTextureHelper on the shared EGL context; the
            // resolution task is posted to the helper's handler, so it runs on that handler's
            // thread.
            SurfaceTextureHelper surfaceTextureHelper = SurfaceTextureHelper.create(
                    "ScreenCapture SurfaceTextureHelper",
                    EglContextHolder.getInstance().getEglContext(), false, new YuvFrameConverter());
            surfaceTextureHelper.handler.post(new TextureResolutionTask(surfaceTextureHelper, resolutionRation));
            this.screenCapturer.initialize(
                    surfaceTextureHelper, this.mContext, new CaptureFrameListener(this, uid, resolutionRation));
            // A new native capturer handle becomes the bridge device; stopScreenShare destroys it.
            this.captureHandle = this.screenShareBridge.createVideoExternalCapturer();
            this.screenShareBridge.setDevice(this.captureHandle);
            int ret = this.screenShareBridge.startScreenShare(resolutionRation, uid);
            // Capture starts at the display's real size, which includes areas under system bars,
            // and resolutionRation is passed along with it.
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager mWindowManager =
                    (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
            Display mDisplay = mWindowManager.getDefaultDisplay();
            mDisplay.getRealMetrics(metrics);
            int w = metrics.widthPixels;
            int h = metrics.heightPixels;

            this.screenCapturer.startCapture(w, h, resolutionRation);
            // The return value is the bridge's startScreenShare result, not the outcome of
            // starting capture.
            return ret;
        }
    }


    @Override
    public final void onFirstVideoFrame(int width, int height) {
        // Only views that already hold a render get the new frame size.
        for (RenderViewHolder rc : this.mCanvasList) {
            if (rc.renderView.getRender() != 0L) {
                rc.renderView.getZoomer().onVideoFrameSizeChanged(width, height);
            }
        }
    }

    @Override
    public final void onScreenSizeChanged(int width, int height, int rotation) {
        Iterator iterator = this.mCanvasList.iterator();

        while (iterator.hasNext()) {
            RenderViewHolder rc = (RenderViewHolder) iterator.next();
            // For each view with a render, zoom state is cleared before the new frame size is
            // applied.
            long render = rc.renderView.getRender();
            if (render != 0L) {
                rc.renderView.getZoomer().resetScale(); /**
                reset scale*/
                rc.renderView.getZoomer().move(render, 0.0F, 0.0F); /**
                reset move*/
                rc.renderView.getZoomer().zoom(
                        render, 1.0F, 0.0F, 0.0F); /**
                reset zoom*/
                if (rotation != 90 && rotation != 270) {
                    rc.renderView.getZoomer().onVideoFrameSizeChanged(width, height);
                } else {
                    // With rotation 90 or 270 the sides swap: width 1920, height 1080 and rotation
                    // 90 give onVideoFrameSizeChanged(1080, 1920).
                    rc.renderView.getZoomer().onVideoFrameSizeChanged(height, width);
                }
            }
        }
    }

    @Override
    public final void onStrokeIdChange(long docId, long pageId, String imageUrl) {
        // The imageUrl becomes a background image only when the page exists and is the one shown;
        // otherwise it is dropped.
        AnnotationPage annotationPage = this.findAnnotationPage(docId, pageId);
        if (annotationPage != null) {
            if (this.annotationView != null) {
                if (this.annotationView.getCurrentPage() == annotationPage) {
                    this.annotationView.addBackgroundImage(imageUrl);
                }
            }
        }
    }

    private AnnotationPage findAnnotationPage(long docId, long pageId) {
        // Returns the first page whose document and page ids both match, or null; every stroke
        // callback uses it as its lookup.
        Iterator iterator = this.annotationPages.iterator();

        while (iterator.hasNext()) {
            AnnotationPage a = (AnnotationPage) iterator.next();
            if (docId == a.docID && pageId == a.pageID) {
                return a;
            }
        }

        return null;
    }


    private void updateOrAddPage(int ownerUid, long docId, long pageId) {
        // An existing page only gets its ownerUid changed. A new page is stamped with mSelfUid,
        // which is 0 if onSelfJoined has not run.
        Iterator iterator = this.annotationPages.iterator();
        boolean findPage = false;

        while (iterator.hasNext()) {
            AnnotationPage a = (AnnotationPage) iterator.next();
            if (docId == a.docID && pageId == a.pageID) {
                a.ownerUid = ownerUid;
                findPage = true;
                break;
            }
        }

        if (!findPage) {
            AnnotationPage p = new AnnotationPage(
                    this.mSelfUid, ownerUid, docId, pageId, this.mContext);
            this.annotationPages.add(p);
        }
    }


    @Override
    public final void onStopAnnotation(long pageId) {
        // Removes the page with the keying onStartAnnotation uses, document id equal to pageId and
        // page 1, and breaks right after the list changes.
        Iterator iterator = this.annotationPages.iterator();

        while (iterator.hasNext()) {
            AnnotationPage a = (AnnotationPage) iterator.next();
            if (pageId == a.docID && 1L == a.pageID) {
                this.annotationPages.remove(a);
                break;
            }
        }
    }
}
