/*
 * Accepts an external video format (width, height, frame rate) and raw frame buffers tagged with
 * their own format.
 */
package tb.selmelix.scc.capture;

import tb.selmelix.scc.dataformat.SccVideoFormat;

public interface ISccVideoExtCapturer {
    int SetExternalFormat(int width, int height, int framerate);

    int PutVideoData(byte[] data, int size, SccVideoFormat videoFormat);
}
