package selmelix.scc;

import tb.selmelix.scc.core.SelmeLixEvHandlerJNIImpl;

/**
 * On a successful join the engine keeps the local uid (for mirroring) and the screen-share and
 * whiteboard kits become usable for this room.
 */
final class JoinRoomForwarder implements SelmeLixEvHandlerJNIImpl.IJoinRoomListener {
    final SelmeLix owner;

    JoinRoomForwarder(SelmeLix owner) {
        this.owner = owner;
    }

    @Override
    public final void onJoinRoom(int uid, int result) {
        // A nonzero result leaves the uid and both kits untouched.
        if (result != 0) {
            return;
        }
        // The uid is stored before the kits are told, so both see the same value.
        owner.mSelfUid = uid;
        owner.mSccScreenShareImpl.onSelfJoined(uid);
        owner.mSccWhiteBoardImpl.activate(uid);
    }
}
