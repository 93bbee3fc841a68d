/*
 * Plain data holder for one tracking event, sent by TrackingRecordRequest. Each new instance gets
 * a fresh random UUID as traceId, an empty source, null privateParams and a diffTime of 0. The
 * remaining fields stay null until they are set.
 */
package app.tracking;

import java.util.Map;
import java.util.UUID;

public class TrackingRecord {

    /**
     * 设备名称
     */
    public String deviceName;

    /**
     * 来源渠道
     */
    public String channel;

    /**
     * 来源会员ID
     */
    public String userRef;

    /**
     * 事件唯一ID
     */
    public String traceId = UUID.randomUUID().toString();

    /**
     * 事件来源媒介
     */
    public String source = "";

    /**
     * 私有参数
     */
    public Map<String, String> privateParams = null;

    /**
     * 设备ID
     */
    public String deviceId;

    /**
     * 渠道扩展ID
     */
    public String channelExt;

    /**
     * 页面路径
     */
    public String url;

    /**
     * 参照路径
     */
    public String referUrl;

    /**
     * 事件标识
     */
    public String eventKey;

    /**
     * 时间差
     */
    public long diffTime = 0;

}
