/*
 * Keeps the ordered list of edit targets for an annotation canvas, with MODE_SHAPE_TWO elements
 * grouped at the front and other elements after them. It also keeps a redo stack and running
 * strokeCount and imageCount values. Undo moves the last qualifying element onto redoList, and
 * redo appends it back to the end. Add and remove helpers adjust the counters by mode, where
 * MODE_PATH counts as a stroke and any other mode counts as an image. The sort helpers copy stroke
 * timestamps into trackId before using the comparators, and the hit tests scan from the end so the
 * topmost element wins.
 */
package tb.selmelix.annotation.component.elements;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;

import tb.selmelix.annotation.component.editor.EditTarget;
import tb.selmelix.annotation.component.editor.ModeMap;
import tb.selmelix.annotation.component.editor.StrokeImage;
import tb.selmelix.annotation.component.editor.StrokePath;
import tb.selmelix.annotation.component.editor.ToolMode;
import tb.selmelix.annotation.component.editor.Vector2;
import tb.selmelix.annotation.model.SccStroke;

/**
 * 元素管理器
 */
public final class ElementManager {

    private static final int LIMIT = 10;

    private static final int NONE = -1;

    //编辑状态
    public EditTarget
            editingElement;
    public EditTarget focusedElement;
    public EditTarget pressedElement;
    public CanvasBounds host;
    public float scale = 1.0f;
    public int strokeCount = 0;
    public int imageCount = 0;
    public ArrayList<EditTarget> elements = new ArrayList<>();//元素
    public ArrayList<EditTarget> redoList = new ArrayList<>();//最近删除的元素
    float previousScale = 1.0f;
    private boolean scaleApplied = false;

    /**
     * 添加绘图元素
     *
     * @param asTop:写入元素的selected标志
     * @param target：新元素
     */
    public final void addElement(boolean asTop, EditTarget target) {
        if (target == null) {
            return;
        }
        // By default the insertion point is the end, so any non-shape target is appended;
        // target.index records the list size before insertion.
        int index = elements.size();
        target.selected = asTop;
        target.index = elements.size();

        //将图形或图片放在第一个非图形或图片的位置
        if (target.mode == ToolMode.MODE_SHAPE_TWO) {
            // Stops at the first element that is not MODE_SHAPE_TWO, so a new shape lands at the
            // end of the leading shape block. For example, [S, S, P] gives index 2. If every
            // element is a shape, index ends at size() and the shape is appended.
            for (index = 0; index < elements.size(); index++) {
                EditTarget element = elements.get(index);
                if (element.mode != ToolMode.MODE_SHAPE_TWO) {
                    break;
                }
            }
        }
        elements.add(index, target);
        if (target.mode == ToolMode.MODE_SHAPE_TWO) {
            // The insertion point ignores timestamps, so the leading block is re-sorted by its
            // shapes' stroke timestamps.
            sortBitmapElementListsByCreateTime();
        }
        // MODE_PATH counts as a stroke, and every other mode is counted in imageCount.
        if (target.mode == ToolMode.MODE_PATH) {
            strokeCount++;
        } else {
            imageCount++;
        }
    }

    /**
     * 移除所有非图片元素并清空redo列表
     */
    public final boolean clearStrokeElements() {
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // loop would throw ConcurrentModificationException.
        ArrayList<EditTarget> remove = new ArrayList<>();
        for (EditTarget element : elements) {
            if (element.mode != ToolMode.MODE_SHAPE_TWO) {
                remove.add(element);
            }
        }
        elements.removeAll(remove);
        // Unlike clearRedoList, this drops the redo entries without calling clear() on them.
        redoList.clear();

        strokeCount = 0;
        // Returns false whether or not anything was removed.
        return false;
    }


    /**
     * 释放缓存的redo元素
     */
    public final boolean clearRedoList() {
        // Returns true only when there was something to release; each entry's clear() runs before
        // the list is emptied.
        if (redoList.size() > 0) {
            for (EditTarget element : redoList) {
                element.clear();
            }
            redoList.clear();
            return true;
        }
        return false;
    }

