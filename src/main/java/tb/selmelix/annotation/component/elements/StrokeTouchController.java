/*
 * Turns Android touch events into annotation edits on a shared ElementManager: freehand painting,
 * two-finger canvas panning, dragging an element, and moving or resizing a focused image through
 * its handles. onTouchEvent filters each event and tracks taps. It buffers the first three events
 * so the pointer count can pick the mode, checks that count against the mode, and then routes the
 * sample by action to onFingerStart, onFingerMove or onFingerStop. finishTouchSequence resets
 * per-gesture state on ACTION_UP. Redraws go out through CanvasCallback and outgoing edits through
 * EditorListener; setDrawingBoard must run first, because isValidTouch rejects every event while
 * no board is set.
 */
package tb.selmelix.annotation.component.elements;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.util.ArrayList;
import java.util.List;

import tb.selmelix.annotation.IStrokeEvHandlerListener;
import tb.selmelix.annotation.component.editor.EditTarget;
import tb.selmelix.annotation.component.editor.ModeMap;
import tb.selmelix.annotation.component.editor.StrokeImage;
import tb.selmelix.annotation.component.editor.StrokePath;
import tb.selmelix.annotation.component.editor.ToolMode;
import tb.selmelix.annotation.component.editor.TouchGesture;
import tb.selmelix.annotation.component.editor.Vector2;
import tb.selmelix.annotation.component.thread.RedrawFlag;
import tb.selmelix.annotation.component.util.ColorUtils;
import tb.selmelix.annotation.component.util.PointUtils;
import tb.selmelix.annotation.component.util.SCCAntLocalLog;
import tb.selmelix.annotation.model.SccPointTrack;
import tb.selmelix.annotation.model.SccStroke;

/**
 * 批注辅助类
 */
public class StrokeTouchController implements GestureDetector.OnDoubleTapListener, CacheListener {
    /**
     * Largest distance between the down and up points, after truncation to int, that still counts
     * as a tap. A press at (100,100) released at (106,108) moves exactly 10 and is a tap; 11 is
     * not.
     */
    private static final int TAP_SLOP = 10;
    private static final float DEFAULT_TEXT_SIZE = 14.0F;
    private static final boolean DEBUG_TOUCH_LOG = false;
    private static final boolean DEBUG_DRAW = false;
    private static final boolean DEBUG_MODE = false;
    private static final boolean DEBUG_EVENTS = false;
    /**
     * Sentinel used as the reset value of lastAction and as the "no element" index rejected by
     * removeElementAt.
     */
    private static final int NO_INDEX = -1;
    private static final int TWO_POINTERS = 2;
    /**
     * handleTouchCount buffers events until this many have arrived, and the pointer count of the
     * third event decides the mode.
     */
    private static final int START_EVENT_COUNT = 3;
    private static final int FINGER_COUNT_LIMIT = 3;
    private static final int MAX_STROKE_POINTS = 3000;
    private static final String TAG = StrokeTouchController.class.getSimpleName();
    /**
     * Element picked by the hit test in onFingerStart while dragging; onFingerMove and applyDrag
     * move it, and resetDrag clears it.
     */
    public EditTarget selectedElement;
    /**
     * Element being transformed, set by selectElement. onFingerStart hit-tests its handles, and
     * removeFocusedElement, resetDrag and unselectRemovedStroke clear it.
     */
    public EditTarget focusedElement;
    /**
     * Position of the previous accepted non-UP event. isValidTouch compares against it to drop
     * repeats, and finishTouchSequence nulls it on ACTION_UP so the next gesture never compares
     * against the last one.
     */
    public Vector2 lastTouchPoint;
    public CanvasCallback canvasListener;
    /**
     * Counts events since the gesture began, not fingers down. It is reset by clearTouchBuffers
     * and on ACTION_UP, so each gesture buffers afresh.
     */
    public int pointerDownCount;
    /**
     * Number of move frames already skipped in MODE_MOVE_CANVAS before panning begins;
     * clearTouchBuffers resets it to 0.
     */
    private int moveFrameCount;
    public EditorListener eventSender;
    public ElementManager drawingBoard;
    /**
     * Obtained on every ACTION_DOWN and cleared and recycled on ACTION_UP; between the two, each
     * event is added to it.
     */
    public VelocityTracker velocityTracker;
    private int pendingCount;
    public IStrokeEvHandlerListener strokeEventListener;
    public int strokeColor = Color.RED;
    public int strokeWidth = 10;
    /**
     * Raw action of the latest event; finishTouchSequence sets it back to NO_INDEX after an
     * ACTION_UP.
     */
    public int lastAction = NO_INDEX;
    /**
     * Pointer count of the previous event, recorded at the end of every onTouchEvent pass and used
     * only in log lines.
     */
    public int lastPointerCount = 1;
    /**
     * Current zoom factor. Outgoing samples are divided by it, incoming stroke points are
     * multiplied by it, and elements are rescaled when it changes.
     */
    public float scale = 1.0F;
    public boolean eraseModeEnabled = false;
    /**
     * True only while an ACTION_UP that stayed within TAP_SLOP is being handled;
     * finishTouchSequence sets it back to false at the end of the same event.
     */
    public boolean tapDetected = false;
    /**
     * Set in onFingerStart when the touch landed on a handle or the body of focusedElement;
     * onFingerMove only transforms while it is true, and onFingerStop clears it.
     */
    public boolean transformActive = false;
    /**
     * Starts true, so moves and stops are ignored until onFingerStart runs; onFingerStop sets it
     * back so a second stop is skipped.
     */
    private boolean touchFinished = true;
    /**
     * While true, onFingerMove ignores canvas panning; clearTouchBuffers resets it to false.
     */
    private boolean moveLocked = false;
    public boolean hitTestEnabled = true;
    public boolean dragEnabled = false;
    /**
     * Set by setInputLocked when the mode argument is 0. While true, taps do nothing and
     * onFingerEvent lets through only samples in MODE_MOVE_CANVAS.
     */
    public boolean inputLocked = false;
    /**
     * Set once the current path reaches 5000 segments. Later paint moves and stops are then
     * refused until ACTION_UP clears it.
     */
    public boolean strokePointsMaxed = false;
    /**
     * Per-move pointer delta for the focused element, written by onFingerMove and applied by
     * applyTransform according to the shape's handleIndex.
     */
    public Vector2 translateDelta = new Vector2();
    /**
     * Per-move pointer delta for the dragged element, written by onFingerMove and applied by
     * applyDrag.
     */
    private Vector2 dragDelta = new Vector2();
    /**
     * Current pan offset. createOffsetPoint uses it to map screen points to board points, and
     * scaleSampleToCanvas subtracts it before unscaling.
     */
    public Vector2 canvasTranslation = new Vector2();
    /**
     * Moves with canvasTranslation on every pan step and is passed to viewport.setOffset when a
     * path is centred.
     */
    public Vector2 canvasTranslationStart = new Vector2();
    public Vector2 lastDragPoint = null;
    /**
     * Pan applied since the current finger started; onFingerStart resets it, and each pan step
     * adds the clamped delta.
     */
    public Vector2 accumulatedTranslation = new Vector2();
    /**
     * Takes the scale origin when clearTouchBuffers runs, just before scaleOrigin itself is reset.
     */
    private Vector2 pendingTouchOffset = new Vector2();
    /**
     * Origin of the last setScaleWithOrigin call; it lasts only until the next clearTouchBuffers,
     * which moves it into pendingTouchOffset.
     */
    private Vector2 scaleOrigin = new Vector2();
    public Vector2 pointerPosition = new Vector2();
    /**
     * Last offset reported through onCanvasOffsetChanged.
     */
    public Vector2 lastFocusPoint = new Vector2();
    /**
     * Where the gesture went down; together with touchUpPoint it gives the tap distance on
     * ACTION_UP, and both are reset afterwards.
     */
    public Vector2 touchDownPoint = new Vector2();
    public Vector2 touchUpPoint = new Vector2();
    /**
     * Mode that decides how onFingerStart, onFingerMove and onFingerStop treat a sample.
     */
    public EditMode touchMode = EditMode.MODE_PAINT;
    /**
     * Mode to come back to after a second finger interrupts a transform or drag. MODE_FREE means
     * "none", and resetDrag and resetCanvas set it back to that.
     */
    public EditMode previousTouchMode = EditMode.MODE_FREE;
    /**
     * Brush for new paths. In addStrokeSample, 1 uses the stroke colour, 2 converts the colour
     * with alpha 100, and 3 uses colour 0 at width 32.
     */
    public int brushType = 1;
    /**
     * Holds the first events of a gesture, in step with pendingTouchSamples, until
     * handleTouchCount picks the mode; the two lists are indexed together.
     */
    public List<MotionEvent> pendingEvents = new ArrayList<>();
    public List<TouchGesture> pendingTouchSamples = new ArrayList<>();
    private Context mContext;
    public GestureDetector gestureDetector;
    /**
     * Board and canvas geometry. setDrawingBoard hands the same instance to the board as its host,
     * and onCacheSizeChanged sizes it.
     */
    public CanvasBounds viewport;

