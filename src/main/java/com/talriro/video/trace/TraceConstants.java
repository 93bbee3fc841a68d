/*
 * Shared values for trace collection: the upload path and text encoding, a gzip header pair, the
 * database name, the upload broadcast action, limits for batch size and stored rows, and the
 * production and test gateway hosts.
 */
package com.talriro.video.trace;

public class TraceConstants {

    /**
     * Trace数据上传URL路径.
     */
    public static final String COLLECT_URL = "/modulelog/biz/trace/collect.json";

    /**
     * 系列化、反系列化服务器协议.
     */
    public static final String ENCODING_TYPE = "UTF-8";

    /**
     * Header name that pairs with the GZIP value below.
     */
    public static final String CONTENT_ENCODING = "Content-Encoding";

    public static final String GZIP = "gzip";

    /**
     * Greedao数据库名.
     */
    public static final String DB_NAME = "video-trace-db";

    /**
     * 上传广播Action.
     */
    public static final String REAPT_ACTION = "com.talriro.video.trace.reaptaction";

    /**
     * 每次上传数据库最大条数.
     */
    public static final int TRACE_LIMIT = 300;

    /**
     * 数据库条数阀值.
     */
    public static final long TRACE_COUNT_THRESHOLD = 10000L;

    /**
     * 错误码.
     */
    public static final int SCC_ERROR_NONE = 0;

    /**
     * Production host, which TraceMonitor.initNetClient uses when the config gives no server and
     * debug is off; with debug on it uses the test host below instead.
     */
    public static final String SERVER = "https://api-gateway.example";

    public static final String SERVER_TEST = "http://test-gateway.example";

}
