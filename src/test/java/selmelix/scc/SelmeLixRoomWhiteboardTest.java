/*
 * Walks one SelmeLix session end to end under Robolectric. A second bridge in the same process
 * plays the doctor who joins first. The patient engine then joins the same room and subscribes to
 * the doctor's video, recording each callback as text in events. The whiteboard is bound to a
 * canvas and board, and two strokes are drawn, then one undone. A locked brush is refused and the
 * page cleared, and undo/redo counts and the element list are checked after each step. Leaving
 * must reach the doctor's side, and addCanvas then gives 203 as it did before joining.
 */
package selmelix.scc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tb.selmelix.annotation.SccAndroidAntView;
import tb.selmelix.annotation.SccAnnotationKit;
import tb.selmelix.scc.bridge.SelmeLixBridge;
import tb.selmelix.scc.core.SelmeLixEvHandlerJNIImpl;
import tb.selmelix.scc.whiteboard.ISccWBEvHandler;
import tb.selmelix.scc.whiteboard.SccWhiteBoardKit;

/** A consultation joins a room through SelmeLix, draws on the whiteboard, erases, clears and leaves. */
@RunWith(RobolectricTestRunner.class)
public class SelmeLixRoomWhiteboardTest {
    /**
     * Callbacks are delivered on the main looper, so each step that expects one idles first.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One horizontal stroke at height y: a down at x 20, nine moves at x 40 to 200 in steps of 20,
     * an up at 200, then an idle so the stroke count callback arrives.
     */
    private static void stroke(SccWhiteBoardKit wb, FrameLayout canvas, float y) {
        wb.setTouchEvent(canvas, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int x = 40; x <= 200; x += 20) {
            wb.setTouchEvent(canvas, MotionEvent.obtain(0, x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        wb.setTouchEvent(canvas, MotionEvent.obtain(0, 220, MotionEvent.ACTION_UP, 200, y, 0));
        idle();
    }

    @Test
    public void joinDrawEraseClearLeave() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> events = new ArrayList<>();
        SelmeLix.init(app, null);
        SelmeLix scc = SelmeLix.shareInstance();
        assertEquals(0, scc.create(app, "token"));
        scc.setEngineHandler(new ISelmeLixEvHandler() {
            @Override public void onJoinRoom(long room, int uid, int result) { events.add("join " + room + " " + result); }
            @Override public void onUserJoin(int uid, String name, String data) { events.add("user " + name); }
            @Override public void onRoomReady() { events.add("ready"); }
            @Override public void onUserFirstVideoFrame(int uid, String stream, int w, int h, int rotation) { events.add("frame " + w + "x" + h); }
            @Override public void onLeaveRoom(int reason) { events.add("left"); }
        });
        SccWhiteBoardKit wb = (SccWhiteBoardKit) scc.getInterface(5);
        FrameLayout canvas = new FrameLayout(app);
        // Before joining, addCanvas gives 203; inside the room, below, it gives 0.
        assertEquals(203, wb.addCanvas(canvas));

        // the doctor is already in the room
        int[] doctor = {0};
        // doctor is an array so the anonymous handlers can write to it: the doctor's uid after
        // joining, a negative uid after someone leaves.
        SelmeLixBridge peer = new SelmeLixBridge();
        peer.setEngineHandler(new SelmeLixEvHandlerJNIImpl(new ISelmeLixEvHandler() {
            @Override public void onJoinRoom(long room, int uid, int result) { doctor[0] = uid; }
            @Override public void onUserLeave(int uid, int reason) { doctor[0] = -uid; }
        }));
        // The peer joins first, so the patient's join brings onUserJoin for the doctor.
        peer.joinRoom("room-7", "7", 0, "doctor", "{}");
        assertEquals(0, scc.joinRoom("room-7", "7", 0, "patient", "{}"));
        idle();
        FrameLayout video = new FrameLayout(app);
        assertEquals(0, scc.addOrUpdateVideoCanvas(video, doctor[0], 1, "#000000", "video-default"));
        assertEquals(0, scc.subscribeVideo(doctor[0], 2, "video-default"));
        idle();
        // Expected order: join result, the doctor's arrival, readiness, then the first 640x480
        // frame after subscribing.
        assertEquals(Arrays.asList("join 7 0", "user doctor", "ready", "frame 640x480"), events);

        // -1 marks that no count has arrived yet.
        int[] counts = {-1, -1};
        wb.setEventHandler(new ISccWBEvHandler() {
            @Override public void onStrokeCountChange(long board, long page, int undo, int redo) { counts[0] = undo; counts[1] = redo; }
        });
        assertEquals(0, wb.addCanvas(canvas));
        long board = wb.addWhiteboard("notes", true);
        idle();
        assertEquals(0, wb.setCanvasWhiteborad(canvas, board, "notes"));
        SccAnnotationKit kit = wb.annotationInstance(canvas);
        // A live reference to the page's element list, so the sizes below follow each stroke, undo
        // and clear.
        List<?> elements = ((SccAndroidAntView) kit).getCurrentPage().mPageDataController.elements;

        assertEquals(0, kit.setCurType(1));
        stroke(wb, canvas, 50);
        stroke(wb, canvas, 120);
        // Two strokes give undo 2 and redo 0, one element each.
        assertEquals("[2, 0]", Arrays.toString(counts));
        assertEquals(2, elements.size());

        assertEquals(0, kit.undo());
        idle();
        // The undo moves one stroke to redo, giving [1, 1], and removes its element.
        assertEquals("[1, 1]", Arrays.toString(counts));
        assertEquals(1, elements.size());

        // brush type 0 locks the board: a drawing gesture is refused, a type out of 0..6 is rejected
        assertEquals(3, kit.setCurType(7));
        assertEquals(0, kit.setCurType(0));
        stroke(wb, canvas, 160);
        // The refused stroke changes neither the counts nor the elements.
        assertEquals("[1, 1]", Arrays.toString(counts));
        assertEquals(1, elements.size());

        assertEquals(0, kit.clear(0));
        idle();
        // clear(0) empties the page and both undo and redo.
        assertEquals("[0, 0]", Arrays.toString(counts));
        assertTrue(elements.isEmpty());

        assertEquals(0, scc.leaveRoom());
        idle();
        assertEquals("left", events.get(events.size() - 1));
        // A negative value means the peer's onUserLeave ran for the patient.
        assertTrue(doctor[0] < 0);
        assertEquals(203, wb.addCanvas(canvas));
        assertEquals(0, scc.destroy()); // the consultation ends: the engine goes, as the app does after a call
    }
}