    /**
     * 释放资源
     */
    private boolean clearElements() {
        // Releases every element and resets both counters; an empty list leaves the counters
        // untouched and returns false.
        if (elements.size() > 0) {
            for (EditTarget element : elements) {
                element.clear();
            }
            elements.clear();
            strokeCount = 0;
            imageCount = 0;
            return true;
        }
        return false;
    }

    /**
     * 撤销
     *
     * @return 0标识执行成功，其他执行失败
     */
    private int undo() {
        // Scans from the end, so the most recently appended qualifying element is undone first. An
        // element qualifies only if it is selected, not moved and not hasShapeTwo, which means
        // setEditingElement's moved flag takes an element out of undo.
        for (int i = elements.size() - 1; i >= 0; i--) {
            EditTarget item = elements.get(i);
            if (item.selected && !item.moved && !item.hasShapeTwo()) {
                strokeCount--;
                EditTarget target = elements.remove(i);
                // redo pops from the end of redoList, so repeated undo/redo pairs replay in
                // last-in-first-out order.
                redoList.add(target);
                return 0;
            }
        }
        // A result of 1 means that no element qualified.
        return 1;
    }

    /**
     * 重做
     */
    private int redo() {
        if (redoList.size() > 0) {
            // The restored element is appended at the end rather than placed back at its old
            // position, and its index is set to the current size.
            EditTarget target = redoList.remove(redoList.size() - 1);
            target.index = elements.size();
            elements.add(target);
            if (target.mode == ToolMode.MODE_PATH) {
                strokeCount++;
            } else {
                imageCount++;
            }
            return 0;
        }
        return 1;
    }

    /**
     * 获取内容副本
     */
    private ArrayList<EditTarget> copyElements() {
        // This is a shallow copy: the list is new but the EditTarget objects are shared with
        // elements.
        ArrayList<EditTarget> result = new ArrayList<>();
        result.addAll(elements);
        return result;
    }

    /**
     * 获取第i个元素
     *
     * @param index 索引
     */
    public final EditTarget getElementAt(int index) {
        // An out-of-range index returns null instead of throwing.
        if (index >= 0 && index < elements.size()) {
            return elements.get(index);
        }
        return null;
    }

    private EditTarget getEditingElement() {
        return editingElement;
    }

    private EditTarget getFocusedElement() {
        return focusedElement;
    }

    private EditTarget getPressedElement() {
        return pressedElement;
    }

    private ArrayList<EditTarget> getRedoList() {
        return redoList;
    }

    private CanvasBounds getHost() {
        return host;
    }

    private int getElementCount() {
        return elements.size();
    }

    private int getImageCount() {
        return imageCount;
    }


    private int getStrokeCount() {
        return strokeCount;
    }

    private float getPreviousScale() {
        return previousScale;
    }

    private float getScale() {
        return scale;
    }

    /**
     * 根据stroke删除一笔
     *
     * @param strokeId：stroke
     */
    private void removeStrokeById(int strokeOwnerUid, int strokeId) {
        // Matches a stroke only when both the id and the owner uid are equal. A path stroke is
        // checked for MODE_PATH and a shape stroke for MODE_SHAPE_TWO, and other modes are
        // skipped.
        for (int index = 0; index < elements.size(); index++) {
            EditTarget target = elements.get(index);
            if (target.mode == ToolMode.MODE_PATH && target.path.stroke != null) {
                if (target.path.stroke.id == strokeId &&
                        target.path.stroke.uidOwner == strokeOwnerUid) {
                    // Returning right after the removal means the shifted indices are never used,
                    // and only the first match is removed.
                    elements.remove(index);
                    strokeCount--;
                    return;
                }
            }
            if (target.mode == ToolMode.MODE_SHAPE_TWO && target.shape.stroke != null) {
                if (target.shape.stroke.id == strokeId &&
                        target.shape.stroke.uidOwner == strokeOwnerUid) {
                    elements.remove(index);
                    imageCount--;
                    return;
                }
            }
        }
    }

