package tb.selmelix.scc.video.base;

/** A width and height in pixels. */
public final class Size {
    public final int width;
    public final int height;

    /**
     * No validation; zero or negative sizes are stored as given.
     */
    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
