// Stand-in for the in-house video player (media.player, not in the tree). The video decoder is a
// device: this player only keeps which file plays onto which surface; nothing is decoded.
package media.player;

import android.view.Surface;

public class VideoPlayer {

    private String path;
    private Surface surface;
    private boolean playing;

    public static VideoPlayer create() {
        return new VideoPlayer();
    }

    public void playVideo(String path, Surface surface) {
        this.path = path;
        this.surface = surface;
        this.playing = true;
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
