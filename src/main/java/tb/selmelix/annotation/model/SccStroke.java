/*
 * Mutable record of one annotation stroke: its owner, id, drawing attributes, text and point list.
 * The full constructor stores the caller's points list itself, not a copy, so later changes to
 * that list show in the stroke. The no-arg constructor leaves text and points null and every
 * number zero.
 */
package tb.selmelix.annotation.model;

import java.util.ArrayList;

public final class SccStroke {

    public byte version;
    public short type;
    public int uidOwner;
    public int id;
    public int width;
    public int style;
    public int color;
    public short rotation;
    public long timestamp;
    public String text;
    /**
     * Ordered samples making up the stroke.
     */
    public ArrayList<SccPointTrack> points;
    public SccStroke() {

    }

    public SccStroke(byte version, short type, int uidOwner, int id, int width, int style, int color, short rotation, long timestamp, String text, ArrayList<SccPointTrack> points) {
        this.version = version;
        this.type = type;
        this.uidOwner = uidOwner;
        this.id = id;
        this.width = width;
        this.style = style;
        this.color = color;
        this.rotation = rotation;
        this.timestamp = timestamp;
        this.text = text;
        this.points = points;
    }
}
