/*
 * Keeps whiteboard pages and the host ViewGroups that display them in step with a native
 * whiteboard bridge. `initialize` wires a JNI event handler to the bridge and registers this
 * object as its whiteboard and stroke listener, so native callbacks arrive in the `on...` methods
 * here. Each incoming stroke change first updates the matching `AnnotationPage`, keyed by
 * whiteboard id and serial number. It is then repeated on `currentView` only when that view is
 * showing the page. `currentView` is chosen by `setCanvasWhiteborad`, and the bridge identifies
 * canvases by the ViewGroup's `hashCode()`. Most public calls return 203 until `activate` runs,
 * and `_clearData` drops all pages, views and bridge canvases.
 */
package selmelix.scc;

import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.selmelix.annotation.AnnotationPage;
import tb.selmelix.annotation.ISccAntKitJNI;
import tb.selmelix.annotation.IStrokeEvHandlerListener;
import tb.selmelix.annotation.SccAndroidAntView;
import tb.selmelix.annotation.SccAnnotationKit;
import tb.selmelix.annotation.component.SccPaintToolManager;
import tb.selmelix.annotation.model.SccStroke;
import tb.selmelix.scc.bridge.SccWBBridge;
import tb.selmelix.scc.core.wb.ISccWBEvHandlerJNI;
import tb.selmelix.scc.core.wb.SccAntKitJNIWBImpl;
import tb.selmelix.scc.core.wb.SccWBEvHandlerJNIImpl;
import tb.selmelix.scc.util.ApiGuard;
import tb.selmelix.scc.cpu.SccLogger;
import tb.selmelix.scc.whiteboard.ISccWBEvHandler;
import tb.selmelix.scc.whiteboard.SccWhiteBoardKit;
import tb.selmelix.scc.whiteboard.StrokeListener;
import tb.selmelix.scc.whiteboard.WhiteboardListener;

final class WhiteBoardKitImpl implements SccWhiteBoardKit, WhiteboardListener, StrokeListener, IStrokeEvHandlerListener {

    /**
     * Application context saved by `initialize`, used to build every view and page, and set to
     * null by `destroy`.
     */
    Context mContext;

    /**
     * The view whose current page receives mirrored stroke callbacks; it is set only by
     * `setCanvasWhiteborad` and cleared by `_clearData`.
     */
    SccAndroidAntView currentView;

    /**
     * Set by `initialize` and cleared by `destroy`; `setEventHandler` and `setTouchEvent` check
     * this flag rather than `active`.
     */
    boolean initialized = false;
    /**
     * Pages are matched by the pair docID and pageID, and whiteboard-level operations always use
     * pageID 1.
     */
    private List<AnnotationPage> pages = new ArrayList<>();
    /**
     * Always created as `SccWBEvHandlerJNIImpl` and cast to it at each use; it is null before
     * `initialize` and after `destroy`.
     */
    ISccWBEvHandlerJNI eventHandlerJni;
    /**
     * Keys are matched by identity in every loop, while the bridge and native kit receive the
     * ViewGroup's `hashCode()` as the canvas id.
     */
    Map<ViewGroup, SccAndroidAntView> canvasViews = new HashMap<>();

    boolean active = false;
    /**
     * Uid given to `activate`, stored as the self uid of every new page and as the owner of pages
     * made by `addWhiteboard`; reset to 0 on clear.
     */
    int mSelfUid = 0;

    SccWBBridge bridge = new SccWBBridge();
    private ISccAntKitJNI antKitJni = new SccAntKitJNIWBImpl();

    public WhiteBoardKitImpl() {}

