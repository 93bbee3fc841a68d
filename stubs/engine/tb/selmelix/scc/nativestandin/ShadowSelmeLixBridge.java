// Stand-in for the SCC engine's JNI layer (SelmeLixBridge's native methods and its System.loadLibrary
// static block): Robolectric shadow registered in src/test/resources/robolectric.properties. Rooms,
// members and renders live in SccEngine; each engine keeps its camera and what it publishes (audio,
// video streams) and tells the other members as the native engine does. Native methods not shadowed
// here answer 0 (ok) or null.
package tb.selmelix.scc.nativestandin;

import android.content.Context;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import tb.rtc.SurfaceViewRenderer;
import tb.selmelix.scc.bridge.SelmeLixBridge;
import tb.selmelix.scc.core.ISelmeLixEvHandlerJNI;
import tb.selmelix.scc.core.config.SelmeLixConfigJNI;

/**
 * Robolectric runs these methods in place of SelmeLixBridge's, so every bridge in a test shares
 * SccEngine's static rooms and renders. Each shadow keeps its own room, uid, published audio and
 * video, canvas bindings and playing streams. Joins, leaves, publishing and messages reach the
 * other members' handlers later, as runnables posted to the main looper. Frames are fixed-size
 * SurfaceViewRenderer.onFrame calls, sent only while a stream is both bound to a render and
 * playing.
 */
@Implements(SelmeLixBridge.class)
public class ShadowSelmeLixBridge {
    private ISelmeLixEvHandlerJNI handler;
    private boolean created;
    String room;
    int uid;
    String name;
    String data;
    /** the camera in use (SccEngine.CAMERAS: 0 front, 1 back) */
    private int device;
    private boolean audio;
    private final Set<String> videos = new HashSet<>();
    /** render handle -> "uid/streamId" it shows ("preview/streamId" for the local camera) */
    private final Map<Long, String> canvases = new HashMap<>();
    private final Set<String> playing = new HashSet<>();

    @Implementation
    protected static void __staticInitializer__() {
        // no native libraries to load
    }

    @Implementation
    protected void setEngineHandler(ISelmeLixEvHandlerJNI eventHandler) {
        handler = eventHandler;
    }

    @Implementation
    protected int create(Context context, SelmeLixConfigJNI config) {
        created = true;
        return 0;
    }

    @Implementation
    protected int create(Context context, String userToken) {
        created = true;
        return 0;
    }

    @Implementation
    protected int destroy() {
        if (room != null) {
            leaveRoom();
        }
        created = false;
        return 0;
    }

    /** uid 0 asks the engine for one. Members already in the room and the newcomer see each other join. */
    @Implementation
    protected int joinRoom(String roomId, String streamId, int type, String identityInfo, String shareKey) {
        if (room != null) {
            return 8;
        }
        if (roomId == null || roomId.isEmpty()) {
            return 3;
        }
        room = roomId;
        // A nonzero type is used as the uid itself. Only a bridge whose create ran sets
        // SccEngine.selfUid, so a bridge that never called create does not become the local user
        // for the whiteboard undo counts.
        uid = type != 0 ? type : SccEngine.nextUid++;
        name = identityInfo;
        data = shareKey;
        if (created) {
            SccEngine.selfUid = uid;
        }
        List<ShadowSelmeLixBridge> members = SccEngine.rooms.get(roomId);
        if (members == null) {
            members = new ArrayList<>();
            SccEngine.rooms.put(roomId, members);
        }
        final List<ShadowSelmeLixBridge> others = new ArrayList<>(members);
        members.add(this);
        final long roomNumber = SccEngine.toLong(streamId, roomId);
        SccEngine.post(() -> {
            if (handler != null) {
                handler.onJoinRoom(roomNumber, uid, 0);
                for (ShadowSelmeLixBridge other : others) {
                    other.announceTo(handler);
                }
                handler.onRoomReady();
            }
            for (ShadowSelmeLixBridge other : others) {
                if (other.handler != null) {
                    announceTo(other.handler);
                }
            }
        });
        return 0;
    }

    /** Tells a member's handler of this one in the room: its join and what it publishes. */
    private void announceTo(ISelmeLixEvHandlerJNI to) {
        to.onUserJoin(uid, name, data);
        if (audio) {
            to.onUserAudioStart(uid);
        }
        for (String stream : videos) {
            to.onUserVideoStart(uid, stream);
        }
    }

    @Implementation
    protected int rejoinRoom() {
        return room == null ? 6 : 0;
    }

    @Implementation
    protected int leaveRoom() {
        if (room == null) {
            return 6;
        }
        List<ShadowSelmeLixBridge> members = SccEngine.rooms.get(room);
        members.remove(this);
        if (members.isEmpty()) {
            SccEngine.rooms.remove(room);
        }
        final List<ShadowSelmeLixBridge> others = new ArrayList<>(members);
        final int leftUid = uid;
        final ISelmeLixEvHandlerJNI self = handler;
        room = null;
        playing.clear();
        audio = false;
        videos.clear();
        SccEngine.post(() -> {
            if (self != null) {
                self.onLeaveRoom(0);
            }
            for (ShadowSelmeLixBridge other : others) {
                if (other.handler != null) {
                    other.handler.onUserLeave(leftUid, 0);
                }
            }
        });
        return 0;
    }

