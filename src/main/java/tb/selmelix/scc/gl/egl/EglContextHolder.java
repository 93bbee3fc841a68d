/*
 * A process-wide singleton that creates its EglBase lazily on the first getEglContext call, under
 * the lock, and hands every later caller the same context.
 */
package tb.selmelix.scc.gl.egl;

import tb.rtc.EglBase;

/** The one EGL context that screen capture shares. */
public final class EglContextHolder {
    private static final EglContextHolder INSTANCE = new EglContextHolder();
    private EglBase eglBase;

    public static EglContextHolder getInstance() {
        return INSTANCE;
    }

    public synchronized EglBase.Context getEglContext() {
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        return eglBase.getEglBaseContext();
    }
}
