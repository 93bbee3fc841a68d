/*
 * Declares native video-device calls: a device count, per-index info, and selecting a device by id
 * and name.
 */
package tb.selmelix.scc.bridge;

public class SccVideoDeviceMgrBridge {
    /**
     * The name and id are StringBuffers, which are mutable, so native code can write results into
     * them as well as return the int.
     */
    public native int getDeviceInfo(int index, StringBuffer name, StringBuffer id);

    public native int setDevice(String id, String name);

    public native int getDevicesCount();

    public native int getDevice(StringBuffer id, String name);

    public native int setDeviceForExternalCapturer(long sccVideoCapturerObserverberJNI, String name);
}
