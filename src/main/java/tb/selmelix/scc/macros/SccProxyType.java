/*
 * Int codes that select either no proxy or a SOCKS5 proxy.
 */
package tb.selmelix.scc.macros;

public class SccProxyType {
    public static final int kProxyNone = 0;
    public static final int kProxySocks5 = 1;
}
