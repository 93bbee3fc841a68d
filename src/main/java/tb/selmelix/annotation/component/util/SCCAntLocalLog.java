/*
 * Prefixes each message with "[ant]" and passes it to sLogCallback, which must be set before
 * info() runs.
 */
package tb.selmelix.annotation.component.util;

/**
 * 本地 log 日志打印工具(主要用于批注组件)
 */
public final class SCCAntLocalLog
{
    public static LogCallback sLogCallback;

    public static void info(String log)
    {
        sLogCallback.log("[ant]"+log);
    }

}
