/*
 * Uploads per-plane colour coefficients and a horizontal step to a GL program. bindProgram caches
 * the "xUnit" and "coeffs" uniform locations, then setTexelSize sends the current coeffs and
 * scale. Set coeffs before setTexelSize runs.
 */
package tb.selmelix.scc.video.yuv;

import android.opengl.GLES20;

import tb.selmelix.scc.gl.drawer.GlProgram;
import tb.selmelix.scc.gl.shader.WebViewRegistry;

public final class YuvProgram implements GlProgram {

    private int coeffsLocation;
    private int xUnitLocation;
    public float[] coeffs;
    public float scale;
    public static final float[] yCoeffs = new float[]{
            0.2567880F, 0.5041290F, 0.0979059F,  0.0627451F,
    };
    public static final float[] uCoeffs = new float[]{
            -0.1482230F, -0.2909930F, 0.4392160F, 0.5019610F,
    };
    public static final float[] vCoeffs = new float[]{
            0.4392160F, -0.3677880F, -0.0714274F, 0.5019610F,
    };

    YuvProgram() {
    }

    @Override
    public void bindProgram(WebViewRegistry program) {
        // Call this before setTexelSize, or the uploads go to stale or zero locations.
        xUnitLocation = program.getUniformLocation("xUnit");
        coeffsLocation = program.getUniformLocation("coeffs");
    }

    // 上传当前平面的转换系数，并按采样倍数设置 xUnit 步长
    @Override
    public void setTexelSize(float[] texelSize, int width) {
        GLES20.glUniform4fv(coeffsLocation, 1, coeffs, 0);
        // With scale 2, texelSize {1, 0} and width 4, xUnit is (0.5, 0).
        GLES20.glUniform2f(xUnitLocation, scale * texelSize[0] / width,
                scale * texelSize[1] / width);
    }

    private void useYCoefficients() {
        coeffs = yCoeffs;
        scale = 1.0F;
    }

    /**
     * U and V use scale 2, so their step is twice Y's for the same inputs.
     */
    private void useUCoefficients() {
        coeffs = uCoeffs;
        scale = 2.0F;
    }

    private void useVCoefficients() {
        coeffs = vCoeffs;
        scale = 2.0F;
    }
}
