/*
 * Callback base for room, user, audio, video, network, snapshot and message events. Each method is
 * an empty default, so a handler overrides only what it needs. Video callbacks identify a stream
 * by a String stream ID; the user-scoped variants also carry the int user ID. Audio activity is
 * reported per user by int ID, and volume levels come as plain ints.
 */
package selmelix.scc;

import tb.selmelix.scc.dataformat.SccVideoFormat;

public abstract class ISelmeLixEvHandler {

    public void onJoinRoom(long channelId, int userId, int elapsed) {

    }


    public void onLeaveRoom(int reason) {

    }

    public void onDisconnect(int type) {

    }

    public void onRoomFailover(int type) {

    }

    public void onUserJoin(int userId,String roomId, String userInfo) {

    }

    public void onUserLeave(int userId, int reason) {

    }

    public void onRoomReady() {

    }

    public void onUserInfo(int userId,String nickName,String userInfo) {

    }

    public void onPlaybackVolumeIndication(int volume) {

    }



    public void onRecordVolumeIndication(int volume) {

    }
    public void onStartAudioError(int errorCode) {

    }
    public void onUserAudioStart(int userId) {

    }
    public void onUserAudioStop(int userId) {


    }
    public void onUserAudioVolumeIndication(int userId,int volume) {

    }


    /**
     * Unlike onUserFirstVideoFrame, this variant carries only the stream ID, with no userId.
     */
    public void onFirstVideoFrame(String streamID, int width, int height, int rotation) {

    }

    public void onVideoSizeChanged(String streamID, int width, int height, int rotation) {

    }

    public void onVideoDeviceStateChange(String deviceId, int state, int errorCode) {

    }

    public void onStartVideoError(String streamID, int errorCode) {

    }
    public void onUserVideoStart(int userId,String streamId) {

    }
    public void onUserVideoStop(int userId,String streamId) {

    }
    public void onUserFirstVideoFrame(int userId,String streamID, int width, int height, int rotation) {

    }
    public void onUserVideoSizeChanged(int userId,String streamID, int width, int height, int rotation) {

    }

    public void onNetworkQuality(int uid, int quality) {

    }
    /**
     * The image arrives as raw bytes with a separate length and an SccVideoFormat that describes
     * their layout.
     */
    public void onSnapshot(int userId,String streamID, byte[] data, int length, SccVideoFormat videoFormat) {

    }
    /**
     * userIds is an array, so one call can name several speakers at once.
     */
    public void onActiveSpeaker(int [] userIds) {

    }


    public void onMessage(int msgType, byte[] msg, int len) {

    }
}
