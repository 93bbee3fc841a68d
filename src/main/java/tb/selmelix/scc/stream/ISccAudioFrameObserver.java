package tb.selmelix.scc.stream;

/**
 * Raw audio frame tap set with {@code SelmeLix.setAudioFrameObserver}.
 */
public abstract class ISccAudioFrameObserver {

    /** Called when the observer is removed from the engine; frees what it keeps. */
    public void release() {
    }
}
