/*
 * Public-field holder for custom video capture or render parameters. The offset and stride arrays
 * each start with four elements, one slot per data plane up to count.
 */
package tb.selmelix.scc.dataformat;

/**主要用于自定义视频采集或渲染的参数。
 */
public class SccVideoFormat {
    public int type;
    
    public long timestamp;
    /** 数据平面的个数 */
    public int count;
    /** 存有每个平面的首地址。 */
    public int[] offset = new int[4];
    /** 内存中每个平面的每行所占用的字节数 */
    public int[] stride = new int[4];
    /** 旋转信息 */
    public int rotation;
    /** 视频宽度 */
    public int width;
    /** 视频高度 */
    public int height;
}
