/*
 * Connects an on-screen annotation canvas to a native stroke bridge (ISccAntKitJNI), carrying
 * local drawing out and remote changes back in. Raw touches enter through setTouchEvent and go to
 * the shared board touch controller held by the SccPaintToolManager singleton. The controller
 * calls back through the EditorListener methods, which build SccStroke objects and pass them to
 * the bridge. Kit commands such as undo, redo, clear and the brush settings call the bridge first
 * and change the local board only when it returns 0. The onStroke* callbacks mirror remote edits
 * by forcing redraws. A page must be set through setCurAnnotationPage before most calls, and the
 * in-progress stroke fields are shared by the send methods, addImage and the timed append task.
 */
package tb.selmelix.annotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import tb.selmelix.annotation.component.SccPaintToolManager;
import tb.selmelix.annotation.component.elements.CanvasBounds;
import tb.selmelix.annotation.component.elements.CanvasCallback;
import tb.selmelix.annotation.component.elements.EditMode;
import tb.selmelix.annotation.component.elements.EditorListener;
import tb.selmelix.annotation.component.elements.ElementManager;
import tb.selmelix.annotation.component.elements.PaintSet;
import tb.selmelix.annotation.component.elements.StrokeTouchController;
import tb.selmelix.annotation.component.editor.EditTarget;
import tb.selmelix.annotation.component.editor.StrokeImage;
import tb.selmelix.annotation.component.editor.StrokePath;
import tb.selmelix.annotation.component.editor.ToolMode;
import tb.selmelix.annotation.component.editor.TouchGesture;
import tb.selmelix.annotation.component.editor.Vector2;
import tb.selmelix.annotation.component.surface.SccPaintView;
import tb.selmelix.annotation.component.thread.RedrawFlag;
import tb.selmelix.annotation.component.util.BitmapMemoryCache;
import tb.selmelix.annotation.component.util.BitmapUtil;
import tb.selmelix.annotation.component.util.ColorUtils;
import tb.selmelix.annotation.component.util.PointUtils;
import tb.selmelix.annotation.component.util.SCCAntLocalLog;
import tb.selmelix.annotation.model.SccPointTrack;
import tb.selmelix.annotation.model.SccStroke;

/**
 * Return codes used by the kit methods: 0 for success, 1 when the bridge or the current page is
 * absent, 3 for an invalid argument and 802 when the image limit is reached. Any other non-zero
 * value comes from the bridge or a helper and is passed back unchanged.
 */
public final class SccAndroidAntView extends FrameLayout implements SccAnnotationKit, EditorListener {
    private Context mContext;
    /**
     * Local copy of the brush settings, updated by setCurType, setBrushWidth and setBrushColor,
     * and handed to the surface view when a page is added and to the manager in setActive.
     */
    public PaintSet mPaintController;
    /**
     * Null until a page is set. Most methods return early while it is null, but addBackgroundImage
     * and setActive read it without a check, so a page must be set before calling them.
     */
    private AnnotationPage mCurrentPage;

    /**
     * Set to null by clearAntBridge, after which the kit methods return 1 and setTouchEvent
     * returns false.
     */
    ISccAntKitJNI mSccAnnotatioinBridge;
    /**
     * Stroke currently being built or sent, shared by both send methods and addImage; it is
     * package-visible and the view itself is handed to each StrokeAppendTask.
     */
    SccStroke nmStrokeToSend;
    /**
     * Point count at the last send of the current stroke; ACTION_DOWN resets it to 0, which the
     * multi-path sender reads as nothing sent yet.
     */
    int nmCurrentStrokeLength;
    /**
     * Created lazily on the first incremental send and kept afterwards; it runs the delayed append
     * tasks.
     */
    Handler mHandler;
    /**
     * Only the most recently posted append task, so removeCallbacks cancels just that one.
     */
    private Runnable mRunnable;

    /**
     * Compares x and y only and ignores the other two values the point was built with.
     */
    private boolean isSamePoint(SccPointTrack p1, SccPointTrack p2) {
        return (p1.x == p2.x && p1.y == p2.y) ? true : false;
    }

    /**
     * Starts with a fresh PaintSet and no page; the bridge may be null, and then every
     * bridge-dependent call returns 1.
     */
    public SccAndroidAntView(Context ctx, ISccAntKitJNI bridge) {
        super(ctx);
        mContext = ctx;
        mSccAnnotatioinBridge = bridge;
        mPaintController = new PaintSet();
    }

    /**
     * Buffers the whole stroke and sends it once on ACTION_UP. Example: down at (10,10), a move at
     * (10,10) is dropped because it equals the first point, a move at (12,11) is kept and up at
     * (15,14) is added, so addStroke gets 3 points.
     */
    private void sendSinglePathStroke(TouchGesture ev, EditTarget focusedElement) {
        StrokePath strokePath = focusedElement.path;
        int result = 0;
        // Uses only the first pointer, with coordinates truncated to int, a fixed 0 as the third
        // value and the element's track id.
        SccPointTrack point = new SccPointTrack((int) ev.points.get(0).x, (int) ev.points.get(0).y, (short) 0, focusedElement.trackId);
        switch (ev.action) {
            case MotionEvent.ACTION_DOWN:
                // Each ACTION_DOWN starts a new stroke object, so any unsent points from an
                // earlier gesture are discarded.
                nmCurrentStrokeLength = 0;
                nmStrokeToSend = new SccStroke();
                nmStrokeToSend.points = new ArrayList<SccPointTrack>();
                // The path state becomes the stroke type, and the colour is converted from ARGB to
                // ABGR byte order before it is sent; uidOwner falls back to 0 without a page.
                nmStrokeToSend.type = (short) strokePath.state;
                nmStrokeToSend.color = ColorUtils.argbToAbgr(strokePath.color);
                nmStrokeToSend.width = focusedElement.path.strokeWidth;
                nmStrokeToSend.uidOwner = (mCurrentPage != null) ? mCurrentPage.selfUid : 0;
                nmStrokeToSend.points.add(point);
                break;
            case MotionEvent.ACTION_MOVE:
                // Checks against the first point only, not the previous one, so later repeated
                // points are still kept.
                if (isSamePoint(nmStrokeToSend.points.get(0), point)) {
                    return;
                }
                nmStrokeToSend.points.add(point);
                break;
            case MotionEvent.ACTION_UP:
                nmStrokeToSend.points.add(point);
                // Because the length was reset to 0 on ACTION_DOWN and the list holds at least the
                // down and up points, this holds for a stroke that began with ACTION_DOWN, and it
                // records the size that was sent.
                if (nmStrokeToSend.points.size() > nmCurrentStrokeLength) {
                    nmCurrentStrokeLength = nmStrokeToSend.points.size();
                    // result stays 0 when there is no bridge, so the local path still gets the
                    // stroke attached below.
                    if (mSccAnnotatioinBridge != null) result = mSccAnnotatioinBridge.addStroke(nmStrokeToSend);
                    // Only on success does the local path keep a reference to the stroke object
                    // that was sent, including whatever fields the bridge filled in, such as id.
                    if (result == 0) {
                        focusedElement.path.stroke = nmStrokeToSend;
                    }
                    SCCAntLocalLog.info("[onStrokeAdd_SendToServer] --> result = " + result + " length = " + nmCurrentStrokeLength + " uidOwner = " + nmStrokeToSend.uidOwner + ",  id = " + nmStrokeToSend.id + ", type = " + nmStrokeToSend.type);
                }
                break;
        }
    }

