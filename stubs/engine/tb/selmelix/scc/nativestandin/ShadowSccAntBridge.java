// Stand-in for the SCC annotation engine (SccAntBridge's native methods behind ISccAntKitJNI):
// Robolectric shadow registered in src/test/resources/robolectric.properties. It keeps the strokes
// it is given on the whiteboard shown on its canvas, numbers new strokes, undoes and redoes the local
// user's strokes, clears, and reports the undo/redo counts to the whiteboard JNI handler.
// Brush type, colour, width and zoom are only drawing settings here: those natives answer 0.
package tb.selmelix.scc.nativestandin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

import tb.selmelix.annotation.model.SccStroke;
import tb.selmelix.scc.bridge.SccAntBridge;

@Implements(SccAntBridge.class)
public class ShadowSccAntBridge {
    private long canvas;

    private SccEngine.Board board() {
        Long id = SccEngine.canvasBoards.get(canvas);
        return id == null ? null : SccEngine.boards.get(id);
    }

    /** The engine's own copy, so later edits of the sender's object reach it only through append/modify. */
    private static SccStroke copy(SccStroke s) {
        return new SccStroke(s.version, s.type, s.uidOwner, s.id, s.width, s.style, s.color, s.rotation,
                s.timestamp, s.text, s.points == null ? new ArrayList<>() : new ArrayList<>(s.points));
    }

    @Implementation
    protected int setCanvas(long render) {
        canvas = render;
        return 0;
    }

    @Implementation
    protected int addStroke(SccStroke stroke) {
        SccEngine.Board board = board();
        if (board == null) {
            return 6;
        }
        if (stroke.id == 0) {
            stroke.id = SccEngine.nextStroke++;
        }
        if (stroke.timestamp == 0) {
            stroke.timestamp = System.currentTimeMillis();
        }
        board.strokes.add(copy(stroke));
        board.redo.clear();
        board.reportCounts();
        return 0;
    }

    @Implementation
    protected int appendStroke(SccStroke stroke) {
        return modifyStroke(stroke);
    }

    @Implementation
    protected int modifyStroke(SccStroke stroke) {
        SccEngine.Board board = board();
        SccStroke kept = board == null ? null : board.find(stroke.uidOwner, stroke.id);
        if (kept == null) {
            return 3;
        }
        board.strokes.set(board.strokes.indexOf(kept), copy(stroke));
        return 0;
    }

    @Implementation
    protected int removeStroke(int uidOwner, int strokeId) {
        SccEngine.Board board = board();
        SccStroke kept = board == null ? null : board.find(uidOwner, strokeId);
        if (kept == null) {
            return 3;
        }
        board.strokes.remove(kept);
        board.reportCounts();
        return 0;
    }

    @Implementation
    protected int removeAllStroke() {
        return clear(0);
    }

    @Implementation
    protected int undo() {
        SccEngine.Board board = board();
        if (board == null) {
            return 6;
        }
        for (int i = board.strokes.size() - 1; i >= 0; i--) {
            if (board.strokes.get(i).uidOwner == SccEngine.selfUid) {
                board.redo.add(board.strokes.remove(i));
                board.reportCounts();
                return 0;
            }
        }
        return 3;
    }

    @Implementation
    protected int redo() {
        SccEngine.Board board = board();
        if (board == null || board.redo.isEmpty()) {
            return board == null ? 6 : 3;
        }
        board.strokes.add(board.redo.remove(board.redo.size() - 1));
        board.reportCounts();
        return 0;
    }

    /** 0 clears every stroke on the board, a uid clears that user's strokes. */
    @Implementation
    protected int clear(int operateId) {
        SccEngine.Board board = board();
        if (board == null) {
            return 6;
        }
        if (operateId == 0) {
            board.strokes.clear();
        } else {
            board.strokes.removeIf(s -> s.uidOwner == operateId);
        }
        board.redo.clear();
        board.reportCounts();
        return 0;
    }
}
