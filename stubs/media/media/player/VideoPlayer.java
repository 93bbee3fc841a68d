// Stand-in for the in-house video player (media.player, not in the tree). The video decoder is a
// device: this player only keeps which file plays onto which surface; nothing is decoded.
package media.player;

import android.view.Surface;

public class VideoPlayer {

    private String path;
    private Surface surface;
    private boolean playing;
    private int startMs;
    private int endMs = -1;

    public static VideoPlayer create() {
        return new VideoPlayer();
    }

    public void playVideo(String path, Surface surface) {
        this.path = path;
        this.surface = surface;
        this.playing = true;
        this.startMs = 0;
        this.endMs = -1;
    }

    /** Plays path from startMs to endMs onto the surface; the range is only kept. */
    public void playVideoInRange(String path, Surface surface, int startMs, int endMs) {
        playVideo(path, surface);
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public void stopVideo() {
        playing = false;
    }

    public void releaseVideo() {
        playing = false;
        path = null;
        surface = null;
    }

    public boolean isPlaying() {
        return playing;
    }
}
