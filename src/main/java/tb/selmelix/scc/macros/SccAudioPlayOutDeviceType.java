/*
 * Int codes for audio output routes, from earpiece and speakers to wired and Bluetooth headsets.
 */
package tb.selmelix.scc.macros;

public class SccAudioPlayOutDeviceType {
    /**
     * The default route is -1, below every concrete route value from 0 to 5.
     */
    public static final int AudioRoutingDefault = -1;

    /**
     * 耳机听筒
     */
    public static final int AudioRoutingHeadset = 0;

    /**
     * 手机听筒
     */
    public static final int AudioRoutingEarpiece = 1;

    /**
     * 有线耳机
     */
    public static final int AudioRoutingHeadsetOnly = 2;

    /**
     * 手机扬声器
     */
    public static final int AudioRoutingSpeakerphone = 3;

    /**
     * 外放扬声器
     */
    public static final int AudioRoutingLoudspeaker = 4;

    /**
     * 蓝牙耳机
     */
    public static final int AudioRoutingHeadsetBluetooth = 5;
}
