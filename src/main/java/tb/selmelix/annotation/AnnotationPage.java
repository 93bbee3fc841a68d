/*
 * Holds one annotation page and applies incoming stroke events to its element list. onStrokeAdd
 * builds an image element through the shared paint tool manager for type 6 strokes, and a path
 * scaled by the manager's current zoom for every other type. onStrokeAppend extends an existing
 * path, onStrokeModify moves a two-point shape, and onStrokeRemove deletes an element by owner and
 * id. All of them work on the one ElementManager created in the constructor, reading and updating
 * its element list, counters and scale. The sort methods reorder that list so that image entries
 * come first and paths follow in creation order.
 */
package tb.selmelix.annotation;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tb.selmelix.annotation.component.SccPaintToolManager;
import tb.selmelix.annotation.component.elements.CreateTimeComparator;
import tb.selmelix.annotation.component.elements.ElementManager;
import tb.selmelix.annotation.component.elements.StrokeTouchController;
import tb.selmelix.annotation.component.editor.EditTarget;
import tb.selmelix.annotation.component.editor.ToolMode;
import tb.selmelix.annotation.component.editor.StrokeImage;
import tb.selmelix.annotation.component.editor.StrokePath;
import tb.selmelix.annotation.component.editor.Vector2;
import tb.selmelix.annotation.component.util.BitmapUtil;
import tb.selmelix.annotation.component.util.ColorUtils;
import tb.selmelix.annotation.component.util.SCCAntLocalLog;
import tb.selmelix.annotation.model.SccPointTrack;
import tb.selmelix.annotation.model.SccStroke;

final public class AnnotationPage {
    public int selfUid;
    public int ownerUid;
    public long docID;
    public long pageID;
    public Context context;
    public ElementManager mPageDataController;
    public int profileWidth = BitmapUtil.MAX_WIDTH;
    public int profileHeight = BitmapUtil.MAX_HEIGHT;
    public int backgroundHeight;
    public int backgroundWidth;

    public AnnotationPage(int selfUid, int ownerUid, long docID, long pageID, Context context) {
        this.selfUid = selfUid;
        this.ownerUid = ownerUid;
        this.docID = docID;
        this.pageID = pageID;
        this.context = context;
        // The manager is created here, so the null checks in getImageCount and the sort methods
        // only matter if this public field is later set to null.
        this.mPageDataController = new ElementManager();
        SCCAntLocalLog.info("[AnnotationPage] SSQQLL --> docID = " + this.docID + " profileWidth = " + this.profileWidth + ",  profileHeight = " + this.profileHeight);
    }

    public final int getImageCount() {
        if (mPageDataController == null) {
            return 0;
        }
        return mPageDataController.imageCount;
    }

    public final int getProfileHeight() {
        return profileHeight;
    }

    public final int getProfileWidth() {
        return profileWidth;
    }

    public final void onRemoveAllStroke() {
        mPageDataController.clearStrokeElements();
    }

    /**
     * Null strokes and strokes with no points are ignored. For type 6, the element returned by the
     * tool manager becomes the focused element and is then added; a null result adds nothing.
     */
    public final void onStrokeAdd(SccStroke stroke, boolean freeze) {
        if (stroke != null && stroke.points.size() > 0) {
            if (stroke.type == 6) {
                SCCAntLocalLog.info("[AnnotationPage]: onStrokeAdd kAnnotationImage filePath = " + stroke.text + " id = " + stroke.id + "  uidOwner = "
                        + stroke.uidOwner + " timeStamp = " + stroke.timestamp);
                EditTarget addedElement = SccPaintToolManager.getInstance(this.context).insertRemoteImage(stroke, freeze);
                if (addedElement != null) {
                    mPageDataController.focusedElement = addedElement;
                    mPageDataController.addElement(false, addedElement);
                }
                return;
            }
            // draw paths
            SCCAntLocalLog.info("[onStrokeAdd_Received] --> length = " + stroke.points.size() + " uidOwner = " + stroke.uidOwner + ",  id = " + stroke.id + ", type = " + (int) stroke.type);

            // Points stay unscaled in the stroke and are multiplied by the current scale only when
            // the path is built; with scale 1.5, the point (100, 40) is drawn at (150, 60).
            float zoom = mPageDataController.scale;
            EditTarget element = new EditTarget(stroke.timestamp, new StrokePath(), ToolMode.MODE_PATH);
            element.path.stroke = stroke;
            // Type 2 strokes get alpha 100 out of 255, so they render translucent; every other
            // type is opaque.
            element.path.color = ColorUtils.bgrWithAlphaToArgb(stroke.color, 2 == stroke.type ? 100 : 255);
            element.path.strokeWidth = stroke.width;
            element.path.state = stroke.type;
            for (int i = 0; i < stroke.points.size(); i++) {
                SccPointTrack point = stroke.points.get(i);
                // The first point starts the subpath, and each later point joins it with a
                // straight segment.
                if (i == 0) {
                    element.path.moveTo(false, point.x * zoom, point.y * zoom, new Vector2());
                } else {
                    element.path.lineTo(false, point.x * zoom, point.y * zoom, new Vector2());
                }
            }
            mPageDataController.addElement(false, element);
        }
    }

