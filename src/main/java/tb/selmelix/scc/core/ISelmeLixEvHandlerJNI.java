/*
 * Declares the room, media and device event callbacks an implementer receives. It holds no logic:
 * each method carries only the values reported with that event, such as user ids, stream ids,
 * frame sizes, rotation, error codes and elapsed times.
 */
package tb.selmelix.scc.core;

import tb.selmelix.scc.dataformat.SccVideoFormat;

public interface ISelmeLixEvHandlerJNI {

    void onFirstVideoFrame(String streamId, int w, int h, int elapsed);

    void onUserFirstVideoFrame(int userid, String streamId, int w, int h, int elapsed);

    void onUserVideoStart(int uid, String streamid);

    void onUserVideoStop(int uid, String streamid);

    void onUserAudioStart(int uid);

    void onUserAudioStop(int uid);

    void onUserVideoSizeChanged(int userid, String mediaStreamId, int width, int height, int rotation);

    void onVideoSizeChanged(String mediaStreamId, int width, int height, int rotation);

    void onSnapshot(int userid, String mediaStreamId, byte[] data, int size, SccVideoFormat videoFormat);

    void onUserInfo(int uid, String mediastreamid, String info);

    void onStartAudioError(int code);

    void onStartVideoError(String stream, int code);

    /**
     * Unlike every other callback here, the user id arrives as a long rather than an int.
     */
    void onJoinRoom(long uid, int error, int elapsed);

    void onLeaveRoom(int stats);

    void onRoomFailover(int code);

    void onRoomReady();

    void onDisconnect(int code);

    void onUserJoin(int uid, String uname, String udata);

    void onUserLeave(int uid, int reason);

    void onMessage(int userid, byte[] buf, int size);

    /**
     * This callback identifies the stream by an int, while the video callbacks above use String
     * stream ids.
     */
    void onUserAudioVolumeIndication(int streamid, int volume);

    void onRecordVolumeIndication(int volume);

    void onPlaybackVolumeIndication(int volume);

    /**
     * Takes an array of int ids, so several speakers can be reported in a single call.
     */
    void onActiveSpeaker(int[] streamid);

    void onNetworkQuality(int uid, int quality);

    void onVideoDeviceStateChange(String deviceId, int deviceType, int deviceState);

}
