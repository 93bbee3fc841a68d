package tb.selmelix.scc.gl.shader;

import android.opengl.GLES20;

/** A linked GL shader program; looks up its uniforms by name. */
public final class WebViewRegistry {
    private final int programHandle;

    public WebViewRegistry(int programHandle) {
        this.programHandle = programHandle;
    }

    public int getUniformLocation(String name) {
        int location = GLES20.glGetUniformLocation(programHandle, name);
        // glGetUniformLocation returns -1 for a missing or optimised-out uniform. Failing here is
        // preferred to silently setting nothing.
        if (location < 0) {
            throw new RuntimeException("Could not locate uniform '" + name + "' in program");
        }
        return location;
    }
}
