/*
 * Int log levels ordered so that a larger number means a less severe level, from fatal at 0 to
 * debug at 5.
 */
package tb.selmelix.scc.macros;

public final class SccLogLevel {
    public static final int SCC_LOG_FATAL = 0;
    public static final int SCC_LOG_ERROR = 1;
    public static final int SCC_LOG_WARNING = 2;
    public static final int SCC_LOG_INFO = 3;
    public static final int SCC_LOG_VERBOS = 4;
    public static final int SCC_LOG_DEBUG = 5;
}
