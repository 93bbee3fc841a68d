/*
 * Hosts a SurfaceView and turns its surface lifecycle into start, stop and window-update events
 * for an IVideoRenderPlayListener, plus created and destroyed events for an
 * IVideoRenderSurfaceViewListener. Three flags decide when each event may fire. mbIsEnabled is set
 * by startPlay and cleared by stopPlay, mbCreated follows the surface callbacks, and mbIsPlay
 * guards against a repeated start or stop. Playback starts once the view is enabled and its
 * surface exists, whichever of the two happens last. Surface size changes are also forwarded to an
 * optional Zoomer.
 */
package tb.selmelix.scc.core.render;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class SccVideoRenderView extends FrameLayout implements SurfaceHolder.Callback {

	/**
	 * Return codes from startPlay, stopPlay and the private helpers. 0 means the step went
	 * through; each other value names the state check that stopped it.
	 */
	public static class SccVideoRenderModuleMacros
	{
		public static final int VIDEO_RENDER_MODULE_RETURN_CODE_OK = 0;

		public static final int VIDEO_RENDER_MODULE_RETURN_CODE_IS_PLAYING = 2;		
		public static final int VIDEO_RENDER_MODULE_RETURN_CODE_IS_NOT_PLAYING = 3;

		public static final int VIDEO_RENDER_MODULE_RETURN_CODE_SURFACE_NOT_CREATED = 5;
		public static final int VIDEO_RENDER_MODULE_RETURN_CODE_SURFACE_OR_SURFACE_NULL = 6;
		public static final int VIDEO_RENDER_MODULE_RETURN_CODE_NOT_ENABLED = 7;

		final SccVideoRenderView renderView;
		
		public SccVideoRenderModuleMacros(final SccVideoRenderView view)
		{
			this.renderView = view;
		}
	}
	
	/**
	 * One mutable instance per view (mRenderInfo) is passed to every listener callback, so setUid,
	 * setProfile, setRenderMode and setInputRenderData change what listeners read on their next
	 * call.
	 */
	public static class SccRenderInfo
	{
		final SccVideoRenderView renderView;
		
		public int uid 			= 0;		
		public long render 		= 0L;
		public int profile 		= 4;
		public int renderMode	= 1;
		public int channelID	= 0;
		public boolean inputRenderData 	= false;
		
		public SccRenderInfo(final SccVideoRenderView view)
		{
			this.renderView = view;
		}
	}
	
	public static interface IVideoRenderPlayListener
	{
		void IVideoPlayListener_OnMediaStartPlayVideo(final Surface surface,final SccRenderInfo renderInfo);
		void IVideoPlayListener_OnMediaStopPlayVideo(final Surface surface,final SccRenderInfo renderInfo);
		void IVideoPlayListener_OnMediaUpdateRenderWindow(final Surface surface,final SccRenderInfo renderInfo);
	}
	public static interface IVideoRenderSurfaceViewListener
	{
		void IVideoPlayerSurfaceViewListener_OnSurfaceViewDestroyed(final SccRenderInfo renderInfo);
		void IVideoPlayerSurfaceViewListener_OnSurfaceViewCreated(final SccRenderInfo renderInfo);
	}

	private IVideoRenderSurfaceViewListener mVideoSurfaceViewListener = null;
	private IVideoRenderPlayListener mVideoPlayListener = null;

	private SurfaceView 	surfaceView  		= null;

	private SurfaceHolder 	mSurfaceHolder 		= null;
	/**
	 * mbCreated follows the surface callbacks, mbIsPlay records a start event without a matching
	 * stop, and mbIsEnabled spans startPlay to stopPlay. _startPlay needs all three to be in the
	 * right state.
	 */
	private boolean 		mbCreated 			= false;
	private boolean 		mbIsPlay 			= false;
	private boolean 		mbIsEnabled 		= false;

	private SccRenderInfo mRenderInfo = new SccRenderInfo(this);

	
	private Zoomer mZoomer;

	public SccVideoRenderView(Context context) {
		super(context);
	}


	public int getProfile()
	{
		return this.mRenderInfo.profile;
	}	
	public long getRender()
	{
		return this.mRenderInfo.render;
	}
	public int getRenderMode()
	{
		return this.mRenderInfo.renderMode;
	}
	public int getUid()
	{
		return this.mRenderInfo.uid;
	}
	public Zoomer getZoomer() {
		return mZoomer;
	}

	public boolean isInputRenderData() {
		return this.mRenderInfo.inputRenderData;
	}

	public boolean isPlay()
	{
		return this.mbIsPlay;
	}

	public boolean isSurfaceCreate()
	{
		return this.mbCreated;
	}


	public void setInputRenderData(boolean inputRenderData) {
		this.mRenderInfo.inputRenderData = inputRenderData;
	}

	public void setProfile(int profile) {
		this.mRenderInfo.profile = profile;
	}
	/**
	 * Listeners hear of the change at once only while playing on a created surface. Otherwise they
	 * see the new value in the next start or window update.
	 */
	public void setRenderMode(final int mode)
	{
		this.mRenderInfo.renderMode = mode;
		if(this.mbIsPlay && this.mbCreated)
		{	
			if(this.mVideoPlayListener != null)
			{
				this.mVideoPlayListener.IVideoPlayListener_OnMediaUpdateRenderWindow(this.mSurfaceHolder.getSurface(), this.mRenderInfo);				
			}
		}
	}	
	public void setUid(int uid) {
		this.mRenderInfo.uid =uid;
	}

	public void setVideoPlayListener(final IVideoRenderPlayListener listener)
	{
		this.mVideoPlayListener = listener;		
	}

	public void setVideoPlayerSurfaceViewListener(final IVideoRenderSurfaceViewListener listener)
	{
		this.mVideoSurfaceViewListener = listener;
	}

	/**
	 * Needs surfaceView to exist, so it must be called after startPlay and before stopPlay.
	 */
	public void setZOrderCanvas(boolean onTop)
	{
		this.removeView(this.surfaceView);
		this.addView(this.surfaceView);
		this.surfaceView.setZOrderMediaOverlay(onTop);
	}
	public void setZoomer(Zoomer zoomer) {
		mZoomer = zoomer;
	}
	/**
	 * Creates the child SurfaceView only when none exists, that is on first use or after stopPlay,
	 * and registers this view for its surface callbacks. If the surface is not created yet,
	 * _startPlay returns 6 or 5 and the start event is sent later from surfaceCreated instead.
	 */
	public int startPlay(final boolean isZOrderOnTop)
	{
		if(this.surfaceView == null)
		{
			this.surfaceView = new SurfaceView(this.getContext());
			this.surfaceView.getHolder().addCallback(this);
			if (isZOrderOnTop) {
				this.surfaceView.setZOrderMediaOverlay(true);
			}
			this.addView(this.surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
		
		this.mbIsEnabled = true;
		return this._startPlay();	
	}

	/**
	 * Stops first, while mSurfaceHolder still refers to the surface, and only then drops the child
	 * view. If the surface is destroyed afterwards, surfaceDestroyed finds mbIsPlay already false
	 * and sends no second stop event. The returned code is that of the first stop attempt.
	 */
	public int stopPlay()
	{
		int errCode = this._stopPlay();
		if(this.surfaceView != null)
		{
			this.removeAllViews();
			this.surfaceView = null;
		}
		
		this.mbIsEnabled = false;		
		return errCode;
	}

	/**
	 * Keeps the holder even when disabled so that a later _startPlay can find the surface. Window
	 * updates and the new size for the Zoomer are only sent while enabled.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.mSurfaceHolder = holder;
		
		if(!this.mbIsEnabled)
			return;
		
		if(this.mVideoPlayListener != null)
		{
			this.mVideoPlayListener.IVideoPlayListener_OnMediaUpdateRenderWindow(holder.getSurface(), this.mRenderInfo);
		}

		if (mZoomer != null) {
			mZoomer.OnSurfaceChange(width, height);
		}
	}

	/**
	 * _startPlay runs before the enabled check because it performs that check itself, returning 7
	 * when startPlay has not been called.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.mbCreated = true;
		this.mSurfaceHolder = holder;
		
		this._startPlay();
		
		if(!this.mbIsEnabled)
			return;

		if(this.mVideoSurfaceViewListener != null)
		{
			this.mVideoSurfaceViewListener.IVideoPlayerSurfaceViewListener_OnSurfaceViewCreated(this.mRenderInfo);
		}
	}

	/**
	 * _stopPlay must run before mbCreated is cleared, since it returns 5 and skips the stop event
	 * once the surface is not marked created. Unlike the created callback, this one reaches the
	 * listener whether or not the view is enabled.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.mSurfaceHolder = holder;
		
		this._stopPlay();
		
		this.mbCreated = false;

		if(this.mVideoSurfaceViewListener != null)
		{
			this.mVideoSurfaceViewListener.IVideoPlayerSurfaceViewListener_OnSurfaceViewDestroyed(this.mRenderInfo);
		}
	}

	/**
	 * Checks run in a fixed order and the first failing one decides the code. For example, an
	 * enabled view with no holder yet gets 6, not 5. The listener is told before mbIsPlay is set,
	 * and a second call returns 2 without sending a duplicate start.
	 */
	private int _startPlay()
	{
		if((this.mSurfaceHolder == null) || (this.mSurfaceHolder.getSurface() == null))
		{
			return SccVideoRenderModuleMacros.VIDEO_RENDER_MODULE_RETURN_CODE_SURFACE_OR_SURFACE_NULL;
		}	
		
	
		if(!this.mbIsEnabled)
		{
		    return SccVideoRenderModuleMacros.VIDEO_RENDER_MODULE_RETURN_CODE_NOT_ENABLED;
		}

		if(!this.mbCreated)
		{
			return SccVideoRenderModuleMacros.VIDEO_RENDER_MODULE_RETURN_CODE_SURFACE_NOT_CREATED;
		}

		if(this.mbIsPlay)
		{
			return SccVideoRenderModuleMacros.VIDEO_RENDER_MODULE_RETURN_CODE_IS_PLAYING;
		}

		if(this.mVideoPlayListener != null)
		{
			this.mVideoPlayListener.IVideoPlayListener_OnMediaStartPlayVideo(this.mSurfaceHolder.getSurface(),this.mRenderInfo);
		}

		this.mbIsPlay = true;
		return SccVideoRenderModuleMacros.VIDEO_RENDER_MODULE_RETURN_CODE_OK;
	}

	/**
	 * A stop event goes out only for a created, playing surface. A repeated call returns 3.
	 */
	private int _stopPlay()
	{
		if(!this.mbCreated)
		{
			return SccVideoRenderModuleMacros.VIDEO_RENDER_MODULE_RETURN_CODE_SURFACE_NOT_CREATED;
		}

		if(!this.mbIsPlay)
		{
			return SccVideoRenderModuleMacros.VIDEO_RENDER_MODULE_RETURN_CODE_IS_NOT_PLAYING;
		}

		if(this.mVideoPlayListener != null)
		{
			this.mVideoPlayListener.IVideoPlayListener_OnMediaStopPlayVideo(this.mSurfaceHolder.getSurface(),this.mRenderInfo);
		}


		this.mbIsPlay = false;
		return SccVideoRenderModuleMacros.VIDEO_RENDER_MODULE_RETURN_CODE_OK;
	}	
}