    /**
     * Returns 0 on first success and 8 if already initialized; a non-Application context throws
     * before any state changes.
     */
    private int initialize(Context context) {

        // 1. check ApplicationContext
        if (!Application.class.isInstance(context)) {
            throw new IllegalArgumentException("SccWhiteBoardKitImpl create ,context should use ApplicationContext");
        }

        // 2. init
        if (initialized) {
            return 8;
        }

        mContext = context;
        initialized = true;

        // 3. register
        eventHandlerJni = new SccWBEvHandlerJNIImpl();
        // The handler is handed to the bridge so native events reach it, and this object is
        // registered as both listeners so those events are routed to the callbacks below.
        bridge.setEventHandler((SccWBEvHandlerJNIImpl) eventHandlerJni);
        ((SccWBEvHandlerJNIImpl) eventHandlerJni).setAnnotationListener(this);
        ((SccWBEvHandlerJNIImpl) eventHandlerJni).setWhiteBoardListener(this);
        return 0;
    }

    /**
     * Turns off the public API, which then returns 203, and drops all pages and canvases.
     */
    void deactivate() {
        active = false;
        _clearData();
    }

    /**
     * Does not clear existing pages, so pages left from before a `deactivate` are already gone but
     * others kept since `activate` stay.
     */
    void activate(int selfUid) {
        active = true;
        mSelfUid = selfUid;
    }

    private void clearData() {
        _clearData();
    }

    /**
     * Sorts each view's paint elements by creation time, then re-applies the current page to
     * `currentView` with the flag false.
     */
    void onRoomReady() {
        for (Map.Entry<ViewGroup, SccAndroidAntView> entry : canvasViews.entrySet()) {
            SccAndroidAntView antView = entry.getValue();
            antView.sortPaintElementListsByCreateTime();
        }
        if (currentView != null) {
            currentView.updateCurAnnotationPage(
                    currentView.getCurrentPage(), false);
        }
    }

    /**
     * Order matters here: the map must still hold its keys while the bridge canvases are removed
     * by hash, so it is cleared only afterwards.
     */
    final void _clearData() {
        if (currentView != null) {
            currentView.clearCanvasData();
            currentView = null;
        }
        // Resets the native kit's canvas id to 0.
        antKitJni.setCanvas(0);
        for (Map.Entry<ViewGroup, SccAndroidAntView> entry : canvasViews.entrySet()) {
            bridge.removeCanvas(entry.getKey().hashCode());
        }
        pages.clear();
        canvasViews.clear();
        mSelfUid = 0;
    }

    /**
     * Returns 203 when inactive, 3 for null, and 0 without change if the canvas is already
     * present. It returns 6 once two canvases are held, so the map never exceeds two entries.
     */
    @Override
    public final int addCanvas(ViewGroup canvas) {
        ApiGuard.check();
        if (!active) {
            return 203;
        }

        if (canvas == null) {
            return 3;
        }

        for (Map.Entry<ViewGroup, SccAndroidAntView> entry: canvasViews.entrySet()) {
            if (entry.getKey() == canvas) {
                return 0;
            }
        }

        if (canvasViews.size() > 1) {
            SccLogger.error("[wb]addCanvas,size more than one, current=" + canvasViews.size());
            return 6;
        }

        bridge.addCanvas(canvas.hashCode());
        // The native kit holds a single canvas id, so it always points at the most recently added
        // canvas.
        antKitJni.setCanvas(canvas.hashCode());
        SccAndroidAntView antView = new SccAndroidAntView(mContext, antKitJni);
        antView.setParentView(canvas);

        canvasViews.put(canvas, antView);

        return 0;
    }

    @Override
    public final long addWhiteboard(String name, boolean activate) {
        return addWhiteboard(name, activate, 1920, 1080, false, "", "");
    }

    @Override
    public final SccAnnotationKit annotationInstance(ViewGroup canvas) {
        return findViewByGroup(canvas);
    }

    /**
     * Returns 6 if not initialized. Handler resources are released before the reference is
     * dropped, and data is cleared last.
     */
    public final synchronized int destroy() {
        if (!initialized) {
            return 6;
        }

        if (eventHandlerJni != null) {
            ((SccWBEvHandlerJNIImpl)eventHandlerJni).destroyRes();
            eventHandlerJni = null;
        }

        mContext = null;

        initialized = false;

        _clearData();

        return 0;
    }