    /** The next camera; true once switched (false without an engine). */
    @Implementation
    protected boolean switchVideoDevice() {
        if (!created) {
            return false;
        }
        device = (device + 1) % SccEngine.CAMERAS;
        return true;
    }

    @Implementation
    protected int startAudio() {
        if (!audio) {
            audio = true;
            final int self = uid;
            toOthers(other -> other.onUserAudioStart(self));
        }
        return 0;
    }

    @Implementation
    protected int stopAudio() {
        if (audio) {
            audio = false;
            final int self = uid;
            toOthers(other -> other.onUserAudioStop(self));
        }
        return 0;
    }

    @Implementation
    protected int startVideo(String streamId, int resolution) {
        if (videos.add(streamId)) {
            final int self = uid;
            toOthers(other -> other.onUserVideoStart(self, streamId));
        }
        return 0;
    }

    @Implementation
    protected int stopVideo(String streamId) {
        if (videos.remove(streamId)) {
            final int self = uid;
            toOthers(other -> other.onUserVideoStop(self, streamId));
        }
        return 0;
    }

    /** The room's other members get the message with this engine's uid. */
    @Implementation
    protected int sendMessage(int type, byte[] msg, int msgLen) {
        if (room == null) {
            return 6;
        }
        final int self = uid;
        final byte[] copy = Arrays.copyOf(msg, msgLen);
        toOthers(other -> other.onMessage(self, copy, msgLen));
        return 0;
    }

    /** Raises an event on the handlers of the room's other members (none outside a room). */
    private void toOthers(Consumer<ISelmeLixEvHandlerJNI> event) {
        List<ShadowSelmeLixBridge> members = room == null ? null : SccEngine.rooms.get(room);
        if (members == null) {
            return;
        }
        for (ShadowSelmeLixBridge other : members) {
            final ISelmeLixEvHandlerJNI h = other.handler;
            if (other != this && h != null) {
                SccEngine.post(() -> event.accept(h));
            }
        }
    }

    @Implementation
    protected long createRender(SurfaceView surfaceView) {
        long render = SccEngine.nextRender++;
        SccEngine.renders.put(render, surfaceView);
        return render;
    }

    @Implementation
    protected int destroyRender(long render) {
        canvases.remove(render);
        return SccEngine.renders.remove(render) != null ? 0 : 3;
    }

    @Implementation
    protected int addOrUpdateVideoCanvas(long render, int userId, int renderMode, String bgColor, String streamId) {
        return bind(render, userId + "/" + streamId);
    }

    @Implementation
    protected int removeVideoCanvas(long render) {
        return canvases.remove(render) != null ? 0 : 3;
    }

    @Implementation
    protected int addOrUpdatePreviewCanvas(String streamId, long render, int playPos, String location) {
        return bind(render, "preview/" + streamId);
    }

    @Implementation
    protected int removePreviewCanvas(long render) {
        return canvases.remove(render) != null ? 0 : 3;
    }

    @Implementation
    protected int startPreview(String streamId, int playPos) {
        return play("preview/" + streamId);
    }

    @Implementation
    protected int stopPreview(String streamId) {
        playing.remove("preview/" + streamId);
        return 0;
    }

    /** A remote user's stream plays once that user is in the same room. */
    @Implementation
    protected int subscribeVideo(int userId, int profile, String streamId) {
        List<ShadowSelmeLixBridge> members = room == null ? null : SccEngine.rooms.get(room);
        if (members == null) {
            return 6;
        }
        for (ShadowSelmeLixBridge member : members) {
            if (member.uid == userId) {
                return play(userId + "/" + streamId);
            }
        }
        return 3;
    }

    @Implementation
    protected int unsubscribeVideo(int userId, String streamId) {
        playing.remove(userId + "/" + streamId);
        return 0;
    }

    private int bind(long render, String stream) {
        if (!SccEngine.renders.containsKey(render)) {
            return 3;
        }
        canvases.put(render, stream);
        deliver(stream);
        return 0;
    }

    private int play(String stream) {
        playing.add(stream);
        deliver(stream);
        return 0;
    }

    /** Pushes a plain frame to every render that shows a playing stream. */
    private void deliver(String stream) {
        if (!playing.contains(stream)) {
            return;
        }
        for (Map.Entry<Long, String> canvas : canvases.entrySet()) {
            SurfaceView view = SccEngine.renders.get(canvas.getKey());
            if (stream.equals(canvas.getValue()) && view instanceof SurfaceViewRenderer) {
                SurfaceViewRenderer renderer = (SurfaceViewRenderer) view;
                SccEngine.post(() -> renderer.onFrame(SccEngine.FRAME_WIDTH, SccEngine.FRAME_HEIGHT, 0));
            }
        }
    }
}
