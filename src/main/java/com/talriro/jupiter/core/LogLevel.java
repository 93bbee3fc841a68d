/*
 * Integer log levels ordered from most verbose (0) up to Fatal (5), with None (6) above all of
 * them.
 */
package com.talriro.jupiter.core;

public class LogLevel {
    public static final int LogLevelVerbose = 0;
    public static final int LogLevelDebug = 1;
    public static final int LogLevelInfo = 2;
    public static final int LogLevelWarning = 3;
    public static final int LogLevelError = 4;
    public static final int LogLevelFatal = 5;
    public static final int LogLevelNone = 6;
}
