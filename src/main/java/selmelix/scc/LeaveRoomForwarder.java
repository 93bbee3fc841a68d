package selmelix.scc;

import tb.selmelix.scc.core.SelmeLixEvHandlerJNIImpl;

/**
 * Room left: the screen-share and whiteboard kits drop the room's state and stop answering
 * (203) until the next join.
 */
final class LeaveRoomForwarder implements SelmeLixEvHandlerJNIImpl.ILeaveRoomListener {
    final SelmeLix owner;

    LeaveRoomForwarder(SelmeLix owner) {
        this.owner = owner;
    }

    @Override
    public final void onLeaveRoom(int result) {
        // result is not inspected, so every leave resets both kits.
        owner.mSccScreenShareImpl.resetState();
        owner.mSccWhiteBoardImpl.resetState();
    }
}
