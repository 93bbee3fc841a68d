package tb.selmelix.scc.gl.drawer;

import tb.selmelix.scc.gl.shader.WebViewRegistry;

/** Per-program uniforms a drawer sets: bound once, updated per draw. */
public interface GlProgram {
    /**
     * Bound once per program, so uniform locations are looked up here rather than on each draw.
     */
    void bindProgram(WebViewRegistry program);

    void setTexelSize(float[] texelSize, int width);
}
