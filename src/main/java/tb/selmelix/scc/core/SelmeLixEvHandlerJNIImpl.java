/*
 * Relays native engine callbacks to one ISelmeLixEvHandler on the main looper. A callback that
 * already arrives on the main thread is delivered inline, and any other is posted to a Handler
 * bound to the main looper. Disconnect, join, leave and room-ready events go through helper
 * methods. Each helper first notifies an optional listener set by a setter, then the engine
 * handler, so an installed listener sees the event first. destroyRes discards queued deliveries
 * and drops the disconnect, join and room-ready listeners.
 */
package tb.selmelix.scc.core;

import android.os.Handler;
import android.os.Looper;

import selmelix.scc.ISelmeLixEvHandler;
import tb.selmelix.scc.dataformat.SccVideoFormat;

/**
 * Receives the native engine callbacks and forwards them to the engine event handler
 * on the main thread.
 */
public class SelmeLixEvHandlerJNIImpl implements ISelmeLixEvHandlerJNI {
	
	/**
	 * Optional hook run by _onDisconnectRoom just before the engine handler's onDisconnect, with
	 * the same result code.
	 */
	public static interface IDisconnectRoomListener{
		void onDisconnect(int result);
	}
	
	/**
	 * Gets the uid and result of a join, but not the room id, which only the engine handler
	 * receives.
	 */
	public static interface IJoinRoomListener{
		void onJoinRoom(int uid, int result);
	}
	
	public static interface ILeaveRoomListener{
		void onLeaveRoom(int result);
	}
	
	public static interface IOnRoomReadyListener{
		void onRoomReady();
	}
	
	/**
	 * Each listener starts null and is null-checked in its helper before use, so an unset listener
	 * is skipped and the engine handler is still called.
	 */
	IDisconnectRoomListener mDisconnectRoomListener = null;
	IJoinRoomListener mJoinRoomListener = null;
	IOnRoomReadyListener mOnRoomReadyListener = null;
	ILeaveRoomListener mLeaveRoomListener = null;
	/**
	 * Every callback checks this field first and returns when it is null, so events are dropped
	 * rather than queued.
	 */
	ISelmeLixEvHandler mSelmeLixEvHandler;
	/**
	 * Created in the constructor for the main looper; only callbacks arriving off the main thread
	 * use it.
	 */
	Handler mMainHandler;
	
	public SelmeLixEvHandlerJNIImpl(ISelmeLixEvHandler handler) {
		// Looper.getMainLooper works from any thread, so construction need not happen on the main
		// thread for posts to land there.
		mMainHandler = new Handler(Looper.getMainLooper());
		mSelmeLixEvHandler = handler;
	}
	
	/**
	 * Tears down dispatch state; mLeaveRoomListener and mSelmeLixEvHandler keep their values.
	 */
	public void destroyRes(){
		mDisconnectRoomListener = null;
		mJoinRoomListener = null;
		mOnRoomReadyListener = null;
		// Passing null removes every Runnable this handler has queued, so events posted but not
		// yet run are never delivered; this must happen before the field is cleared.
		mMainHandler.removeCallbacksAndMessages(null);
		mMainHandler = null;
	}
	
	public ISelmeLixEvHandler getEngineEvHandler(){
		return mSelmeLixEvHandler;
	}
	
	/**
	 * A thread without a looper gets null from Looper.myLooper, which never equals the main
	 * looper, so such threads count as off the main thread.
	 */
	private boolean _isMainThread(){
		return Looper.getMainLooper() == Looper.myLooper();
	}

