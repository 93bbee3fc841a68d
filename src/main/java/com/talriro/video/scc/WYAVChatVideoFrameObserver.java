/*
 * Receives captured and rendered video frames from the SCC stream layer and hands each one, with
 * its uid, buffer, length and format, to the WYAVChatEngineHelper singleton, returning that
 * helper's boolean as the callback result.
 */
package com.talriro.video.scc;

import tb.selmelix.scc.dataformat.SccVideoFormat;
import tb.selmelix.scc.stream.ISccVideoFrameObserver;

public class WYAVChatVideoFrameObserver extends ISccVideoFrameObserver {

	private static final String TAG = "WYAVChatVideoFrameObserver";
	@Override
	public boolean onCaptureVideoFrame(String uid, byte[] yuvBuffer, int dataLength, SccVideoFormat videoFormat) {

		return WYAVChatEngineHelper.getInstance().notityOnCaptureVideoFrame(uid, yuvBuffer,dataLength,videoFormat);
	}

	@Override
	public boolean onRenderVideoFrame(int renderType, String uid, byte[] yuvBuffer, int dataLength, SccVideoFormat videoFormat) {

		return WYAVChatEngineHelper.getInstance().notityOnRenderVideoFrame(renderType, uid, yuvBuffer,dataLength,videoFormat);
	}
}