    /**
     * The incoming stroke carries only the new points. Each one is drawn as a line from the path's
     * current end and also added to the element's stored stroke, so that stroke keeps the full
     * point list. Strokes with no matching element are dropped silently.
     */
    public final void onStrokeAppend(SccStroke stroke) {
        if (stroke != null && stroke.points.size() > 0) {
            float zoom = mPageDataController.scale;
            EditTarget element = mPageDataController.findElementByStroke(stroke);
            if (element == null) {
                return;
            }

            for (int i = 0; i < stroke.points.size(); i++) {
                SccPointTrack point = stroke.points.get(i);
                //set the path stroke points data
                element.path.lineTo(false, point.x * zoom, point.y * zoom, new Vector2());
                // record the point in the element's path stroke
                element.path.stroke.points.add(point);
            }
        }
    }

    public final void onStrokeModify(SccStroke stroke) {
        EditTarget element = mPageDataController.findElementByStroke(stroke);
        if (element == null) {
            return;
        }

        StrokeTouchController controller = SccPaintToolManager.getInstance(context).getBoardTouchController();
        // A remote change is ignored while the local touch controller is transforming this same
        // element, so the user's drag in progress is not overwritten.
        if (controller.transformActive && controller.focusedElement == element) {
            return;
        }

        // Only two-point shapes are updated. Points 0 and 1 give opposite corners, scaled by the
        // shape's own scale and truncated to int; with scale 2, (10.4, 5) and (50, 30) give left
        // 20, top 10, right 100, bottom 60. The stroke must hold at least two points.
        if (element.mode == ToolMode.MODE_SHAPE_TWO) {
            StrokeImage shape = element.shape;
            SccPointTrack start = stroke.points.get(0);
            SccPointTrack end = stroke.points.get(1);
            shape.boundsRect.left = (int) (start.x * shape.scale);
            shape.boundsRect.top = (int) (start.y * shape.scale);
            shape.boundsRect.right = (int) (end.x * shape.scale);
            shape.boundsRect.bottom = (int) (end.y * shape.scale);
            shape.imageRect.set(shape.boundsRect);

            // The outline is cleared and the new stroke stored before getOutlinePath is called, so
            // that call sees the updated stroke and bounds.
            shape.outlinePath.reset();
            shape.stroke = stroke;
            shape.getOutlinePath();

            // The visible image rect is recomputed against the host bounds only when a host is
            // present.
            if (mPageDataController.host != null) {
                element.shape.computeVisibleImageRect(mPageDataController.host.boundsRect);
            }
        }
    }

    /**
     * Scans the list in order and removes the first path or two-point shape whose stroke matches
     * both owner and id. A path lowers strokeCount and a shape lowers imageCount. Other modes are
     * skipped, and when nothing matches the list is left as it was.
     */
    public final void onStrokeRemove(int uidOwner, int id) {
        ElementManager controller = mPageDataController;
        List<EditTarget> elements = controller.elements;
        int i = 0;
        while (i < elements.size()) {
            EditTarget element = elements.get(i);
            if (element.mode == ToolMode.MODE_PATH) {
                SccStroke stroke = element.path.stroke;
                if (stroke != null && stroke.id == id && stroke.uidOwner == uidOwner) {
                    elements.remove(i);
                    controller.strokeCount--;
                    return;
                }
            }
            if (element.mode == ToolMode.MODE_SHAPE_TWO) {
                SccStroke stroke = element.shape.stroke;
                if (stroke != null && stroke.id == id && stroke.uidOwner == uidOwner) {
                    elements.remove(i);
                    controller.imageCount--;
                    return;
                }
            }

            i++;
        }
    }

    public final void sortBitmapElementListsByCreateTime() {
        if (mPageDataController == null) {
            return;
        }
        mPageDataController.sortBitmapElementListsByCreateTime();
    }

    // 将图元集合的元素，按绘制时间排序
    public final void sortPaintElementListsByCreateTime() {
        if (mPageDataController == null) {
            return;
        }

        // Image entries are sorted first by the manager; the code below then moves every other
        // element behind them.
        mPageDataController.sortBitmapElementListsByCreateTime();

        ElementManager canvas = mPageDataController;

        // imgCount counts the two-point shape entries. Each other element gets its path stroke's
        // timestamp as trackId, which serves as the sort key, and is collected for sorting.
        int imgCount = 0;
        List<EditTarget> paintsToSort = new ArrayList<EditTarget>();
        for (int i = 0; i < canvas.elements.size(); i++) {
            if (canvas.elements.get(i).hasShapeTwo()) {
                ++imgCount;
                continue;
            }

            canvas.elements.get(i).trackId = canvas.elements.get(i).path.stroke.timestamp;
            paintsToSort.add(canvas.elements.get(i));
        }

        // Once the paths are removed, only the image entries remain, so inserting at imgCount
        // appends the sorted paths after all of them. For example, [img, pathB, img, pathA]
        // becomes [img, img, pathA and pathB in comparator order].
        if (!paintsToSort.isEmpty()) {
            canvas.elements.removeAll(paintsToSort);
            Collections.sort(paintsToSort, new CreateTimeComparator(canvas));
            canvas.elements.addAll(imgCount, paintsToSort);
        }
    }

}
