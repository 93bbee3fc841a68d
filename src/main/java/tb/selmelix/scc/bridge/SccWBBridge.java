/*
 * Declares native whiteboard-manager calls: an event handler, enumeration through a count and an
 * index lookup, and creation and removal of whiteboards.
 */
package tb.selmelix.scc.bridge;

import tb.selmelix.scc.core.wb.ISccWBEvHandlerJNI;

public class SccWBBridge {


    //=========================
    //for whiteboard mgr
    //=========================
    public native int setEventHandler(ISccWBEvHandlerJNI eventHandler);
    public final native int getWhiteboardCount();
    public final native long getWhiteboardIdByIdx(int i);
    /**
     * The whiteboard is created natively and identified by the returned long, which is the type
     * that removeWhiteboard and setCanvasWhiteboard take.
     */
    public final native long addWhiteboard(String name, boolean newPage, int width, int height, boolean isFixed, String showUserId, String bgColor);
    public final native int addCanvas(long render);
    public final native int removeWhiteboard(long whiteboId);
    public final native int removeCanvas(long render);
    /**
     * A canvas render is bound to a whiteboard id for a given user id.
     */
    public final native int setCanvasWhiteboard(long render, long whiteboardId, String userId);

}
