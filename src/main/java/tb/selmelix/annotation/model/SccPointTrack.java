/*
 * Mutable sample of one stroke point: int coordinates, a short press value and a long timestamp.
 * The no-arg constructor leaves every field zero.
 */
package tb.selmelix.annotation.model;

public final class SccPointTrack {
    public int x;
    public int y;
    public short press;
    public long timestamp;

    public SccPointTrack(int x, int y, short press, long timestamp) {
        this.x = x;
        this.y = y;
        this.press = press;
        this.timestamp = timestamp;
    }

    public SccPointTrack(){

    }
}
