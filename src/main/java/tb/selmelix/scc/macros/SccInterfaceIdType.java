/*
 * Int identifiers 1 through 8, each naming one feature interface, such as the device managers,
 * screen share, whiteboard, recording or live.
 */
package tb.selmelix.scc.macros;

public class SccInterfaceIdType {
    public static final int kIidAudioDeviceManager = 1;
    public static final int kIidVideoDeviceManager = 2;
    public static final int kIidMediaExtension = 3;
    public static final int kIidScreenShare = 4;
    public static final int kIidWhiteboard = 5;
    public static final int kIidDocShare = 6;
    public static final int kIidSvrRecord = 7;
    public static final int kIidLive = 8;
}
