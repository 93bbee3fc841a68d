// Stand-in for the SCC SDK's repackaged WebRTC EGL wrapper (tb.rtc.EglBase): no GL on the host, so the
// "context" is a plain token that renderers and the engine stand-in share.
package tb.rtc;

public class EglBase {
    public static class Context {
    }

    private final Context context = new Context();

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}
