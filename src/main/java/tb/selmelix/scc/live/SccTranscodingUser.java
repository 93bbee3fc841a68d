package tb.selmelix.scc.live;

/**
 * Layout fields match the keys in SccRecordLayoutKey, such as x, y, z and renderMode.
 */
public final class SccTranscodingUser {
    /** 入图用户的uid。 */
    public int uid;
    /** 参与推流合图的用户。*/
    public String sourceId;
    /** 用户作为图片合入的图片id。 */
    public long wbId;
    /**坐标位置，x>=0 */
    public double x;
    /**坐标位置，y>=0 */
    public double y;
    /**宽度，width>=1  */
    public double width;
    /**高度，height>=1 */
    public double height;
    /**渲染模式  */
    public int renderMode;
    /**zOrder */
    public int zOrder;
    /**内容 */
    public int content;
}
