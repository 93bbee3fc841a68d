// Stand-in for the SCC engine's whiteboard JNI layer (SccWBBridge's native methods): Robolectric shadow
// registered in src/test/resources/robolectric.properties. Boards and the canvases showing them live
// in SccEngine; board events go to the whiteboard JNI handler.
package tb.selmelix.scc.nativestandin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

import tb.selmelix.scc.bridge.SccWBBridge;
import tb.selmelix.scc.core.wb.ISccWBEvHandlerJNI;

/**
 * Robolectric runs these methods in place of SccWBBridge's, keeping boards and canvas-to-board
 * links in SccEngine's shared static maps and posting add and remove events to the stored handler
 * on the main looper; a new canvas starts on board id 0.
 */
@Implements(SccWBBridge.class)
public class ShadowSccWBBridge {
    @Implementation
    protected int setEventHandler(ISccWBEvHandlerJNI eventHandler) {
        SccEngine.wbHandler = eventHandler;
        return 0;
    }

    @Implementation
    protected int getWhiteboardCount() {
        return SccEngine.boards.size();
    }

    @Implementation
    protected long getWhiteboardIdByIdx(int i) {
        return new ArrayList<>(SccEngine.boards.keySet()).get(i);
    }

    @Implementation
    protected long addWhiteboard(String name, boolean newPage, int width, int height, boolean transparent, String bgPicPath, String bgWebUrl) {
        final long id = SccEngine.nextBoard++;
        SccEngine.boards.put(id, new SccEngine.Board(id));
        final ISccWBEvHandlerJNI handler = SccEngine.wbHandler;
        final int owner = SccEngine.selfUid;
        if (handler != null) {
            SccEngine.post(() -> handler.onWhiteboardAdd(owner, id, width, height, name, true, transparent, bgPicPath, bgWebUrl));
        }
        return id;
    }

    @Implementation
    protected int removeWhiteboard(long whiteboardId) {
        if (SccEngine.boards.remove(whiteboardId) == null) {
            return 3;
        }
        SccEngine.canvasBoards.values().remove(whiteboardId);
        final ISccWBEvHandlerJNI handler = SccEngine.wbHandler;
        if (handler != null) {
            SccEngine.post(() -> handler.onWhiteboardRemove(whiteboardId));
        }
        return 0;
    }

    @Implementation
    protected int addCanvas(long render) {
        SccEngine.canvasBoards.put(render, 0L);
        return 0;
    }

    @Implementation
    protected int removeCanvas(long render) {
        return SccEngine.canvasBoards.remove(render) != null ? 0 : 3;
    }

    @Implementation
    protected int setCanvasWhiteboard(long render, long whiteboardId, String userId) {
        if (!SccEngine.canvasBoards.containsKey(render) || !SccEngine.boards.containsKey(whiteboardId)) {
            return 3;
        }
        SccEngine.canvasBoards.put(render, whiteboardId);
        return 0;
    }
}