    @Override
    public final int getWhiteboardCount() {
        // Counts every page, including pages with serial numbers other than 1 that `onStrokeAdd`
        // creates.
        ApiGuard.check();
        if (!active) {
            return 203;
        }

        return pages.size();
    }

    @Override
    public final long getWhiteboardIdByIdx(int index) {
        ApiGuard.check();
        if (!active) {
            return 203L;
        }

        if (index >= pages.size()) {
            return 3L;
        }

        return pages.get(index).docID;
    }

    @Override
    public final boolean onCanStrokeDelete(int strokeId, int fromUid) {
        if (eventHandlerJni != null) {
            return ((SccWBEvHandlerJNIImpl) eventHandlerJni).onCanStrokeDelete(strokeId, fromUid);
        }
        return true;
    }

    @Override
    public final void onRemoveAllStroke(long whiteboardID, long serialNo) {
        AnnotationPage page = findPage(whiteboardID, serialNo);
        if (page != null) {
            page.onRemoveAllStroke();
            if (currentView != null && currentView.getCurrentPage() == page) {
                currentView.onRemoveAllStroke(whiteboardID, serialNo);
            }
        }
    }

    @Override
    public final void onStrokeAdd(long whiteboardID, long serialNo, SccStroke paintElement) {
        AnnotationPage page = findPage(whiteboardID, serialNo);
        if (page == null) {
            ensurePage(0, whiteboardID, serialNo);

            page = findPage(whiteboardID, serialNo);
        }

        if (page != null) {
            page.onStrokeAdd(paintElement, currentView != null && currentView.getCurrentPage() == page);
            if (currentView != null && currentView.getCurrentPage() == page) {
                currentView.onStrokeAdd(whiteboardID, serialNo, paintElement);
            }
        }
    }

    @Override
    public final void onStrokeAppend(long whiteboardID, long serialNo, SccStroke ellipse) {
        AnnotationPage page = findPage(whiteboardID, serialNo);
        if (page != null) {
            page.onStrokeAppend(ellipse);
            if (currentView != null && currentView.getCurrentPage() == page) {
                currentView.onStrokeAppend(whiteboardID, serialNo, ellipse);
            }
        }
    }

    @Override
    public final void onStrokeCountMaxed() {
        if (eventHandlerJni != null) {
            ((SccWBEvHandlerJNIImpl) eventHandlerJni).onAntError(currentView.getCurrentPage().docID, currentView.getCurrentPage().pageID, 801);
        }
    }

    @Override
    public final void onStrokeModify(long whiteboardID, long serialNo, SccStroke paintElement) {
        AnnotationPage page = findPage(whiteboardID, serialNo);
        if (page != null) {
            page.onStrokeModify(paintElement);
            if (currentView != null && currentView.getCurrentPage() == page) {
                currentView.onStrokeModify(whiteboardID, serialNo, paintElement);
            }
        }
    }

    @Override
    public final void onStrokePointsCountMaxed() {
        if (eventHandlerJni != null) {
            ((SccWBEvHandlerJNIImpl) eventHandlerJni).onAntError(currentView.getCurrentPage().docID, currentView.getCurrentPage().pageID, 803);
        }
    }

    @Override
    public final void onStrokeRemove(long whiteboardID, long serialNo, int strokeId, int fromUid) {
        AnnotationPage page = findPage(whiteboardID, serialNo);
        if (page != null) {
            page.onStrokeRemove(strokeId, fromUid);
            if (currentView != null && currentView.getCurrentPage() == page) {
                currentView.onStrokeRemove(whiteboardID, serialNo, strokeId, fromUid);
            }
        }
    }

    @Override
    public final void onStrokesReset() {
    }

    @Override
    public final void onWhiteboardRemove(long whiteboardID) {
        removePage(whiteboardID);
    }