	/**
	 * Every callback below follows this shape: on the main thread the event is delivered at once;
	 * otherwise it is posted. A Handler runs posted runnables in posting order, so events posted
	 * from one native thread reach the handler in the order they came.
	 */
	@Override
	public void onActiveSpeaker(int[] uids) {
		// The null check is made when the callback arrives, not when a posted runnable runs; a
		// runnable already queued reads the field again at run time.
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onActiveSpeaker(uids);
		}else{
			// The uids array reference is captured as is; nothing here copies it before the main
			// thread reads it.
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onActiveSpeaker(uids);
				}
			});
		}
	}

	/**
	 * Routed through _onDisconnectRoom rather than straight to the engine handler, so the
	 * disconnect listener also fires.
	 */
	@Override
	public void onDisconnect(int result) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			_onDisconnectRoom(result);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					_onDisconnectRoom(result);
				}
			});
		}
	}

	@Override
	public void onFirstVideoFrame(String deviceID, int width, int height, int rotation) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onFirstVideoFrame(deviceID, width, height, rotation);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onFirstVideoFrame(deviceID, width, height, rotation);
				}
			});
		}
	}

	/**
	 * The room id is a long and goes only to the engine handler; the join listener gets uid and
	 * result.
	 */
	@Override
	public void onJoinRoom(long roomId, int uid, int result) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			_onJoinRoom(roomId, uid, result);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					_onJoinRoom(roomId, uid, result);
				}
			});
		}
	}

	@Override
	public void onLeaveRoom(int result) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			_onLeaveRoom(result);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					_onLeaveRoom(result);
				}
			});
		}
	}

	/**
	 * data and length are forwarded unchanged; the array is captured by reference, so the posted
	 * call sees its contents as they are when the runnable runs.
	 */
	@Override
	public void onMessage(int uid, byte[] data, int length) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onMessage(uid, data, length);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onMessage(uid, data, length);
				}
			});
		}
	}

	@Override
	public void onNetworkQuality(int sendQuality, int recvQuality) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onNetworkQuality(sendQuality, recvQuality);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onNetworkQuality(sendQuality, recvQuality);
				}
			});
		}
	}
	
	@Override
	public void onPlaybackVolumeIndication(int volume) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onPlaybackVolumeIndication(volume);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onPlaybackVolumeIndication(volume);
				}
			});
		}
	}

	@Override
	public void onRecordVolumeIndication(int volume) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onRecordVolumeIndication(volume);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onRecordVolumeIndication(volume);
				}
			});
		}
	}

	@Override
	public void onRoomFailover(int state) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onRoomFailover(state);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onRoomFailover(state);
				}
			});
		}
	}

	/**
	 * Routed through _onRoomReady so the room-ready listener runs before the engine handler.
	 */
	@Override
	public void onRoomReady() {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			_onRoomReady();
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					_onRoomReady();
				}
			});
		}
	}

	/**
	 * Same as onMessage: the snapshot bytes, length and format object are passed through by
	 * reference without being copied here.
	 */
	@Override
	public void onSnapshot(int uid, String sourceID, byte[] data, int length, SccVideoFormat fmt) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onSnapshot(uid, sourceID, data, length, fmt);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onSnapshot(uid, sourceID, data, length, fmt);
				}
			});
		}
	}

	@Override
	public void onStartAudioError(int error) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onStartAudioError(error);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onStartAudioError(error);
				}
			});
		}
	}

	@Override
	public void onStartVideoError(String sourceID, int error) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onStartVideoError(sourceID, error);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onStartVideoError(sourceID, error);
				}
			});
		}
	}

	@Override
	public void onUserAudioStart(int uid) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onUserAudioStart(uid);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onUserAudioStart(uid);
				}
			});
		}
	}

	@Override
	public void onUserAudioStop(int uid) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onUserAudioStop(uid);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onUserAudioStop(uid);
				}
			});
		}
	}

	@Override
	public void onUserAudioVolumeIndication(int uid, int volume) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onUserAudioVolumeIndication(uid, volume);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onUserAudioVolumeIndication(uid, volume);
				}
			});
		}
	}

	@Override
	public void onUserFirstVideoFrame(int uid, String sourceID, int width, int height, int rotation) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onUserFirstVideoFrame(uid, sourceID, width, height, rotation);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onUserFirstVideoFrame(uid, sourceID, width, height, rotation);
				}
			});
		}
	}

	@Override
	public void onUserInfo(int uid, String userDisplayName, String userData) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onUserInfo(uid, userDisplayName, userData);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onUserInfo(uid, userDisplayName, userData);
				}
			});
		}
	}

	@Override
	public void onUserJoin(int uid, String userDisplayName, String userData) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onUserJoin(uid, userDisplayName, userData);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onUserJoin(uid, userDisplayName, userData);
				}
			});
		}
	}

	/**
	 * cause is forwarded as given; its values are set by the native side, not interpreted here.
	 */
	@Override
	public void onUserLeave(int uid, int cause) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onUserLeave(uid, cause);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onUserLeave(uid, cause);
				}
			});
		}
	}

	@Override
	public void onUserVideoSizeChanged(int uid, String sourceID, int width,
			int height, int rotation) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onUserVideoSizeChanged(uid, sourceID, width, height, rotation);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onUserVideoSizeChanged(uid, sourceID, width, height, rotation);
				}
			});
		}
	}

	@Override
	public void onUserVideoStart(int uid, String sourceID) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onUserVideoStart(uid, sourceID);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onUserVideoStart(uid, sourceID);
				}
			});
		}
	}

	@Override
	public void onUserVideoStop(int uid, String sourceID) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onUserVideoStop(uid, sourceID);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onUserVideoStop(uid, sourceID);
				}
			});
		}
	}

	@Override
	public void onVideoDeviceStateChange(String deviceID, int deviceType, int deviceState) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onVideoDeviceStateChange(deviceID, deviceType, deviceState);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onVideoDeviceStateChange(deviceID, deviceType, deviceState);
				}
			});
		}
	}

	@Override
	public void onVideoSizeChanged(String deviceID, int width, int height,
			int rotation) {
		if(null == mSelmeLixEvHandler){
			return;
		}
		if(_isMainThread()){
			mSelmeLixEvHandler.onVideoSizeChanged(deviceID, width, height, rotation);
		}else{
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					mSelmeLixEvHandler.onVideoSizeChanged(deviceID, width, height, rotation);
				}
			});
		}
	}

	/**
	 * Replaces any earlier listener; passing null turns the hook off. Each event type holds at
	 * most one listener.
	 */
	public void setOnDisconnectRoomListener(IDisconnectRoomListener listener){
		mDisconnectRoomListener = listener;
	}
	
	public void setOnJoinRoomListener(IJoinRoomListener listener){
		mJoinRoomListener = listener;
	}
	
	public void setOnLeaveRoomListener(ILeaveRoomListener listener){
		mLeaveRoomListener = listener;
	}
	
	public void setOnRoomReadyListener(IOnRoomReadyListener listener){
		mOnRoomReadyListener = listener;
	}
	
	/**
	 * Reached only through onDisconnect, either inline on the main thread or from a runnable
	 * posted to the main looper. mSelmeLixEvHandler was non-null when the event arrived.
	 */
	final void _onDisconnectRoom(int result){
		if(null != mDisconnectRoomListener){
			mDisconnectRoomListener.onDisconnect(result);
		}
		// The engine handler is called whether or not a listener is set, and always after it.
		mSelmeLixEvHandler.onDisconnect(result);
	}
	
	/**
	 * Listener first, then engine handler, same order as the other helpers; a listener that throws
	 * stops the engine handler call.
	 */
	final void _onJoinRoom(long roomId, int uid, int result){
		if(null != mJoinRoomListener){
			mJoinRoomListener.onJoinRoom(uid, result);
		}
		mSelmeLixEvHandler.onJoinRoom(roomId, uid, result);
	}
	
	/**
	 * Unlike the other three listeners, mLeaveRoomListener keeps its value across destroyRes, so
	 * it still runs here if a leave event arrives after it.
	 */
	final void _onLeaveRoom(int result){
		if(null != mLeaveRoomListener){
			mLeaveRoomListener.onLeaveRoom(result);
		}
		mSelmeLixEvHandler.onLeaveRoom(result);
	}
	
	/**
	 * No arguments reach either side; the listener and engine handler both just learn that the
	 * room is ready.
	 */
	final void _onRoomReady(){
		if(null != mOnRoomReadyListener){
			mOnRoomReadyListener.onRoomReady();
		}
		mSelmeLixEvHandler.onRoomReady();
	}
}