    /**
     * 移除某个用户的所有笔迹
     *
     * @param ownerUid：所有者uid
     */
    private boolean removeStrokesByOwner(int ownerUid) {
        // Only MODE_PATH elements with a stroke are removed, so shapes belonging to the same owner
        // stay.
        ArrayList<EditTarget> remove = new ArrayList<>();
        for (EditTarget element : elements) {
            if (element.mode == ToolMode.MODE_PATH && element.path.stroke != null) {
                if (element.path.stroke.uidOwner == ownerUid) {
                    remove.add(element);
                }
            }
        }
        elements.removeAll(remove);
        // strokeCount drops by the number removed; the method returns false regardless.
        strokeCount -= remove.size();
        return false;
    }

    /**
     * 擦除某笔
     *
     * @param index：索引
     */
    private boolean removeElement(int index) {
        if (index >= 0 && index < elements.size()) {
            // The mode is read before the removal, while the element is still at this index.
            if (elements.get(index).mode == ToolMode.MODE_PATH) {
                strokeCount--;
            } else {
                imageCount--;
            }
            elements.remove(index);
            return true;
        }
        return false;
    }

    /**
     * 将元素至于最顶层
     */
    private int bringToFront(EditTarget element) {
        // Moving the element to the end makes it the last one drawn and the first one found by the
        // reverse-scanning hit tests. For example, bringing A to the front of [A,B,C] gives
        // [B,C,A] and returns 2. An element that is not in the list is still appended.
        elements.remove(element);
        elements.add(element);
        return elements.size() - 1;
    }

    /**
     * 将元素置于最后一个
     */
    private int raiseToTop(EditTarget element) {
        elements.remove(element);
        elements.add(element);
        return elements.size() - 1;
    }

    /**
     * 对所有元素排序
     */
    private void sortPaintElementListsByCreateTime() {
        // First sorts the leading shape block, then moves every non-hasShapeTwo element after all
        // hasShapeTwo ones, ordered by path stroke timestamp. For example, [S1, P(t=9), S3,
        // P(t=4)] becomes [S1, S3, P(t=4), P(t=9)].
        sortBitmapElementListsByCreateTime();

        ArrayList<EditTarget> easelHaveGraphics = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < elements.size(); i++) {
            EditTarget x = elements.get(i);
            if (x.hasShapeTwo()) {
                index++;
            } else {
                // Each non-hasShapeTwo element must have a path with a non-null stroke, or a
                // NullPointerException is thrown here.
                elements.get(i).trackId = elements.get(i).path.stroke.timestamp;
                easelHaveGraphics.add(elements.get(i));
            }
        }

        if (easelHaveGraphics.isEmpty()) {
            return;
        }

