// Stand-in for the in-house media utilities (media.util, not in the tree): reads a video file's
// metadata through the platform's MediaMetadataRetriever.
package media.util;

import android.media.MediaMetadataRetriever;

public class VideoMetadataReader {

    private final String path;

    public VideoMetadataReader(String path) {
        this.path = path;
    }

    /** The duration in milliseconds as the retriever gives it, e.g. "12500". */
    public String getDuration() throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } finally {
            retriever.release();
        }
    }
}