    @Override
    public final int removeCanvas(ViewGroup canvas) {
        ApiGuard.check();
        if (!active) {
            return 203;
        }

        for (Map.Entry<ViewGroup, SccAndroidAntView> entry: canvasViews.entrySet()) {
            if (entry.getKey() == canvas) {
                if (entry.getValue() != null) {
                    entry.getValue().clearAntBridge();
                    canvas.removeView(entry.getValue());
                }
                antKitJni.setCanvas(0);
                bridge.removeCanvas(canvas.hashCode());
                // Returning right after removing from the map stops the loop before it can touch
                // the changed entry set, which would throw `ConcurrentModificationException`.
                canvasViews.remove(canvas);
                return 0;
            }
        }

        return 3;
    }

    @Override
    public final int removeWhiteboard(long docId) {
        ApiGuard.check();
        if (!active) {
            return 203;
        }

        boolean has = false;
        for (AnnotationPage page : pages) {
            if (docId == page.docID && 1 == page.pageID) {
                has = true;
                break;
            }
        }
        if (has == false) {
            return 3;
        }

        int err = bridge.removeWhiteboard(docId);
        if (err == 0) {
            removePage(docId);
        }
        return err;
    }

    @Override
    public final int setActive() {
        ApiGuard.check();
        if (!active) {
            return 203;
        }

        if (currentView == null) {
            return 6;
        }

        currentView.setActive(false);

        return 0;
    }

    @Override
    public final int setCanvasWhiteborad(ViewGroup canvas, long whiteboardID, String whiteboardName) {
        ApiGuard.check();
        if (!active) {
            return 203;
        }

        if (canvas == null) {
            return 3;
        }

        boolean has = false;
        for (Map.Entry<ViewGroup, SccAndroidAntView> entry: canvasViews.entrySet()) {
            if (entry.getKey() == canvas) {
                has = true;
                break;
            }
        }
        if (has == false) {
            return 3;
        }

        bridge.setCanvasWhiteboard(canvas.hashCode(), whiteboardID, whiteboardName);

        SccAndroidAntView view = findViewByGroup(canvas);
        if (view == null) {
            SccLogger.error("[wb]setCanvasWhiteborad,not find antView,canvas=" + canvas);
            return 3;
        }

        AnnotationPage page = findPage(whiteboardID, 1);
        if (page == null) {
            SccLogger.error("[wb]setCanvasWhiteborad,not find page,wbid=" + whiteboardID);
            return 3;
        }

        // set view
        view.setCurAnnotationPage(page, false);
        // Resizes the paint tool cache to the page's profile dimensions so drawing matches the
        // selected whiteboard.
        SccPaintToolManager.updateCacheSize(
                page.getProfileWidth(), page.getProfileHeight());

        currentView = view;
        // Routes the view's delete checks back through `onCanStrokeDelete`.
        currentView.setOnCanStrokeDeleteListener(this);

        return 0;
    }

    @Override
    public final int setEventHandler(ISccWBEvHandler handler) {
        ApiGuard.check();
        if (!initialized) {
            return 6;
        }

        ((SccWBEvHandlerJNIImpl) eventHandlerJni).setWBEvHandler(handler);

        return 0;
    }

    @Override
    public final boolean setTouchEvent(ViewGroup canvas, MotionEvent event) {
        ApiGuard.check();
        if (!initialized) {
            return false;
        }

        if (currentView == null) {
            return false;
        }

        AnnotationPage page = currentView.getCurrentPage();
        if (page == null) {
            return false;
        }

        if (!currentView.setTouchEvent(event)) {
            return false;
        }

        return true;
    }

    @Override
    public final int setZOrderCanvas(ViewGroup canvas, boolean topMost) {
        ApiGuard.check();
        if (!active) {
            return 203;
        }

        for (Map.Entry<ViewGroup, SccAndroidAntView> entry: canvasViews.entrySet()) {
            if (entry.getKey() == canvas) {
                return entry.getValue().setZOrderCanvas(topMost) ? 0 : 6;
            }
        }

        return 3;
    }