        elements.removeAll(easelHaveGraphics);
        Collections.sort(easelHaveGraphics, new CreateTimeComparator(this));
        // After removeAll, only the index hasShapeTwo elements remain, so inserting at index
        // places the sorted group directly after them.
        elements.addAll(index, easelHaveGraphics);
    }

    /**
     * 对笔迹元素按创建时间排序
     */
    private void sortStrokeElementsByCreateTime() {
        // Does the same as sortPaintElementListsByCreateTime without first re-sorting the leading
        // shape block.
        ArrayList<EditTarget> easelHaveGraphics = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).hasShapeTwo()) {
                index++;
            } else {
                elements.get(i).trackId = elements.get(i).path.stroke.timestamp;
                easelHaveGraphics.add(elements.get(i));
            }
        }

        if (easelHaveGraphics.isEmpty()) {
            return;
        }

        elements.removeAll(easelHaveGraphics);
        Collections.sort(easelHaveGraphics, new CreateTimeComparator(this));
        elements.addAll(index, easelHaveGraphics);
    }

    /**
     * 对开头的图片元素按创建时间排序
     */
    public final void sortBitmapElementListsByCreateTime() {
        ArrayList<EditTarget> easelHaveGraphics = new ArrayList<>();
        // Only the contiguous run of hasShapeTwo elements at the start is sorted. For example,
        // [S(t=5), S(t=2), P, S(t=1)] becomes [S(t=2), S(t=5), P, S(t=1)], and the shape after P
        // is untouched.
        for (int index = 0; index < elements.size(); index++) {
            EditTarget paint = elements.get(index);
            if (!paint.hasShapeTwo()) {
                break;
            }
            // Each element in the leading run needs a shape with a non-null stroke, because its
            // timestamp becomes the trackId that the comparator reads.
            elements.get(index).trackId = elements.get(index).shape.stroke.timestamp;
            easelHaveGraphics.add(elements.get(index));
        }

        if (easelHaveGraphics.isEmpty()) {
            return;
        }

        elements.removeAll(easelHaveGraphics);
        // Collections.sort is stable, so shapes with equal timestamps keep their relative order.
        Collections.sort(easelHaveGraphics, new BitmapCreateTimeComparator(this));
        elements.addAll(0, easelHaveGraphics);
    }

    /**
     * 查找点所属的元素索引
     *
     * @param position：点
     * @return 索引
     */
    private int indexOfElementAtPoint(Vector2 position) {
        // Only MODE_PATH elements with hasSegment set are hit-tested, from top to bottom; NONE
        // (-1) means nothing was hit.
        for (int i = elements.size() - 1; i >= 0; i--) {
            EditTarget element = elements.get(i);
            if (element.mode == ToolMode.MODE_PATH &&
                    element.path.hasSegment &&
                    element.path.contains(position)) {
                return i;
            }
        }
        return NONE;
    }

    /**
     * 根据model查找元素
     */
    public final EditTarget findElementByStroke(SccStroke stroke) {
        // A null stroke never matches, so the method returns null. Scanning from the end returns
        // the topmost element when more than one matches.
        for (int i = elements.size() - 1; i >= 0; i--) {
            EditTarget x = elements.get(i);
            if (x.mode == ToolMode.MODE_PATH && x.path.stroke != null && stroke != null) {
                if ((x.path.stroke.id == stroke.id) &&
                        (x.path.stroke.uidOwner == stroke.uidOwner)) {
                    return x;
                }
            }
            if (x.mode == ToolMode.MODE_SHAPE_TWO && x.shape.stroke != null && stroke != null) {
                if (x.shape.stroke.id == stroke.id &&
                        x.shape.stroke.uidOwner == stroke.uidOwner) {
                    return x;
                }
            }
        }
        return null;
    }

    /**
     * 查找目标是否存在
     */
    public final EditTarget findElementAt(Vector2 position, boolean ignorePaths) {

        // Scans from the top of the drawing order. Shapes are always tested, paths only when
        // ignorePaths is false, and any other mode is skipped.
        for (int i = elements.size() - 1; i >= 0; i--) {
            EditTarget tmpE = elements.get(i);
            switch (tmpE.mode) {
                case ToolMode.MODE_SHAPE_TWO:
                    if (tmpE.shape.containsPoint(position)) {
                        return tmpE;
                    }
                    break;
                case ToolMode.MODE_PATH:
                    if (!ignorePaths
                            && tmpE.path.hasSegment
                            && tmpE.path.contains(position)) {
                        return tmpE;
                    }
                    break;
            }
        }
        return null;
    }

    /**
     * 设置编辑状态
     *
     * @param element：待进行编辑的element
     */
    private void setEditingElement(EditTarget element) {
        // A null element is ignored and the previous editingElement stays in place.
        if (element == null) {
            return;
        }
        element.selected = true;
        element.moved = true;
        editingElement = element;
    }

    /**
     * 设置焦点
     */
    private void setFocusedElement(EditTarget focusElem) {
        this.focusedElement = focusElem;
    }

    /**
     * 设置按压选中
     */
    private void setPressedElement(EditTarget pressedElem) {
        this.pressedElement = pressedElem;
    }

    /**
     * 设置缩放
     */
    private void setScale(float value) {
        // previousScale keeps the value that was replaced, so the two fields always describe the
        // last change.
        previousScale = scale;
        scale = value;
    }

    /**
     * 置为缩放后元素位置
     */
    private void applyScale(float finalScale) {
        // The scale is applied once per manager, because scaleApplied is never cleared in this
        // class. Only MODE_PATH elements are scaled.
        if (!scaleApplied) {
            scaleApplied = true;
            for (int index = elements.size() - 1; index >= 0; index--) {
                EditTarget item = elements.get(index);
                if (item.mode == ToolMode.MODE_PATH) {
                    item.path.scale(1.0f, finalScale);
                }
            }
        }
    }

    private void setHost(CanvasBounds host) {
        this.host = host;
    }

    /**
     * 若已包含则移除元素
     *
     * @param element：元素
     */
    private void removeIfContained(EditTarget element) {
        if (element == null) {
            return;
        }
        // The contains check means the counters change only when an element was actually removed.
        if (!elements.contains(element)) {
            return;
        }
        elements.remove(element);
        if (element.mode == ToolMode.MODE_PATH) {
            strokeCount--;
        } else {
            imageCount--;
        }
    }

    /**
     * 移除元素
     *
     * @param element：元素
     */
    private void detachElement(EditTarget element) {
        if (element == null) {
            return;
        }
        // Unlike removeIfContained, the counter is adjusted whether or not the element was in the
        // list.
        elements.remove(element);
        if (element.mode == ToolMode.MODE_PATH) {
            strokeCount--;
        } else {
            imageCount--;
        }
    }

    /**
     * 移动某一个元素
     */
    private static void moveElement(RectF rectF, EditTarget editTarget, Vector2 offset) {
        float dx = offset.x;
        float dy = offset.y;

        // modeMap is indexed by mode - 1, so mode must be at least 1 and within the array's
        // length.
        switch (ModeMap.modeMap[editTarget.mode - 1]) {
            default:
                break;
            case 1:
                StrokePath drawItem = editTarget.path;
                if (drawItem != null) {
                    // After the drawPath is offset, the outline is reset before getOutline is
                    // called again, so the outline follows the moved path.
                    drawItem.drawPath.offset(dx, dy);
                    drawItem.outline.reset();
                    drawItem.getOutline();
                }
                break;
            case 2:
            case 3:
                StrokeImage strokeImage = editTarget.shape;
                if (strokeImage != null) {
                    strokeImage.moveBy(dx, dy);
                    // Image cases pass rectF to computeVisibleImageRect after moving the shape.
                    editTarget.shape.computeVisibleImageRect(rectF);
                }
                break;
        }
    }

    /**
     * 改变大小
     */
    private static void resizeElement(RectF rectF, EditTarget e, Vector2 pt) {
        float dx = pt.x;
        float dy = pt.y;
        switch (ModeMap.modeMap[e.mode - 1]) {
            default:
                break;
            case 1:
                // 路径元素不改变大小
                break;
            case 2:
            case 3:
                StrokeImage strokeImage = e.shape;
                if (strokeImage != null) {
                    // Handle 0 moves the image, handles 1 to 8 resize it by the same delta, and
                    // any other handle leaves it unchanged. computeVisibleImageRect runs in every
                    // case.
                    switch (strokeImage.handleIndex) {
                        case 0:
                            strokeImage.moveBy(dx, dy);
                            break;
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            strokeImage.resizeByHandle(dx, dy);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            strokeImage.resizeByHandle(dx, dy);
                            break;
                        default:
                            break;

                    }
                    e.shape.computeVisibleImageRect(rectF);
                }
                break;
        }
    }
}
