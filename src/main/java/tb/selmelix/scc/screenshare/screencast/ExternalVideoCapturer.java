/*
 * Feeds externally produced video frames into a native capturer owned by SccScreenShareBridge. The
 * constructor creates the native instance and keeps its handle. Both entry points call the bridge
 * only while started is true and the handle is non-zero; otherwise they return 6 without calling
 * native code.
 */
package tb.selmelix.scc.screenshare.screencast;

import tb.selmelix.scc.bridge.SccScreenShareBridge;
import tb.selmelix.scc.capture.ISccVideoExtCapturer;
import tb.selmelix.scc.dataformat.SccVideoFormat;

public final class ExternalVideoCapturer implements ISccVideoExtCapturer
{

    public boolean started = false;
    public SccScreenShareBridge bridge;
    public long nativeCapturer;

    public ExternalVideoCapturer(SccScreenShareBridge bridge)
    {
	this.bridge = bridge;
	this.nativeCapturer = bridge.createVideoExternalCapturer();
    }

    private void setStarted(boolean start)
    {
	this.started = start;
    }

    private void destroy()
    {
	this.bridge.destroyVideoExternalCapturer(this.nativeCapturer);
	// Zeroing the handle makes later PutVideoData and SetExternalFormat calls return 6 instead of
	// handing a destroyed handle to the bridge.
	this.nativeCapturer = 0;
    }

    private long getNativeCapturer()
    {
	return this.nativeCapturer;
    }

    @Override
    public final int PutVideoData(byte[] data, int size, SccVideoFormat format)
    {
	// 6 is returned while the capturer is not started or has no native instance
	int ret = 6;
	if (this.started)
	{
	    long capturer = this.nativeCapturer;
	    if (0L != capturer)
	    {
		ret = this.bridge.nativePutVideoData(capturer, data, size, format);
	    }	    
	}
	return ret;
    }

    @Override
    public final int SetExternalFormat(int width, int height, int fps)
    {
	int ret = 6;
	if (this.started)
	{
	    long capturer = this.nativeCapturer;
	    if (0L != capturer)
	    {
		this.bridge.nativeSetExternalFormat(capturer, width, height, fps);
		// SetExternalFormat reports 0 once the bridge call returns, whereas PutVideoData passes
		// the bridge's own result through.
		ret = 0;
	    }
	}
	return ret;
    }
}