    @Override
    public final long addWhiteboard(String whiteboardName, boolean activate, int widthInPix, int heightInPix, boolean transparent, String bgPicPath, String bgWebUrl) {
        ApiGuard.check();
        if (!active) {
            return 203L;
        }

        if (widthInPix > 1920 || heightInPix > 1080 || widthInPix * heightInPix > 1920*1080) {
            return 3L;
        }

        // Paint tool settings are applied before the bridge call, whatever id the bridge returns.
        SccPaintToolManager.setTranslucentBackgroundEnable(transparent);
        SccPaintToolManager.updateCacheSize(widthInPix, heightInPix);

        long whiteboardID = bridge.addWhiteboard(whiteboardName, activate, widthInPix, heightInPix, transparent, bgPicPath, bgWebUrl);

        // Only a positive id gets a local serial-1 page owned by the self uid; any other value is
        // returned unchanged.
        if (whiteboardID > 0) {
            ensurePage(mSelfUid, whiteboardID, 1);
        }

        return whiteboardID;
    }


    // -----------------helper-----------------------
    private SccAndroidAntView findViewByGroup(ViewGroup canvas) {
        for (Map.Entry<ViewGroup, SccAndroidAntView> entry: canvasViews.entrySet()) {
            if (entry.getKey() == canvas) {
                return entry.getValue();
            }
        }

        return null;
    }
    /**
     * Has the same effect as `deactivate`.
     */
    void resetState() {
        active = false;
        _clearData();
    }

    private boolean hasPage(long whiteboardID) {
        for (AnnotationPage page: pages) {
            if (whiteboardID == page.docID && 1 == page.pageID) {
                return true;
            }
        }
        return false;
    }

    /**
     * The `break` after `remove` is required, because continuing the for-each over a modified list
     * would throw `ConcurrentModificationException`; only the first match is removed.
     */
    private void removePage(long docId) {
        for (AnnotationPage page: pages) {
            if (docId == page.docID && 1 == page.pageID) {
                pages.remove(page);
                break;
            }
        }
    }

    private boolean containsCanvas(ViewGroup canvas) {
        for (Map.Entry<ViewGroup, SccAndroidAntView> entry: canvasViews.entrySet()) {
            if (entry.getKey() == canvas) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first page whose docID and pageID both match, or null.
     */
    private AnnotationPage findPage(long whiteboardID, long serialNo) {
        for (AnnotationPage item: pages) {
            if (whiteboardID == item.docID && serialNo == item.pageID) {
                return item;
            }
        }
        return null;
    }

    /**
     * An existing page only has its owner updated; for example, after `addWhiteboard` creates page
     * (42,1) for the self uid, `onWhiteboardChange(7, 42, ...)` sets its owner to 7.
     */
    private void ensurePage(int whiteboardUserID, long whiteboardID, long serialNo) {
        boolean has = false;
        for (AnnotationPage page: pages) {
            if (whiteboardID == page.docID && serialNo == page.pageID) {
                page.ownerUid = whiteboardUserID;
                has = true;
                break;
            }
        }

        if (has) {
            return;
        }

        AnnotationPage page = new AnnotationPage(mSelfUid, whiteboardUserID, whiteboardID, serialNo, mContext);
        pages.add(page);
    }

    @Override
    public final void onWhiteboardChange(int whiteboardUserID, long whiteboardID, int widthInPix, int heightInPix, boolean transparent) {
        SccPaintToolManager.setTranslucentBackgroundEnable(transparent);
        SccPaintToolManager.updateCacheSize(widthInPix, heightInPix);

        ensurePage(whiteboardUserID, whiteboardID, 1);
    }

    @Override
    public final void onStrokeIdChange(long whiteboardID, long serialNo, String imgUri) {
        AnnotationPage page = findPage(whiteboardID, serialNo);
        if (page != null) {
            page.onRemoveAllStroke();
            if (currentView != null && currentView.getCurrentPage() == page) {
                currentView.addBackgroundImage(imgUri);
            }
        }
    }
}
