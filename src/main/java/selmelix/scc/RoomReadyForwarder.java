package selmelix.scc;

import tb.selmelix.scc.core.SelmeLixEvHandlerJNIImpl;

/**
 * Room ready: the annotation views of both kits are re-sorted and redrawn.
 */
final class RoomReadyForwarder implements SelmeLixEvHandlerJNIImpl.IOnRoomReadyListener {
    final SelmeLix owner;

    RoomReadyForwarder(SelmeLix owner) {
        this.owner = owner;
    }

    @Override
    public final void onRoomReady() {
        // Both kits are told on every ready event, and nothing here checks which room is ready.
        owner.mSccScreenShareImpl.onRoomReady();
        owner.mSccWhiteBoardImpl.onRoomReady();
    }
}
