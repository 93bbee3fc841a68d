package tb.selmelix.annotation.component.util;

/**
 * Receives every line passed to SCCAntLocalLog.info.
 */
public interface LogCallback
{
    /**
     * @param log 日志信息
     */
    void log(String log);
}
