package tb.selmelix.scc.live;

public final class SccTranscodingSei {
    /** 需要插入SEI的信息 */
    public String sei;
    /** 插入方式，一次或是持续插入 */
    public int insertMode = 1;
    /** 单次插入配置 重复帧数。
     默认为-1表示无限制  */
    public int repeatTimes = -1;
}
