/*
 * Holds an image URL and its placement rectangle; nothing here enforces the documented ranges.
 */
package tb.selmelix.scc.live;

public final class SccImage {
    public String url;
    /**坐标位置，x>=0 */
    public double x;
    /**坐标位置，y>=0 */
    public double y;
    /**宽度，width>=1 */
    public double width;
    /**高度，height>=1 */
    public double height;
}
