// Stand-in for the SCC real-time engine's native core (the five libraries SelmeLixBridge loads): one
// in-process engine that the bridge shadows share. It holds the rooms and their members, the device's
// cameras, the video renders, and the whiteboards with the strokes given to them. Events reach the
// JNI handlers on the main looper, as the native threads' events do through those handlers.
package tb.selmelix.scc.nativestandin;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tb.selmelix.annotation.model.SccStroke;
import tb.selmelix.scc.core.wb.ISccWBEvHandlerJNI;

final class SccEngine {
    /** Plain frames: the size every stand-in stream is delivered at. */
    static final int FRAME_WIDTH = 640;
    static final int FRAME_HEIGHT = 480;
    /** The device's cameras: front and back. */
    static final int CAMERAS = 2;

    static final Map<String, List<ShadowSelmeLixBridge>> rooms = new HashMap<>();
    static final Map<Long, SurfaceView> renders = new HashMap<>();
    static int nextUid = 10001;
    static long nextRender = 1;
    /** The uid of the engine the app created (SelmeLix's bridge) once it has joined a room. */
    static int selfUid;

    static ISccWBEvHandlerJNI wbHandler;
    static final Map<Long, Board> boards = new LinkedHashMap<>();
    /** render canvas -> whiteboard shown on it */
    static final Map<Long, Long> canvasBoards = new HashMap<>();
    static long nextBoard = 1;
    static int nextStroke = 1;

    static final class Board {
        final long id;
        final List<SccStroke> strokes = new ArrayList<>();
        final List<SccStroke> redo = new ArrayList<>();

        Board(long id) {
            this.id = id;
        }

        SccStroke find(int uidOwner, int strokeId) {
            for (SccStroke s : strokes) {
                if (s.uidOwner == uidOwner && s.id == strokeId) {
                    return s;
                }
            }
            return null;
        }

        /** Whiteboards are page 1 of their document; the counts are the local user's undo/redo. */
        void reportCounts() {
            int own = 0;
            for (SccStroke s : strokes) {
                if (s.uidOwner == selfUid) {
                    own++;
                }
            }
            final int undo = own;
            final int redoCount = redo.size();
            final ISccWBEvHandlerJNI handler = wbHandler;
            if (handler != null) {
                post(() -> handler.onStrokeCountChange(id, 1, undo, redoCount));
            }
        }
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static long toLong(String... values) {
        for (String v : values) {
            try {
                return Long.parseLong(v);
            } catch (RuntimeException ignored) {
                // not a number: try the next one
            }
        }
        return 0L;
    }

    private SccEngine() {
    }
}
