package selmelix.scc;

/**
 * Proxy for the engine's connections (option 9); type is one of
 * {@link tb.selmelix.scc.macros.SccProxyType}.
 */
public class SccProxyInfo {
    /**
     * Plain public fields. Nothing here checks type, host or port.
     */
    public int type;
    public String host;
    public int port;
    public String userName;
    public String password;
}
