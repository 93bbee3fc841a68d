/*
 * Integer codes for the cell radio family the signal reader last matched; -1 means not yet known.
 */
package tb.selmelix.scc.network;

public final class CellType {
    public static final int CELL_TYPE_CDMA = 1;
    public static final int CELL_TYPE_GSM = 0;
    public static final int CELL_TYPE_LTE = 3;
    public static final int CELL_TYPE_UNKNOWN = -1;
    public static final int CELL_TYPE_WCDMA = 2;
}
