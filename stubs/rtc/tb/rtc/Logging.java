// Stand-in for the SCC SDK's repackaged WebRTC logging switch (tb.rtc.Logging).
package tb.rtc;

public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }

    static Severity level = Severity.LS_NONE;

    public static void enableLogToDebugOutput(Severity severity) {
        // Only stored; nothing is ever logged, unlike WebRTC, where this call turns on native
        // logging to debug output.
        level = severity;
    }
}
