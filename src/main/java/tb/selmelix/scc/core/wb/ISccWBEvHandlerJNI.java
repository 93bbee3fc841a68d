/*
 * Callback contract for whiteboard annotation events: stroke add, append, modify and remove,
 * clearing all strokes on a page, undo and redo count changes and errors, each keyed by document
 * and page ids, plus whiteboard creation and removal keyed by a whiteboard id.
 */
package tb.selmelix.scc.core.wb;

import tb.selmelix.annotation.model.SccStroke;

public interface ISccWBEvHandlerJNI {
    void onAntError(long docId, long pageId, int errorCode);
    void onRemoveAllStroke( long docId, long pageId);
    void onStrokeAdd(long docId, long pageId, SccStroke stroke);
    void onStrokeAppend(long docId, long pageId, SccStroke stroke);
    void onStrokeCountChange(long docId, long pageId, int canUndoCount, int canRedoCount);
    void onStrokeModify(long docId, long pageId, SccStroke stroke);
    void onStrokeRemove(long docId, long pageId, int uid, int object);
    void onWhiteboardAdd(int uid, long wbId, int width, int height, String name, boolean shared, boolean transparent, String bkgndColor, String userData);
    void onWhiteboardRemove(long wbId);
}