    /**
     * Builds the gesture detector with a do-nothing gesture listener and registers this class for
     * double-tap callbacks, all of which return false. The viewport is created here so that
     * setDrawingBoard can share it.
     */
    public StrokeTouchController(Context mContext) {
        this.mContext = mContext;
        this.gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener());
        this.gestureDetector.setOnDoubleTapListener(this);
        this.viewport = new CanvasBounds();
    }

    /**
     * Undoes the newest element that is selected, not moved and without shape two, searching from
     * the end of the list. It moves that element onto redoList and forces a redraw. Returns 0 when
     * an element was moved and 1 when there is no board or no element qualifies.
     */
    private int undoStroke() {
        if (drawingBoard == null)
            return 1;
        int index = drawingBoard.elements.size() - 1;
        int result = 1;
        while (index >= 0) {
            EditTarget elementAt = drawingBoard.elements.get(index);
            if (!elementAt.selected || elementAt.moved || elementAt.hasShapeTwo()) {
                index--;
                continue;
            }
            // strokeCount is decremented whatever the removed element's mode is.
            drawingBoard.strokeCount--;
            EditTarget removed = drawingBoard.elements.remove(index);
            drawingBoard.redoList.add(removed);
            result = 0;
            break;
        }
        if (result == 0 && canvasListener != null) {
            canvasListener.onEditModeChanged(touchMode, RedrawFlag.FORCE, true, true, true);
        }
        return result;
    }

    /**
     * Pops the newest redo entry (last in, first out) and appends it to the elements. The matching
     * stroke or image counter goes up by one. Returns 0 on success and 1 when there is no board or
     * nothing to redo.
     */
    private int redoStroke() {
        if (drawingBoard == null)
            return 1;
        int result = 1;
        if (drawingBoard.redoList.size() > 0) {
            EditTarget removed = drawingBoard.redoList.remove(drawingBoard.redoList.size() - 1);
            // The element goes back at the end of the list, so its index becomes the current size
            // before it is added.
            removed.index = drawingBoard.elements.size();
            drawingBoard.elements.add(removed);
            if (removed.mode == ToolMode.MODE_PATH)
                drawingBoard.strokeCount++;
            else
                drawingBoard.imageCount++;
            result = 0;
        }
        if (result == 0 && canvasListener != null) {
            canvasListener.onEditModeChanged(touchMode, RedrawFlag.FORCE, true, true, true);
        }
        return result;
    }

    private boolean isHitTestEnabled() {
        return this.hitTestEnabled;
    }

    private boolean isDragEnabled() {
        return this.dragEnabled;
    }

    private int getBrushType() {
        return this.brushType;
    }

    /**
     * Shallow copy: reordering the returned list leaves the board alone, but the elements
     * themselves are shared.
     */
    private ArrayList<EditTarget> copyStrokeList() {
        ElementManager manager = drawingBoard;
        ArrayList<EditTarget> copy = new ArrayList<EditTarget>();
        copy.addAll(manager.elements);
        return copy;
    }

    private int getRedoCount() {
        return drawingBoard.redoList.size();
    }

    private ArrayList<EditTarget> getRedoList() {
        return drawingBoard.redoList;
    }

    private EditTarget getSelectedElement() {
        return this.selectedElement;
    }

    private EditTarget getFocusedElement() {
        return this.focusedElement;
    }

    /**
     * Moves an unselected focused element to the end of the board's element list by removing and
     * re-adding it; a selected or missing focus is left where it is.
     */
    private void moveFocusedToFront() {
        EditTarget focused = this.focusedElement;
        if (focused == null || focused.isSelected()) {
            return;
        }
        EditTarget candidate = this.focusedElement;
        if (candidate != null) {
            ElementManager manager = drawingBoard;
            manager.elements.remove(candidate);
            manager.elements.add(candidate);
            manager.elements.size();
        }
    }

    /**
     * Idle means no board at all, or a board with no elements and no element being edited.
     */
    private boolean isIdle() {
        if (this.drawingBoard == null)
            return true;
        return getElementCount() <= 0 && getPendingElement() == null;
    }

    private float getScale() {
        return this.scale;
    }

    private CanvasBounds getViewport() {
        return this.viewport;
    }

    private ElementManager getDrawingBoard() {
        return this.drawingBoard;
    }

    private boolean isEraseModeEnabled() {
        return this.eraseModeEnabled;
    }

    private void clearHoverElement() {
        this.drawingBoard.focusedElement = null;
    }

    private Vector2 getScaleOrigin() {
        return this.scaleOrigin;
    }

    private void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    /**
     * Centres the translation on the viewport offset rectangle, clamps it, and copies the result
     * into all three translation vectors. With offsetRect left 0, right 200, top 0, bottom 100,
     * the raw offset is (0-100, 0-50) = (-100, -50) before clamping.
     */
    private void updateCanvasOffset() {
        CanvasBounds canvas = this.viewport;
        Vector2 raw = new Vector2((canvas.offsetRect.left / 2.0f) - (canvas.offsetRect.right / 2.0f),
                (canvas.offsetRect.top / 2.0f) - (canvas.offsetRect.bottom / 2.0f));
        Vector2 constrained = this.viewport.clampOffset(new Vector2(), raw);
        this.accumulatedTranslation.copyFrom(constrained);
        this.canvasTranslation.copyFrom(constrained);
        this.canvasTranslationStart.copyFrom(constrained);
    }

    private Vector2 getPointerPosition() {
        return this.pointerPosition;
    }

    private Vector2 getLastFocusPoint() {
        return this.lastFocusPoint;
    }

    private Vector2 getPendingTouchOffset() {
        return this.pendingTouchOffset;
    }

    private EditTarget getCurrentStroke() {
        return this.drawingBoard.pressedElement;
    }

    private Vector2 getAccumulatedTranslation() {
        return this.accumulatedTranslation;
    }

    private Vector2 getCanvasTranslation() {
        return this.canvasTranslation;
    }

    private Vector2 getCanvasTranslationStart() {
        return this.canvasTranslationStart;
    }

    private EditTarget getHoverElement() {
        return this.drawingBoard.focusedElement;
    }

    private int getLastAction() {
        return this.lastAction;
    }

    private EditMode getTouchMode() {
        return this.touchMode;
    }

    private void resetViewport() {
        this.viewport = new CanvasBounds();
    }

    /**
     * Forces a full redraw; it needs both a board and a canvas listener and otherwise does
     * nothing.
     */
    public void refreshCanvas() {
        if (this.drawingBoard == null) {
            return;
        }
        if (this.canvasListener != null) {
            this.canvasListener.onEditModeChanged(this.touchMode, RedrawFlag.FORCE, true, true, true);
        }
    }

    private boolean isMoveLocked() {
        return this.moveLocked;
    }

    /**
     * Replays the buffered samples: the first one starts a finger and each later one is a tracked
     * move. Nothing is replayed while input is locked or while either list is empty. The loop
     * follows pendingEvents' size, so both lists must hold the same number of entries.
     */
    private void flushPendingEvents() {
        if (this.inputLocked) {
            return;
        }
        if (!this.pendingEvents.isEmpty() && !this.pendingTouchSamples.isEmpty()) {
            onFingerStart(true, this.pendingTouchSamples.get(0));
            for (int i = 1; i < this.pendingEvents.size(); i++) {
                TouchGesture sample = this.pendingTouchSamples.get(i);
                this.pendingEvents.get(i);
                onFingerMove(true, true, sample);
            }
        }
    }

    /**
     * Reorders the board by creation time and forces a redraw so the new order shows.
     */
    private void sortElements() {
        this.drawingBoard.sortBitmapElementListsByCreateTime();
        if (this.canvasListener != null) {
            this.canvasListener.onEditModeChanged(this.touchMode, RedrawFlag.FORCE, true, true, true);
        }
    }

    /**
     * Deletes an unselected focused element from the board, lowers the stroke or image counter by
     * its mode, reports the removal through eventSender, and clears the focus. It then redraws,
     * and in transform mode switches back to painting with the current brush.
     */
    private void removeFocusedElement() {
        EditTarget focused = this.focusedElement;
        if (focused == null || focused.isSelected()) {
            return;
        }
        EditTarget candidate = this.focusedElement;
        if (candidate != null) {
            ElementManager manager = drawingBoard;
            if (candidate != null) {
                manager.elements.remove(candidate);
                if (candidate.mode == ToolMode.MODE_PATH)
                    manager.strokeCount--;
                else
                    manager.imageCount--;
            }
            EditorListener listener = this.eventSender;
            if (listener != null) {
                SccStroke stroke = this.focusedElement.shape.stroke;
                listener.onSendOutPathStrokeRemoved(stroke.uidOwner, stroke.id);
            }
            this.focusedElement = null;
        }
        CanvasCallback callback = this.canvasListener;
        if (callback != null) {
            callback.onEditModeChanged(this.touchMode, RedrawFlag.FORCE, true, true, true);
        }
        if (EditMode.MODE_TRANSFORM_ELEMENT == this.touchMode)
            setBrushTypeAndPaint(true, this.brushType);
    }

    private void setHitTestEnabled(boolean enabled) {
        this.hitTestEnabled = enabled;
    }

    private void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    private void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    private void setBrushType(int brush) {
        this.brushType = brush;
    }

    /**
     * Indexes redoList, not the live elements. It returns null for any index outside that list, so
     * callers can pass positions without checking first.
     */
    private EditTarget getStrokeAt(int index) {
        if (index >= 0 && index < this.drawingBoard.redoList.size())
            return this.drawingBoard.redoList.get(index);
        return null;
    }

    /**
     * Removes every path whose stroke belongs to the given owner and redraws. It runs only when a
     * canvas listener and a board are both present.
     */
    private void removeStrokesByOwner(int uidOwner) {
        if (this.canvasListener != null) {
            ElementManager manager = this.drawingBoard;
            if (manager != null) {
                // Matches are collected first and removed afterwards, because removing from an
                // ArrayList while a for-each loop walks it throws ConcurrentModificationException.
                ArrayList<EditTarget> removed = new ArrayList<>();
                for (EditTarget target : manager.elements) {
                    if (target.mode == ToolMode.MODE_PATH) {
                        SccStroke stroke = target.path.stroke;
                        if (stroke != null && stroke.uidOwner == uidOwner) {
                            removed.add(target);
                        }
                    }
                }
                manager.elements.removeAll(removed);
                manager.strokeCount -= removed.size();
                this.canvasListener.onEditModeChanged(this.touchMode, RedrawFlag.FORCE, true, true, true);
            }
        }
    }

    /**
     * Redraws after a stroke has changed, without the last redraw flag. If the changed element is
     * the focused one, onFlingBack is called first; strokes with no element on the board are
     * ignored.
     */
    private void onStrokeModify(SccStroke stroke) {
        if (this.drawingBoard == null)
            return;
        EditTarget target = this.drawingBoard.findElementByStroke(stroke);
        if (target == null)
            return;
        // Only the focused element triggers onFlingBack; other modified elements just redraw.
        if (this.focusedElement == target) {
            if (this.canvasListener != null) {
                this.canvasListener.onFlingBack();
            }
        }
        if (this.canvasListener != null) {
            this.canvasListener.onEditModeChanged(this.touchMode, RedrawFlag.FORCE, true, true, false);
        }
    }

    /**
     * 批注事件入口
     */
    private boolean onTouchEvent(MotionEvent motionEvent) {
        // Events with no board, no event, more than two pointers or a repeated position are
        // rejected here and make onTouchEvent return false.
        if (!isValidTouch(motionEvent)) {
            return false;
        }
        // Runs before buffering, so tap detection, the velocity tracker and the gesture detector
        // see every accepted event, buffered ones included.
        handleTouchMove(motionEvent);
        // handleTouchCount returns false for the first three events of a non-transform, non-drag
        // gesture, which it handles itself. handleSampleEvent returns false when the finger count
        // no longer fits the mode.
        if (handleTouchCount(motionEvent) && handleSampleEvent(motionEvent)) {
            onFingerEvent(true, true, new TouchGesture(motionEvent));
        }
        // Runs whether or not the sample was dispatched, so an ACTION_UP always resets the gesture
        // state.
        finishTouchSequence(motionEvent);
        return true;
    }

    private void setOnCanStrokeDeleteListener(IStrokeEvHandlerListener listener) {
        this.strokeEventListener = listener;
    }

    private int getStrokeColor() {
        return this.strokeColor;
    }

    private int getStrokeWidth() {
        return this.strokeWidth;
    }

    /**
     * Reads the board directly, so it needs setDrawingBoard to have run.
     */
    public final int getElementCount() {
        return drawingBoard.elements.size();
    }

    /**
     * Moves the dragged element to the end of the board's element list; with nothing selected it
     * does nothing.
     */
    public final void moveSelectedToFront() {
        EditTarget selected = this.selectedElement;
        if (selected != null) {
            ElementManager manager = drawingBoard;
            manager.elements.remove(selected);
            manager.elements.add(selected);
            manager.elements.size();
        }
    }

    /**
     * Moves selectedElement by dragDelta. Paths are offset and have their outline rebuilt; image
     * kinds are moved and their visible rect recomputed against the viewport bounds. It needs a
     * non-null selectedElement whose mode is at least 1, because the mode is used as a 1-based
     * index into ModeMap.modeMap.
     */
    public final void applyDrag() {
        RectF bounds = this.viewport.boundsRect;
        EditTarget selected = this.selectedElement;
        Vector2 delta = this.dragDelta;
        float dx = delta.x;
        float dy = delta.y;
        // ModeMap turns the element mode into case 1 for a path or case 2 or 3 for an image kind;
        // any other value leaves the element untouched.
        switch (ModeMap.modeMap[selected.mode - 1]) {
            case 1: {
                StrokePath path = selected.path;
                if (path != null) {
                    path.drawPath.offset(dx, dy);
                    path.outline.reset();
                    path.getOutline();
                }
                break;
            }
            case 2:
            case 3: {
                StrokeImage shape = selected.shape;
                if (shape != null) {
                    shape.moveBy(dx, dy);
                    selected.shape.computeVisibleImageRect(bounds);
                }
                break;
            }
            default:
                break;
        }
        RectF newBounds = this.selectedElement.getBounds();
        float left = newBounds.left;
        float top = newBounds.top;
        float right = newBounds.right;
        float bottom = newBounds.bottom;
    }

    /**
     * Applies translateDelta to focusedElement according to the handle chosen in onFingerStart: 0
     * moves the whole image, 1 to 8 resize from that handle, and -1 does nothing. Path elements
     * are not changed. It needs a non-null focusedElement and the same 1-based mode lookup as
     * applyDrag.
     */
    public final void applyTransform() {
        RectF bounds = this.viewport.boundsRect;
        EditTarget focused = this.focusedElement;
        Vector2 delta = this.translateDelta;
        float dx = delta.x;
        float dy = delta.y;
        switch (ModeMap.modeMap[focused.mode - 1]) {
            case 1: {
                StrokePath path = focused.path;
                break;
            }
            case 2:
            case 3: {
                StrokeImage shape = focused.shape;
                if (shape != null) {
                    // handleIndex comes from the hit test in onFingerStart: corners are 1 to 4,
                    // edge midpoints 5 to 8, the body 0, and a miss -1.
                    switch (shape.handleIndex) {
                        case 0:
                            shape.moveBy(dx, dy);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            shape.resizeByHandle(dx, dy);
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            shape.resizeByHandle(dx, dy);
                            break;
                        default:
                            break;
                    }
                    focused.shape.computeVisibleImageRect(bounds);
                }
                break;
            }
            default:
                break;
        }
        RectF newBounds = this.focusedElement.getBounds();
        float left = newBounds.left;
        float top = newBounds.top;
        float right = newBounds.right;
        float bottom = newBounds.bottom;
    }

    /**
     * Ends the stroke in progress and always drops pressedElement. The path is taken off the board
     * when its stroke is missing or has no points, or when the board already holds more than 1000
     * strokes. A path that has a stroke also empties the redo list, so a new stroke cannot be
     * followed by a redo of older ones.
     */
    public final void clearCurrentStroke() {
        if (this.drawingBoard == null)
            return;
        EditTarget candidate = this.drawingBoard.pressedElement;
        if (candidate == null) {
            return;
        }
        SccStroke stroke = candidate.path.stroke;
        // A press that recorded no points leaves no empty path behind, and past 1000 strokes new
        // paths are never kept.
        if (stroke == null || stroke.points.size() <= 0 || this.drawingBoard.strokeCount > 1000) {
            ElementManager manager = this.drawingBoard;
            if (candidate != null && manager.elements.contains(candidate)) {
                manager.elements.remove(candidate);
                if (candidate.mode == ToolMode.MODE_PATH)
                    manager.strokeCount--;
                else
                    manager.imageCount--;
            }
        }
        if (candidate.path.stroke != null)
            this.drawingBoard.clearRedoList();
        this.drawingBoard.pressedElement = null;
    }

    /**
     * Returns to the mode saved in previousTouchMode; MODE_FREE counts as nothing saved, and the
     * current mode is then kept.
     */
    public final void restoreTouchMode() {
        if (this.previousTouchMode != EditMode.MODE_FREE) {
            this.touchMode = this.previousTouchMode;
        }
    }

    /**
     * Resets selection, bounds and the view to the stored board and canvas sizes, reapplies the
     * current scale with a zero origin, refreshes element bounds and forces a redraw. It needs a
     * board, because setScaleWithOrigin reads it.
     */
    public final void resetCanvas() {
        this.previousTouchMode = EditMode.MODE_FREE;
        this.focusedElement = null;
        this.selectedElement = null;
        CanvasBounds board = this.viewport;
        board.boundsRect.set(0.0f, 0.0f, board.boardWidth, board.boardHeight);
        board.canvasRect.set(0.0f, 0.0f, board.canvasWidth, board.canvasHeight);
        board.setViewSize((int) board.canvasWidth, (int) board.canvasHeight);
        // Reapplying the same scale rescales no elements, but it recomputes the translation from
        // the new offset rectangle.
        setScaleWithOrigin(this.scale, new Vector2(0.0f, 0.0f));
        CanvasBounds canvasBounds = this.viewport;
        if (canvasBounds != null) {
            updateElementBounds(canvasBounds.boundsRect);
        }
        if (this.canvasListener != null) {
            this.canvasListener.onFlingBack();
            this.canvasListener.onEditModeChanged(this.touchMode, RedrawFlag.FORCE, true, true, true);
        }
    }

    /**
     * Gives the position for a newly added image: a fixed anchor mapped by createOffsetPoint,
     * minus the same half-offset vector that updateCanvasOffset computes.
     */
    public final Vector2 createCenterPoint() {
        Vector2 anchor = new Vector2(44.0f, 44.0f);
        Vector2 point = PointUtils.createOffsetPoint(anchor.x, anchor.y, new Vector2());
        CanvasBounds canvas = this.viewport;
        // With offsetRect left 0, right 200, top 0, bottom 100, the subtracted vector is (-100,
        // -50), so the point moves by (+100, +50).
        point.subtract(new Vector2((canvas.offsetRect.left / 2.0f) - (canvas.offsetRect.right / 2.0f),
                (canvas.offsetRect.top / 2.0f) - (canvas.offsetRect.bottom / 2.0f)));
        return point;
    }

    /**
     * Scans from the newest element and returns true as soon as one has shape two; without a board
     * it returns false.
     */
    public final boolean hasPendingStroke() {
        if (this.drawingBoard == null)
            return false;
        for (int i = this.drawingBoard.elements.size() - 1; i >= 0; i--) {
            EditTarget element = this.drawingBoard.getElementAt(i);
            if (element != null && element.hasShapeTwo()) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasPendingSelection() {
        if (this.drawingBoard == null) {
            return false;
        }
        return this.drawingBoard.editingElement != null;
    }

    /**
     * editingElement is the image placed by addBitmapElement; it is kept apart from the element
     * list.
     */
    public final EditTarget getPendingElement() {
        if (this.drawingBoard == null)
            return null;
        return this.drawingBoard.editingElement;
    }

    /**
     * Prepares a new gesture. It runs on every ACTION_DOWN and in every onFingerStop.
     */
    public final void clearTouchBuffers() {
        this.pendingEvents.clear();
        this.pendingTouchSamples.clear();
        this.pointerDownCount = 0;
        this.moveFrameCount = 0;
        this.moveLocked = false;
        // The scale origin is copied out before it is reset, because the order matters: reversing
        // these two lines would copy a zero vector.
        this.pendingTouchOffset.copyFrom(this.scaleOrigin);
        this.scaleOrigin.reset();
        this.lastDragPoint = null;
    }

    /**
     * Clears the board's stroke elements and redraws; without a listener or a board nothing is
     * cleared.
     */
    public final void commitBoard() {
        if (this.canvasListener != null && this.drawingBoard != null) {
            this.drawingBoard.clearStrokeElements();
            this.canvasListener.onEditModeChanged(this.touchMode, RedrawFlag.FORCE, true, true, true);
        }
    }

    public final void resetCanvasOffsets() {
        this.canvasTranslation.reset();
        this.canvasTranslationStart.reset();
    }

    /**
     * Detaches both listeners, after which every redraw and outgoing event is skipped.
     */
    public final void clear() {
        this.canvasListener = null;
        this.eventSender = null;
    }

    public final EditTarget getElementAt(int index) {
        if (index >= 0 && index < drawingBoard.elements.size())
            return drawingBoard.getElementAt(index);
        return null;
    }

    /**
     * Mode 0 locks input and, when a canvas listener is set, clears focus and selection. Modes 1
     * to 3 unlock input and switch to painting with that brush type, so setInputLocked(2) leaves
     * brushType 2 in MODE_PAINT. Any other value unlocks input and changes nothing else.
     */
    public final void setInputLocked(int touchMode) {
        // Any nonzero argument unlocks input, even one that the switch below ignores.
        inputLocked = touchMode == 0;
        if (this.inputLocked) {
            if (canvasListener != null) {
                canvasListener.onFlingBack();
                resetDrag(false, true);
            }
        }
        EditMode mode;
        switch (touchMode) {
            case 1:
                mode = EditMode.MODE_PAINT;
                setBrushTypeAndPaint(true, touchMode);
                break;
            case 2:
                mode = EditMode.MODE_PAINT;
                setBrushTypeAndPaint(true, touchMode);
                break;
            case 3:
                mode = EditMode.MODE_PAINT;
                setBrushTypeAndPaint(true, touchMode);
                break;
            default:
                return;
        }
        this.touchMode = mode;
    }

    private void setCanvasListener(CanvasCallback callback) {
        this.canvasListener = callback;
    }

    /**
     * Parses a decimal colour integer. The string "-65536" gives the same value as Color.RED. Text
     * that does not parse prints a stack trace and keeps the previous colour.
     */
    private void parseStrokeColor(String color) {
        try {
            this.strokeColor = Integer.valueOf(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts an event only when there is a board and an event. It also clears the gesture buffers
     * on ACTION_DOWN, before any other check.
     */
    private boolean isValidTouch(MotionEvent event) {
        if (drawingBoard == null) {
            return false;
        }
        if (event == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clearTouchBuffers();
        }
        // More than two fingers ends the drag anchor and is never processed.
        if (event.getPointerCount() > TWO_POINTERS) {
            lastDragPoint = null;
            return false;
        }
        // Don't repeat the last touch point, since it was already processed
        if (event.getAction() != MotionEvent.ACTION_UP) {
            // Positions are compared after truncation to int, so (10.2, 5.9) followed by (10.8,
            // 5.1) both become (10, 5) and the second event is dropped. ACTION_UP is never dropped
            // this way, so a gesture can always end.
            Vector2 touchPoint = new Vector2(event.getX(), event.getY());
            if (lastTouchPoint != null) {
                int lastX = (int) lastTouchPoint.x;
                int currentX = (int) touchPoint.x;
                int lastY = (int) lastTouchPoint.y;
                int currentY = (int) touchPoint.y;
                if (lastX == currentX && lastY == currentY) {
                    return false;
                }
            }
            lastTouchPoint = touchPoint;
        }
        return true;
    }

    private void setEraseModeEnabled(boolean enabled) {
        this.eraseModeEnabled = enabled;
    }

    /**
     * Uses the same pointer-count rule that handleTouchCount applies on the third event: one
     * finger paints, or returns to a saved transform or drag mode, and two fingers pan. The
     * resulting mode is reported to eventSender.
     */
    private EditMode updateTouchMode(MotionEvent event) {
        switch (event.getPointerCount()) {
            case 1:
                touchMode = EditMode.MODE_PAINT;
                restoreTouchMode();
                break;
            case TWO_POINTERS:
                touchMode = EditMode.MODE_MOVE_CANVAS;
                break;
            default:
                break;
        }
        if (eventSender != null) {
            eventSender.onSendOutTouchModeChanged(touchMode);
        }
        return touchMode;
    }

    private void setEventSender(EditorListener listener) {
        this.eventSender = listener;
    }

    /**
     * Returns true when the event should be dispatched. Events 1 and 2 of a gesture are only
     * buffered. Event 3 is buffered, sets the mode from its pointer count and starts the gesture
     * itself, and from event 4 on everything passes. Transform and drag modes and ACTION_UP skip
     * the counting entirely.
     */
    private boolean handleTouchCount(MotionEvent event) {
        if (touchMode != EditMode.MODE_TRANSFORM_ELEMENT
                && touchMode != EditMode.MODE_DRAGGING_ELEMENT
                && event.getAction() != MotionEvent.ACTION_UP) {
            // Counts every accepted non-UP event, not just pointer-down events.
            int count = ++pointerDownCount;
            if (count < START_EVENT_COUNT) {
                // Buffer the first events until the pointer count decides the mode
                pendingEvents.add(event);
                pendingTouchSamples.add(new TouchGesture(event));
                return false;
            }
            if (count == START_EVENT_COUNT) {
                pendingEvents.add(event);
                pendingTouchSamples.add(new TouchGesture(event));
                // Based on the total finger count, enable/disable drawing and/or canvas movement
                switch (event.getPointerCount()) {
                    case 1:
                        touchMode = EditMode.MODE_PAINT;
                        restoreTouchMode();
                        break;
                    case TWO_POINTERS:
                        touchMode = EditMode.MODE_MOVE_CANVAS;
                        break;
                    default:
                        break;
                }
                if (eventSender != null) {
                    eventSender.onSendOutTouchModeChanged(touchMode);
                }
                // When painting, all three buffered samples are replayed, one start and two moves,
                // so the first points of the line are drawn; any other mode starts from the third
                // event alone.
                if (touchMode == EditMode.MODE_PAINT) {
                    // Flush the previous touchdown(s) so that those points get drawn too.
                    if (!this.inputLocked && !pendingEvents.isEmpty() && !pendingTouchSamples.isEmpty()) {
                        onFingerStart(true, pendingTouchSamples.get(0));
                        for (int i = 1; i < pendingEvents.size(); i++) {
                            TouchGesture sample = pendingTouchSamples.get(i);
                            pendingEvents.get(i);
                            onFingerMove(true, true, sample);
                        }
                    }
                } else {
                    onFingerStart(true, new TouchGesture(event));
                }
                // Now throw away the list - it's served it's purpose
                pendingEvents.clear();
                pendingTouchSamples.clear();
                return false;
            }
        }
        return true;
    }

    private void setTouchMode(EditMode newMode) {
        this.touchMode = newMode;
    }

    /**
     * Checks the finger count against the mode and returns false, after ending the current
     * gesture, when it no longer fits. One finger is needed for painting, transforming and
     * dragging, and two for panning.
     */
    private boolean handleSampleEvent(MotionEvent event) {
        TouchGesture sample = new TouchGesture(event);
        switch (touchMode) {
            case MODE_PAINT:
                if (sample.pointerCount != 1) {
                    // A second finger while painting ends the stroke at the path's own recorded
                    // end point rather than at the new touch.
                    if (drawingBoard.pressedElement != null
                            && drawingBoard.pressedElement.path.hasSegment) {
                        // Stop at the exact end point of the current stroke
                        sample.points.clear();
                        sample.points.add(new Vector2(drawingBoard.pressedElement.path.endPoint));
                        onFingerStop(true, true, sample);
                    }
                    return false;
                }
                break;
            case MODE_TRANSFORM_ELEMENT:
                // The interrupted mode is saved and MODE_FREE is set; restoreTouchMode brings it
                // back once one finger is down again.
                if (sample.pointerCount != 1) {
                    onFingerStop(true, true, sample);
                    previousTouchMode = touchMode;
                    touchMode = EditMode.MODE_FREE;
                    return false;
                }
                break;
            case MODE_DRAGGING_ELEMENT:
                if (sample.pointerCount != 1) {
                    onFingerStop(true, true, sample);
                    previousTouchMode = touchMode;
                    touchMode = EditMode.MODE_FREE;
                    return false;
                }
                break;
            case MODE_MOVE_CANVAS:
                // Panning stops as soon as the finger count is anything other than two.
                if (sample.pointerCount != TWO_POINTERS) {
                    onFingerStop(true, true, sample);
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * On ACTION_UP it recycles the velocity tracker, finishes any stroke still pressed, and resets
     * all per-gesture deltas, buffers and flags. lastPointerCount is recorded for every event.
     */
    private void finishTouchSequence(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Clean up and recycle the velocity tracker
            if (velocityTracker != null) {
                velocityTracker.clear();
                velocityTracker.recycle();
            }
            // Runs even after onFingerStop, so a path is always released when the last finger
            // lifts.
            clearCurrentStroke();
            translateDelta.reset();
            touchDownPoint.reset();
            touchUpPoint.reset();
            pendingEvents.clear();
            pendingTouchSamples.clear();
            tapDetected = false;
            lastTouchPoint = null;
            lastAction = NO_INDEX;
            pointerDownCount = 0;
            strokePointsMaxed = false;
        }
        lastPointerCount = event.getPointerCount();
    }

    /**
     * Hands the controller's current viewport to the board as its host; the board keeps that
     * instance even if resetViewport later replaces this.viewport.
     */
    public final void setDrawingBoard(ElementManager mDrawingBoard) {
        this.drawingBoard = mDrawingBoard;
        mDrawingBoard.host = this.viewport;
    }

    private void setGestureContext(Context context) {
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        this.gestureDetector.setOnDoubleTapListener(this);
    }

    /**
     * Switches to element dragging and clears focus and selection; if already dragging, nothing
     * changes.
     */
    private void startDragMode(boolean sendEvent) {
        if (this.touchMode != EditMode.MODE_DRAGGING_ELEMENT) {
            this.touchMode = EditMode.MODE_DRAGGING_ELEMENT;
            resetDrag(sendEvent, true);
        }
    }

    /**
     * On ACTION_DOWN it records the press and starts velocity tracking. On ACTION_UP it decides
     * tapDetected from the straight-line distance between press and release. Every event then goes
     * to the tracker and gesture detector and is checked for a tap on an element.
     */
    private void handleTouchMove(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                touchDownPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchUpPoint.set(event.getX(), event.getY());
                float distance;
                if (touchDownPoint != null && touchUpPoint != null) {
                    // The absolute differences are combined as a Euclidean distance: (100,100) to
                    // (106,108) gives 6 and 8, so the distance is 10 and the release is a tap.
                    float dx = touchDownPoint.x > touchUpPoint.x ? touchDownPoint.x - touchUpPoint.x
                            : touchUpPoint.x - touchDownPoint.x;
                    float dy = touchDownPoint.y > touchUpPoint.y ? touchDownPoint.y - touchUpPoint.y
                            : touchUpPoint.y - touchDownPoint.y;
                    distance = (float) Math.sqrt(dx * dx + dy * dy);
                } else {
                    distance = 0.0f;
                }
                // The distance is truncated before the comparison, so 10.9 still counts as a tap.
                tapDetected = (int) distance <= TAP_SLOP;
                break;
            default:
                break;
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
        lastAction = event.getAction();
        gestureDetector.onTouchEvent(event);
        float eventX = event.getX();
        float eventY = event.getY();
        // tapDetected can only be true on ACTION_UP, so every other event while unlocked takes the
        // onFlingBack branch.
        if (!this.inputLocked) {
            // A tap hit-tests the board at the translated point. A hit focuses that element, and
            // reports the tap point when the listener allows deletion; a miss in transform mode
            // returns to painting.
            if (this.tapDetected) {
                Vector2 tapPoint = new Vector2(eventX, eventY);
                Vector2 hitPoint = PointUtils.createOffsetPoint(eventX, eventY, this.canvasTranslation);
                EditTarget target = this.drawingBoard.findElementAt(hitPoint, this.hitTestEnabled);
                if (target != null) {
                    if (target != this.focusedElement) {
                        selectElement(target);
                    }
                    boolean canDelete = true;
                    // Deletion defaults to allowed when no stroke listener is set.
                    if (this.strokeEventListener != null) {
                        SccStroke stroke = target.shape.stroke;
                        canDelete = this.strokeEventListener.onCanStrokeDelete(stroke.uidOwner, stroke.type);
                    }
                    if (canDelete) {
                        if (this.canvasListener != null) {
                            RectF bounds = target.shape.imageRect;
                            RectF frame = this.viewport.boundsRect;
                            this.canvasListener.onPointChanged(tapPoint);
                        }
                    }
                } else if (EditMode.MODE_TRANSFORM_ELEMENT == this.touchMode) {
                    setBrushTypeAndPaint(true, this.brushType);
                }
            } else {
                if (this.canvasListener != null) {
                    this.canvasListener.onFlingBack();
                }
            }
        }
    }

    /**
     * Ends the current gesture according to the mode and finishes with a bounds refresh and a
     * forced redraw.
     */
    public final void onFingerStop(boolean sendEvent, boolean tracked, TouchGesture sample) {
        // Once a gesture has stopped, further stop calls do nothing unless the sample is
        // fromStroke. Both the mode-switch paths and ACTION_UP call this, so without the guard a
        // stroke could be finished twice.
        if (touchFinished && !sample.fromStroke) {
            return;
        }
        touchFinished = true;
        Log.d(TAG, "onFingerStop-->mLastEventCount():" + lastPointerCount + "currentEventCount():"
                + sample.pointerCount + ", mCurrentTouchMode = " + touchMode);
        // The sample is rewritten as ACTION_UP, so painting treats it as the last point and
        // listeners see an end event.
        sample.action = MotionEvent.ACTION_UP;
        // Buffers are cleared and a saved mode is restored before the mode switch, so the stop is
        // handled in the mode that is in effect after restoring.
        clearTouchBuffers();
        restoreTouchMode();
        switch (touchMode) {
            case MODE_PAINT:
                // Past 1000 strokes, or with the point limit reached, the listener is told and the
                // method returns early, with no bounds refresh or redraw.
                if (drawingBoard.strokeCount > 1000) {
                    if (strokeEventListener != null) {
                        strokeEventListener.onStrokeCountMaxed();
                    }
                    return;
                }
                if (strokePointsMaxed) {
                    if (strokeEventListener != null) {
                        strokeEventListener.onStrokePointsCountMaxed();
                    }
                    return;
                }
                // finishing = true makes addStrokeSample read the path's corners after the last
                // lineTo.
                addStrokeSample(sendEvent, tracked, sample, true);
                break;
            case MODE_TRANSFORM_ELEMENT: {
                // Ending a transform syncs the image's points from its bounds and reports the
                // stroke as modified.
                transformActive = false;
                EditTarget focused = this.focusedElement;
                if (focused != null && this.eventSender != null) {
                    focused.shape.syncPointsFromBounds();
                    this.eventSender.onSendOutStrokeModify(this.focusedElement.shape.stroke);
                }
                EditTarget target = this.focusedElement;
                if (target != null && sendEvent) {
                    if (eventSender != null) {
                        eventSender.onSendOutFingerEvent(sample, target, touchMode);
                    }
                }
                break;
            }
            case MODE_DRAGGING_ELEMENT:
                // A drag or pan that ended as a tap sends no finger event.
                if (!tapDetected) {
                    EditTarget selected = this.selectedElement;
                    if (selected != null && sendEvent) {
                        if (eventSender != null) {
                            eventSender.onSendOutFingerEvent(sample, selected, touchMode);
                        }
                    }
                }
                break;
            case MODE_MOVE_CANVAS:
                if (!tapDetected && sendEvent) {
                    if (eventSender != null) {
                        eventSender.onSendOutFingerEvent(sample, null, touchMode);
                    }
                }
                break;
            default:
                break;
        }
        // Image elements pick up the current scale and visible rect after every gesture, whatever
        // the mode.
        updateElementBounds(viewport.boundsRect);
        if (canvasListener != null) {
            canvasListener.onEditModeChanged(touchMode, RedrawFlag.FORCE, true, true, true);
        }
    }

    /**
     * Handles a move sample by mode and then asks for a redraw. Nothing happens before
     * onFingerStart or after onFingerStop.
     */
    public final void onFingerMove(boolean sendEvent, boolean tracked, TouchGesture sample) {
        if (touchFinished)
            return;
        float newX = sample.getX();
        float newY = sample.getY();
        Log.d(TAG, "fingerMove-->mLastEventCount():" + lastPointerCount + "currentEventCount():"
                + sample.pointerCount + ", mCurrentTouchMode = " + touchMode + ", newX, newY:" + newX + "," + newY);
        boolean forceRedraw = false;
        switch (this.touchMode) {
            case MODE_PAINT:
                if (drawingBoard.strokeCount > 1000) {
                    return;
                }
                if (strokePointsMaxed) {
                    return;
                }
                // The brush 2 style needs a full redraw on every move; other brushes use an
                // incremental one.
                forceRedraw = brushType == 2;
                addStrokeSample(sendEvent, tracked, sample, false);
                break;
            case MODE_TRANSFORM_ELEMENT:
                // transformActive is set only in the onFingerStart branch that also creates
                // lastDragPoint, so the anchor is present here. A touch that missed every handle
                // makes the move a no-op with no redraw.
                if (focusedElement != null && transformActive) {
                    // The delta is the distance moved since the previous sample, and the anchor
                    // then moves to the new point; a move from (100,100) to (110,95) stores
                    // (10,-5).
                    translateDelta.copyFrom(new Vector2(newX, newY).subtract(lastDragPoint));
                    lastDragPoint.set(newX, newY);
                    if (sendEvent) {
                        if (eventSender != null) {
                            eventSender.onSendOutFingerEvent(sample, focusedElement, touchMode);
                        }
                    }
                    break;
                }
                return;
            case MODE_DRAGGING_ELEMENT:
                if (selectedElement == null) {
                    return;
                }
                // The drag delta is measured the same way, from the previous sample to this one.
                dragDelta.copyFrom(new Vector2(newX, newY).subtract(lastDragPoint));
                lastDragPoint.set(newX, newY);
                if (sendEvent) {
                    if (eventSender != null) {
                        eventSender.onSendOutFingerEvent(sample, selectedElement, touchMode);
                    }
                }
                break;
            case MODE_MOVE_CANVAS: {
                // Panning is skipped entirely while moveLocked is set.
                if (moveLocked) {
                    return;
                }
                int frames = this.moveFrameCount;
                // Skip the first few move frames before panning the canvas
                if (frames < 3) {
                    this.moveFrameCount = frames + 1;
                    break;
                }
                // The pan anchor is created lazily on the first counted frame, so that frame moves
                // the canvas by zero.
                if (lastDragPoint == null) {
                    lastDragPoint = new Vector2(newX, newY);
                }
                Vector2 delta = new Vector2(newX, newY).subtract(lastDragPoint);
                // The viewport limits the delta given the current translation. The clamped value
                // is added to all three translation vectors, so they move together.
                Vector2 clampedDelta = viewport.clampOffset(canvasTranslation, delta);
                accumulatedTranslation.add(clampedDelta);
                canvasTranslation.add(clampedDelta);
                canvasTranslationStart.add(clampedDelta);
                lastDragPoint.set(newX, newY);
                if (eventSender != null) {
                    eventSender.onSendOutFingerEvent(sample, null, touchMode);
                }
                break;
            }
            default:
                break;
        }
        // Every handled move, the skipped pan frames included, ends with a redraw that is forced
        // only for brush 2.
        if (canvasListener != null) {
            canvasListener.onEditModeChanged(touchMode, forceRedraw ? RedrawFlag.FORCE : RedrawFlag.REDRAW,
                    false, false, false);
        }
    }

    /**
     * Switches to element transforming and clears focus and selection; if already transforming,
     * nothing changes.
     */
    private void startTransformMode(boolean sendEvent) {
        if (this.touchMode != EditMode.MODE_TRANSFORM_ELEMENT) {
            this.touchMode = EditMode.MODE_TRANSFORM_ELEMENT;
            resetDrag(sendEvent, true);
        }
    }

    /**
     * Routes a sample by its action to start, stop or move. Other actions, such as secondary
     * pointer changes or cancel, are ignored.
     */
    public final void onFingerEvent(boolean sendEvent, boolean tracked, TouchGesture sample) {
        // While input is locked, only panning samples get through.
        if (this.inputLocked && this.touchMode != EditMode.MODE_MOVE_CANVAS)
            return;
        switch (sample.action) {
            case MotionEvent.ACTION_DOWN:
                onFingerStart(sendEvent, sample);
                break;
            case MotionEvent.ACTION_UP:
                onFingerStop(sendEvent, tracked, sample);
                break;
            case MotionEvent.ACTION_MOVE:
                onFingerMove(sendEvent, tracked, sample);
                break;
            default:
                break;
        }
    }

    /**
     * Starts a gesture: it marks touchFinished false, resets the pan for this finger, and prepares
     * the mode's own state.
     */
    public final void onFingerStart(boolean sendEvent, TouchGesture sample) {
        this.touchFinished = false;
        float newX = sample.getX();
        float newY = sample.getY();
        Log.d(TAG, "onFingerStart-->mLastEventCount():" + this.lastPointerCount
                + "currentEventCount():" + sample.pointerCount + ", mCurrentTouchMode = " + this.touchMode
                + ", newX, newY:" + newX + "," + newY);
        this.accumulatedTranslation.reset();
        switch (this.touchMode) {
            case MODE_PAINT:
                // Painting only releases any stroke still held. The first addStrokeSample then
                // finds no pressedElement and begins a new path.
                clearCurrentStroke();
                return;
            case MODE_TRANSFORM_ELEMENT:
                // The anchor is set and the hit point translated into board coordinates before the
                // handles are tested, so later moves measure from this press.
                if (hitTestEnabled && this.focusedElement != null) {
                    if (this.lastDragPoint == null) {
                        this.lastDragPoint = new Vector2();
                    }
                    this.lastDragPoint.set(newX, newY);
                    Vector2 local = PointUtils.createOffsetPoint(newX, newY, this.canvasTranslation);
                    StrokeImage shape = this.focusedElement.shape;
                    boolean contains = false;
                    float tx = local.x;
                    float ty = local.y;
                    RectF bounds = shape.boundsRect;
                    float left = bounds.left;
                    float right = bounds.right;
                    float top = bounds.top;
                    float bottom = bounds.bottom;
                    float centerX = (left + right) / 2.0f;
                    float centerY = (top + bottom) / 2.0f;
                    // Each handle is a 100-by-100 box around its point, and the first match wins,
                    // corners before edges before the body. With bounds (100,100)-(300,200), a
                    // touch at (140,90) lies inside the top-left box 50..150 by 50..150 and
                    // selects handle 1. A touch at (200,230) misses every corner but lies in the
                    // bottom-midpoint box and selects handle 7.
                    float tolerance = 50.0f;
                    // Corner handles 1-4, edge handles 5-8, 0 for the body
                    if (tx >= left - tolerance && tx <= left + tolerance
                            && ty >= top - tolerance && ty <= top + tolerance) {
                        shape.handleIndex = 1;
                        contains = true;
                    } else if (tx >= right - tolerance && tx <= right + tolerance
                            && ty >= top - tolerance && ty <= top + tolerance) {
                        shape.handleIndex = 2;
                        contains = true;
                    } else if (tx >= right - tolerance && tx <= right + tolerance
                            && ty >= bottom - tolerance && ty <= bottom + tolerance) {
                        shape.handleIndex = 3;
                        contains = true;
                    } else if (tx >= left - tolerance && tx <= left + tolerance
                            && ty >= bottom - tolerance && ty <= bottom + tolerance) {
                        shape.handleIndex = 4;
                        contains = true;
                    } else if (tx >= centerX - tolerance && tx <= centerX + tolerance
                            && ty >= top - tolerance && ty <= top + tolerance) {
                        shape.handleIndex = 5;
                        contains = true;
                    } else if (tx >= right - tolerance && tx <= right + tolerance
                            && ty >= centerY - tolerance && ty <= centerY + tolerance) {
                        shape.handleIndex = 6;
                        contains = true;
                    } else if (tx >= centerX - tolerance && tx <= centerX + tolerance
                            && ty >= bottom - tolerance && ty <= bottom + tolerance) {
                        shape.handleIndex = 7;
                        contains = true;
                    } else if (tx >= left - tolerance && tx <= left + tolerance
                            && ty >= centerY - tolerance && ty <= centerY + tolerance) {
                        shape.handleIndex = 8;
                        contains = true;
                    } else if (shape.containsPoint(local)) {
                        shape.handleIndex = 0;
                        contains = true;
                    } else {
                        shape.handleIndex = -1;
                    }
                    this.transformActive = contains;
                }
                break;
            case MODE_DRAGGING_ELEMENT: {
                Vector2 pos = PointUtils.createOffsetPoint(newX, newY, this.canvasTranslation);
                // The hit test uses dragEnabled as its flag, and a miss leaves selectedElement
                // null, so the later moves do nothing.
                this.selectedElement = this.drawingBoard.findElementAt(pos, this.dragEnabled);
                if (this.selectedElement != null) {
                    Log.d(TAG, "点击区域需要，拖拽的元素位置索引：" + this.selectedElement);
                    if (this.lastDragPoint == null) {
                        this.lastDragPoint = new Vector2();
                    }
                    this.lastDragPoint.set(newX, newY);
                    if (this.canvasListener != null) {
                        this.canvasListener.onEditModeChanged(this.touchMode, RedrawFlag.REDRAW, false, false, false);
                        if (sendEvent) {
                            if (this.eventSender != null) {
                                this.eventSender.onSendOutFingerEvent(sample, this.selectedElement,
                                        this.touchMode);
                            }
                        }
                    }
                }
                return;
            }
            default:
                break;
        }
    }

    /**
     * Redraws after a stroke has grown. It looks up the stroke's element, reads the path's
     * corners, calls CanvasBounds.init, and forces a redraw unless a transform is in progress.
     * Strokes with no element on the board are ignored.
     */
    private void drawStrokeTrack(SccStroke stroke) {
        if (this.drawingBoard == null)
            return;

        EditTarget target = this.drawingBoard.findElementByStroke(stroke);
        if (target == null)
            return;

        for (int i = 0; i < stroke.points.size(); i++) {
            SccPointTrack rawPoint = stroke.points.get(i);
            CanvasBounds canvas = this.viewport;
            float pointX = rawPoint.x;
            float pointY = rawPoint.y;
            if (canvas.initialized) {
                RectF drawBounds = canvas.boundsRect;
                if (pointX >= drawBounds.left && pointX <= drawBounds.right && pointY >= drawBounds.top) {
                    float bottom = drawBounds.bottom;
                }
            }
        }
        target.path.getTopLeftCorner();
        target.path.getTopLeftCorner();
        target.path.getBottomRightCorner();
        target.path.getBottomRightCorner();
        CanvasBounds.init();
        if (this.canvasListener != null && !this.transformActive) {
            this.canvasListener.onEditModeChanged(this.touchMode, RedrawFlag.FORCE, true, true, false);
        }
    }

    /**
     * Tap handling for explicit coordinates. It follows the same rules as the tap branch of
     * handleTouchMove: a hit focuses the element and may report the point, a miss in transform
     * mode returns to painting, and a non-tap calls onFlingBack.
     */
    private void handleTap(float eventX, float eventY) {
        if (this.inputLocked) {
            return;
        }
        if (this.tapDetected) {
            Vector2 tapPoint = new Vector2(eventX, eventY);
            Vector2 hitPoint = PointUtils.createOffsetPoint(eventX, eventY, this.canvasTranslation);
            EditTarget target = this.drawingBoard.findElementAt(hitPoint, this.hitTestEnabled);
            if (target != null) {
                if (target != this.focusedElement) {
                    selectElement(target);
                }
                boolean canDelete = true;
                if (this.strokeEventListener != null) {
                    SccStroke stroke = target.shape.stroke;
                    canDelete = this.strokeEventListener.onCanStrokeDelete(stroke.uidOwner, stroke.type);
                }
                if (canDelete) {
                    if (this.canvasListener != null) {
                        RectF bounds = target.shape.imageRect;
                        RectF frame = this.viewport.boundsRect;
                        this.canvasListener.onPointChanged(tapPoint);
                    }
                }
            } else if (EditMode.MODE_TRANSFORM_ELEMENT == this.touchMode) {
                setBrushTypeAndPaint(true, this.brushType);
            }
            return;
        }
        if (this.canvasListener != null) {
            this.canvasListener.onFlingBack();
        }
    }

    /**
     * Rescales the element being edited on every call. The board's elements and the redo list are
     * rescaled only when the scale really changed, so entries restored by redo match the current
     * zoom.
     */
    private void scaleElements(float oldScale, float newScale) {
        if (getPendingElement() != null) {
            getPendingElement().rescale(this.viewport.boundsRect, oldScale, newScale);
        }
        if (oldScale != newScale) {
            for (int i = 0; i < getElementCount(); i++) {
                getElementAt(i).rescale(this.viewport.boundsRect, oldScale, newScale);
            }
            for (int i = 0; i < this.drawingBoard.redoList.size(); i++) {
                getStrokeAt(i).rescale(this.viewport.boundsRect, oldScale, newScale);
            }
        }
    }

    /**
     * Sends the sample, converted to unscaled board coordinates, together with the path being
     * drawn. An ACTION_UP then releases that path; the event is sent first so it still carries the
     * element.
     */
    private void notifyTouchSample(boolean sendEvent, TouchGesture sample) {
        if (sendEvent && this.eventSender != null) {
            // The conversion changes the sample's points in place, and it happens only when an
            // event is sent.
            sample = scaleSampleToCanvas(sample);
            this.eventSender.onSendOutFingerEvent(sample, this.drawingBoard.pressedElement, this.touchMode);
        }
        if (sample.action == MotionEvent.ACTION_UP && this.drawingBoard.pressedElement != null) {
            clearCurrentStroke();
        }
    }

    /**
     * Same as drawStrokeTrack without walking the points, and its redraw also sets the last flag.
     */
    private void finishStrokeDraw(SccStroke stroke) {
        if (this.drawingBoard == null)
            return;

        EditTarget target = this.drawingBoard.findElementByStroke(stroke);
        if (target == null)
            return;

        target.path.getTopLeftCorner();
        target.path.getTopLeftCorner();
        target.path.getBottomRightCorner();
        target.path.getBottomRightCorner();
        CanvasBounds.init();
        if (this.canvasListener != null && !this.transformActive) {
            this.canvasListener.onEditModeChanged(this.touchMode, RedrawFlag.FORCE, true, true, true);
        }
    }

    /**
     * Shifts the pan so that the path's centre lands on the viewport centre. With a path centred
     * at (500,400) and a viewport centred at (300,200), the delta is (200,200) and both
     * translations go down by that amount. The new start offset is then passed to the viewport.
     */
    private void updateViewportAnchor(StrokePath path) {
        Vector2 delta = new Vector2(path.bounds.centerX() - this.viewport.boundsRect.centerX(),
                path.bounds.centerY() - this.viewport.boundsRect.centerY());
        SCCAntLocalLog.info(TAG + "当前画布中心点： X:" + this.viewport.boundsRect.centerX() + " Y:"
                + this.viewport.boundsRect.centerY());
        SCCAntLocalLog.info(TAG + "当前新路径中心点： X:" + path.bounds.centerX() + " Y:"
                + path.bounds.centerY());
        this.canvasTranslation.subtract(delta);
        this.canvasTranslationStart.subtract(delta);
        this.viewport.setOffset(this.canvasTranslationStart);
    }

    /**
     * Gives the element being edited, and every shape-one and shape-two element on the board, the
     * current scale and a visible rect computed against the given bounds. Board elements also
     * resync their points. Paths are not touched.
     */
    public final void updateElementBounds(RectF bounds) {
        if (getPendingElement() != null) {
            getPendingElement().shape.scale = this.scale;
            getPendingElement().shape.computeVisibleImageRect(bounds);
        }
        for (int i = 0; i < getElementCount(); i++) {
            EditTarget target = getElementAt(i);
            int mode = target.mode;
            if (mode == ToolMode.MODE_SHAPE_ONE || mode == ToolMode.MODE_SHAPE_TWO) {
                StrokeImage image = target.shape;
                if (image != null) {
                    image.scale = this.scale;
                    image.computeVisibleImageRect(bounds);
                    target.shape.syncPointsFromBounds();
                }
            }
        }
    }

    private void addStrokeSample(boolean sendEvent, boolean tracked, TouchGesture sample, boolean finishing) {
        float eventX = sample.getX();
        float eventY = sample.getY();
        SccStroke stroke = sample.stroke;
        // A sample that carries its own stroke takes over colour and width. Types 1 to 3 also take
        // over the brush, and may switch the mode to painting.
        if (stroke != null) {
            this.strokeColor = stroke.color;
            this.strokeWidth = stroke.width;
            switch (stroke.type) {
                case 1:
                    setBrushTypeAndPaint(sendEvent, stroke.type);
                    break;
                case 2:
                    setBrushTypeAndPaint(sendEvent, stroke.type);
                    break;
                case 3:
                    setBrushTypeAndPaint(sendEvent, stroke.type);
                    break;
                default:
                    break;
            }
        }

        // With no pressedElement, this sample opens a new path; otherwise it extends the existing
        // one.
        EditTarget selected = this.drawingBoard.pressedElement;
        if (selected == null) {
            // Paths are stamped in whole seconds.
            EditTarget target = new EditTarget(
                    System.currentTimeMillis() / 1000L,
                    new StrokePath(),
                    ToolMode.MODE_PATH);
            StrokePath path = target.path;
            int brush = this.brushType;
            path.state = brush;
            switch (brush) {
                case 1:
                    path.color = this.strokeColor;
                    path.strokeWidth = this.strokeWidth;
                    break;
                case 2:
                    // Brush 2 converts the ARGB colour to ABGR and back with alpha 100, which
                    // gives a translucent stroke.
                    path.color = ColorUtils.bgrWithAlphaToArgb(ColorUtils.argbToAbgr(this.strokeColor), 100);
                    target.path.strokeWidth = this.strokeWidth;
                    break;
                case 3:
                    path.color = 0;
                    // Brush 3 always draws with colour 0 at width 32, whatever colour and width
                    // are set.
                    path.strokeWidth = 32;
                    break;
                default:
                    break;
            }
            // The point is placed using the current pan, so the path is stored in board
            // coordinates.
            target.path.moveTo(tracked, eventX, eventY, this.canvasTranslation);
            this.drawingBoard.pressedElement = target;
            this.drawingBoard.addElement(true, target);

            if (this.canvasListener != null) {
                this.canvasListener.onDraggingChanged(false);
            }
            // The first point of a path is always reported as ACTION_DOWN, even when it came from
            // a move sample.
            sample.action = MotionEvent.ACTION_DOWN;
        } else {
            // Only moves and the final up extend a path; a repeated down sample for an open path
            // is dropped without an event.
            if (sample.action != MotionEvent.ACTION_MOVE
                    && sample.action != MotionEvent.ACTION_UP) {
                return;
            }

            StrokePath path = selected.path;
            path.lineTo(tracked, eventX, eventY, this.canvasTranslation);
            if (finishing) {
                path.getTopLeftCorner();
                path.getTopLeftCorner();
                path.getBottomRightCorner();
                path.getBottomRightCorner();
            }
            // When the path has reached 5000 segments after this lineTo, the stroke is ended right
            // here as an ACTION_UP and a full redraw is forced. strokePointsMaxed then blocks
            // further moves and stops until the finger lifts.
            if (path.segmentCount >= 5000) {
                this.strokePointsMaxed = true;
                sample.action = MotionEvent.ACTION_UP;
                notifyTouchSample(sendEvent, sample);
                updateElementBounds(this.viewport.boundsRect);
                if (this.canvasListener != null) {
                    this.canvasListener.onEditModeChanged(this.touchMode, RedrawFlag.FORCE, true, true, true);
                }
                return;
            }
        }

        notifyTouchSample(sendEvent, sample);
    }

    /**
     * Places an image as the board's editingElement rather than in its element list, at the
     * current scale and with its visible rect computed. Focus and selection are cleared without a
     * redraw first. It calls canvasListener without checking it, so a listener must be set.
     */
    private void addBitmapElement(int bitmapW, int bitmapH, String bitmapPath, SccStroke stroke) {
        resetDrag(true, false);
        StrokeImage bitmap = new StrokeImage(this.scale, bitmapW, bitmapH, bitmapPath, stroke);
        // Images are stamped in milliseconds, while paths use seconds.
        EditTarget target = new EditTarget(
                System.currentTimeMillis(), bitmap, ToolMode.MODE_SHAPE_ONE);
        target.shape.computeVisibleImageRect(this.viewport.boundsRect);
        ElementManager manager = this.drawingBoard;
        // Marked selected and moved, which undoStroke skips over.
        target.selected = true;
        target.moved = true;
        manager.editingElement = target;
        this.canvasListener.onEditModeChanged(this.touchMode, RedrawFlag.FORCE, true, true, true);
    }

    /**
     * Clears the focus when it belongs to the removed stroke, matched by owner and id, and
     * redraws. Both the unfocusing and the redraw need a canvas listener.
     */
    private void unselectRemovedStroke(int uidOwner, int id) {
        EditTarget focused = this.focusedElement;
        if (focused != null) {
            SccStroke stroke = focused.shape.stroke;
            if (stroke != null && stroke.id == id && stroke.uidOwner == uidOwner) {
                if (this.canvasListener != null) {
                    this.focusedElement = null;
                    this.canvasListener.onFlingBack();
                }
            }
        }
        if (this.canvasListener != null) {
            this.canvasListener.onEditModeChanged(this.touchMode, RedrawFlag.FORCE, true, true, true);
        }
    }

    /**
     * True only for the focused element while a handle or body hit is being transformed.
     */
    private boolean isTransformingElement(EditTarget target) {
        return this.transformActive && this.focusedElement == target;
    }

    /**
     * Adopts a stroke's colour and width. Types 1 to 3 also become the brush; other types leave
     * the brush and mode as they are. A null stroke changes nothing.
     */
    private void setStrokeFromStroke(SccStroke stroke, boolean sendEvent) {
        if (stroke != null) {
            this.strokeColor = stroke.color;
            this.strokeWidth = stroke.width;
            switch (stroke.type) {
                case 1:
                    setBrushTypeAndPaint(sendEvent, stroke.type);
                    break;
                case 2:
                    setBrushTypeAndPaint(sendEvent, stroke.type);
                    break;
                case 3:
                    setBrushTypeAndPaint(sendEvent, stroke.type);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Focuses the element and switches to transform mode, then redraws and reports the mode
     * change.
     */
    public final void selectElement(EditTarget target) {
        // The log line shows the previously focused element, because it runs before the new one is
        // assigned.
        Log.d(TAG, "当前准备开始变幻的元素索引为：" + this.focusedElement);
        this.focusedElement = target;
        EditMode mode = this.touchMode = EditMode.MODE_TRANSFORM_ELEMENT;
        if (this.canvasListener != null) {
            this.canvasListener.onEditModeChanged(mode, RedrawFlag.FORCE, true, true, false);
        }
        if (this.eventSender != null) {
            this.eventSender.onSendOutTouchModeChanged(this.touchMode);
        }
    }

    /**
     * Clears focus, selection and any saved mode, but leaves touchMode as it is. force adds a
     * fling-back and a redraw; sendEvent reports the unchanged mode.
     */
    public final void resetDrag(boolean sendEvent, boolean force) {
        // Clearing the saved mode stops restoreTouchMode from returning to a transform or drag
        // that was cancelled here.
        this.previousTouchMode = EditMode.MODE_FREE;
        this.focusedElement = null;
        this.selectedElement = null;
        if (force) {
            if (this.canvasListener != null) {
                this.canvasListener.onFlingBack();
                this.canvasListener.onEditModeChanged(this.touchMode, RedrawFlag.FORCE, true, true, false);
            }
        }
        if (sendEvent) {
            if (this.eventSender != null) {
                this.eventSender.onSendOutTouchModeChanged(this.touchMode);
            }
        }
    }

    public final EditTarget addStrokeToBoard(boolean select, int mWidth, int mHeight, String tempSaveFilePath, SccStroke stroke) {
        // Points are multiplied by the current scale in place and truncated to int, so calling
        // this twice on one stroke scales it twice. At scale 1.5, (101, 40) becomes (151, 60).
        if (stroke.points != null) {
            for (int i = 0; i < stroke.points.size(); i++) {
                stroke.points.get(i).x = (int) (stroke.points.get(i).x * scale);
                stroke.points.get(i).y = (int) (stroke.points.get(i).y * scale);
            }
        }

        // 计算选中框位置
        Vector2 offset = createCenterPoint();
        // Builds a shape-two image at createCenterPoint. The element is returned without being
        // added to the board's elements.
        EditTarget item = new EditTarget(
                stroke.timestamp,
                new StrokeImage(scale, offset,
                        mWidth, mHeight, tempSaveFilePath,
                        stroke),
                ToolMode.MODE_SHAPE_TWO);
        StrokeImage image = item.shape;

        RectF originalRect = image.boundsRect;
        float originalLeft = originalRect.left;
        float originalTop = originalRect.top;
        float originalRight = originalRect.right;
        float originalBottom = originalRect.bottom;

        // The clamped rect comes back from computeVisibleImageRect and gives the centre reported
        // below.
        RectF clampedRect = image.computeVisibleImageRect(this.viewport.boundsRect);
        if (select && this.canvasListener != null) {
            // This is the absolute center of the clamped rectangle. For example, a rectangle from
            // (100, 100) to (300, 200) gives (200, 150).
            Vector2 clampedCenter = new Vector2((clampedRect.right + clampedRect.left) / 2.0f,
                    (clampedRect.bottom + clampedRect.top) / 2.0f);
            selectElement(item);
            CanvasCallback callback = this.canvasListener;
            RectF frame = this.viewport.boundsRect;
            callback.onPointChanged(clampedCenter);
        }
        return item;
    }

    /**
     * Same construction as addStrokeToBoard, with the same in-place point scaling, but with no
     * selection and no reported point.
     */
    private EditTarget createElementFromStroke(int mWidth, int mHeight, String tempSaveFilePath, SccStroke stroke) {
        if (stroke.points != null) {
            for (int i = 0; i < stroke.points.size(); i++) {
                stroke.points.get(i).x = (int) (stroke.points.get(i).x * scale);
                stroke.points.get(i).y = (int) (stroke.points.get(i).y * scale);
            }
        }
        Vector2 center = createCenterPoint();
        EditTarget target = new EditTarget(
                stroke.timestamp,
                new StrokeImage(scale, center,
                        mWidth, mHeight, tempSaveFilePath,
                        stroke),
                ToolMode.MODE_SHAPE_TWO);
        target.shape.computeVisibleImageRect(this.viewport.boundsRect);

        return target;
    }

    /**
     * Uses a zero-origin rect of the given size whenever the viewport has no positive width or
     * height yet, for example before onCacheSizeChanged has run.
     */
    private void fitViewport(int width, int height) {
        if (this.viewport.boundsRect.width() <= 0.0f || this.viewport.boundsRect.height() <= 0.0f) {
            RectF fallback = new RectF(0.0f, 0.0f, width, height);
            updateElementBounds(fallback);
        } else {
            updateElementBounds(this.viewport.boundsRect);
        }
    }

    /**
     * The first call sets board size, canvas size, both rects and the view size unconditionally.
     * Later calls change anything only when the canvas size differs. A call that changes just the
     * board size after initialization is ignored.
     */
    @Override
    public final void onCacheSizeChanged(int boardWidth, int boardHeight, int canvasWidth, int canvasHeight) {
        CanvasBounds canvas = this.viewport;
        if (canvas.initialized) {
            if (canvas.canvasWidth != canvasWidth || canvas.canvasHeight != canvasHeight) {
                canvas.boardWidth = boardWidth;
                canvas.boardHeight = boardHeight;
                canvas.canvasWidth = canvasWidth;
                canvas.canvasHeight = canvasHeight;
                canvas.boundsRect.set(0.0f, 0.0f, canvas.boardWidth, canvas.boardHeight);
                canvas.canvasRect.set(0.0f, 0.0f, canvas.canvasWidth, canvas.canvasHeight);
                if (canvas.viewRect.width() != canvasWidth || canvas.viewRect.height() != canvasHeight) {
                    canvas.setViewSize(canvasWidth, canvasHeight);
                }
                // Both corners of the view rect are clamped after a resize.
                canvas.clampToView(canvas.viewRect.left, canvas.viewRect.top);
                canvas.clampToView(canvas.viewRect.right, canvas.viewRect.bottom);
            }
        } else {
            canvas.boardWidth = boardWidth;
            canvas.boardHeight = boardHeight;
            canvas.canvasWidth = canvasWidth;
            canvas.canvasHeight = canvasHeight;
            canvas.boundsRect.set(0.0f, 0.0f, canvas.boardWidth, canvas.boardHeight);
            canvas.canvasRect.set(0.0f, 0.0f, canvas.canvasWidth, canvas.canvasHeight);
            canvas.setViewSize(canvasWidth, canvasHeight);
        }
        // After this point, every later call goes through the changed-size check.
        canvas.initialized = true;
    }

    /**
     * Returns false only for NO_INDEX. The removal is reported before the local delete, while the
     * element can still be read. An index past the end deletes nothing but still returns true.
     */
    private boolean removeElementAt(int index, boolean sendEvent, boolean removeLocal) {
        if (index == NO_INDEX)
            return false;
        if (sendEvent && this.eventSender != null) {
            // The element's path stroke is read for the report; a path without a stroke sends
            // nothing.
            SccStroke target = this.drawingBoard.getElementAt(index).path.stroke;
            if (target != null)
                this.eventSender.onSendOutPathStrokeRemoved(target.uidOwner, target.id);
        }
        // The counter is adjusted by the element's mode before the element is removed.
        if (removeLocal) {
            if (this.drawingBoard.elements.size() > index) {
                if (this.drawingBoard.elements.get(index).mode == ToolMode.MODE_PATH)
                    this.drawingBoard.strokeCount--;
                else
                    this.drawingBoard.imageCount--;
                this.drawingBoard.elements.remove(index);
            }
            if (canvasListener != null) {
                canvasListener.onEditModeChanged(this.touchMode, RedrawFlag.FORCE, true, true, true);
            }
        }
        return true;
    }

    /**
     * Sets the mode and replays the sample without sending events and without tracking.
     */
    private void setTouchModeAndSample(EditMode mode, TouchGesture sample) {
        this.touchMode = mode;
        onFingerEvent(false, false, sample);
    }

    /**
     * Needs a board. It records the new scale and origin and keeps the board's old scale. It
     * resets the pan, rescales every element from the old scale to the new one, reports both
     * scales, refreshes visible rects, and recomputes the translation from the viewport's offset
     * rect.
     */
    public final void setScaleWithOrigin(float newScale, Vector2 origin) {
        this.scale = newScale;
        this.scaleOrigin.set(origin.x, origin.y);
        // The board's old scale is saved before it is overwritten, so scaleElements and
        // onOffsetMoved get both values; going from 1 to 2 rescales elements by 1 to 2.
        this.drawingBoard.previousScale = this.drawingBoard.scale;
        this.drawingBoard.scale = newScale;
        resetCanvasOffsets();
        scaleElements(this.drawingBoard.previousScale, this.scale);
        if (this.canvasListener != null) {
            this.canvasListener.onOffsetMoved(this.drawingBoard.previousScale, this.scale);
        }
        if (this.viewport != null) {
            updateElementBounds(this.viewport.boundsRect);
            CanvasBounds canvas = this.viewport;
            // Same centring and clamping as updateCanvasOffset.
            Vector2 raw = new Vector2((canvas.offsetRect.left / 2.0f) - (canvas.offsetRect.right / 2.0f),
                    (canvas.offsetRect.top / 2.0f) - (canvas.offsetRect.bottom / 2.0f));
            Vector2 constrained = this.viewport.clampOffset(new Vector2(), raw);
            this.accumulatedTranslation.copyFrom(constrained);
            this.canvasTranslation.copyFrom(constrained);
            this.canvasTranslationStart.copyFrom(constrained);
        }
    }

    /**
     * The brush is always stored. Switching to painting, with its resetDrag, happens only when
     * another mode was active, so calling it while painting keeps the current focus.
     */
    public final void setBrushTypeAndPaint(boolean sendEvent, int brush) {
        this.brushType = brush;
        if (this.touchMode != EditMode.MODE_PAINT) {
            this.touchMode = EditMode.MODE_PAINT;
            resetDrag(sendEvent, true);
        }
    }

    /**
     * Turns screen points into unscaled board points in place: subtract the pan, then divide by
     * the scale. With the pan at (50,50) and scale 2, (250,150) becomes (100,50). A null sample
     * stays null.
     */
    private TouchGesture scaleSampleToCanvas(TouchGesture sample) {
        if (sample == null) {
            return null;
        }
        for (int i = 0; i < sample.points.size(); i++) {
            Vector2 point = sample.points.get(i);
            point.subtract(this.canvasTranslation);
            point.scale(1.0f / this.scale);
            sample.points.set(i, point);
        }
        return sample;
    }

    /**
     * Only records the reported offset as the last focus point.
     */
    @Override
    public final void onCanvasOffsetChanged(float x, float y) {
        this.lastFocusPoint.set(x, y);
    }

    /**
     * All double-tap callbacks return false, so the detector never consumes an event here.
     */
    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return false;
    }
}
