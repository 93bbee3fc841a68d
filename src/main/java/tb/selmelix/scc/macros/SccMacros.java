/*
 * Two shared defaults: a default video source identifier and a default dump file size.
 */
package tb.selmelix.scc.macros;

public class SccMacros {
    public static final String kDefaultVideoSource = "video-default";
    public static final long kDefaultDumpFileSize = -1;
}
