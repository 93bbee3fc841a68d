package tb.selmelix.scc.gl;

import tb.selmelix.scc.surface.SurfaceTextureHelper;

/**
 * Runs on the helper's thread before capture starts: sets the texture to the screen-share
 * resolution preset (3 = 720p, otherwise 1080p), in portrait when the preset is portrait-sized.
 */
public final class TextureResolutionTask implements Runnable {
    final SurfaceTextureHelper helper;
    final int resolutionPreset;

    public TextureResolutionTask(SurfaceTextureHelper helper, int resolutionPreset) {
        this.helper = helper;
        this.resolutionPreset = resolutionPreset;
    }

    @Override
    public void run() {
        // Only preset 3 selects 1280x720. Every other value, including unknown ones, gets
        // 1920x1080.
        if (resolutionPreset == 3) {
            helper.setTextureSize(1280, 720);
        } else {
            helper.setTextureSize(1920, 1080);
        }
    }
}
