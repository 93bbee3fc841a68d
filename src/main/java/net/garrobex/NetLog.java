/*
 * Holds static network-client settings; log prints to standard output only while enabled, which
 * defaults to false.
 */
package net.garrobex;

import com.ixverel.ydjk.net.exception.ExceptionMessageFormatter;

public class NetLog {
    public static boolean enabled;
    public static String prefix = "";
    public static ExceptionMessageFormatter errorHandler;
    public static boolean verbose = true;
    public static boolean tokenRefreshable = true;

    public static void log(String string) {
        if (enabled) {
            System.out.println("NetClient\uff1a" + string);
        }
    }
}