    /**
     * Sends the stroke early and then completes it. The first move that differs from the start
     * point triggers addStroke and arms a 200 ms task, and ACTION_UP cancels the task and sends
     * the full list through appendStroke. Example: down (5,5), move (5,5) is stored but nothing is
     * sent, move (8,6) sends 3 points, later moves only accumulate, and up appends everything.
     */
    private void sendMultiPathStroke(TouchGesture ev, EditTarget focusedElement) {
        StrokePath strokePath = focusedElement.path;
        int result = 0;
        SccPointTrack point = new SccPointTrack((int) ev.points.get(0).x, (int) ev.points.get(0).y, (short) 0, focusedElement.trackId);
        switch (ev.action) {
            case MotionEvent.ACTION_DOWN:
                nmCurrentStrokeLength = 0;
                nmStrokeToSend = new SccStroke();
                nmStrokeToSend.points = new ArrayList<SccPointTrack>();
                nmStrokeToSend.type = (short) strokePath.state;
                nmStrokeToSend.color = ColorUtils.argbToAbgr(strokePath.color);
                nmStrokeToSend.width = focusedElement.path.strokeWidth;
                nmStrokeToSend.uidOwner = (mCurrentPage != null) ? mCurrentPage.selfUid : 0;
                nmStrokeToSend.points.add(point);
                break;
            case MotionEvent.ACTION_MOVE:
                // Unlike the single-path sender, the point is stored before the comparison, so
                // repeats of the start point stay in the list.
                nmStrokeToSend.points.add(point);
                // A non-zero length means the initial send already happened, so the addStroke
                // below runs at most once per stroke.
                if (nmCurrentStrokeLength == 0) {
                    if (!isSamePoint(nmStrokeToSend.points.get(0), point)) {
                        nmCurrentStrokeLength = nmStrokeToSend.points.size();
                        if (mSccAnnotatioinBridge != null) result = mSccAnnotatioinBridge.addStroke(nmStrokeToSend);
                        {
                            if (result == 0) {
                                focusedElement.path.stroke = nmStrokeToSend;
                            }
                            // Builds the point list only for the log line that follows.
                            String pts = "";
                            for (SccPointTrack point1 : nmStrokeToSend.points) {
                                pts += " " + "(" + point1.x + "," + point1.y + ")";
                            }
                            SCCAntLocalLog.info("[onStrokeAdd_SendToServer] --> result = " + result + " length = " + nmCurrentStrokeLength + " uidOwner = " + nmStrokeToSend.uidOwner + ",  id = " + nmStrokeToSend.id + ", type = " + nmStrokeToSend.type + " [points = " + pts + "]");
                            // Armed only after the initial send, so a stroke that never leaves its
                            // start point posts no task.
                            startTimerHandler();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Runs only once a handler exists, that is, after some stroke since this view was
                // created reached its first send. It cancels the pending task before the final
                // point is added and the stroke is appended.
                if (mHandler != null) {
                    mHandler.removeCallbacks(mRunnable);
                    nmStrokeToSend.points.add(point);
                    // The length now covers every point, including the final one.
                    nmCurrentStrokeLength = nmStrokeToSend.points.size();
                    if (mSccAnnotatioinBridge != null) mSccAnnotatioinBridge.appendStroke(nmStrokeToSend);
                }
                break;
        }
    }

    @Override
    public void onSendOutTouchModeChanged(EditMode mode) {
    }

    /**
     * Acts only in paint mode with a focused element. Path states 2 and 3 are sent whole on lift,
     * and every other state is sent incrementally.
     */
    @Override
    public void onSendOutFingerEvent(TouchGesture ev, EditTarget focusedElement, EditMode mode) {
        switch (mode) {
            case MODE_PAINT:
                if (focusedElement != null) {
                    StrokePath strokePath = focusedElement.path;
                    if (2 != strokePath.state && 3 != strokePath.state) {
                        sendMultiPathStroke(ev, focusedElement);
                    } else {
                        sendSinglePathStroke(ev, focusedElement);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forwards only; the local board is not changed here.
     */
    @Override
    public void onSendOutStrokeModify(SccStroke stroke) {
        // Call server-side
        if (mSccAnnotatioinBridge == null) return;
        mSccAnnotatioinBridge.modifyStroke(stroke);
    }

    /**
     * Forwards the removal by owner and id; local elements are left as they are.
     */
    @Override
    public void onSendOutPathStrokeRemoved(int uidOwner, int strokeId) {
        // Call server-side
        if (mSccAnnotatioinBridge == null) return;
        mSccAnnotatioinBridge.removeStroke(uidOwner, strokeId);
    }

    @Override
    public void onSendOutFastFlingForward() {

    }

    @Override
    public void onSendOutFastFlingBack() {

    }

    /**
     * scaleTop becomes an integer percentage truncated toward zero: 1.5 gives 150 and 1.257 gives
     * 125.
     */
    @Override
    public void onSendOutScaleChanged(Vector2 focusPoint, float scale, float scaleTop) {
        if (mSccAnnotatioinBridge == null) return;
        // Zoom is sent as a percentage
        mSccAnnotatioinBridge.setZoom((int) (scaleTop * 100));
    }

    /**
     * The manager inserts the background, then the page takes its width and height before the
     * manager's background cache is cleared, so the order of these calls matters. It always
     * returns 0.
     */
    public int addBackgroundImage(String path) {
        SccPaintToolManager.getInstance(getContext()).insertBackground(path, this);
        mCurrentPage.backgroundWidth = SccPaintToolManager.getInstance(getContext()).getBackgroundWidth();
        mCurrentPage.backgroundHeight = SccPaintToolManager.getInstance(getContext()).getBackgroundHeight();
        SccPaintToolManager.getInstance(getContext()).clearBackgroundCache();
        return 0;
    }

    /**
     * The page is stored first because every later step reads mCurrentPage. Render data is
     * cleared, the save canvas is sized to the page background, the board gets the page's data
     * controller, and the paint settings are attached last.
     */
    public void addNewCurAnnotationPage(AnnotationPage page, boolean isModifyPage) {
        if (null == page) return;
        setCurrentPage(page);
        SccPaintToolManager.clearRenderData();
        // Set the save canvas size from the page background
        SccPaintView surfaceView = SccPaintToolManager.getInstance(getContext()).getSccSurfacePaintView();
        // saveAnnotation later allocates its output bitmaps from this size.
        surfaceView.setSaveCanvasSize(mCurrentPage.backgroundWidth, mCurrentPage.backgroundHeight);
        // Clean before setDrawingBoard
        SccPaintToolManager.getInstance(getContext()).getBoardTouchController().resetCanvasOffsets();
        SccPaintToolManager.getInstance(getContext()).getBoardTouchController().setDrawingBoard(mCurrentPage.mPageDataController);
        // setTouchEvent reports touch-mode changes to eventSender, which is now this view.
        SccPaintToolManager.getInstance(getContext()).getBoardTouchController().eventSender = this;
        SccPaintToolManager.getInstance(getContext()).updateSccPaintParentView(this, isModifyPage, mCurrentPage.mPageDataController.editingElement);
        // Set current PaintController
        SccPaintToolManager.getInstance(getContext()).getSccSurfacePaintView().setPaintController(mPaintController);
    }

    /**
     * The first page gets the full setup. Later pages only swap the drawing board, and this path
     * always passes true so the canvas offsets are reset.
     */
    public void setCurAnnotationPage(AnnotationPage page, boolean isModifyPage) {
        if (mCurrentPage == null) {
            addNewCurAnnotationPage(page, isModifyPage);
            return;
        }
        updateCurAnnotationPage(page, true);
    }

    /**
     * Swaps the page and board without resizing the save canvas or re-registering listeners, then
     * redraws; offsets are reset only when isModifyPage is set.
     */
    public void updateCurAnnotationPage(AnnotationPage page, boolean isModifyPage) {
        if (null == page) return;
        // Update the current page
        setCurrentPage(page);
        if (isModifyPage) {
            SccPaintToolManager.getInstance(getContext()).getBoardTouchController().resetCanvasOffsets();
        }
        // setDrawingBoard
        SccPaintToolManager.getInstance(getContext()).getBoardTouchController().setDrawingBoard(mCurrentPage.mPageDataController);
        SccPaintToolManager.getInstance(getContext()).getBoardTouchController().refreshCanvas();
    }

    /**
     * Flow: the image is saved as a scaled copy, the manager inserts it locally and returns its
     * points, the stroke is sent as type 6, bitmap elements are re-sorted and a forced redraw
     * follows.
     */
    @Override
    public int addImage(String filePath, Rect rect) {
        // The limit is checked before any other validation, so a page with 5 images returns 802
        // even without a bridge.
        if (mCurrentPage != null && mCurrentPage.getImageCount() >= 5) return 802;
        
        int nRet = 0;
        
        if (mSccAnnotatioinBridge == null || mCurrentPage == null || TextUtils.isEmpty(filePath)) {
            return 1;
        }
        // The new stroke object is passed to insertLocalImage below, which may fill it before the
        // fields set after that call.
        nmStrokeToSend = new SccStroke();
        // Save the scaled image and use it for the editing view
        String resizedPath = BitmapUtil.saveScaledImage(filePath);
        if (TextUtils.isEmpty(resizedPath)) {
            SCCAntLocalLog.info("[SccAndroidAntView]: addImage resizedPath is empty");
            return 3;
        }
        ArrayList<SccPointTrack> points = SccPaintToolManager.getInstance(getContext()).insertLocalImage(resizedPath, nmStrokeToSend);
        // Refresh page all data
        nmStrokeToSend.text = resizedPath;
        nmStrokeToSend.points = new ArrayList<>();
        nmStrokeToSend.points.addAll(points);
        // Type 6 is the value onStrokeAdd handles in its image branch.
        nmStrokeToSend.type = 6;
        nmStrokeToSend.uidOwner = (mCurrentPage == null) ? 0 : mCurrentPage.selfUid;
        // Send kAnnotationImage to jni
        if (mSccAnnotatioinBridge != null) {
            nRet = mSccAnnotatioinBridge.addStroke(nmStrokeToSend);
        }
        // Handler notification
        StrokeTouchController boardTouchController = SccPaintToolManager.getInstance(getContext()).getBoardTouchController();
        ElementManager drawingBoard = boardTouchController.drawingBoard;
        // Re-sorting after the insert keeps bitmap elements in creation order, whatever order they
        // arrived in.
        drawingBoard.sortBitmapElementListsByCreateTime();
        CanvasCallback listener = boardTouchController.canvasListener;
        if (listener != null) {
            listener.onEditModeChanged(boardTouchController.touchMode, RedrawFlag.FORCE, true, true, true);
        }
        
        SCCAntLocalLog.info("[SccAndroidAntView]: addImage kAnnotationImage filePath = " + nmStrokeToSend.text + " id = " + nmStrokeToSend.id + "  uidOwner = " + nmStrokeToSend.uidOwner + " timeStamp = " + nmStrokeToSend.timestamp);
        
        return nRet;
    }

    /**
     * The bridge clears first and the local board changes only if it returns 0. Owner 0 clears
     * everything; otherwise only path elements whose attached stroke has that owner are removed.
     * Example: owner 7 with 3 paths and 1 image loses the 3 paths, strokeCount drops by 3 and the
     * image stays.
     */
    @Override
    public int clear(int nOwnerId) {
        int nRet = 0;
        
        if (mSccAnnotatioinBridge == null || mCurrentPage == null) return 1;
        
        nRet = mSccAnnotatioinBridge.clear(nOwnerId);

        if (nRet != 0)
            return nRet;

        // Clear All
        if (nOwnerId == 0) {
            SccPaintToolManager.getInstance(getContext()).getBoardTouchController().commitBoard();
        } else { // Own user: remove the owner's paths
            StrokeTouchController boardTouchController = SccPaintToolManager.getInstance(getContext()).getBoardTouchController();
            // Without a canvas listener or board the bridge is still cleared, but local elements
            // stay until something else refreshes the board.
            if (boardTouchController.canvasListener != null && boardTouchController.drawingBoard != null) {
                ArrayList<EditTarget> elements = boardTouchController.drawingBoard.elements;
                // Matches are collected first and removed afterwards, because removing from the
                // list inside the for-each would throw ConcurrentModificationException.
                ArrayList<EditTarget> removeList = new ArrayList<>();
                for (EditTarget element : elements) {
                    if (element.mode == ToolMode.MODE_PATH) {
                        StrokePath path = element.path;
                        // Paths with no stroke attached, meaning their send never succeeded, are
                        // kept even when the owner matches.
                        if (path.stroke != null  && path.stroke.uidOwner == nOwnerId) {
                            removeList.add(element);
                        }
                    }
                }
                // Remove: OwnerId
                elements.removeAll(removeList);
                // Only path elements were removed, so only strokeCount is adjusted and imageCount
                // is left alone.
                boardTouchController.drawingBoard.strokeCount -= removeList.size();
                boardTouchController.canvasListener.onEditModeChanged(boardTouchController.touchMode, RedrawFlag.FORCE, true, true, true);
            }
        }

        return nRet;
    }

    /**
     * Posts a new StrokeAppendTask, run once after 200 ms; mRunnable keeps only this one so later
     * cancellation finds it.
     */
    private void startTimerHandler() {
        if (mHandler == null) {
            // Handler() with no argument binds to the calling thread's Looper, so this must run on
            // a thread that has one, normally the UI thread that delivers touches.
            mHandler = new Handler();
        }
        mRunnable = new StrokeAppendTask(this);
        mHandler.postDelayed(mRunnable, 200);
    }

    /**
     * After the bridge succeeds, the board is scanned from the end for the newest element that is
     * selected, not moved and not hasShapeTwo. That single element moves to redoList and
     * strokeCount drops by one.
     */
    @Override
    public int undo() {
        if (mSccAnnotatioinBridge == null || mCurrentPage == null) return 1;

        int nRet = mSccAnnotatioinBridge.undo();
        if (nRet != 0) {
            return nRet;
        }

        boolean localElementFound = false;
        StrokeTouchController boardTouchController = SccPaintToolManager.getInstance(getContext()).getBoardTouchController();
        ElementManager drawingBoard = boardTouchController.drawingBoard;
        if (drawingBoard != null) {
            // Scanning from the last index makes the most recently added match the one undone.
            int n = drawingBoard.elements.size() - 1;
            while (n >= 0) {
                EditTarget element = drawingBoard.elements.get(n);
                if (element.selected && !element.moved && !element.hasShapeTwo()) {
                    localElementFound = true;
                    drawingBoard.strokeCount--;
                    // Remove the element
                    element = drawingBoard.elements.remove(n);
                    // Push the element to redo list
                    drawingBoard.redoList.add(element);
                    break;
                }
                n--;
            }
            // Redraws only when an element was actually moved to the redo list.
            if (localElementFound) {
                CanvasCallback listener = boardTouchController.canvasListener;
                if (listener != null) {
                    listener.onEditModeChanged(boardTouchController.touchMode, RedrawFlag.FORCE, true, true, true);
                }
            }
        }

        return nRet;
    }

    /**
     * After the bridge succeeds, the last redo entry is popped and appended to the board, and its
     * count is restored by mode. Example: with 4 elements and a path on redoList, its index
     * becomes 4, the board has 5 elements and strokeCount rises by 1.
     */
    @Override
    public int redo() {
        if (mSccAnnotatioinBridge == null || mCurrentPage == null) return 1;

        int nRet = mSccAnnotatioinBridge.redo();
        if (nRet != 0) {
            return nRet;
        }

        boolean localElementFound = false;
        StrokeTouchController boardTouchController = SccPaintToolManager.getInstance(getContext()).getBoardTouchController();
        ElementManager drawingBoard = boardTouchController.drawingBoard;
        if (drawingBoard != null) {
            if (drawingBoard.redoList.size() > 0) {
                localElementFound = true;
                // Remove last from the redo list
                EditTarget element = drawingBoard.redoList.remove(drawingBoard.redoList.size() - 1);
                // Push redo element to current locations
                element.index = drawingBoard.elements.size();
                drawingBoard.elements.add(element);
                // Check if the to redo element is a path
                if (element.mode == ToolMode.MODE_PATH) {
                    drawingBoard.strokeCount++;
                } else {
                    drawingBoard.imageCount++;
                }
            }

            if (localElementFound) {
                CanvasCallback listener = boardTouchController.canvasListener;
                if (listener != null) {
                    listener.onEditModeChanged(boardTouchController.touchMode, RedrawFlag.FORCE, true, true, true);
                }
            }
        }

        return nRet;
    }

    /**
     * Accepts 0 to 6 inclusive. Then the bridge, the local paint type and the controller's input
     * lock all receive the same value.
     */
    @Override
    public int setCurType(int brushType) {
        if (mSccAnnotatioinBridge == null)
            return 1;
        // Example: 7 is logged and returns 3, and nothing is changed.
        if (brushType < 0 ||
                brushType > 6) {
            SCCAntLocalLog.info( "[SccAndroidAntView]:setCurType error,type=" + brushType);
            return 3;
        }
        mSccAnnotatioinBridge.setCurType(brushType);
        mPaintController.paintType = brushType;
        SccPaintToolManager.getInstance(getContext()).getBoardTouchController().setInputLocked(brushType);
        return 0;
    }

    /**
     * Clamps to 1..32 before use: 40 becomes 32, and 0 or -5 becomes 1. The same width goes to the
     * bridge, the paint set's eraseSize and the controller's strokeWidth.
     */
    @Override
    public int setBrushWidth(int width) {
        if (mSccAnnotatioinBridge == null)
            return 1;
        if (width > 32) {
            width = 32;
        } else if (width <= 0) {
            width = 1;
        }
        mSccAnnotatioinBridge.setBrushWidth(width);
        mPaintController.eraseSize = width;
        SccPaintToolManager.getInstance(getContext()).getBoardTouchController().strokeWidth = width;
        return 0;
    }

    /**
     * The string is parsed as a decimal integer, for example "255" gives 255. A non-numeric string
     * throws NumberFormatException from the paint-set assignment after the bridge has already
     * received it; only the second parse is guarded.
     */
    @Override
    public int setBrushColor(String rgb) {
        if (mSccAnnotatioinBridge == null) return 1;

        mSccAnnotatioinBridge.setBrushColor(rgb);
        mPaintController.color = Integer.valueOf(rgb);
        // Refresh current color
        StrokeTouchController boardTouchController = SccPaintToolManager.getInstance(getContext()).getBoardTouchController();
        try {
            boardTouchController.strokeColor = Integer.valueOf(rgb);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public int removeCurSelObject() {
        return 5;
    }

    /**
     * Composites two layers of the save canvas size. saveBitmap receives the non-image elements on
     * a cleared canvas, and save_bitmap receives the background and the images. The first layer is
     * then drawn over the second at (0,0), and the result of writing the file is returned.
     */
    @Override
    public int saveAnnotation(String saveFilePath) {
        if (mCurrentPage == null) {
            return 1;
        }

        if (TextUtils.isEmpty(saveFilePath)) {
            return 3;
        }

        SccPaintView sccSurfacePaintView = SccPaintToolManager.getInstance(getContext()).getSccSurfacePaintView();

        Bitmap saveBitmap = sccSurfacePaintView.mBitmapCache.getScaledPaintBitmap(sccSurfacePaintView.mSaveCanvasWidth,
                sccSurfacePaintView.mSaveCanvasHeight, sccSurfacePaintView.mBaseScreenScaleRate);
        Bitmap save_bitmap = sccSurfacePaintView.mBitmapCache.getScaledPaintBitmap(sccSurfacePaintView.mSaveCanvasWidth,
                sccSurfacePaintView.mSaveCanvasHeight, sccSurfacePaintView.mBaseScreenScaleRate);
        if (saveBitmap == null || save_bitmap == null) {
            return 1;
        }

        Canvas save_canvas = new Canvas(saveBitmap);
        Canvas bitmapCanvas = new Canvas(save_bitmap);
        // The element layer is cleared so only drawn pixels cover the background when it is
        // composited.
        SccPaintView.clearCanvas(save_canvas);
        // Save Background
        if (sccSurfacePaintView.mBoardTouchController.hasPendingSelection()
                && sccSurfacePaintView.mBoardTouchController.getPendingElement().shape != null) {
            StrokeImage imageBase = sccSurfacePaintView.mBoardTouchController.getPendingElement().shape;
            BitmapMemoryCache.getInstance();
            // Draw the cached compressed bitmap
            int canvasWidth = imageBase.canvasWidth;
            int canvasHeight = imageBase.canvasHeight;
            String imageKey = imageBase.imageKey;
            Bitmap compressedBitmap;
            // The size is limited by the current free memory and the image's canvas size, and the
            // result is cached before it is drawn.
            compressedBitmap = BitmapUtil.loadCompressedBitmap(imageBase.imageName, false, BitmapMemoryCache.getFreeMemoryMb(), canvasWidth, canvasHeight);
            BitmapMemoryCache.addBitmapToMemory(imageKey, compressedBitmap, false);
            // Source is the whole bitmap and destination the whole output, so the aspect ratio
            // follows the output, not the image.
            Rect createbitmapRect = new Rect(0, 0, compressedBitmap.getWidth(), compressedBitmap.getHeight());
            Rect destbitmapRect = new Rect(0, 0, save_bitmap.getWidth(), save_bitmap.getHeight());
            bitmapCanvas.drawBitmap(compressedBitmap, createbitmapRect, destbitmapRect, null);
        } else {
            // Fill the background
            sccSurfacePaintView.fillBackground(bitmapCanvas);
        }
        // Save background image
        for (int n = 0; n < sccSurfacePaintView.mBoardTouchController.drawingBoard.elements.size(); n++) {
            if (sccSurfacePaintView.mBoardTouchController.getElementAt(n).hasShapeTwo()) {
                StrokeImage imageBase = sccSurfacePaintView.mBoardTouchController.getElementAt(n).shape;
                if (sccSurfacePaintView.mPaintThreadManager.drawType == RedrawFlag.FORCE) {
                    imageBase.checkBitmapOnCanvasThread();
                }

                if (imageBase.imageState == 100 && !imageBase.dirty) {
                    Rect createbitmapRect = new Rect(0, 0, imageBase.getWidth(), imageBase.getHeight());
                    // Float bounds are truncated to int pixel edges.
                    Rect destbitmapRect = new Rect((int) imageBase.boundsRect.left, (int) imageBase.boundsRect.top, (int) imageBase.boundsRect.right, (int) imageBase.boundsRect.bottom);
                    bitmapCanvas.drawBitmap(imageBase.getBitmap(), createbitmapRect, destbitmapRect, null);
                }
            }
        }
        // Draw the remaining elements
        for (int n = 0; n < sccSurfacePaintView.mBoardTouchController.drawingBoard.elements.size(); n++) {
            if (!sccSurfacePaintView.mBoardTouchController.getElementAt(n).hasShapeTwo()) {
                sccSurfacePaintView.drawBaseElement(save_canvas, sccSurfacePaintView.mBoardTouchController.getElementAt(n));
            }
        }

        // Store paint draw
        bitmapCanvas.drawBitmap(saveBitmap, 0, 0, null);
        // Save to path
        return BitmapUtil.saveBitmap(saveFilePath, save_bitmap);
    }

    /**
     * Dropping the bridge makes the kit methods return 1 and stops touch handling. Removing the
     * pending append task keeps it from running after this point.
     */
    public void clearAntBridge() {
        if (mSccAnnotatioinBridge != null) {
            mSccAnnotatioinBridge = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * The bridge is released and its timer task cancelled before the manager and the bitmap caches
     * are cleared.
     */
    public void clearCanvasData() {
        clearAntBridge();
        SccPaintToolManager.clear();
        BitmapMemoryCache.clear();
        BitmapUtil.clear();
    }

    /**
     * Moves the first SurfaceView child to the end of the child list, where a FrameLayout draws it
     * last, and sets its media-overlay z-order. The loop returns right after the move, so the
     * index shift from removeView does not matter. It returns false when there is no such child.
     */
    public boolean setZOrderCanvas(boolean onTop) {
        int count = super.getChildCount();
        if (count > 0) {
            for (int n = 0; n < count; n++) {
                // 得到索引为index的内容项视图
                View view = super.getChildAt(n);

                if (view instanceof SurfaceView) {
                    //将它拿到最上方
                    super.removeView(view);
                    super.addView(view);

                    ((SurfaceView) view).setZOrderMediaOverlay(onTop);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Re-sorts the page's elements, then tells the surface view so it can redraw in the new order.
     */
    public void sortPaintElementListsByCreateTime() {
        if (mCurrentPage == null) return;
        mCurrentPage.sortPaintElementListsByCreateTime();
        SccPaintToolManager.getInstance(getContext()).getSccSurfacePaintView().onDraggingChanged(true);
    }


    /**
     * Removes SccAndroidAntView children found in the parent, then adds this view at full width
     * and height.
     */
    public void setParentView(ViewGroup view) {
        if (view != null) {
            for (int n = 0; n < view.getChildCount(); n++) {
                View childView = view.getChildAt(n);
                if (childView instanceof SccAndroidAntView) {
                    view.removeView(childView);
                }
            }
            view.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Passes both interfaces of this view, the page's data controller and the paint settings to
     * the manager.
     */
    public void setActive(boolean active) {
        SccPaintToolManager.getInstance(getContext()).setActive(this, this, mCurrentPage.mPageDataController, mPaintController, active);
    }

    public void setCurrentPage(AnnotationPage page) {
        this.mCurrentPage = page;
    }

    public AnnotationPage getCurrentPage() {
        return this.mCurrentPage;
    }

    /**
     * Handles a stroke reported by the bridge; roomId and selfId are not read. Empty strokes are
     * ignored. Images (type 6) just force a redraw, and other strokes redraw only when a matching
     * board element exists and no transform is active.
     */
    public void onStrokeAdd(long roomId, long selfId, SccStroke stroke) {
        if (mCurrentPage == null) return;
        if (stroke == null || stroke.points.size() <= 0) return;

        if (stroke.type == 6) {
            StrokeTouchController boardTouchController = SccPaintToolManager.getInstance(mContext).getBoardTouchController();
            ElementManager drawingBoard = boardTouchController.drawingBoard;
            if (drawingBoard == null) return;
            CanvasCallback listener = boardTouchController.canvasListener;
            if (listener != null) {
                listener.onEditModeChanged(boardTouchController.touchMode, RedrawFlag.FORCE, true, true, true);
            }
        } else {
            StrokeTouchController boardTouchController = SccPaintToolManager.getInstance(mContext).getBoardTouchController();
            ElementManager drawingBoard = boardTouchController.drawingBoard;
            if (drawingBoard == null) return;
            EditTarget element = drawingBoard.findElementByStroke(stroke);
            if (element != null) {

                element.path.getTopLeftCorner();
                element.path.getTopLeftCorner();
                element.path.getBottomRightCorner();
                element.path.getBottomRightCorner();
                CanvasBounds.init();
                CanvasCallback listener = boardTouchController.canvasListener;
                // The redraw is skipped while transformActive is set.
                if (listener != null && !boardTouchController.transformActive) {
                    listener.onEditModeChanged(boardTouchController.touchMode, RedrawFlag.FORCE, true, true, true);
                }
            }
        }
    }

    /**
     * If the focused element's shape carries the removed stroke, matched on both id and owner,
     * focus is cleared and onFlingBack is called. A forced redraw follows in every case where a
     * canvas listener exists.
     */
    public void onStrokeRemove(long roomId, long selfId, int uidOwner, int strokeId) {
        if (mCurrentPage == null) return;
        // 如doc正在操作，Unselected该图
        StrokeTouchController boardTouchController = SccPaintToolManager.getInstance(mContext).getBoardTouchController();
        EditTarget editTarget = boardTouchController.focusedElement;
        if (editTarget != null) {
            SccStroke stroke = editTarget.shape.stroke;
            if (stroke != null && stroke.id == strokeId && stroke.uidOwner == uidOwner) {
                CanvasCallback listener = boardTouchController.canvasListener;
                if (listener != null) {
                    // Unselected
                    boardTouchController.focusedElement = null;
                    listener.onFlingBack();
                }
            }
        }
        CanvasCallback listener = boardTouchController.canvasListener;
        if (listener != null) {
            listener.onEditModeChanged(boardTouchController.touchMode, RedrawFlag.FORCE, true, true, true);
        }
    }

    /**
     * Handles appended points from the bridge; empty strokes and strokes without a matching
     * element are ignored. The redraw passes false as its last flag, unlike onStrokeAdd, and is
     * skipped while a transform is active.
     */
    public void onStrokeAppend(long roomId, long selfId, SccStroke stroke) {
        if (mCurrentPage == null) return;
        if (stroke == null || stroke.points.size() <= 0) return;

        StrokeTouchController boardTouchController = SccPaintToolManager.getInstance(mContext).getBoardTouchController();
        ElementManager drawingBoard = boardTouchController.drawingBoard;
        if (drawingBoard == null) return;
        EditTarget element = drawingBoard.findElementByStroke(stroke);
        if (element != null) {
            for (int i = 0; i < stroke.points.size(); i++) {
                SccPointTrack ptt = stroke.points.get(i);
                CanvasBounds viewport = boardTouchController.viewport;
                float x = ptt.x;
                float y = ptt.y;
                if (viewport.initialized) {
                    RectF boundsRect = viewport.boundsRect;
                    if (x >= boundsRect.left && x <= boundsRect.right && y >= boundsRect.top) {
                        float bottom = boundsRect.bottom;
                    }
                }
            }
            element.path.getTopLeftCorner();
            element.path.getTopLeftCorner();
            element.path.getBottomRightCorner();
            element.path.getBottomRightCorner();
            CanvasBounds.init();
            CanvasCallback listener = boardTouchController.canvasListener;
            if (listener != null && !boardTouchController.transformActive) {
                listener.onEditModeChanged(boardTouchController.touchMode, RedrawFlag.FORCE, true, true, false);
            }
        }
    }

    /**
     * When the modified stroke's element is the focused one, onFlingBack is called but
     * focusedElement is left set, unlike in onStrokeRemove. A redraw then follows with the last
     * flag false.
     */
    public void onStrokeModify(long roomId, long selfId, SccStroke stroke) {
        if (mCurrentPage == null) return;
        if (stroke == null || stroke.points.size() <= 0) return;

        StrokeTouchController boardTouchController = SccPaintToolManager.getInstance(mContext).getBoardTouchController();
        ElementManager drawingBoard = boardTouchController.drawingBoard;
        if (drawingBoard == null) return;
        EditTarget element = drawingBoard.findElementByStroke(stroke);
        if (element == null) return;
        if (boardTouchController.focusedElement == element) { // Currently Selected
            // Unselected
            CanvasCallback listener = boardTouchController.canvasListener;
            if (listener != null) {
                listener.onFlingBack();
            }
        }
        CanvasCallback listener = boardTouchController.canvasListener;
        if (listener != null) {
            listener.onEditModeChanged(boardTouchController.touchMode, RedrawFlag.FORCE, true, true, false);
        }

    }

    /**
     * Does the same local reset as clear with owner 0, without calling the bridge.
     */
    public void onRemoveAllStroke(long roomId, long selfId) {
        if (mCurrentPage == null) return;
        SccPaintToolManager.getInstance(mContext).getBoardTouchController().commitBoard();
    }

    /**
     * Returns whether the event was consumed. Events with more than two pointers, and repeats of
     * the last integer position, are dropped. A tap on lift hit-tests and selects elements. The
     * first three counted events decide between painting with one pointer and moving the canvas
     * with two, and are buffered until then. Later events go straight to the controller, and
     * ACTION_UP resets all gesture state.
     */
    public boolean setTouchEvent(MotionEvent event) {
        if (mSccAnnotatioinBridge == null) {
            return false;
        }

        boolean intercepted = false;
        TouchGesture touchSample;
        StrokeTouchController boardTouchController = SccPaintToolManager.getInstance(mContext).getBoardTouchController();
        if (boardTouchController.drawingBoard == null || event == null) {
            return false;
        }
        // Buffers are emptied at the start of each gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boardTouchController.clearTouchBuffers();
        }

        // Such events are not intercepted, so the rest of the method is skipped and false is
        // returned.
        if (event.getPointerCount() > 2) {
            boardTouchController.lastDragPoint = null;
        } else {
            // getAction() keeps the pointer-index bits, so pointer down and up actions never equal
            // ACTION_UP and take this duplicate check. Positions are compared after int
            // truncation: last (100.2,50.9) and now (100.7,50.1) both give (100,50), so the event
            // is dropped. ACTION_UP is always taken so the reset at the end runs.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                // Test if the consecutive event points are different
                Vector2 segmentPoint = new Vector2(event.getX(), event.getY());
                boolean equal = boardTouchController.lastTouchPoint != null
                        && (int) boardTouchController.lastTouchPoint.x == (int) segmentPoint.x
                        && (int) boardTouchController.lastTouchPoint.y == (int) segmentPoint.y;
                if (!equal) {
                    intercepted = true;
                    // Save the point
                    boardTouchController.lastTouchPoint = segmentPoint;
                }
            } else {
                intercepted = true;
            }
        }

        if (intercepted) {
            // ACTION_DOWN, ACTION_POINTER_DOWN,
            // ACTION_MOVE, ACTION_POINTER_UP, ACTION_UP, ACTION_CANCEL, ACTION_OUTSIDE
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A tracker is obtained per gesture and recycled in the ACTION_UP reset.
                    boardTouchController.velocityTracker = VelocityTracker.obtain();
                    boardTouchController.touchDownPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    float dist = 0.0f;
                    boardTouchController.touchUpPoint.set(event.getX(), event.getY());
                    Vector2 touchDownPoint = boardTouchController.touchDownPoint;
                    Vector2 touchUpPoint = boardTouchController.touchUpPoint;
                    if (touchDownPoint != null && touchUpPoint != null) {
                        // Absolute differences feed a Euclidean distance, truncated to int and
                        // compared with 10. Down (100,100) and up (106,108) give dx 6 and dy 8, so
                        // the distance is 10 and it counts as a tap; up at (111,100) gives 11 and
                        // does not.
                        float dx = touchDownPoint.x < touchUpPoint.x ? touchUpPoint.x
                                - touchDownPoint.x : touchDownPoint.x - touchUpPoint.x;
                        float dy = touchDownPoint.y < touchUpPoint.y ? touchUpPoint.y
                                - touchDownPoint.y : touchDownPoint.y - touchUpPoint.y;
                        dist = (float) Math.sqrt(dx * dx + dy * dy);
                    }
                    boardTouchController.tapDetected = (int) dist <= 10;
                    break;
            }

            if (boardTouchController.velocityTracker != null) {
                boardTouchController.velocityTracker.addMovement(event);
            }
            boardTouchController.lastAction = event.getAction();
            boardTouchController.gestureDetector.onTouchEvent(event);
            float x = event.getX();
            float y = event.getY();
            if (!boardTouchController.inputLocked) {
                // tapDetected is set on ACTION_UP and cleared at the end of that same call, so the
                // hit test runs on the lifting event; other intercepted events take the
                // onFlingBack branch.
                if (boardTouchController.tapDetected) {
                    // Hit test point
                    Vector2 point = new Vector2(x, y);
                    // The hit test uses the touch point offset by the canvas translation, while
                    // the listener below receives the untranslated screen point.
                    Vector2 canvasPoint = PointUtils.createOffsetPoint(x,
                            y, boardTouchController.canvasTranslation);
                    EditTarget newFocusedElement = boardTouchController.drawingBoard.findElementAt(
                            canvasPoint, boardTouchController.hitTestEnabled);
                    if (newFocusedElement != null) {
                        // new Element found: Not Current Selected
                        if (newFocusedElement != boardTouchController.focusedElement) {
                            // Select the hit element
                            boardTouchController.selectElement(newFocusedElement);
                        }

                        boolean changed = true;
                        // changed stays true without a listener; with one, onCanStrokeDelete can
                        // stop the point notification based on the stroke's owner and type.
                        IStrokeEvHandlerListener listener = boardTouchController.strokeEventListener;
                        if (listener != null) {
                            SccStroke stroke = newFocusedElement.shape.stroke;
                            changed = listener.onCanStrokeDelete(stroke.uidOwner, stroke.type);
                        }
                        if (changed) {
                            CanvasCallback canvasListener = boardTouchController.canvasListener;
                            if (canvasListener != null) {
                                RectF boundsRect = newFocusedElement.shape.imageRect;
                                RectF touchRect = boardTouchController.viewport.boundsRect;
                                canvasListener.onPointChanged(point);
                            }
                        }
                    } else {
                        // A tap on empty space while transforming returns to the previous brush.
                        if (EditMode.MODE_TRANSFORM_ELEMENT == boardTouchController.touchMode) {
                            // Unselect, back to the previous brush
                            boardTouchController.setBrushTypeAndPaint(true, boardTouchController.brushType);
                        }
                    }
                } else {
                    CanvasCallback listener = boardTouchController.canvasListener;
                    if (listener != null) {
                        listener.onFlingBack();
                    }
                }
            }

            // Transform, drag and ACTION_UP events are dispatched at once. Otherwise events are
            // counted: the first two are buffered, the third decides the mode and replays the
            // buffer, and later ones are dispatched.
            boolean handled = false;
            EditMode oldMode = EditMode.MODE_PAINT;
            if (boardTouchController.touchMode == EditMode.MODE_TRANSFORM_ELEMENT
                    || boardTouchController.touchMode == EditMode.MODE_DRAGGING_ELEMENT
                    || event.getAction() == MotionEvent.ACTION_UP) {
                handled = true;
            } else {
                // Example: DOWN and one MOVE are buffered. A third event with one pointer selects
                // painting, which replays sample 0 as the start and samples 1 and 2 as moves. With
                // two pointers it switches to MODE_MOVE_CANVAS and starts from the current event.
                boardTouchController.pointerDownCount++;
                // Touch screen just pressed. We are not sure at this point if the user will use 1, 2 or 3 fingers
                if (boardTouchController.pointerDownCount < 3) {
                    // Store 1 touch ev
                    boardTouchController.pendingEvents.add(event);
                    // The replay reads only these TouchGesture copies; pendingEvents holds the raw
                    // event objects and is used here just for its size and emptiness.
                    boardTouchController.pendingTouchSamples.add(new TouchGesture(event));
                } else if (boardTouchController.pointerDownCount == 3) {
                    boardTouchController.pendingEvents.add(event);
                    boardTouchController.pendingTouchSamples.add(new TouchGesture(event));
                    // Calculate the current touch mode
                    switch (event.getPointerCount()) {
                        case 1:
                            // restoreTouchMode may change the mode again, so the later comparison
                            // with oldMode decides whether the buffer is replayed.
                            boardTouchController.touchMode = oldMode;
                            boardTouchController.restoreTouchMode();
                            break;
                        case 2:
                            boardTouchController.touchMode = EditMode.MODE_MOVE_CANVAS;
                            break;
                        default:
                            break;
                    }

                    // eventSender is set to this view in addNewCurAnnotationPage, so mode changes
                    // reach onSendOutTouchModeChanged.
                    EditorListener listener = boardTouchController.eventSender;
                    if (listener != null) {
                        listener.onSendOutTouchModeChanged(boardTouchController.touchMode);
                    }
                    // Process the pending points internally
                    if (boardTouchController.touchMode == oldMode) {
                        if (!boardTouchController.inputLocked
                                && !boardTouchController.pendingEvents.isEmpty()
                                && !boardTouchController.pendingTouchSamples.isEmpty()) {
                            // Notify the stroke's start point
                            touchSample = boardTouchController.pendingTouchSamples.get(0);
                            boardTouchController.onFingerStart(true, touchSample);
                            // Process at least 2 points in order to have a valid line to draw
                            for (int n = 1; n < boardTouchController.pendingEvents.size(); n++) {
                                touchSample = boardTouchController.pendingTouchSamples.get(n);
                                boardTouchController.pendingEvents.get(n);
                                boardTouchController.onFingerMove(true, true, touchSample);
                            }
                        }
                    } else {
                        // We are moving rather than painting: start from the current event
                        boardTouchController.onFingerStart(true, new TouchGesture(event));
                    }

                    // The buffers are emptied after the decision so they are replayed only once.
                    boardTouchController.pendingEvents.clear();
                    boardTouchController.pendingTouchSamples.clear();
                } else { // pointerDownCount > 3
                    handled = true;
                }
            }

            // Each mode needs a fixed pointer count: one for painting, transforming and dragging,
            // two for moving the canvas. On a mismatch the finger is stopped and the event is not
            // forwarded; transform and drag also fall back to MODE_FREE and record the mode they
            // left.
            if (handled) {
                TouchGesture ev = new TouchGesture(event);
                boolean continueTouch = true;
                switch (boardTouchController.touchMode) {
                    case MODE_PAINT:
                        // We are painting: finish up the stroke
                        if (ev.pointerCount != 1) {
                            // When a second finger lands, the stroke is stopped at the path's
                            // recorded end point instead of the new event's position; a path with
                            // no segment is left unstopped.
                            EditTarget pressedElement = boardTouchController.drawingBoard.pressedElement;
                            if (pressedElement != null && pressedElement.path.hasSegment) {
                                ev.points.clear();
                                ev.points.add(new Vector2(boardTouchController.drawingBoard.pressedElement.path.endPoint));
                                boardTouchController.onFingerStop(true, true, ev);
                            }
                            continueTouch = false;
                        }
                        break;
                    case MODE_MOVE_CANVAS:
                        if (ev.pointerCount != 2) {
                            boardTouchController.onFingerStop(true, true, ev);
                            continueTouch = false;
                        }
                        break;
                    case MODE_TRANSFORM_ELEMENT:
                        if (ev.pointerCount != 1) {
                            boardTouchController.onFingerStop(true, true, ev);
                            // Set back to free touch mode
                            boardTouchController.previousTouchMode = boardTouchController.touchMode;
                            boardTouchController.touchMode = EditMode.MODE_FREE;
                            continueTouch = false;
                        }
                        break;
                    case MODE_DRAGGING_ELEMENT:
                        if (ev.pointerCount != 1) {
                            boardTouchController.onFingerStop(true, true, ev);
                            // Set back to free touch mode
                            boardTouchController.previousTouchMode = boardTouchController.touchMode;
                            boardTouchController.touchMode = EditMode.MODE_FREE;
                            continueTouch = false;
                        }
                        break;
                }

                // The pointer count still matches the mode, so the event continues that mode.
                if (continueTouch) {
                    // Continue with the same mode
                    boardTouchController.onFingerEvent(true, true, new TouchGesture(event));
                }
            }

            // Resets everything per gesture, so the next ACTION_DOWN starts with a zero counter,
            // empty buffers and no tap or last point.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (boardTouchController.velocityTracker != null) {
                    boardTouchController.velocityTracker.clear();
                    boardTouchController.velocityTracker.recycle();
                }
                boardTouchController.clearCurrentStroke();

                // Reset the touch state
                boardTouchController.translateDelta.reset();
                boardTouchController.touchDownPoint.reset();
                boardTouchController.touchUpPoint.reset();
                boardTouchController.pendingEvents.clear();
                boardTouchController.pendingTouchSamples.clear();
                boardTouchController.tapDetected = false;
                boardTouchController.lastTouchPoint = null;
                boardTouchController.lastAction = -1;
                boardTouchController.pointerDownCount = 0;
                boardTouchController.strokePointsMaxed = false;
            }

            // The pointer count is kept for the controller's next event.
            boardTouchController.lastPointerCount = event.getPointerCount();
        }
        return intercepted;
    }

    /**
     * Delegates to the manager, which returns the result code.
     */
    @Override
    public int setZoom(float scale) {
        if (mSccAnnotatioinBridge == null || mCurrentPage == null)
            return 1;
        return SccPaintToolManager.getInstance(getContext()).setZoom(scale);
    }

    /**
     * This listener is consulted when a tap selects an element and can stop the point
     * notification.
     */
    public void setOnCanStrokeDeleteListener(IStrokeEvHandlerListener listener) {
        SccPaintToolManager.getInstance(mContext).getBoardTouchController().strokeEventListener = listener;
    }


}
