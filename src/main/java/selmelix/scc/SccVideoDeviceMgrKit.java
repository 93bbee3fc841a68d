/*
 * Contract for enumerating and choosing video devices and for creating external capturers. Device
 * names and IDs come back through caller-supplied StringBuffers.
 */
package selmelix.scc;

import tb.selmelix.scc.capture.ISccVideoExtCapturer;

public interface SccVideoDeviceMgrKit {

    public int getDevicesCount();
    public int getDeviceInfo(int index ,StringBuffer name,StringBuffer id);
    int getDevice(StringBuffer name, String id);
    public int setDevice(String id ,String name);



    public ISccVideoExtCapturer createVideoExternalCapturer();
    public int destroyVideoExternalCapturer(ISccVideoExtCapturer videoExt);
    /**
     * This overload selects a device for an external capturer rather than by name.
     */
    public int  setDevice(ISccVideoExtCapturer videoExt,String id);

}
