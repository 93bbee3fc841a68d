/*
 * Int codes for the bypass live stream publish state, running from 0 to 4 through idle,
 * connecting, published, recovering and failure.
 */
package tb.selmelix.scc.macros;

public final class SccLivePublishState {
    /** 0 暂无旁路直播流发布 */
    public static final int kLivePublishStateIdle = 0;
    /** 1 正在连接推流地址 */
    public static final int kLivePublishStateConnecting = 1;
    /** 2 推流成功 */
    public static final int kLivePublishStatePublished = 2;
    /** 3 推流异常中，正在重试 */
    public static final int kLivePublishStateRecovering = 3;
    /** 4 推流失败 */
    public static final int kLivePublishStateFailure = 4;
}
