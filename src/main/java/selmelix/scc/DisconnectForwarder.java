package selmelix.scc;

import tb.selmelix.scc.core.SelmeLixEvHandlerJNIImpl;

/**
 * Connection lost: screen capture stops and the whiteboard stops taking edits until the room is
 * joined again.
 */
final class DisconnectForwarder implements SelmeLixEvHandlerJNIImpl.IDisconnectRoomListener {
    final SelmeLix owner;

    DisconnectForwarder(SelmeLix owner) {
        this.owner = owner;
    }

    @Override
    public final void onDisconnect(int result) {
        // result is not inspected, so any disconnect stops capture and deactivates the whiteboard.
        owner.mSccScreenShareImpl.stopCaptureScreen();
        owner.mSccWhiteBoardImpl.deactivate();
    }
}
