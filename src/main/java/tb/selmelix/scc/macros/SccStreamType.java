/*
 * Int codes for volume streams. Voice call is 0 and system is 1, and DTMF skips ahead to 8, so no
 * constant here has the value 6 or 7.
 */
package tb.selmelix.scc.macros;

public class SccStreamType {
    /** 系统音量  */
    public static final int kStreamSystem = 1;
    /** 语音通话音量  */
    public static final int kStreamVoiceCall = 0;
    /** 铃声音量  */
    public static final int kStreamRing = 2;
    /** 媒体音量  */
    public static final int kStreamMusic = 3;
    /** 闹钟音量  */
    public static final int kStreamAlarm = 4;
    /** 通知音量  */
    public static final int kStreamNotification = 5;
    /** DTMF 音量  */
    public static final int kStreamDtmf = 8;
}
